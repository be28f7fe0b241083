/*
 * Gives typed access to the views of layout lmt_widget_datetimepicker: three text views, two inner
 * LinearLayouts and six WheelView fields named year, month, day, hour, min and second. inflate
 * builds the tree and passes it to bind, which looks up each of the twelve required children by id
 * and throws, naming the first one missing. The root LinearLayout has no public field of its own
 * and is reached only through getRoot().
 */
package com.draradex.lib.localmodetool.view.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.pickerview.lib.WheelView;
import com.draradex.lib.localmodetool.view.activity.R;

public final class LmtWidgetDatetimepickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCurrent;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * The WheelView fields come from the pickerview library. This class only holds them and sets no
   * values or listeners on them.
   */
  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final LinearLayout rvTopbar;

  @NonNull
  public final WheelView second;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView year;

  private LmtWidgetDatetimepickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCurrent, @NonNull TextView cancel, @NonNull TextView confirm,
      @NonNull WheelView day, @NonNull WheelView hour, @NonNull WheelView min,
      @NonNull WheelView month, @NonNull LinearLayout rvTopbar, @NonNull WheelView second,
      @NonNull LinearLayout timepicker, @NonNull TextView tvTitle, @NonNull WheelView year) {
    this.rootView = rootView;
    this.btnCurrent = btnCurrent;
    this.cancel = cancel;
    this.confirm = confirm;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.rvTopbar = rvTopbar;
    this.second = second;
    this.timepicker = timepicker;
    this.tvTitle = tvTitle;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmtWidgetDatetimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmtWidgetDatetimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the view is attached only by the explicit
    // addView.
    View root = inflater.inflate(R.layout.lmt_widget_datetimepicker, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmtWidgetDatetimepickerBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, and that is what the exception reports
    // when a break leaves the block.
    int id;
    missingId: {
      // Lookups run in this fixed order from btn_current to year. When several views are absent,
      // only the first of them is reported.
      id = R.id.btn_current;
      TextView btnCurrent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCurrent == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = (WheelView) ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = (WheelView) ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = (WheelView) ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = (WheelView) ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      // rv_topbar and timepicker are cast to LinearLayout. A view of another type under either id
      // throws ClassCastException rather than the missing-view error.
      id = R.id.rv_topbar;
      LinearLayout rvTopbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rvTopbar == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = (WheelView) ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = (WheelView) ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child was found. A root of another
      // type throws ClassCastException.
      return new LmtWidgetDatetimepickerBinding((LinearLayout) rootView, btnCurrent, cancel,
          confirm, day, hour, min, month, rvTopbar, second, timepicker, tvTitle, year);
    }
    // The numeric id is converted to its full resource name so the exception message identifies
    // the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
