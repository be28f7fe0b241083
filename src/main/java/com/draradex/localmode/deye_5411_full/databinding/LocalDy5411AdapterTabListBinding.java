/*
 * Wraps the tab item layout so callers reach its icon and title as typed fields instead of
 * repeated lookups. inflate builds the view tree from the layout resource and hands it to bind,
 * which finds each child by id and throws if one is absent, so a returned binding never holds a
 * null view. The root LinearLayout is also exposed as itemTab.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * 标签栏 item ViewBinding
 *
 */
public final class LocalDy5411AdapterTabListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout itemTab;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabTitle;

  private LocalDy5411AdapterTabListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemTab, @NonNull ImageView ivTabIcon,
      @NonNull TextView tvTabTitle) {
    this.root = rootView;
    this.itemTab = itemTab;
    this.tabIcon = ivTabIcon;
    this.tabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocalDy5411AdapterTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411AdapterTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, while attaching is
    // left to the next step so the view is added at most once.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_adapter_tab_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411AdapterTabListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just
    // searched, so the exception below names the first missing view.
    missingId: {
      // The root itself is the tab container, so no lookup is needed; a root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout itemTab = (LinearLayout) rootView;

      id = AppResources.id.ivTabIcon;
      ImageView ivTabIcon = (ImageView) rootView.findViewById(id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = AppResources.id.tvTabTitle;
      TextView tvTabTitle = (TextView) rootView.findViewById(id);
      if (tvTabTitle == null) {
        break missingId;
      }

      return new LocalDy5411AdapterTabListBinding((LinearLayout) rootView, itemTab, ivTabIcon,
          tvTabTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
