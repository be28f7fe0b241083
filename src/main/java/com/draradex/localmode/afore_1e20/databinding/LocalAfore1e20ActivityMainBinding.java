/*
 * View binding for the main screen. bind finds the title include, the tab list and the content
 * frame by id, wraps the include in its own title binding and keeps all three as final fields.
 * inflate creates the screen and hands its root to bind, and a missing view ends binding with an
 * exception that names it.
 */
package com.draradex.localmode.afore_1e20.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.afore_1e20.R;

/**
 * The 1E20 main screen: title bar, tab strip and the page container.
 */
public final class LocalAfore1e20ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalAfore1e20LayoutTitleBinding lyTitle;

  @NonNull
  public final RecyclerView lvTablist;

  @NonNull
  public final FrameLayout lyContent;

  private LocalAfore1e20ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LocalAfore1e20LayoutTitleBinding lyTitle, @NonNull RecyclerView lvTablist, @NonNull FrameLayout lyContent) {
    this.rootView = rootView;
    this.lyTitle = lyTitle;
    this.lvTablist = lvTablist;
    this.lyContent = lyContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAfore1e20ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAfore1e20ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind receives the screen root rather than the
    // parent.
    View root = inflater.inflate(R.layout.local_afore_1e20_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAfore1e20ActivityMainBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on failure it names the first missing view. The starting 0 is
    // always overwritten before any jump.
    int id = 0;
    missingId: {
      id = R.id.lyTitle;
      View lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }
      // The include is bound before the tab list is looked up, so the field holds the nested title
      // binding rather than the raw view.
      LocalAfore1e20LayoutTitleBinding binding_lyTitle = LocalAfore1e20LayoutTitleBinding.bind(lyTitle);
      id = R.id.lvTablist;
      RecyclerView lvTablist = rootView.findViewById(id);
      if (lvTablist == null) {
        break missingId;
      }
      id = R.id.lyContent;
      FrameLayout lyContent = rootView.findViewById(id);
      if (lyContent == null) {
        break missingId;
      }
      return new LocalAfore1e20ActivityMainBinding((LinearLayout) rootView, binding_lyTitle, lvTablist, lyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
