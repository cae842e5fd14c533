/*
 * Turns touches on the render view into TouchEvent records in frame-buffer coordinates. It also
 * tracks, for each pointer id, whether that pointer is down and where it was last seen. onTouch
 * writes on the UI thread and the game loop reads on the render thread, so every access holds the
 * lock on this object. getTouchEvents hands over the whole queue, so each event reaches exactly
 * one caller.
 */
package com.mellavo.framework.implementation;

import android.view.MotionEvent;
import android.view.View;

import com.mellavo.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the view's touches on the UI thread, scales them to the frame buffer and keeps them
 * until the game loop takes them with getTouchEvents.
 */
public class AndroidInput implements Input, TouchHandler {
    /**
     * Pointer ids of 10 and above are dropped, and the getters throw for such ids.
     */
    static final int MAX_TOUCHPOINTS = 10;

    /**
     * isTouched, touchX and touchY are indexed by pointer id and hold each pointer's latest state.
     */
    boolean[] isTouched = new boolean[MAX_TOUCHPOINTS];
    int[] touchX = new int[MAX_TOUCHPOINTS];
    int[] touchY = new int[MAX_TOUCHPOINTS];
    List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
    /**
     * Multiply a display coordinate by these factors to get the frame-buffer coordinate.
     */
    float scaleX;
    float scaleY;

    public AndroidInput(View view, float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        view.setOnTouchListener(this);
    }

    /**
     * Down and up report only the pointer that acted; a move reports every pointer.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getActionMasked strips the pointer index bits, so the ACTION_POINTER_* values compare
        // correctly.
        int action = event.getActionMasked();
        int type;
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
            type = TouchEvent.TOUCH_DOWN;
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
            type = TouchEvent.TOUCH_UP;
        else if (action == MotionEvent.ACTION_MOVE)
            type = TouchEvent.TOUCH_DRAGGED;
        else
            return true;

        synchronized (this) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                int pointerId = event.getPointerId(i);
                // For down and up, only the index in getActionIndex is recorded, while a drag
                // records every pointer that is in range.
                if (pointerId >= MAX_TOUCHPOINTS
                        || (type != TouchEvent.TOUCH_DRAGGED && i != event.getActionIndex()))
                    continue;

                TouchEvent touchEvent = new TouchEvent();
                touchEvent.type = type;
                touchEvent.pointer = pointerId;
                // The cast truncates. For example, with a factor of 1.5 a touch at x 160 becomes
                // 240.
                touchEvent.x = touchX[pointerId] = (int) (event.getX(i) * scaleX);
                touchEvent.y = touchY[pointerId] = (int) (event.getY(i) * scaleY);
                // Down and drag mark the pointer as touched, and only up clears it.
                isTouched[pointerId] = type != TouchEvent.TOUCH_UP;
                touchEventsBuffer.add(touchEvent);
            }
        }
        // Returning true claims the gesture, so the later move and up events are delivered here
        // too.
        return true;
    }

    @Override
    public synchronized boolean isTouchDown(int pointer) {
        return isTouched[pointer];
    }

    @Override
    public synchronized int getTouchX(int pointer) {
        return touchX[pointer];
    }

    @Override
    public synchronized int getTouchY(int pointer) {
        return touchY[pointer];
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        // Swaps in a fresh list and returns the old one. The caller then owns the returned list,
        // and new touches go into the fresh one.
        List<TouchEvent> touchEvents = touchEventsBuffer;
        touchEventsBuffer = new ArrayList<TouchEvent>();
        return touchEvents;
    }
}
