/*
 * Holds typed references to the debug screen's buttons, text fields, time text and included title
 * bar, so callers reach them without repeated lookups. The inflate methods build the view tree and
 * hand it to bind. bind finds each required child by id and either returns a fully populated
 * instance or throws, naming the first id it could not find. The title bar is wrapped in its own
 * binding, so its children are reached through lyTitle.
 */
package com.draradex.localmode.dy_5407_ble.databinding;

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

import com.draradex.localmode.dy_5407_ble.R;

public final class LocalDeye5407ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final EditText etAddressNum;

  @NonNull
  public final EditText etCommandNum;

  @NonNull
  public final EditText etDelay;

  @NonNull
  public final EditText etStartAddress;

  /**
   * Built by the title binding's own bind call, which can throw for its own missing children
   * before this class's constructor runs.
   */
  @NonNull
  public final LocalDeye5407LayoutTitleBinding lyTitle;

  @NonNull
  public final TextView tvTime;

  private LocalDeye5407ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button btnCopy,
      @NonNull Button btnDebug, @NonNull EditText etAddressNum, @NonNull EditText etCommandNum,
      @NonNull EditText etDelay, @NonNull EditText etStartAddress,
      @NonNull LocalDeye5407LayoutTitleBinding lyTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDebug = btnDebug;
    this.etAddressNum = etAddressNum;
    this.etCommandNum = etCommandNum;
    this.etDelay = etDelay;
    this.etStartAddress = etStartAddress;
    this.lyTitle = lyTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDeye5407ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDeye5407ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout parameters; attaching is done
    // by the explicit addView below, so attachToParent true with a null parent ends in a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.local_deye_5407_activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDeye5407ActivityDebugBinding bind(@NonNull View rootView) {
    // Each step stores the id before looking it up, so after a break id still names the missing
    // view; with btnCopy present and btnDebug absent, id is R.id.btnDebug at the throw.
    int id;
    missingId: {
      id = R.id.btnCopy;
      Button btnCopy = (Button) rootView.findViewById(id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDebug;
      Button btnDebug = (Button) rootView.findViewById(id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.etAddressNum;
      EditText etAddressNum = (EditText) rootView.findViewById(id);
      if (etAddressNum == null) {
        break missingId;
      }

      id = R.id.etCommandNum;
      EditText etCommandNum = (EditText) rootView.findViewById(id);
      if (etCommandNum == null) {
        break missingId;
      }

      id = R.id.etDelay;
      EditText etDelay = (EditText) rootView.findViewById(id);
      if (etDelay == null) {
        break missingId;
      }

      id = R.id.etStartAddress;
      EditText etStartAddress = (EditText) rootView.findViewById(id);
      if (etStartAddress == null) {
        break missingId;
      }

      id = R.id.lyTitle;
      View lyTitle = rootView.findViewById(id);
      if (lyTitle == null) {
        break missingId;
      }
      LocalDeye5407LayoutTitleBinding binding_lyTitle = LocalDeye5407LayoutTitleBinding.bind(lyTitle);

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails with
      // ClassCastException rather than the missing-view message.
      return new LocalDeye5407ActivityDebugBinding((LinearLayout) rootView, btnCopy, btnDebug,
          etAddressNum, etCommandNum, etDelay, etStartAddress, binding_lyTitle, tvTime);
    }
    // Turns the numeric id back into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
