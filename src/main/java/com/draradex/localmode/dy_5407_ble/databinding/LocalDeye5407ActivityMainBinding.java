/*
 * Binds the main screen, whose RelativeLayout root holds a title row with back and refresh icons,
 * a serial-number text, a tab list and a content container. The inflate methods build the tree and
 * delegate to bind. bind finds all seven required children in a fixed order and either returns a
 * populated instance or throws naming the first missing id. Unlike the other screens, the title
 * row is held as a plain LinearLayout rather than a nested binding. Some fields differ from their
 * ids: backIcon comes from ivBack, tabList from lvTabList and snText from tvSn.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalDeye5407ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final FrameLayout lyContent;

  @NonNull
  public final LinearLayout lyTab;

  @NonNull
  public final LinearLayout lyTitle;

  @NonNull
  public final TextView snText;

  private LocalDeye5407ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivRefresh, @NonNull RecyclerView lvTabList,
      @NonNull FrameLayout lyContent, @NonNull LinearLayout lyTab, @NonNull LinearLayout lyTitle,
      @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.backIcon = ivBack;
    this.ivRefresh = ivRefresh;
    this.tabList = lvTabList;
    this.lyContent = lyContent;
    this.lyTab = lyTab;
    this.lyTitle = lyTitle;
    this.snText = tvSn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters and never attaches there; the addView
    // below does that and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.local_deye_5407_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw,
    // with id holding the last id tried; if lyTab is absent, id is R.id.lyTab and the message ends
    // with its resource name.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = (ImageView) rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.lvTabList;
      RecyclerView lvTabList = (RecyclerView) rootView.findViewById(id);
      if (lvTabList == null) {
        break missingId;
      }

      id = R.id.lyContent;
      FrameLayout lyContent = (FrameLayout) rootView.findViewById(id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.lyTab;
      LinearLayout lyTab = (LinearLayout) rootView.findViewById(id);
      if (lyTab == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      LinearLayout lyTitle = (LinearLayout) rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }

      id = R.id.tvSn;
      TextView tvSn = (TextView) rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type throws ClassCastException
      // here instead of the missing-view exception.
      return new LocalDeye5407ActivityMainBinding((RelativeLayout) rootView, ivBack, ivRefresh,
          lvTabList, lyContent, lyTab, lyTitle, tvSn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
