/*
 * Gives typed access to the three TextViews of the line chart marker layout, which sit under a
 * FrameLayout root. The inflate methods create the layout and delegate to bind. bind looks up
 * tv_1, tv_2 and tv_3 in that order and returns an instance only when all three exist; otherwise
 * it throws with the resource name of the first missing id.
 */
package com.rentarex.smartfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentarex.smartfuture.AppResources;

public final class LineChartMarkerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /**
   * The constructor is private, so instances come only from bind, whose null checks guarantee that
   * all three fields are non-null.
   */
  private LineChartMarkerBinding(@NonNull FrameLayout rootView, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineChartMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static LineChartMarkerBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached) {
    View root = inflater.inflate(AppResources.layout.line_chart_marker, parent, false);
    // When attached is true, parent must not be null, because addView is called on it. bind runs
    // after that attach.
    if (attached) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineChartMarkerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the failing one. For example, if
    // tv_2 is missing, tv_1 succeeds, id takes tv_2's value, the message names tv_2, and tv_3 is
    // never looked up.
    missingId: {
      id = AppResources.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = AppResources.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = AppResources.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      return new LineChartMarkerBinding((FrameLayout) rootView, tv1, tv2, tv3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
