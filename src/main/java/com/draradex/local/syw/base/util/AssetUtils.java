/*
 * Reads a whole asset file into a string, returning null when the context or name is missing or
 * the asset cannot be read.
 */
package com.draradex.local.syw.base.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    public static String readAssetText(Context context, String assetFileName) {
        if (context == null) {
            return null;
        }

        if (TextUtils.isEmpty(assetFileName)) {
            return null;
        }

        // A name without any dot gets ".txt" appended, so "help" opens "help.txt"; a dot anywhere
        // in the name skips this.
        if (!assetFileName.contains(".")) {
            assetFileName += ".txt";
        }

        InputStream assetInputStream = null;
        ByteArrayOutputStream outputStream = null;
        String assetText = null;
        try {
            assetInputStream = context.getAssets().open(assetFileName);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1, writing only the bytes actually
            // filled on each pass.
            while ((length = assetInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // Bytes are decoded with the platform default charset.
            assetText = outputStream.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (assetInputStream != null) {
                try {
                    assetInputStream.close();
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

        // Stays null if opening or reading threw, since the IOException is only logged.
        return assetText;
    }
}
