/*
 * Reads a file from the app's assets fully into a String, adding a .txt extension when the given
 * name has none. It returns null for a null context, an empty name, or an IOException while
 * opening or reading.
 */
package util2;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取Assets资源文件
 */
public class AssetUtils {

    /**
     * 获取asset目录下的文件内容
     *
     * @param assetName 文件名称，不需要带文本格式
     */
    public static String readAsset(Context context, String assetName) {
        if (context == null || TextUtils.isEmpty(assetName)) {
            return null;
        }

        String fileName = assetName;
        // Any dot counts as an extension, so "notes" becomes "notes.txt" while "a.b/c" is left
        // unchanged.
        if (!assetName.contains(".")) {
            fileName += ".txt";
        }

        InputStream is = null;
        ByteArrayOutputStream bos = null;
        String readLine = null;
        try {
            // 打开文件
            is = context.getAssets().open(fileName);
            bos = new ByteArrayOutputStream();
            byte[] bs = new byte[1024];
            int temp = -1;
            while ((temp = is.read(bs)) != -1) {
                bos.write(bs, 0, temp);
            }
            // The bytes are decoded with the platform default charset.
            readLine = bos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally, even when reading fails; a failure to close is
            // only logged.
            if (is != null) {
                try {
                    is.close();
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
        return readLine;
    }
}
