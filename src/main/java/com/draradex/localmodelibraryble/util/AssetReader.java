/*
 * Reads an app asset into a string, adding ".txt" when the name has no dot. A null context, an
 * empty name or a read failure returns null.
 */
package com.draradex.localmodelibraryble.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public static String readAssetText(Context context, String fileName) {
        if (context != null && !ValueUtils.isStringEmpty(fileName)) {
            String assetName = fileName;
            // For example, "config" opens "config.txt", while "data.json" is opened as given.
            if (!fileName.contains(".")) {
                assetName = fileName + ".txt";
            }

            InputStream ins = null;
            ByteArrayOutputStream bos = null;

            String content;
            try {

                AssetManager am = context.getAssets();
                ins = am.open(assetName);
                bos = new ByteArrayOutputStream();
                // Copies the stream in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buf = new byte[1024];

                int i;
                while((i = ins.read(buf)) != -1) {
                    bos.write(buf, 0, i);
                }

                // ByteArrayOutputStream.toString() decodes the bytes with the platform default
                // charset.
                content = bos.toString();
                return content;
            } catch (IOException e) {
                e.printStackTrace();
                // On an IOException the result becomes null. The finally block still closes both
                // streams before that null is returned.
                content = null;
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return content;
        } else {
            return null;
        }
    }
}
