/*
 * Wraps a decoded bitmap together with the format that was requested for it.
 */
package com.mellavo.framework.implementation;

import android.graphics.Bitmap;

import com.mellavo.framework.Graphics.ImageFormat;
import com.mellavo.framework.Image;

public class AndroidImage implements Image {
    Bitmap bitmap;
    ImageFormat format;

    public AndroidImage(Bitmap bitmap, ImageFormat format) {
        this.bitmap = bitmap;
        this.format = format;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public ImageFormat getFormat() {
        return format;
    }

    @Override
    public void dispose() {
        // Frees the pixel memory, so the image cannot be drawn after this call.
        bitmap.recycle();
    }
}
