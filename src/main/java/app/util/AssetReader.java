/*
 * Reads a whole file bundled in the app's assets into a String. It yields null when the context is
 * missing, the name is empty or reading fails.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    public static String readAsset(Context context, String fileName) {
        // A null context or empty name returns null without touching the asset manager.
        if ((context != null) && (!StringUtils.isEmpty(fileName))) {
            String tempfilename = fileName;
            // Names without an extension are read as .txt assets
            if (!fileName.contains(".")) {
                tempfilename = fileName+".txt";
            }
            InputStream inputStream = null;
            ByteArrayOutputStream output = null;
            try {
                inputStream = context.getAssets().open(tempfilename);
                output = new ByteArrayOutputStream();
                int len = 0;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read reports end of stream with -1.
                while ((len = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                // toString decodes the collected bytes with the platform default charset.
                return output.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally, so they are released on success and on error
                // alike; close errors are only printed.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after an IOException from open or read.
            return null;
        } else {
            return null;
        }
    }
}
