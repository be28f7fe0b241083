/*
 * Binds the main screen layout: an included title section with its own binding, a generic extra
 * view and a list of tabs. Each inflate path ends in bind, which checks the three ids in turn and
 * throws a NullPointerException naming the first one missing.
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
import com.draradex.localmode.daqin_b50d.R;

/**
 * The B50D main screen: title, content container, tab bar.
 */
public final class LocalDaqinActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocalDaqinLayoutTitleBinding layoutTitle;

  @NonNull
  public final View extraView;

  @NonNull
  public final RecyclerView rvTab;

  private LocalDaqinActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LocalDaqinLayoutTitleBinding layoutTitle, @NonNull View extraView, @NonNull RecyclerView rvTab) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.extraView = extraView;
    this.rvTab = rvTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; attaching happens
    // below if asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.local_daqin_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinActivityMainBinding bind(@NonNull View rootView) {
    int id = 0;
    missingId: {
      id = R.id.layoutTitle;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      LocalDaqinLayoutTitleBinding binding_layoutTitle = LocalDaqinLayoutTitleBinding.bind(layoutTitle);
      id = R.id.extraView;
      // Typed as plain View, so whatever view type carries this id is accepted.
      View extraView = rootView.findViewById(id);
      if (extraView == null) {
        break missingId;
      }
      id = R.id.rvTab;
      RecyclerView rvTab = rootView.findViewById(id);
      if (rvTab == null) {
        break missingId;
      }
      // Fails with ClassCastException if the root is not a LinearLayout.
      return new LocalDaqinActivityMainBinding((LinearLayout) rootView, binding_layoutTitle, extraView, rvTab);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
