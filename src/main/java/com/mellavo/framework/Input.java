/*
 * Declares a touch event record and a single call that drains the touch events queued since the
 * last drain.
 */
package com.mellavo.framework;

import java.util.List;

public interface Input {

    public static class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        public int x, y;
        /**
         * The pointer id from the platform, so a finger keeps the same value from down to up.
         */
        public int pointer;
    }

    /**
     * Returns the events that arrived since the last call; each is handed out once.
     */
    public List<TouchEvent> getTouchEvents();
}
