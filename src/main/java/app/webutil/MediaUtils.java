/*
 * Static, stateless image helpers: recognizing and typing base64 image data URIs, deriving
 * extensions and MIME types from paths, and writing a Bitmap as JPEG to a file path or, from
 * Android Q, into the shared MediaStore images collection. Write failures are printed and
 * swallowed, so the saving methods return normally whether or not anything was written.
 */
package app.webutil;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MediaUtils {

    /**
     * For example "data:image/png;base64,AAAA" passes, while a data URI without ";base64," fails.
     */
    public static boolean isDataUri(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("data:image/") && url.contains(";base64,");
    }

    public static String extractDataUriType(String url) {
        if (isDataUri(url)) {
            // Splitting on commas keeps the header before the first one:
            // "data:image/png;base64,AAAA" gives "data:image/png;base64", stripped to "png".
            String[] split = url.split(",");
            return split[0].replaceAll("data:image/", "").replaceAll(";base64", "");
        }
        return "";
    }

    /**
     * An existing regular file uses its name's last dot; any other path uses the last dot in the
     * whole string. A leading dot, as in ".nomedia", or none gives "", while "photo.JPG" gives
     * "JPG".
     */
    public static String getFileExtension(String filePath) {
        File file = new File(filePath);
        if (!file.isDirectory() && file.exists()) {
            String name = file.getName();
            int i = name.lastIndexOf(".");
            if (i > 0) {
                return name.substring(i + 1);
            }
        } else if (filePath != null && filePath.contains(".")) {
            int i = filePath.lastIndexOf(".");
            if (i > 0) {
                return filePath.substring(i + 1);
            }
        }
        return "";
    }

    public static String getMimeType(String path) {
        String ext = getFileExtension(path);
        // The extension is lowercased so "JPG" maps like "jpg"; MimeTypeMap returns null for an
        // extension it does not know.
        if (!ext.equals("")) {
            String name = ext.toLowerCase();
            MimeTypeMap type = MimeTypeMap.getSingleton();
            return type.getMimeTypeFromExtension(name);
        }
        return "";
    }

    public static void saveBitmap(String imagePath, Bitmap bitmap, int quality) {
        if (bitmap == null) return;
        File file = new File(imagePath);
        try {
            // createNewFile leaves an existing file alone and its failure is only printed;
            // FileOutputStream then opens and truncates the file.
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos != null) {
            // quality is the 0 to 100 scale Bitmap.compress takes; output is JPEG whatever the
            // path's extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * RELATIVE_PATH exists only from Android Q, hence the API requirement; the row is inserted
     * first and its content URI then opened for the JPEG bytes, so a null URI means nothing is
     * written.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void saveBitmapToGallery(ContentResolver contentResolver, Bitmap bitmap, String fileName, String relativePath, int quality) {
        if (bitmap == null) return;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.ImageColumns.TITLE, fileName);
        contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, relativePath);
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
        );
        if (uri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = contentResolver.openOutputStream(uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
