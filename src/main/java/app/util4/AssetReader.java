/*
 * Loads a bundled asset file into a String. A name with no dot gets ".txt" appended, the stream is
 * copied through a 1024-byte buffer into memory, and any I/O failure is printed and yields null.
 */
package app.util4;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public static String readAsset(Context context, String name) {
        // A null context or empty name returns null before any asset is opened.
        if (context == null || TextUtils.isEmpty(name))
            return null;
        String str = null;
        ByteArrayOutputStream outputStream = null;
        InputStream inputStream = null;
        // Only names with no dot at all get the suffix, so "intro" opens "intro.txt" while
        // "intro.json" is opened as given.
        if (!name.contains("."))
        {
            name += ".txt";
        }
        try {
            inputStream = context.getAssets().open(name);
            outputStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
            }
            // ByteArrayOutputStream.toString() decodes the collected bytes with the platform
            // default charset.
            str = new String(outputStream.toString());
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
        return str;
    }
}
