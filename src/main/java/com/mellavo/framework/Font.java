/*
 * Loads a Typeface from a font file name.
 */
package com.mellavo.framework;

import android.graphics.Typeface;

public interface Font {
    public Typeface readFont(String file);
}
