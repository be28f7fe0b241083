/*
 * Holds typed references to the views of a date-and-time wheel layout: three text buttons, a
 * title, two linear layouts and six WheelViews running from year to second. The inflate overloads
 * create the layout and always pass it to bind. bind finds each view by id in a fixed order and
 * builds the holder only when every lookup succeeds. Otherwise it throws NullPointerException
 * naming the first id that was not found. The root view must be a LinearLayout because bind casts
 * it to one.
 */
package com.draradex.regerabusinesskit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.pickerview.lib.WheelView;
import com.draradex.regerabusinesskit.RegeraKitResources;

/**
 * A view binding class for the layout resource {@code regerakit_widget_date_wheel.xml}.
 */
public final class RegerakitWidgetDateWheelBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnCurrent;

  /**
   * Found under the id day. The hour, min, month, second and year wheels follow the same pattern,
   * each under its own plain id.
   */
  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final WheelView minWheel;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final LinearLayout rvTopbar;

  @NonNull
  public final WheelView secondWheel;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView yearWheel;

  /**
   * Private, so instances come only from bind after all twelve lookups succeed. That guarantees
   * every field is non-null.
   */
  private RegerakitWidgetDateWheelBinding(@NonNull LinearLayout root, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnCurrent, @NonNull WheelView dayWheel,
      @NonNull WheelView hourWheel, @NonNull WheelView minWheel,
      @NonNull WheelView monthWheel, @NonNull LinearLayout rvTopbar,
      @NonNull WheelView secondWheel, @NonNull LinearLayout timepicker,
      @NonNull TextView tvTitle, @NonNull WheelView yearWheel) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnCurrent = btnCurrent;
    this.dayWheel = dayWheel;
    this.hourWheel = hourWheel;
    this.minWheel = minWheel;
    this.monthWheel = monthWheel;
    this.rvTopbar = rvTopbar;
    this.secondWheel = secondWheel;
    this.timepicker = timepicker;
    this.tvTitle = tvTitle;
    this.yearWheel = yearWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RegerakitWidgetDateWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegerakitWidgetDateWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. When attachToParent is true the view is added by hand, so
    // the method returns the inflated view and not the parent. attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(RegeraKitResources.layout.regerakit_widget_date_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegerakitWidgetDateWheelBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with its id kept for the error below.
    int id;
    missingId: {
      // The lookups run in this fixed order. When several views are missing, only the first one in
      // the order is reported. findViewById searches rootView and all its descendants.
      id = RegeraKitResources.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = RegeraKitResources.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = RegeraKitResources.id.btn_current;
      TextView btnCurrent = rootView.findViewById(id);
      if (btnCurrent == null) {
        break missingId;
      }

      id = RegeraKitResources.id.day;
      WheelView dayWheel = rootView.findViewById(id);
      if (dayWheel == null) {
        break missingId;
      }

      id = RegeraKitResources.id.hour;
      WheelView hourWheel = rootView.findViewById(id);
      if (hourWheel == null) {
        break missingId;
      }

      id = RegeraKitResources.id.min;
      WheelView minWheel = rootView.findViewById(id);
      if (minWheel == null) {
        break missingId;
      }

      id = RegeraKitResources.id.month;
      WheelView monthWheel = rootView.findViewById(id);
      if (monthWheel == null) {
        break missingId;
      }

      id = RegeraKitResources.id.rv_topbar;
      LinearLayout rvTopbar = rootView.findViewById(id);
      if (rvTopbar == null) {
        break missingId;
      }

      id = RegeraKitResources.id.second;
      WheelView secondWheel = rootView.findViewById(id);
      if (secondWheel == null) {
        break missingId;
      }

      id = RegeraKitResources.id.timepicker;
      LinearLayout timepicker = rootView.findViewById(id);
      if (timepicker == null) {
        break missingId;
      }

      id = RegeraKitResources.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = RegeraKitResources.id.year;
      WheelView yearWheel = rootView.findViewById(id);
      if (yearWheel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when every child was
      // found.
      return new RegerakitWidgetDateWheelBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          btnCurrent, dayWheel, hourWheel, minWheel, monthWheel, rvTopbar, secondWheel, timepicker,
          tvTitle, yearWheel);
    }
    // Turns the numeric id into its full resource name for the message, for example the name of
    // btn_cancel when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
