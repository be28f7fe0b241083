/*
 * Inflates or binds a LinearLayout-rooted screen and exposes its nested title binding, three
 * EditTexts, a Button and a result TextView. bind looks each view up in a fixed order and builds
 * the title binding as soon as its container is found. It stops at the first absent view with a
 * NullPointerException that names that view.
 */
package com.draradex.localmode.deye_5411_full.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draradex.localmode.deye_5411_full.AppResources;

/**
 * The BLE command-timing screen: addresses per command, number of commands, start addresses, the
 * start button and the result text.
 */
public final class LocalDy5411ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Built by LocalDy5411LayoutDebugTitleBinding.bind over the view with id layoutTitle, so it
   * wraps that sub-tree rather than the whole screen.
   */
  @NonNull
  public final LocalDy5411LayoutDebugTitleBinding layoutTitle;

  @NonNull
  public final EditText etAddressNum;

  @NonNull
  public final EditText etCommandNum;

  @NonNull
  public final EditText etStartAddress;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final TextView tvResult;

  private LocalDy5411ActivityDebugBinding(@NonNull LinearLayout rootView,
      @NonNull LocalDy5411LayoutDebugTitleBinding layoutTitle, @NonNull EditText etAddressNum,
      @NonNull EditText etCommandNum, @NonNull EditText etStartAddress, @NonNull Button btnDebug,
      @NonNull TextView tvResult) {
    this.root = rootView;
    this.layoutTitle = layoutTitle;
    this.etAddressNum = etAddressNum;
    this.etCommandNum = etCommandNum;
    this.etStartAddress = etStartAddress;
    this.btnDebug = btnDebug;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LocalDy5411ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDy5411ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attach false the inflater does not add the
    // root, so the addView below is the only attach and requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.local_dy_5411_activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDy5411ActivityDebugBinding bind(@NonNull View rootView) {
    // id is left unassigned because every path to the throw passes through an assignment and then
    // a break, which satisfies Java's definite-assignment rule.
    int id;
    missingId: {
      id = AppResources.id.layoutTitle;
      View layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure inside the title layout
      // surfaces before the later fields here are checked.
      LocalDy5411LayoutDebugTitleBinding binding_layoutTitle = LocalDy5411LayoutDebugTitleBinding.bind(layoutTitle);

      id = AppResources.id.etAddressNum;
      // The explicit casts match the declared types; a view found under this id but of another
      // class throws ClassCastException instead of the missing-view message.
      EditText etAddressNum = (EditText) rootView.findViewById(id);
      if (etAddressNum == null) {
        break missingId;
      }

      id = AppResources.id.etCommandNum;
      EditText etCommandNum = (EditText) rootView.findViewById(id);
      if (etCommandNum == null) {
        break missingId;
      }

      id = AppResources.id.etStartAddress;
      EditText etStartAddress = (EditText) rootView.findViewById(id);
      if (etStartAddress == null) {
        break missingId;
      }

      id = AppResources.id.btnDebug;
      Button btnDebug = (Button) rootView.findViewById(id);
      if (btnDebug == null) {
        break missingId;
      }

      id = AppResources.id.tvResult;
      TextView tvResult = (TextView) rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      return new LocalDy5411ActivityDebugBinding((LinearLayout) rootView, binding_layoutTitle,
          etAddressNum, etCommandNum, etStartAddress, btnDebug, tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
