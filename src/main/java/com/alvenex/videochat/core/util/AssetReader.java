/*
 * Reads a bundled asset as UTF-8 text, line by line, and joins the lines with no separators
 * between them. A JSON file therefore loses its line breaks but still parses the same.
 */
package com.alvenex.videochat.core.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

    public static String readAssetFile(String filename, Context context) throws IOException {
        AssetManager assetManager = context.getAssets();

        StringBuilder body = new StringBuilder();

        String line;

        // A missing asset makes open throw IOException, and that exception reaches the caller.
        InputStream stream = assetManager.open(filename);

        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

        while ((line = reader.readLine()) != null) {
            body.append(line);
        }

        reader.close();

        return body.toString();
    }
}
