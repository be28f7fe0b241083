/*
 * Gives typed access to the views of layout lmt_fault_log_left_item_s1216. inflate builds the tree
 * and hands it to bind, which resolves the one required text view and throws if it is absent. The
 * root LinearLayout is returned by getRoot() and is also the lyItemLeft field.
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

public final class LmtFaultLogLeftItemS1216Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyItemLeft;

  @NonNull
  public final TextView tvItem1;

  private LmtFaultLogLeftItemS1216Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyItemLeft, @NonNull TextView tvItem1) {
    this.rootView = rootView;
    this.lyItemLeft = lyItemLeft;
    this.tvItem1 = tvItem1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmtFaultLogLeftItemS1216Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmtFaultLogLeftItemS1216Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params even though the inflater does not attach the view;
    // attaching happens only through addView. Passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.lmt_fault_log_left_item_s1216, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmtFaultLogLeftItemS1216Binding bind(@NonNull View rootView) {
    // The root itself is lyItemLeft, so rootView and lyItemLeft refer to the same object.
    LinearLayout lyItemLeft = (LinearLayout) rootView;

    int id;
    // id is assigned before the lookup, so a break leaves it naming the view that was missing.
    missingId: {
      id = R.id.tv_item1;
      TextView tvItem1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      return new LmtFaultLogLeftItemS1216Binding((LinearLayout) rootView, lyItemLeft, tvItem1);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
