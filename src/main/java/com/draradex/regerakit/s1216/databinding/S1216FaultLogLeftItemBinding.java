/*
 * Wraps the views of the s1216_fault_log_left_item layout: a LinearLayout root and one text view
 * inside it, found by id through plain view binding. inflate always inflates detached, adds the
 * root to parent if asked, and passes the root to bind. bind checks that the text child exists.
 */
package com.draradex.regerakit.s1216.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draradex.regerakit.s1216.ResourceIds;

public final class S1216FaultLogLeftItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView itemText;

  private S1216FaultLogLeftItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static S1216FaultLogLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static S1216FaultLogLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root itself; with true it would return parent,
    // which bind could not use.
    View root = inflater.inflate(ResourceIds.layout.s1216_fault_log_left_item, parent, false)
    ;
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static S1216FaultLogLeftItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // itemLayout and the root field are the same view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = ResourceIds.id.tv_item1;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        // Leaves the labeled block so the name of the missing id can go into the exception.
        break missingId;
      }

      return new S1216FaultLogLeftItemBinding((LinearLayout) rootView, itemLayout, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tv_item1 is absent, the message is this prefix followed by the full resource
    // name of that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
