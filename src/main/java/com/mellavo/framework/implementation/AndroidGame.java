/*
 * The base Activity, which builds the frame buffer, the render view and every service in onCreate.
 * It then passes lifecycle events to the current Screen. The render thread and the UI thread both
 * reach the screen field: the render thread calls update and paint, and the UI thread calls pause,
 * resume and backButton. Subclasses supply only the first screen, through getInitScreen.
 */
package com.mellavo.framework.implementation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.mellavo.framework.Audio;
import com.mellavo.framework.FileIO;
import com.mellavo.framework.Font;
import com.mellavo.framework.Game;
import com.mellavo.framework.Graphics;
import com.mellavo.framework.Input;
import com.mellavo.framework.Screen;

/**
 * Full-screen Activity that runs one Screen at a time on a 480x800 frame buffer.
 */
public abstract class AndroidGame extends Activity implements Game {
    /**
     * The fixed resolution that all drawing and touch coordinates use, whatever the real display
     * size.
     */
    public static final int FRAME_WIDTH = 480;
    public static final int FRAME_HEIGHT = 800;

    AndroidRenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    Font font;
    Screen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds the view below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The single bitmap that the graphics draw into and the render view copies to the screen.
        Bitmap frameBuffer = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.RGB_565);
        DisplayMetrics display = getResources().getDisplayMetrics();

        renderView = new AndroidRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        // Touch scale factors from display pixels to frame pixels. For example, on a
        // 1080-pixel-wide display the factor is 480/1080, so a touch at x 540 becomes 240.
        input = new AndroidInput(renderView, (float) FRAME_WIDTH / display.widthPixels,
                (float) FRAME_HEIGHT / display.heightPixels);
        font = new AndroidFont(this);
        // Created after every service exists, because a screen may use any of them.
        screen = getInitScreen();
        // The render view also receives touches, because AndroidInput registered itself on it
        // above.
        setContentView(renderView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen resumes before the render thread starts, so the thread's first update sees a
        // resumed screen.
        screen.resume();
        renderView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Joins the render thread first, so no update or paint runs at the same time as the
        // screen's pause or dispose.
        renderView.pause();
        screen.pause();

        // A pause that is not part of finishing keeps the screen so that onResume can reuse it.
        if (isFinishing())
            screen.dispose();
    }

    @Override
    public void onBackPressed() {
        // The Activity's default handling is skipped, so Back never finishes the game unless the
        // screen does so itself.
        getCurrentScreen().backButton();
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Font getFont() {
        return font;
    }

    /**
     * The new screen is current before its first update, so a screen may switch again from there.
     */
    @Override
    public void setScreen(Screen screen) {
        // The outgoing screen always gets pause and then dispose, in that order, before it is
        // replaced.
        this.screen.pause();
        this.screen.dispose();
        this.screen = screen;
        screen.resume();
        // Runs on the caller's thread, which is the render thread when a screen switches from its
        // own update.
        screen.update(0);
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }
}
