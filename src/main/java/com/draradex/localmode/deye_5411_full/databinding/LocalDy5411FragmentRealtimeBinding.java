/*
 * Binds the realtime screen, a LinearLayout root that holds a catalog RecyclerView and a
 * ViewPager2 for content pages. inflate builds the tree and hands it to bind. bind finds both
 * children by id and throws a NullPointerException naming the first one absent, so callers get
 * either both views or an exception.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * 实时数据 ViewBinding
 *
 */
public final class LocalDy5411FragmentRealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * List found under lvCatalogList.
   */
  @NonNull
  public final RecyclerView catalogList;

  /**
   * Pager found under vpContent.
   */
  @NonNull
  public final ViewPager2 contentPager;

  private LocalDy5411FragmentRealtimeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lvCatalogList, @NonNull ViewPager2 vpContent) {
    this.root = rootView;
    this.catalogList = lvCatalogList;
    this.contentPager = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocalDy5411FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is done by the explicit addView
    // below.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_fragment_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411FragmentRealtimeBinding bind(@NonNull View rootView) {
    int id;
    // If lvCatalogList is missing, the break leaves id at that id and vpContent is never searched.
    missingId: {
      id = AppResources.id.lvCatalogList;
      RecyclerView lvCatalogList = (RecyclerView) rootView.findViewById(id);
      if (lvCatalogList == null) {
        break missingId;
      }

      id = AppResources.id.vpContent;
      ViewPager2 vpContent = (ViewPager2) rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than a missing-view error.
      return new LocalDy5411FragmentRealtimeBinding((LinearLayout) rootView, lvCatalogList,
          vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
