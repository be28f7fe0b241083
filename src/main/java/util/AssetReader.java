/*
 * Loads a whole asset file into a String. It returns null for a null context, an empty name or any
 * IOException, whose stack trace is only printed.
 */
package util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public static String readAsset(Context context, String item) {
        if (context == null || ValidationUtils.isEmptyString(item)) {
            return null;
        }
        String result = null;
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        // A name without a dot gets ".txt", so "help" opens "help.txt" while "data.json" opens
        // unchanged.
        if (!item.contains(".")) {
            item = item + ".txt";
        }
        try {
            AssetManager assetManager = context.getAssets();
            inputStream = assetManager.open(item);
            outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // Bytes are decoded with the platform default charset.
            result = outputStream.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, even after a failed open or read; the null
            // checks skip any stream never created.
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
        return result;
    }
}
