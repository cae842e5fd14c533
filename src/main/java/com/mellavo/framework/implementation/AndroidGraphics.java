/*
 * Implements Graphics on a Canvas that wraps the shared frame buffer. Everything drawn here is
 * what the render view copies to the display. Images are decoded from the assets into the
 * requested bitmap format and wrapped as AndroidImage.
 */
package com.mellavo.framework.implementation;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.mellavo.framework.Graphics;
import com.mellavo.framework.Image;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws on the frame buffer through its Canvas; images come from the app's assets.
 */
public class AndroidGraphics implements Graphics {
    AssetManager assets;
    Canvas canvas;
    /**
     * These rects are reused on every partial draw instead of being allocated per call.
     */
    Rect srcRect = new Rect();
    Rect dstRect = new Rect();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    /**
     * Throws when the asset is missing or can't be decoded.
     */
    @Override
    public Image newImage(String fileName, ImageFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Any format other than RGB565 maps to ARGB_4444. The config is only a preference passed
        // to the decoder.
        options.inPreferredConfig = format == ImageFormat.RGB565 ? Bitmap.Config.RGB_565
                : Bitmap.Config.ARGB_4444;

        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data it cannot decode instead of throwing, so the null
            // check turns that into an exception.
            if (bitmap == null)
                throw new RuntimeException("Couldn't decode image asset '" + fileName + "'");
            return new AndroidImage(bitmap, format);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load image asset '" + fileName + "'", e);
        }
    }

    @Override
    public void drawImage(Image image, int x, int y) {
        // The cast means only images from newImage can be drawn. A null paint draws the bitmap
        // unscaled, with its top-left corner at x,y.
        canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
    }

    @Override
    public void drawImage(Image image, int x, int y, int srcX, int srcY,
                          int srcWidth, int srcHeight) {
        // Rect takes left, top, right and bottom. For example, srcX 0, srcY 80, width 80 and
        // height 80 give 0,80,80,160.
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        // The destination has the same size as the source, so the region is copied without
        // scaling.
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        canvas.drawBitmap(((AndroidImage) image).bitmap, srcRect, dstRect, null);
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        // Fills the whole frame buffer with the colour, which clears the previous frame.
        canvas.drawARGB(a, r, g, b);
    }

    @Override
    public void drawString(String text, int x, int y, Paint paint) {
        // Canvas treats y as the text baseline, so the glyphs extend mostly above y.
        canvas.drawText(text, x, y, paint);
    }
}
