/*
 * Runs the game loop on a thread that starts in resume and is joined in pause. Each pass updates
 * and paints the current screen with the seconds elapsed since the previous pass. It then
 * stretches the 480x800 frame buffer over the whole surface. The surface callbacks only flip
 * hasSurface, which the loop polls.
 */
package com.mellavo.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Runs the game loop on its own thread: update and paint the current screen, then draw the
 * frame buffer scaled onto the surface. Without a surface the thread waits.
 */
public class AndroidRenderView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
    AndroidGame game;
    Bitmap frameBuffer;
    Thread renderThread;
    /**
     * Volatile because the UI thread writes these flags and the render thread reads them.
     */
    volatile boolean running = false;
    volatile boolean hasSurface = false;

    public AndroidRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        getHolder().addCallback(this);
    }

    public void resume() {
        running = true;
        // A new Thread is created on every resume because a finished Thread cannot be started
        // again.
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void run() {
        Rect dstRect = new Rect();
        long startTime = System.nanoTime();
        while (running) {
            if (!hasSurface) {
                try {
                    // Polls about every 16 ms until a surface exists.
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                }
                // Resetting the clock stops the time spent waiting from arriving as one huge
                // delta. For example, without the reset a two-second wait would send deltaTime 2.0
                // to update.
                startTime = System.nanoTime();
                continue;
            }

            // Elapsed time in seconds since the last frame.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000f;
            // For example, 16,000,000 ns since the last frame gives a deltaTime of 0.016.
            startTime = System.nanoTime();

            game.getCurrentScreen().update(deltaTime);
            game.getCurrentScreen().paint(deltaTime);

            // Returns null when the surface is not available. The frame is then skipped, and its
            // update and paint have already run.
            Canvas canvas = getHolder().lockCanvas();
            if (canvas == null)
                continue;
            // The clip bounds cover the whole surface, so the null source rect stretches the full
            // frame buffer to the surface size.
            canvas.getClipBounds(dstRect);
            canvas.drawBitmap(frameBuffer, null, dstRect, null);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    public void pause() {
        running = false;
        // Retries the join until the thread ends. An interrupt on the UI thread only restarts the
        // wait.
        while (true) {
            try {
                renderThread.join();
                return;
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
