/*
 * Binds the real-time tab's layout, exposing the catalog list and the ViewPager2 that holds the
 * pages. bind looks them up in that order and throws NullPointerException with the resource name
 * of the first one absent. inflate only creates the views and hands the root to bind.
 */
package com.draradex.localmode.afore_1e20.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.draradex.localmode.afore_1e20.R;

/**
 * The real-time tab: catalog strip over the catalog pages.
 */
public final class LocalAfore1e20FragmentRealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView lvCatalogList;

  /**
   * ViewPager2 shows pages only once it has an adapter; this binding sets none.
   */
  @NonNull
  public final ViewPager2 vpContent;

  private LocalAfore1e20FragmentRealtimeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView lvCatalogList, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.lvCatalogList = lvCatalogList;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalAfore1e20FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalAfore1e20FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_afore_1e20_fragment_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalAfore1e20FragmentRealtimeBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.lvCatalogList;
      RecyclerView lvCatalogList = rootView.findViewById(id);
      if (lvCatalogList == null) {
        break missingId;
      }
      id = R.id.vpContent;
      // Reached only after lvCatalogList was found, so a failure here names vpContent.
      ViewPager2 vpContent = rootView.findViewById(id);
      if (vpContent == null) {
        break missingId;
      }
      // The root must be a LinearLayout; otherwise this throws ClassCastException.
      return new LocalAfore1e20FragmentRealtimeBinding((LinearLayout) rootView, lvCatalogList, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
