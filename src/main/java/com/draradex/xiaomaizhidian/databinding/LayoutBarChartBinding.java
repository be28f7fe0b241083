/*
 * Binds layout_bar_chart, a LinearLayout root containing one IGenBarChart with id bar_chart.
 * inflate builds the tree and passes its root to bind. bind finds the chart and throws, naming the
 * id, if it is absent; otherwise it stores both views in a new instance.
 */
package com.draradex.xiaomaizhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.rrgf.module.rnCharts.chart.IGenBarChart;
import com.draradex.xiaomaizhidian.R;

public final class LayoutBarChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final IGenBarChart barChart;

  private LayoutBarChartBinding(@NonNull LinearLayout rootView, @NonNull IGenBarChart barChart) {
    this.root = rootView;
    this.barChart = barChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bar_chart, parent, false);
    // A true attachToParent with a null parent throws here. inflate(inflater) avoids this by
    // passing null together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBarChartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With a single lookup, a break always leaves id as R.id.bar_chart, so the exception message
    // names that resource.
    missingId: {
      id = R.id.bar_chart;
      IGenBarChart barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout, or it throws
      // ClassCastException.
      return new LayoutBarChartBinding((LinearLayout) rootView, barChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
