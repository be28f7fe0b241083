/*
 * Loads a whole file from the app's assets into a String, adding a .txt extension when the name
 * has none, and gives null on a null context, an empty name or a read failure.
 */
package app.util6;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    public static String readAssetText(Context context, @Nullable String assetTxtFileName) {
        if (context == null || TextUtils.isEmpty(assetTxtFileName)) {
            return null;
        }
        // 增加 .txt 后缀
        if (!assetTxtFileName.contains(".")) {
            assetTxtFileName += ".txt";
        }
        String fileText = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = context.getAssets().open(assetTxtFileName);
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            // The bytes are decoded with the platform default charset.
            fileText = baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream even when reading fails partway.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileText;
    }

}
