/*
 * Holds image helpers for web content. One group detects base64 data URLs and reads their image
 * type. Another writes a Bitmap as JPEG, either to a file path or through a MediaStore insert. A
 * third maps a file name's extension to a MIME type; saveBitmapQ uses it to fill its MIME column.
 * Failures are printed and swallowed, and callers get no status back.
 */
package com.reactnativecommunity.webview.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {


  public static boolean checkIsBase64ImageFromUrl(String url){
    return (!TextUtils.isEmpty(url) && url.startsWith("data:image/") && url.contains(";base64,"));
  }

  public static String getBase64ImageTypeFromUrl(String url){
    if (checkIsBase64ImageFromUrl(url)){
      // For "data:image/png;base64,AAAA" the part before the first comma is
      // "data:image/png;base64", which reduces to "png".
      return url.split(",")[0].replaceAll("data:image/", "").replaceAll(";base64", "");
    } else return "";
  }

  public static void saveBitmap(String saveFullPath, Bitmap bitmap, int quality){
    if (bitmap == null){
      return;
    }
    File file = new File(saveFullPath);
    try {
      // The result of createNewFile is ignored; opening the stream below decides whether anything
      // is written.
      file.createNewFile();
    } catch (Exception e) {
      e.printStackTrace();
    }
    FileOutputStream outfile = null;
    try {
      outfile = new FileOutputStream(file);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    if (outfile == null){
      return;
    }
    // The output is always JPEG, whatever extension saveFullPath has.
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outfile);
    try {
      outfile.flush();
    } catch (IOException e) {
      e.printStackTrace();
    }
    try {
      outfile.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void saveBitmapQ(ContentResolver contentResolver, Bitmap bitmap, String saveName, String imgSavePath, int quality){
    if (bitmap == null){
      return;
    }
    ContentValues imageValues = new ContentValues();
    imageValues.put(MediaStore.Images.Media.DISPLAY_NAME, saveName);
    // The type comes from saveName's extension: it is empty when there is no extension, and null
    // when MimeTypeMap does not know the extension.
    imageValues.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(saveName));
    imageValues.put(MediaStore.Images.Media.TITLE, saveName);
    // The RELATIVE_PATH column exists only from API 29 on.
    imageValues.put(MediaStore.Images.Media.RELATIVE_PATH, imgSavePath);
    // A null Uri means the insert failed, and nothing is written.
    Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
    if (uri != null) {
      OutputStream imageOut = null;
      try {
        imageOut = contentResolver.openOutputStream(uri);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, imageOut);
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        try {
          if (imageOut != null) {
            imageOut.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static String getFileExtension(String filePath) {
    File file = new File(filePath);
    String extension = "";

    // When the path is not an existing file, the extension is taken after the last dot of the
    // whole path string; an index of 0 is refused, so a leading-dot name yields no extension.
    if (file.isDirectory() || !file.exists()) {
      if (filePath != null && filePath.contains(".")) {
        int index = filePath.lastIndexOf(".");
        if (index > 0) {
          extension = filePath.substring(index + 1);
        }
      }
    } else {
      String name = file.getName();
      int index = name.lastIndexOf(".");
      if (index > 0) {
        extension = name.substring(index + 1);
      }
    }

    return extension;
  }

  public static String getMimeType(String filePath) {
    String extension = getFileExtension(filePath);
    String mimeType = "";

    if (!extension.equals("")) {
      // Lowercasing lets "IMG.PNG" map to the same type as "img.png".
      String mMime = extension.toLowerCase();
      MimeTypeMap mime = MimeTypeMap.getSingleton();
      mimeType = mime.getMimeTypeFromExtension(mMime);
    }

    return mimeType;
  }

}
