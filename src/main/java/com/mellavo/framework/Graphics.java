/*
 * Declares the drawing surface that screens use, in frame-buffer coordinates. It also declares how
 * images are loaded from the assets and drawn whole or in part, plus full-colour fills and text.
 */
package com.mellavo.framework;

import android.graphics.Paint;

/**
 * Draws on the game's frame buffer, in its coordinates.
 */
public interface Graphics {
    /**
     * RGB565 keeps no alpha, while ARGB4444 keeps alpha at four bits per channel.
     */
    public static enum ImageFormat {
        RGB565, ARGB4444
    }

    public Image newImage(String fileName, ImageFormat format);

    public void drawImage(Image image, int x, int y);

    /**
     * Copies the srcWidth by srcHeight region that starts at srcX,srcY, unscaled, so that its
     * top-left corner lands at x,y.
     */
    public void drawImage(Image image, int x, int y, int srcX, int srcY,
                          int srcWidth, int srcHeight);

    public void drawARGB(int a, int r, int g, int b);

    public void drawString(String text, int x, int y, Paint paint);
}
