/*
 * Gives the overview screen typed access to its energy flow diagram, four icons, a flow container
 * and ten text readouts, all inside a SwipeRefreshLayout root. inflate builds the tree and hands
 * it to bind. bind looks up sixteen children by id one after another and ends at the first absent
 * one with a NullPointerException naming it, so a partial binding is never returned. getRoot and
 * refreshLayout return the same object, because bind assigns the root view to both.
 */
package com.draradex.localmode.deye_5411_full.databinding;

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
import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.solar.flowdiagram.FlowDiagramGroup;

public final class LocalDy5411FragmentOverviewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  /**
   * Custom diagram group from the flowdiagram package, found under flowViewGroup.
   */
  @NonNull
  public final FlowDiagramGroup flowDiagram;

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
   * Same object as root, because bind casts the root view and stores it here as well.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The day* and total* fields pair up by suffix across four groups: Battery, Generation, Grid and
   * Usage. Each is a SubTextView from the commonwidget package.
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

  @NonNull
  public final SubTextView workModeText;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   * Parameter names follow the layout ids, while the fields use longer names.
   */
  private LocalDy5411FragmentOverviewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FlowDiagramGroup flowViewGroup, @NonNull ImageView ivBat, @NonNull ImageView ivGen,
      @NonNull ImageView ivGrid, @NonNull ImageView ivUse, @NonNull LinearLayout lyFlow,
      @NonNull SwipeRefreshLayout srOver, @NonNull SubTextView tvDayBat,
      @NonNull SubTextView tvDayGen, @NonNull SubTextView tvDayGrid, @NonNull SubTextView tvDayUse,
      @NonNull SubTextView tvRunStatus, @NonNull SubTextView tvTotalBat,
      @NonNull SubTextView tvTotalGen, @NonNull SubTextView tvTotalGrid,
      @NonNull SubTextView tvTotalUse, @NonNull SubTextView tvWorkMode) {
    this.root = rootView;
    this.flowDiagram = flowViewGroup;
    this.batteryIcon = ivBat;
    this.generationIcon = ivGen;
    this.gridIcon = ivGrid;
    this.usageIcon = ivUse;
    this.flowLayout = lyFlow;
    this.refreshLayout = srOver;
    this.dayBatteryText = tvDayBat;
    this.dayGenerationText = tvDayGen;
    this.dayGridText = tvDayGrid;
    this.dayUsageText = tvDayUse;
    this.runStatusText = tvRunStatus;
    this.totalBatteryText = tvTotalBat;
    this.totalGenerationText = tvTotalGen;
    this.totalGridText = tvTotalGrid;
    this.totalUsageText = tvTotalUse;
    this.workModeText = tvWorkMode;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocalDy5411FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and the attach step below adds the
    // view once when asked.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_fragment_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411FragmentOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each one overwrites id first. If tvDayGen is absent, the
    // message names tvDayGen's resource even when later views are also missing, because the search
    // stops there.
    missingId: {
      id = AppResources.id.flowViewGroup;
      FlowDiagramGroup flowViewGroup = (FlowDiagramGroup) rootView.findViewById(id);
      if (flowViewGroup == null) {
        break missingId;
      }

      id = AppResources.id.ivBat;
      ImageView ivBat = (ImageView) rootView.findViewById(id);
      if (ivBat == null) {
        break missingId;
      }

      id = AppResources.id.ivGen;
      ImageView ivGen = (ImageView) rootView.findViewById(id);
      if (ivGen == null) {
        break missingId;
      }

      id = AppResources.id.ivGrid;
      ImageView ivGrid = (ImageView) rootView.findViewById(id);
      if (ivGrid == null) {
        break missingId;
      }

      id = AppResources.id.ivUse;
      ImageView ivUse = (ImageView) rootView.findViewById(id);
      if (ivUse == null) {
        break missingId;
      }

      id = AppResources.id.lyFlow;
      LinearLayout lyFlow = (LinearLayout) rootView.findViewById(id);
      if (lyFlow == null) {
        break missingId;
      }

      // The root is taken as the refresh layout directly, and this step leaves id unchanged. A
      // root of another type throws ClassCastException here instead of the missing-view error.
      SwipeRefreshLayout srOver = (SwipeRefreshLayout) rootView;

      id = AppResources.id.tvDayBat;
      SubTextView tvDayBat = (SubTextView) rootView.findViewById(id);
      if (tvDayBat == null) {
        break missingId;
      }

      id = AppResources.id.tvDayGen;
      SubTextView tvDayGen = (SubTextView) rootView.findViewById(id);
      if (tvDayGen == null) {
        break missingId;
      }

      id = AppResources.id.tvDayGrid;
      SubTextView tvDayGrid = (SubTextView) rootView.findViewById(id);
      if (tvDayGrid == null) {
        break missingId;
      }

      id = AppResources.id.tvDayUse;
      SubTextView tvDayUse = (SubTextView) rootView.findViewById(id);
      if (tvDayUse == null) {
        break missingId;
      }

      id = AppResources.id.tvRunStatus;
      SubTextView tvRunStatus = (SubTextView) rootView.findViewById(id);
      if (tvRunStatus == null) {
        break missingId;
      }

      id = AppResources.id.tvTotalBat;
      SubTextView tvTotalBat = (SubTextView) rootView.findViewById(id);
      if (tvTotalBat == null) {
        break missingId;
      }

      id = AppResources.id.tvTotalGen;
      SubTextView tvTotalGen = (SubTextView) rootView.findViewById(id);
      if (tvTotalGen == null) {
        break missingId;
      }

      id = AppResources.id.tvTotalGrid;
      SubTextView tvTotalGrid = (SubTextView) rootView.findViewById(id);
      if (tvTotalGrid == null) {
        break missingId;
      }

      id = AppResources.id.tvTotalUse;
      SubTextView tvTotalUse = (SubTextView) rootView.findViewById(id);
      if (tvTotalUse == null) {
        break missingId;
      }

      id = AppResources.id.tvWorkMode;
      SubTextView tvWorkMode = (SubTextView) rootView.findViewById(id);
      if (tvWorkMode == null) {
        break missingId;
      }

      // Repeats the root cast from above, so root and srOver end up as the same reference.
      return new LocalDy5411FragmentOverviewBinding((SwipeRefreshLayout) rootView, flowViewGroup,
          ivBat, ivGen, ivGrid, ivUse, lyFlow, srOver, tvDayBat, tvDayGen, tvDayGrid, tvDayUse,
          tvRunStatus, tvTotalBat, tvTotalGen, tvTotalGrid, tvTotalUse, tvWorkMode);
    }
    // Converts the failed id to its resource name, in package:type/entry form, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
