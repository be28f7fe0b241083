/*
 * Binds the bar chart layout's single chart view, exposed through barChart. bind needs no labeled
 * block because there is only one lookup, and it throws when that chart is missing. inflate
 * attaches the new tree only when asked, and the root must be a LinearLayout.
 */
package com.rentarex.smartfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentarex.smartfuture.AppResources;
import com.rentarex.smartfuture.module.rnCharts.view.IGenBarChart;

public final class LayoutBarChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IGenBarChart barChart;

  private LayoutBarChartBinding(@NonNull LinearLayout rootView, @NonNull IGenBarChart barChart) {
    this.rootView = rootView;
    this.barChart = barChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here when attachToParent is false; with true it fails at addView.
    View root = inflater.inflate(AppResources.layout.layout_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBarChartBinding bind(@NonNull View rootView) {
    int id = AppResources.id.bar_chart;
    IGenBarChart barChart = ViewBindings.findChildViewById(rootView, id);
    if (barChart == null) {
      // The message uses the chart's resource name rather than its numeric id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new LayoutBarChartBinding((LinearLayout) rootView, barChart);
  }
}
