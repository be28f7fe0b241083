/*
 * Binds a layout with a list and a ViewPager2 under a LinearLayout root. bind fetches the list and
 * then the pager, throwing a NullPointerException named after the first id it cannot find; both
 * inflate overloads hand their root to it.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.draradex.localmode.daqin_b50d.R;

/**
 * A tab: category list over the pages of items.
 */
public final class LocalDaqinFragmentRealtimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewPager2 viewPager;

  private LocalDaqinFragmentRealtimeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinFragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates against the parent for layout parameters without attaching; attachToParent true
    // then calls addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_fragment_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinFragmentRealtimeBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.viewPager;
      // A view with this id that is not a ViewPager2 throws ClassCastException at this assignment
      // rather than returning null.
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed.
      return new LocalDaqinFragmentRealtimeBinding((LinearLayout) rootView, recyclerView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a break, carrying the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
