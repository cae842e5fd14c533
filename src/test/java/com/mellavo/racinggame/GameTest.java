package com.mellavo.racinggame;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mellavo.framework.Image;
import com.mellavo.framework.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameTest {
    ActivityController<SampleGame> controller;
    SampleGame game;

    /** Starts SampleGame through its launcher Activity and runs one frame, as the render thread does. */
    private void start() {
        controller = Robolectric.buildActivity(SampleGame.class).setup();
        game = controller.get();
        frame();
    }

    private void frame() {
        game.getCurrentScreen().update(0.016f);
        game.getCurrentScreen().paint(0.016f);
    }

    private void touch(int action, int x, int y) {
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    @Test
    public void startLoadsEveryAssetAndShowsTheMenu() throws Exception {
        start();
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
        assertSame(game, Assets.sampleGame);
        for (Field field : Assets.class.getFields())
            if (field.getType() == Image.class)
                assertNotNull(field.getName(), field.get(null));
        assertNotNull(Assets.pointSound);
        assertNotNull(Assets.deadSound);
        assertNotNull(Assets.customFont);
        assertNotNull(Assets.unlearnedFont);
    }
}
