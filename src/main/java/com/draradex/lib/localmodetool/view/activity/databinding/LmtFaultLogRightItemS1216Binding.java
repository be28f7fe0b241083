/*
 * Gives typed access to the views of layout lmt_fault_log_right_item_s1216. inflate builds the
 * tree and bind finds five required text views under the root LinearLayout, which is exposed both
 * through getRoot() and as lyItemRight. bind throws on the first required view it cannot find, so
 * a binding it returns has every field non-null.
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

import com.draradex.lib.localmodetool.view.activity.R;

public final class LmtFaultLogRightItemS1216Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyItemRight;

  @NonNull
  public final TextView tvItem2;

  @NonNull
  public final TextView tvItem3;

  @NonNull
  public final TextView tvItem4;

  @NonNull
  public final TextView tvItem5;

  @NonNull
  public final TextView tvItem6;

  private LmtFaultLogRightItemS1216Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyItemRight, @NonNull TextView tvItem2, @NonNull TextView tvItem3,
      @NonNull TextView tvItem4, @NonNull TextView tvItem5, @NonNull TextView tvItem6) {
    this.rootView = rootView;
    this.lyItemRight = lyItemRight;
    this.tvItem2 = tvItem2;
    this.tvItem3 = tvItem3;
    this.tvItem4 = tvItem4;
    this.tvItem5 = tvItem5;
    this.tvItem6 = tvItem6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmtFaultLogRightItemS1216Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must add it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmtFaultLogRightItemS1216Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is attached only by the addView
    // below. A true value with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.lmt_fault_log_right_item_s1216, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmtFaultLogRightItemS1216Binding bind(@NonNull View rootView) {
    // The root view doubles as lyItemRight; both fields hold the same object.
    LinearLayout lyItemRight = (LinearLayout) rootView;

    int id;
    // Lookups run from tv_item2 to tv_item6. If several views are missing, only the first in this
    // order is named in the exception, and id holds that view's id when the block is left.
    missingId: {
      id = R.id.tv_item2;
      TextView tvItem2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tv_item3;
      TextView tvItem3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItem3 == null) {
        break missingId;
      }

      id = R.id.tv_item4;
      TextView tvItem4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItem4 == null) {
        break missingId;
      }

      id = R.id.tv_item5;
      TextView tvItem5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItem5 == null) {
        break missingId;
      }

      id = R.id.tv_item6;
      TextView tvItem6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItem6 == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeeded.
      return new LmtFaultLogRightItemS1216Binding((LinearLayout) rootView, lyItemRight, tvItem2,
          tvItem3, tvItem4, tvItem5, tvItem6);
    }
    // The numeric id is converted to its resource name so the message shows which child was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
