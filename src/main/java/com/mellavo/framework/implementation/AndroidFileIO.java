/*
 * Reads and writes game data through the Context. Assets are opened for reading only, and named
 * files live in the app's private storage. The default SharedPreferences are also exposed, for
 * small key-value data.
 */
package com.mellavo.framework.implementation;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mellavo.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets are read-only; files are the app's own private files.
 */
public class AndroidFileIO implements FileIO {
    Context context;

    public AndroidFileIO(Context context) {
        this.context = context;
    }

    @Override
    public InputStream readAsset(String file) throws IOException {
        return context.getAssets().open(file);
    }

    @Override
    public InputStream readFile(String file) throws IOException {
        return context.openFileInput(file);
    }

    @Override
    public OutputStream writeFile(String file) throws IOException {
        // MODE_PRIVATE truncates any existing file, so each call rewrites the file from the start
        // instead of appending.
        return context.openFileOutput(file, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences getSharedPref() {
        // This always returns the app's default preferences file, not a named one.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
