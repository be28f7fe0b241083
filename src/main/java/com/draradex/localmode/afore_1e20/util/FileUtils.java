/*
 * Reads a whole text asset into a String. It returns null when the context or name is missing or
 * when the asset cannot be read.
 */
package com.draradex.localmode.afore_1e20.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    public static String readTxtFromAssets(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String fileExtension = ".txt";
        // A name without a dot gets ".txt" added, so "config" opens "config.txt", while
        // "data.json" is opened as it is.
        if (!fileName.contains(".")) {
            fileName += fileExtension;
        }
        // json stays null unless the whole asset is read, so any IOException makes the method
        // return null.
        String json = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            byteArrayOutputStream = new ByteArrayOutputStream();
            int len;
            byte[] buffer = new byte[1024];
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            // ByteArrayOutputStream.toString() decodes the bytes with the platform default
            // charset.
            json = byteArrayOutputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip closing
            // the other.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return json;
    }
}
