/*
 * Reads a whole file from the app's assets into a String. It returns null when the context or file
 * name is missing or when reading fails.
 */
package util3;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets内的文件
 */

public class AssetUtils {

	/**
	 * @param context 环境
	 * @param filename  文件名 (无扩展名时默认补上".txt")
	 */
	public static String readAssetText(Context context, String filename) {
		if (context == null || TextUtils.isEmpty(filename)) {
			return null;
		}
		// A name without any dot gets .txt appended, so "config" opens config.txt, while
		// "dir.v2/config" has a dot and is left as it is.
		if (!filename.contains(".")) {
			filename += ".txt";
		}
		InputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		String result = null;
		try {
			inputStream = context.getAssets().open(filename);
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			// The collected bytes are decoded with the platform default charset.
			result = baos.toString();
		} catch (IOException e) {
			// Read errors are only printed, so result stays null and is returned after both
			// streams are closed.
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (baos != null) baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
