/*
 * Opens asset streams and files for reading and writing, and gives access to shared preferences.
 */
package com.mellavo.framework;

import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
    public InputStream readAsset(String file) throws IOException;

    public InputStream readFile(String file) throws IOException;

    public OutputStream writeFile(String file) throws IOException;

    public SharedPreferences getSharedPref();
}
