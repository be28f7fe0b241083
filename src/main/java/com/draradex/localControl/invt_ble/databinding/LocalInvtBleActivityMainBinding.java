/*
 * View binding for the main screen: a tab list, a content frame, a tab row and a title bar.
 * inflate builds the layout and hands its root to bind. bind finds each child by id and wraps the
 * title view in its own binding. If any required view is absent, binding fails with an exception
 * that names its id.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localControl.invt_ble.AppResources;

public final class LocalInvtBleActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final LocalInvtBleLayoutTitleBinding titleBinding;

  /**
   * Private and called only from bind once all four views are found, so every field holds a view.
   */
  private LocalInvtBleActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView tabList, @NonNull FrameLayout content, @NonNull LinearLayout tab,
      @NonNull LocalInvtBleLayoutTitleBinding titleBinding) {
    this.rootView = rootView;
    this.tabList = tabList;
    this.content = content;
    this.tab = tab;
    this.titleBinding = titleBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalInvtBleActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that inflate returns its own root. Attaching happens
    // afterwards with addView.
    View root = inflater.inflate(AppResources.layout.local_invt_ble_activity_main, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break reports the view that was not
    // found.
    missingId: {
      id = AppResources.id.lvTablist;
      RecyclerView tabList = rootView.findViewById(id);
      if (tabList == null) {
        break missingId;
      }

      id = AppResources.id.lyContent;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.id.lyTab;
      LinearLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = AppResources.id.lyTitle;
      View titleBinding = rootView.findViewById(id);
      if (titleBinding == null) {
        break missingId;
      }
      // The title child gets its own binding, so its inner views are reached through titleBinding.
      LocalInvtBleLayoutTitleBinding localInvtBleLayoutTitleBinding = LocalInvtBleLayoutTitleBinding.bind(titleBinding);

      // The root is cast to RelativeLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new LocalInvtBleActivityMainBinding((RelativeLayout) rootView, tabList, content, tab,
          localInvtBleLayoutTitleBinding);
    }
    // The numeric id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
