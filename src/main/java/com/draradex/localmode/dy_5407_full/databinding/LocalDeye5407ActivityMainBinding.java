/*
 * Holds typed references to the views of the main activity layout. inflate builds the layout and
 * delegates to bind, which looks up each required child by ID. bind either constructs the binding
 * with all of them or throws, naming the first ID it could not find. The root is cast to
 * RelativeLayout and returned by getRoot.
 */
package com.draradex.localmode.dy_5407_full.databinding;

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

import com.draradex.localmode.dy_5407_full.R;

public final class LocalDeye5407ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView snText;

  /**
   * Private: instances come only from bind after every child has been found, which is what keeps
   * each field non-null.
   */
  private LocalDeye5407ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView refreshButton,
      @NonNull RecyclerView tabList, @NonNull FrameLayout contentLayout,
      @NonNull LinearLayout tabLayout, @NonNull LinearLayout titleLayout, @NonNull TextView snText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.refreshButton = refreshButton;
    this.tabList = tabList;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.snText = snText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here and the root is added manually below. That way bind receives the
    // layout root itself, not the parent that inflate returns when attaching.
    View root = inflater.inflate(R.layout.local_deye_5407_activity_main, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.ivBack;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.lvTabList;
      RecyclerView tabList = rootView.findViewById(id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.lyContent;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.lyTab;
      LinearLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvSn;
      TextView snText = rootView.findViewById(id);
      if (snText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new LocalDeye5407ActivityMainBinding((RelativeLayout) rootView, backButton,
          refreshButton, tabList, contentLayout, tabLayout, titleLayout, snText);
    }
    // Reached only through a break. The resource name of id is put in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
