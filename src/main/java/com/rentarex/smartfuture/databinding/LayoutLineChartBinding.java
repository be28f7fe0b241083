/*
 * Wraps the line chart layout, whose LinearLayout root holds one IGenLineChart found by id.
 * inflate and inflateAndAttach create the layout and pass its root to bind, which either returns
 * an instance with both references set or throws, naming the missing id.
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
import com.rentarex.smartfuture.module.rnCharts.view.IGenLineChart;

public final class LayoutLineChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IGenLineChart lineChart;

  private LayoutLineChartBinding(@NonNull LinearLayout rootView,
      @NonNull IGenLineChart lineChart) {
    this.rootView = rootView;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLineChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static LayoutLineChartBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached) {
    // inflate is told not to attach, so it returns this layout's root. addView then attaches the
    // root only when attached is true, which requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.layout_line_chart, parent, false);
    if (attached) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLineChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.line_chart;
      // The result is cast to IGenLineChart here, so a view with this id of another class throws
      // ClassCastException instead of being reported as missing.
      IGenLineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      return new LayoutLineChartBinding((LinearLayout) rootView, lineChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
