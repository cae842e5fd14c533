/*
 * Implements Font by asking Typeface.createFromAsset to build a typeface from a file in the app
 * assets, using the AssetManager of the Context passed to the constructor.
 */
package com.mellavo.framework.implementation;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.mellavo.framework.Font;

public class AndroidFont implements Font {
    Context context;
    AssetManager assets;

    public AndroidFont(Context context) {
        this.context = context;
        this.assets = context.getAssets();
    }

    @Override
    public Typeface readFont(String file) {
        return Typeface.createFromAsset(context.getAssets(),
                file);
    }

}
