/*
 * Drives the framework through SampleGame under Robolectric and checks each service against real
 * assets. The services covered are image decode and disposal, pixels on the frame buffer, touch
 * scaling, private files, audio, and the order of screen lifecycle calls. Each test starts from a
 * fully set-up activity. Touch expectations follow from the host screen: factors of 480/320 = 1.5
 * and 800/470 ≈ 1.70.
 */
package com.mellavo.framework.implementation;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.mellavo.framework.Game;
import com.mellavo.framework.Graphics;
import com.mellavo.framework.Graphics.ImageFormat;
import com.mellavo.framework.Image;
import com.mellavo.framework.Input.TouchEvent;
import com.mellavo.framework.Music;
import com.mellavo.framework.Screen;
import com.mellavo.racinggame.SampleGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The framework as SampleGame builds it, on the host's default 320x470 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    /**
     * The controller advances the activity through its lifecycle, and game is the activity it
     * built.
     */
    ActivityController<SampleGame> controller;
    AndroidGame game;

    @Before
    public void start() {
        // setup runs create, start and resume, so the render thread is started before each test.
        controller = Robolectric.buildActivity(SampleGame.class).setup();
        game = controller.get();
    }

    @Test
    public void imagesDecodeInTheAskedFormatAndAMissingOneThrows() {
        // Uses the ARGB4444 format to show that the asked format is the one that is reported.
        Image car = game.getGraphics().newImage("car.png", ImageFormat.ARGB4444);
        assertEquals(46, car.getWidth());
        assertEquals(80, car.getHeight());
        assertEquals(ImageFormat.ARGB4444, car.getFormat());
        car.dispose();
        // dispose must recycle the underlying bitmap.
        assertTrue(((AndroidImage) car).bitmap.isRecycled());
        // A missing asset raises an IOException inside newImage, which is rethrown as
        // RuntimeException.
        assertThrows(RuntimeException.class,
                () -> game.getGraphics().newImage("missing.png", ImageFormat.RGB565));
    }

    /**
     * Native graphics mode makes Canvas draw real pixels, so the frame buffer can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawingLandsOnTheFrameBuffer() {
        Graphics g = game.getGraphics();
        Image blocks = g.newImage("blocks.png", ImageFormat.ARGB4444);
        // The opaque black fill makes every pixel that nothing else covers equal Color.BLACK.
        g.drawARGB(255, 0, 0, 0);
        g.drawImage(blocks, 0, 0);
        // Copies source rows 80 to 159 of columns 0 to 79 to x 200 to 279, y 0 to 79.
        g.drawImage(blocks, 200, 0, 0, 80, 80, 80);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(80);
        g.drawString("W", 300, 200, paint);

        // Reads the whole frame buffer row by row, so pixel x,y is at index y*480+x.
        int[] frame = new int[480 * 800];
        game.renderView.frameBuffer.getPixels(frame, 0, 480, 0, 0, 480, 800);
        // Frame pixel 40,40 comes from the whole-image draw at 0,0, so it matches image pixel
        // 40,40.
        assertEquals(pixelOf(blocks, 40, 40), frame[40 * 480 + 40]);
        // Frame pixel x 240, y 40 is 40 into the partial draw at 200,0, so it comes from source
        // 0+40, 80+40.
        assertEquals(pixelOf(blocks, 40, 120), frame[40 * 480 + 240]);
        // The test expects nothing to be drawn at x 240, y 300, so the fill shows there.
        assertEquals(Color.BLACK, frame[300 * 480 + 240]);
        // Size 80 text at baseline 200 rises roughly into rows 120 to 199, so this box counts the
        // W's pixels.
        int lit = 0;
        for (int y = 120; y < 200; y++)
            for (int x = 300; x < 380; x++)
                if (frame[y * 480 + x] != Color.BLACK)
                    lit++;
        assertTrue(lit > 100);
    }

    /** The colour a pixel of the image takes on the RGB565 frame buffer. */
    private int pixelOf(Image image, int x, int y) {
        // Storing through a 1x1 RGB_565 bitmap quantises the colour the same way the frame buffer
        // does, so exact equality holds.
        Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        one.setPixel(0, 0, ((AndroidImage) image).bitmap.getPixel(x, y));
        return one.getPixel(0, 0);
    }

    @Test
    public void touchesAreScaledToTheFrameBufferAndHandedOutOnce() {
        // The cast reaches the per-pointer getters, which Input does not declare.
        TouchHandler input = (TouchHandler) game.getInput();
        // 160 × 1.5 = 240 and 235 × 800/470 = 400, which is the centre of the frame buffer.
        send(MotionEvent.ACTION_DOWN, 160, 235);
        assertTrue(input.isTouchDown(0));
        // 80 × 1.5 = 120 and 47 × 800/470 = 80.
        send(MotionEvent.ACTION_MOVE, 80, 47);

        // Both events were queued on the view's thread and are taken here together, in the order
        // they arrived.
        List<TouchEvent> events = game.getInput().getTouchEvents();
        assertEquals(2, events.size());
        assertEquals(TouchEvent.TOUCH_DOWN, events.get(0).type);
        assertEquals(240, events.get(0).x);
        assertEquals(400, events.get(0).y);
        assertEquals(TouchEvent.TOUCH_DRAGGED, events.get(1).type);
        assertEquals(120, input.getTouchX(0));
        assertEquals(80, input.getTouchY(0));
        // A second drain finds nothing, because the first one took the list.
        assertTrue(game.getInput().getTouchEvents().isEmpty());

        // The up event updates the position and clears the down state for pointer 0.
        send(MotionEvent.ACTION_UP, 80, 47);
        assertFalse(input.isTouchDown(0));
        assertEquals(TouchEvent.TOUCH_UP, game.getInput().getTouchEvents().get(0).type);
    }

    private void send(int action, int x, int y) {
        // Down and event time are both 0 and meta state is 0. The single pointer gets id 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        game.renderView.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void filesAreWrittenAndReadBackAndAssetsRead() throws Exception {
        // The file is written and closed before it is read, so the read sees both bytes.
        try (OutputStream out = game.getFileIO().writeFile("save.dat")) {
            out.write(new byte[]{4, 2});
        }
        try (InputStream in = game.getFileIO().readFile("save.dat")) {
            assertArrayEquals(new byte[]{4, 2}, in.readAllBytes());
        }
        try (InputStream in = game.getFileIO().readAsset("splash.png")) {
            // The second byte of a PNG file's signature is the ASCII letter P.
            assertEquals('P', in.readAllBytes()[1]);
        }
    }

    @Test
    public void soundsAndMusicLoadFromTheAssetsAndMusicReportsItsState() {
        // Loading and playing an existing effect must not throw.
        game.getAudio().createSound("point.wav").play(1);
        assertThrows(RuntimeException.class, () -> game.getAudio().createSound("missing.wav"));

        // Gives every data source a 1000 ms length and no preparation delay, so the shadow player
        // can prepare the asset.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Music music = game.getAudio().createMusic("dead.wav");
        music.setLooping(true);
        // play on a freshly constructed track starts it without another prepare.
        music.play();
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        music.pause();
        assertFalse(music.isPlaying());
        music.stop();
        assertTrue(music.isStopped());
        // After stop, play must prepare again before it starts, which is the path that isPrepared
        // guards.
        music.play();
        assertTrue(music.isPlaying());
        assertFalse(music.isStopped());
        music.dispose();
    }

    @Test
    public void theGameHandsItsLifeToTheCurrentScreen() {
        List<String> calls = new ArrayList<>();
        Screen first = new Recorder(game, "first", calls);
        // Replacing the initial screen records first.resume and first.update, from setScreen's
        // update(0).
        game.setScreen(first);
        game.setScreen(new Recorder(game, "second", calls));
        // Pausing and resuming the activity adds second.pause and second.resume.
        controller.pause().resume();
        game.onBackPressed();
        // After finish, the next pause sees isFinishing, so it also disposes the screen.
        game.finish();
        controller.pause();
        // The expected list holds no paint entries, so the render thread painted no frame while
        // the test ran.
        assertEquals(List.of("first.resume", "first.update", "first.pause", "first.dispose", "second.resume", "second.update",
                "second.pause", "second.resume", "second.backButton", "second.pause",
                "second.dispose"), calls);
    }

    /** Records each call the game makes to it. */
    static class Recorder extends Screen {
        /**
         * name prefixes every entry, and calls is the list shared by all recorders in a test.
         */
        final String name;
        final List<String> calls;

        Recorder(Game game, String name, List<String> calls) {
            super(game);
            this.name = name;
            this.calls = calls;
        }

        public void update(float deltaTime) { calls.add(name + ".update"); }
        public void paint(float deltaTime) { calls.add(name + ".paint"); }
        public void pause() { calls.add(name + ".pause"); }
        public void resume() { calls.add(name + ".resume"); }
        public void dispose() { calls.add(name + ".dispose"); }
        public void backButton() { calls.add(name + ".backButton"); }
    }
}
