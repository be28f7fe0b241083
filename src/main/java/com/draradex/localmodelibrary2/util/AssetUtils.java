/*
 * Loads a file from the app's assets into a String, returning null when the arguments are rejected
 * or reading fails. The stream is copied in 1024-byte chunks into an in-memory buffer, and the
 * finally block closes both streams whether or not reading succeeded.
 */
package com.draradex.localmodelibrary2.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {

    public static String readAsset(Context context, String fileName) {
        if (context == null || CollectionUtils.isEmpty(fileName)) {
            return null;
        }

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        String data = null;

        // A name without any dot gets ".txt" appended, so "config" opens "config.txt" while
        // "a.json" is used as given.
        if (!fileName.contains(".")) {
            fileName += ".txt";
        }

        try {
            inputStream = context.getAssets().open(fileName);
            outputStream = new ByteArrayOutputStream();
            int len = -1;
            byte[] buf = new byte[1024];

            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }

            // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
            data = outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }
}
