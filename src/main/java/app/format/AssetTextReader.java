package app.format;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads plain text from the {@code assets} folder.
 */
public class AssetTextReader {

    /**
     * Read a document in assets and return its content
     *
     * @param context       Context
     * @param fileNameInAssets File name in assets (extension may be omitted; {@code .txt} is assumed when missing)
     * @return String document contents
     */
    public static String readAssetText(Context context, String fileNameInAssets) {
        // A null context or empty name yields null, the same result as a failed read.
        if (context == null || TextUtils.isEmpty(fileNameInAssets)) {
            return null;
        }

        String fileName = fileNameInAssets;
        // A '.' anywhere in the name, including in a folder part, suppresses the ".txt" suffix.
        if (!fileNameInAssets.contains(".")) {
            fileName = fileNameInAssets + ".txt";
        }

        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        String string = null;

        try {
            inputStream = context.getAssets().open(fileName);
            byteArrayOutputStream = new ByteArrayOutputStream();

            int i = -1;
            byte[] tempbyte = new byte[1024];
            while ((i = inputStream.read(tempbyte)) != -1) {
                byteArrayOutputStream.write(tempbyte, 0, i);
            }
            // ByteArrayOutputStream.toString decodes with the platform default charset.
            string = byteArrayOutputStream.toString();
        } catch (IOException e) {
            // A missing asset or a read error is logged, and the method then returns null.
            e.printStackTrace();
        } finally {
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

        return string;
    }
}
