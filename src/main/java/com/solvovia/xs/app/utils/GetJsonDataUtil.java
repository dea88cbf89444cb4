/*
 * Loads an asset line by line into one string, for callers that parse it as JSON.
 */
package com.solvovia.xs.app.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a text (JSON) file from the app's assets.
 */
public class GetJsonDataUtil {

    /**
     * Whole content of assets/fileName as UTF-8 text; "" when the asset cannot be read.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assetManager = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets '\n' back: "\r\n" becomes "\n"
                // and the result ends with a newline.
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            // An error after some lines were read leaves that text in the result; only a failed
            // open gives "".
            Log.e("GetJsonDataUtil", "cannot read asset " + fileName, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return builder.toString();
    }
}
