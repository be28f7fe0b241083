/*
 * Binds a row with a title TextView and a plain indicator View under a LinearLayout root. The
 * inflate methods build it and call bind. bind looks up tvTitle and then viewIndicator, and throws
 * with the name of the first one it cannot find.
 */
package com.draradex.localmode.deye_5406_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.deye_5406_wifi.AppResources;

/**
 * One catalog in the strip: title and the bar under the selected one.
 */
public final class LocalDeye5406AdapterCatalogListBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewIndicator;

  /**
   * Private and called only by bind after both views were found, so both fields are non-null.
   */
  private LocalDeye5406AdapterCatalogListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406AdapterCatalogListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the row root, which bind needs; the
    // parent, if any, only sets layout params.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_adapter_catalog_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406AdapterCatalogListBinding bind(@NonNull View rootView) {
    // After a break, id holds the failed lookup's id; if tvTitle is missing, viewIndicator is
    // never checked.
    int id = 0;
    missingId: {
      id = AppResources.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = AppResources.id.viewIndicator;
      View viewIndicator = rootView.findViewById(id);
      if (viewIndicator == null) {
        break missingId;
      }
      return new LocalDeye5406AdapterCatalogListBinding((LinearLayout) rootView, tvTitle, viewIndicator);
    }
    // Only a break reaches here; the numeric id becomes a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
