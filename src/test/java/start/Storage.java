package start;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The phone's storage as the start shows it: the files the program has written, and what it hands to other apps. */
final class Storage {
  private final Application app;
  /** Each file seen, with its size and time. */
  private final Map<File, String> seen = new HashMap<>();

  Storage(Application app) {
    this.app = app;
    written();
  }

  /** The files written (new or changed) since the last call, each as its path and size. */
  List<String> written() {
    List<String> files = new ArrayList<>();
    // the app's files and its external storage (not its preferences and databases)
    for (File root : new File[] {app.getFilesDir(), app.getExternalFilesDir(null), Environment.getExternalStorageDirectory()}) {
      scan(root, files);
    }
    return files;
  }

  private void scan(File dir, List<String> files) {
    File[] list = dir == null ? null : dir.listFiles();
    if (list == null) return;
    for (File f : list) {
      if (f.isDirectory()) {
        scan(f, files);
      } else {
        String state = f.length() + " bytes, " + f.lastModified();
        if (!state.equals(seen.put(f, state))) files.add(f.getPath() + " (" + f.length() + " bytes)");
      }
    }
  }

  /** An intent to another app: its action, type, data, package and the stream it hands on; a chooser's offer first. */
  static String describe(Intent intent) {
    StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
    if (intent.getType() != null) s.append(" ").append(intent.getType());
    if (intent.getData() != null) s.append(" ").append(intent.getData());
    if (intent.getPackage() != null) s.append(" package ").append(intent.getPackage());
    Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    if (stream != null) s.append(" stream ").append(stream);
    Intent offered = intent.getParcelableExtra(Intent.EXTRA_INTENT);
    if (offered != null) s.append(": ").append(describe(offered));
    return s.toString();
  }
}
