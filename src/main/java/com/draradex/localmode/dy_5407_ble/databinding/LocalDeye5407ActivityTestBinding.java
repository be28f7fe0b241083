/*
 * Binds the test screen: four buttons and two text fields under a LinearLayout root. inflate
 * builds the tree, optionally adds it to a parent, and passes it to bind. bind looks up every
 * required child and either returns an instance holding all six or throws NullPointerException
 * naming the first missing id. The fields are final, so an instance keeps referring to the one
 * tree it was bound to.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalDeye5407ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuto;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final EditText etSN;

  @NonNull
  public final EditText etTime;

  private LocalDeye5407ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuto,
      @NonNull Button btnChange, @NonNull Button btnConfirm, @NonNull Button btnDebug,
      @NonNull EditText etSN, @NonNull EditText etTime) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnChange = btnChange;
    this.btnConfirm = btnConfirm;
    this.btnDebug = btnDebug;
    this.etSN = etSN;
    this.etTime = etTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout
    // parameters, while attaching is left to the explicit addView call.
    View root = inflater.inflate(R.layout.local_deye_5407_activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407ActivityTestBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, after a break, it identifies which view was
    // missing.
    int id;
    missingId: {
      id = R.id.btnAuto;
      Button btnAuto = (Button) rootView.findViewById(id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btnChange;
      Button btnChange = (Button) rootView.findViewById(id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = (Button) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnDebug;
      Button btnDebug = (Button) rootView.findViewById(id);
      if (btnDebug == null) {
        break missingId;
      }

      // A view found under this id but of a different class fails the cast with
      // ClassCastException, not with the missing-view message.
      id = R.id.etSN;
      EditText etSN = (EditText) rootView.findViewById(id);
      if (etSN == null) {
        break missingId;
      }

      id = R.id.etTime;
      EditText etTime = (EditText) rootView.findViewById(id);
      if (etTime == null) {
        break missingId;
      }

      return new LocalDeye5407ActivityTestBinding((LinearLayout) rootView, btnAuto, btnChange,
          btnConfirm, btnDebug, etSN, etTime);
    }
    // getResourceName gives the id in package:type/entry form; when etTime is the first view
    // absent, the entry part is etTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
