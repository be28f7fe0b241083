/*
 * Binds the input_datalogger_activity layout: a ScrollView root holding a button, an edit text, a
 * toolbar and a tip text view. inflate builds the tree from R.layout.input_datalogger_activity and
 * passes the root to bind. bind resolves the four children by id in order and constructs the
 * binding only if all are present. Otherwise it throws, naming the first id that was not found.
 */
package com.draradex.xiaomaizhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.xiaomaizhidian.R;

public final class InputDataloggerActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final SubButton btn;

  @NonNull
  public final SubEditText etSn;

  @NonNull
  public final SubToolbar toolbar;

  @NonNull
  public final SubTextView tvTip;

  private InputDataloggerActivityBinding(@NonNull ScrollView rootView, @NonNull SubButton btn,
      @NonNull SubEditText etSn, @NonNull SubToolbar toolbar, @NonNull SubTextView tvTip) {
    this.root = rootView;
    this.btn = btn;
    this.etSn = etSn;
    this.toolbar = toolbar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static InputDataloggerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDataloggerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_datalogger_activity, parent, false);
    // A true attachToParent requires a non-null parent. The root was inflated unattached so that
    // bind receives the ScrollView itself rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDataloggerActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run btn, etSn, toolbar, then tvTip_, and id is reassigned before each. After a break
    // it therefore holds the id that failed, for example R.id.etSn when btn exists but etSn does
    // not.
    missingId: {
      id = R.id.btn;
      SubButton btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.etSn;
      SubEditText etSn = rootView.findViewById(id);
      if (etSn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SubToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The resource id has a trailing underscore, tvTip_, while the field is tvTip; renaming the
      // id in the layout means changing this line too.
      id = R.id.tvTip_;
      SubTextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView, or it throws ClassCastException.
      return new InputDataloggerActivityBinding((ScrollView) rootView, btn, etSn, toolbar, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
