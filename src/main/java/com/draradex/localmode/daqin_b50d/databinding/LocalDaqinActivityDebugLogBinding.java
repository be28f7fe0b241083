/*
 * Holds the views of one inflated layout as final fields: a back image, two text views and a list.
 * Both inflate overloads read the layout and pass its root to bind, which looks up every child by
 * id and throws on the first one it cannot find. Since the constructor is private, bind is the
 * only way an instance is made.
 */
package com.draradex.localmode.daqin_b50d.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.draradex.localmode.daqin_b50d.R;

/**
 * The debug log: back, clear, serial number, log lines.
 */
public final class LocalDaqinActivityDebugLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvDeviceSN;

  @NonNull
  public final RecyclerView rvLog;

  private LocalDaqinActivityDebugLogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvClear, @NonNull TextView tvDeviceSN, @NonNull RecyclerView rvLog) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvClear = tvClear;
    this.tvDeviceSN = tvDeviceSN;
    this.rvLog = rvLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalDaqinActivityDebugLogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalDaqinActivityDebugLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only to shape the root's layout parameters, and attaching waits for the
    // flag below; a true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.local_daqin_activity_debug_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalDaqinActivityDebugLogBinding bind(@NonNull View rootView) {
    int id = 0;
    // Each id is stored before its lookup, so a break out of this block leaves the id of the first
    // missing view for the message after it.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tvClear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }
      id = R.id.tvDeviceSN;
      TextView tvDeviceSN = rootView.findViewById(id);
      if (tvDeviceSN == null) {
        break missingId;
      }
      id = R.id.rvLog;
      RecyclerView rvLog = rootView.findViewById(id);
      if (rvLog == null) {
        break missingId;
      }
      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new LocalDaqinActivityDebugLogBinding((LinearLayout) rootView, ivBack, tvClear, tvDeviceSN, rvLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
