/*
 * Acts as a View touch listener that exposes per-pointer down state and coordinates, plus a list
 * of touch events.
 */
package com.mellavo.framework.implementation;

import android.view.View;

import com.mellavo.framework.Input;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);

    public int getTouchY(int pointer);

    public List<Input.TouchEvent> getTouchEvents();
}
