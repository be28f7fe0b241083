/*
 * Binds layout_line_chart, a LinearLayout root containing one IGenLineChart with id line_chart.
 * inflate builds the tree and passes the root to bind. bind resolves the chart and throws, naming
 * its id, if the chart is absent; otherwise it returns an instance holding both views.
 */
package com.draradex.xiaomaizhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.rrgf.module.rnCharts.chart.IGenLineChart;
import com.draradex.xiaomaizhidian.R;

public final class LayoutLineChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final IGenLineChart lineChart;

  private LayoutLineChartBinding(@NonNull LinearLayout rootView, @NonNull IGenLineChart lineChart) {
    this.root = rootView;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLineChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_line_chart, parent, false);
    // Inflation used attachToRoot false, so the root is added here only on request, and a non-null
    // parent is then required.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLineChartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With one lookup, a failed search always reports R.id.line_chart, and the break skips
    // construction entirely.
    missingId: {
      id = R.id.line_chart;
      IGenLineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      // Reached only when the chart exists; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new LayoutLineChartBinding((LinearLayout) rootView, lineChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
