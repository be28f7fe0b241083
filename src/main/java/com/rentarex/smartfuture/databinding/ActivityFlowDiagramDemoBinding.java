/*
 * Binds the views of the flow diagram demo layout to typed fields. inflate builds the view tree,
 * and bind looks up each required child by id. If any child is missing, bind throws with that
 * child's resource name, so a binding exists only when every field is non-null. The layout's root
 * must be a LinearLayout.
 */
package com.rentarex.smartfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentarex.smartfuture.AppResources;
import com.rentarex.smartfuture.module.rnFlowDiagram.FlowDiagram;

public final class ActivityFlowDiagramDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btnDayNightMode;

  @NonNull
  public final Button btnDcAc;

  @NonNull
  public final Button btnGeneration;

  @NonNull
  public final Button btnGrid;

  @NonNull
  public final Button btnStorage;

  @NonNull
  public final FlowDiagram flowDiagram;

  private ActivityFlowDiagramDemoBinding(@NonNull LinearLayout rootView, @NonNull Button btn,
      @NonNull Button btnDayNightMode, @NonNull Button btnDcAc, @NonNull Button btnGeneration,
      @NonNull Button btnGrid, @NonNull Button btnStorage, @NonNull FlowDiagram flowDiagram) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnDayNightMode = btnDayNightMode;
    this.btnDcAc = btnDcAc;
    this.btnGeneration = btnGeneration;
    this.btnGrid = btnGrid;
    this.btnStorage = btnStorage;
    this.flowDiagram = flowDiagram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlowDiagramDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlowDiagramDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout params; the flag then
    // decides whether to add the view. A true flag with a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.activity_flow_diagram_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlowDiagramDemoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking it, so breaking out of this labeled block leaves
    // id set to the first missing view. If btn_grid were absent, for example, the five earlier
    // views would be found and id would hold btn_grid.
    missingId: {
      id = AppResources.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = AppResources.id.btn_day_night_mode;
      Button btnDayNightMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDayNightMode == null) {
        break missingId;
      }

      id = AppResources.id.btn_dc_ac;
      Button btnDcAc = ViewBindings.findChildViewById(rootView, id);
      if (btnDcAc == null) {
        break missingId;
      }

      id = AppResources.id.btn_generation;
      Button btnGeneration = ViewBindings.findChildViewById(rootView, id);
      if (btnGeneration == null) {
        break missingId;
      }

      id = AppResources.id.btn_grid;
      Button btnGrid = ViewBindings.findChildViewById(rootView, id);
      if (btnGrid == null) {
        break missingId;
      }

      id = AppResources.id.btn_storage;
      Button btnStorage = ViewBindings.findChildViewById(rootView, id);
      if (btnStorage == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram;
      FlowDiagram flowDiagram = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagram == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityFlowDiagramDemoBinding((LinearLayout) rootView, btn, btnDayNightMode,
          btnDcAc, btnGeneration, btnGrid, btnStorage, flowDiagram);
    }
    // Turns the failing id into its resource name, so the exception names the missing view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
