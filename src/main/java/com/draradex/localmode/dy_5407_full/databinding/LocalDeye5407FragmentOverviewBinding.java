/*
 * Typed references to the views of the overview screen layout, whose root is a SwipeRefreshLayout.
 * inflate builds the layout unattached and calls bind. bind looks up the flow diagram group, four
 * icons, the flow container and ten SubTextView fields one by one, stopping at the first missing
 * ID and throwing with its resource name. overviewRefresh is the root itself, so it and rootView
 * are one object.
 */
package com.draradex.localmode.dy_5407_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.localmode.dy_5407_full.R;
import com.draradex.solar.flowdiagram.FlowDiagramGroup;

public final class LocalDeye5407FragmentOverviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to this type.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Found under R.id.flowViewGroup, the first ID checked, so a layout lacking it fails before any
   * other lookup.
   */
  @NonNull
  public final FlowDiagramGroup flowDiagram;

  /**
   * The battery, generation, grid and usage icons come from ivBat, ivGen, ivGrid and ivUse,
   * checked in that order.
   */
  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final ImageView generationIcon;

  @NonNull
  public final ImageView gridIcon;

  @NonNull
  public final ImageView usageIcon;

  @NonNull
  public final LinearLayout flowLayout;

  /**
   * Not looked up: bind casts the root, so this is the same object as rootView and can never be
   * reported missing.
   */
  @NonNull
  public final SwipeRefreshLayout overviewRefresh;

  /**
   * Day and total text fields use tvDay and tvTotal IDs. bind checks the four day IDs, then the
   * run-status ID, then the four totals.
   */
  @NonNull
  public final SubTextView dayBatteryText;

  @NonNull
  public final SubTextView dayGenerationText;

  @NonNull
  public final SubTextView dayGridText;

  @NonNull
  public final SubTextView dayUsageText;

  @NonNull
  public final SubTextView runStatusText;

  @NonNull
  public final SubTextView totalBatteryText;

  @NonNull
  public final SubTextView totalGenerationText;

  @NonNull
  public final SubTextView totalGridText;

  @NonNull
  public final SubTextView totalUsageText;

  /**
   * Looked up last, so a missing tvWorkMode is reported only if every earlier ID was found.
   */
  @NonNull
  public final SubTextView workModeText;

  /**
   * Parameters are in the same order as the final constructor call in bind. Swapping two views of
   * the same type there would still compile but bind them to the wrong fields.
   */
  private LocalDeye5407FragmentOverviewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FlowDiagramGroup flowDiagram, @NonNull ImageView batteryIcon,
      @NonNull ImageView generationIcon, @NonNull ImageView gridIcon, @NonNull ImageView usageIcon,
      @NonNull LinearLayout flowLayout, @NonNull SwipeRefreshLayout overviewRefresh,
      @NonNull SubTextView dayBatteryText, @NonNull SubTextView dayGenerationText,
      @NonNull SubTextView dayGridText, @NonNull SubTextView dayUsageText,
      @NonNull SubTextView runStatusText, @NonNull SubTextView totalBatteryText,
      @NonNull SubTextView totalGenerationText, @NonNull SubTextView totalGridText,
      @NonNull SubTextView totalUsageText, @NonNull SubTextView workModeText) {
    this.rootView = rootView;
    this.flowDiagram = flowDiagram;
    this.batteryIcon = batteryIcon;
    this.generationIcon = generationIcon;
    this.gridIcon = gridIcon;
    this.usageIcon = usageIcon;
    this.flowLayout = flowLayout;
    this.overviewRefresh = overviewRefresh;
    this.dayBatteryText = dayBatteryText;
    this.dayGenerationText = dayGenerationText;
    this.dayGridText = dayGridText;
    this.dayUsageText = dayUsageText;
    this.runStatusText = runStatusText;
    this.totalBatteryText = totalBatteryText;
    this.totalGenerationText = totalGenerationText;
    this.totalGridText = totalGridText;
    this.totalUsageText = totalUsageText;
    this.workModeText = workModeText;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so the returned view is the layout root that bind expects
    // rather than the parent.
    View root = inflater.inflate(R.layout.local_deye_5407_fragment_overview, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407FragmentOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id pointing at the missing view for the
    // message below.
    missingId: {
      id = R.id.flowViewGroup;
      FlowDiagramGroup flowDiagram = rootView.findViewById(id);
      if (flowDiagram == null) {
        break missingId;
      }

      id = R.id.ivBat;
      ImageView batteryIcon = rootView.findViewById(id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.ivGen;
      ImageView generationIcon = rootView.findViewById(id);
      if (generationIcon == null) {
        break missingId;
      }

      id = R.id.ivGrid;
      ImageView gridIcon = rootView.findViewById(id);
      if (gridIcon == null) {
        break missingId;
      }

      id = R.id.ivUse;
      ImageView usageIcon = rootView.findViewById(id);
      if (usageIcon == null) {
        break missingId;
      }

      id = R.id.lyFlow;
      LinearLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      // Cast rather than looked up, so id is not updated. A root that is not a SwipeRefreshLayout
      // throws ClassCastException here instead of reaching the missing-ID path.
      SwipeRefreshLayout overviewRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvDayBat;
      SubTextView dayBatteryText = rootView.findViewById(id);
      if (dayBatteryText == null) {
        break missingId;
      }

      id = R.id.tvDayGen;
      SubTextView dayGenerationText = rootView.findViewById(id);
      if (dayGenerationText == null) {
        break missingId;
      }

      id = R.id.tvDayGrid;
      SubTextView dayGridText = rootView.findViewById(id);
      if (dayGridText == null) {
        break missingId;
      }

      id = R.id.tvDayUse;
      SubTextView dayUsageText = rootView.findViewById(id);
      if (dayUsageText == null) {
        break missingId;
      }

      id = R.id.tvRunStatus;
      SubTextView runStatusText = rootView.findViewById(id);
      if (runStatusText == null) {
        break missingId;
      }

      id = R.id.tvTotalBat;
      SubTextView totalBatteryText = rootView.findViewById(id);
      if (totalBatteryText == null) {
        break missingId;
      }

      id = R.id.tvTotalGen;
      SubTextView totalGenerationText = rootView.findViewById(id);
      if (totalGenerationText == null) {
        break missingId;
      }

      id = R.id.tvTotalGrid;
      SubTextView totalGridText = rootView.findViewById(id);
      if (totalGridText == null) {
        break missingId;
      }

      id = R.id.tvTotalUse;
      SubTextView totalUsageText = rootView.findViewById(id);
      if (totalUsageText == null) {
        break missingId;
      }

      id = R.id.tvWorkMode;
      SubTextView workModeText = rootView.findViewById(id);
      if (workModeText == null) {
        break missingId;
      }

      // The same root is cast again for rootView, so rootView and overviewRefresh refer to one
      // view.
      return new LocalDeye5407FragmentOverviewBinding((SwipeRefreshLayout) rootView, flowDiagram,
          batteryIcon, generationIcon, gridIcon, usageIcon, flowLayout, overviewRefresh,
          dayBatteryText, dayGenerationText, dayGridText, dayUsageText, runStatusText,
          totalBatteryText, totalGenerationText, totalGridText, totalUsageText, workModeText);
    }
    // getResourceName turns the numeric ID into its resource name for the message. The error
    // thrown is a NullPointerException, as in the other bindings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
