/*
 * Binds a command screen layout: a list, a text input and a send text view under a LinearLayout
 * root. bind looks them up in that order and, on the first null lookup, throws a
 * NullPointerException naming the missing id; both inflate overloads end there.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.daqin_b50d.R;

/**
 * The raw command screen: sent and answered commands, command input, send.
 */
public final class LocalDaqinFragmentDebuggingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCommands;

  @NonNull
  public final EditText etCommand;

  @NonNull
  public final TextView tvSend;

  private LocalDaqinFragmentDebuggingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCommands, @NonNull EditText etCommand, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.rvCommands = rvCommands;
    this.etCommand = etCommand;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinFragmentDebuggingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinFragmentDebuggingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent for layout parameters only; attaching with a null parent would
    // throw at addView.
    View root = inflater.inflate(R.layout.local_daqin_fragment_debugging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinFragmentDebuggingBinding bind(@NonNull View rootView) {
    int id = 0;
    // A break jumps past the return to the throw, keeping the id of the failed lookup.
    missingId: {
      id = R.id.rvCommands;
      RecyclerView rvCommands = rootView.findViewById(id);
      if (rvCommands == null) {
        break missingId;
      }
      id = R.id.etCommand;
      // The generic findViewById result is cast here, so a view with this id that is not an
      // EditText throws ClassCastException rather than returning null.
      EditText etCommand = rootView.findViewById(id);
      if (etCommand == null) {
        break missingId;
      }
      id = R.id.tvSend;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }
      // The root itself must be a LinearLayout for this cast to succeed.
      return new LocalDaqinFragmentDebuggingBinding((LinearLayout) rootView, rvCommands, etCommand, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
