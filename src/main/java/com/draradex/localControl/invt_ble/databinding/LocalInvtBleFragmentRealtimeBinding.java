/*
 * View binding for the real-time page layout. bind resolves the catalog list and the view pager by
 * id, and inflate feeds it a freshly inflated root, giving the page typed access to both views.
 */
package com.draradex.localControl.invt_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.draradex.localControl.invt_ble.AppResources;

/**
 * Binds local_invt_ble_fragment_realtime.xml: the views its callers use, looked up by id.
 */
public final class LocalInvtBleFragmentRealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView catalogList;

  @NonNull
  public final ViewPager2 viewPager;

  private LocalInvtBleFragmentRealtimeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView catalogList, @NonNull ViewPager2 viewPager) {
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
  public static LocalInvtBleFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalInvtBleFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent afterwards, so bind receives the page root
    // rather than the parent that an attached inflate would return.
    View root = inflater.inflate(AppResources.layout.local_invt_ble_fragment_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalInvtBleFragmentRealtimeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. id then holds the
    // failing lookup's id, for example vpItems when the list exists but the pager does not.
    missingId: {
      id = AppResources.id.lvCatalog;
      RecyclerView catalogList = rootView.findViewById(id);
      if (catalogList == null) {
        break missingId;
      }

      id = AppResources.id.vpItems;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new LocalInvtBleFragmentRealtimeBinding((LinearLayout) rootView, catalogList, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

