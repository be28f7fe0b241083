/*
 * Binds a layout made of a RecyclerView and a ViewPager2 under a LinearLayout root. The inflate
 * methods create the hierarchy and hand its root to bind. bind checks both children, stopping at
 * the first one it cannot find.
 */
package com.draradex.localmode.deye_5406_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.draradex.localmode.deye_5406_ble.AppResources;

/**
 * A catalog strip over one page per catalog.
 */
public final class LocalDeye5406FragmentRealtimeBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the root to LinearLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView catalogList;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only from bind after both lookups returned non-null views, so neither field is ever
   * null.
   */
  private LocalDeye5406FragmentRealtimeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView catalogList, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.catalogList = catalogList;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5406FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5406FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens in the next step
    // so that bind gets the layout root and not the parent.
    View root = inflater.inflate(AppResources.layout.local_deye_5406_ble_fragment_realtime, parent, false);
    if (attachToParent) {
      // A true flag with a null parent ends in NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5406FragmentRealtimeBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so a break leaves the id of the view that was not
    // found; if both are missing, catalogList is reported.
    int id = 0;
    missingId: {
      id = AppResources.id.catalogList;
      RecyclerView catalogList = rootView.findViewById(id);
      if (catalogList == null) {
        break missingId;
      }
      id = AppResources.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      return new LocalDeye5406FragmentRealtimeBinding((LinearLayout) rootView, catalogList, viewPager);
    }
    // Only a break reaches this point; the id is turned into its resource name so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
