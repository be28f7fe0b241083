/*
 * Holds typed references to the views of the add_device_in_plant_create layout: a FrameLayout root
 * with a toolbar, back, flashlight toggle and manual buttons, their wrapper layouts, three text
 * views and a ZXingView scanner. The inflate overloads build the view tree from
 * R.layout.add_device_in_plant_create_layout and hand its root to bind. bind can also wrap a tree
 * inflated elsewhere. It looks up each child by id and passes the results to the private
 * constructor, so every binding comes from one bind call on one tree.
 */
package com.draradex.xiaomaizhidian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.xiaomaizhidian.R;

public final class AddDeviceInPlantCreateLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final SubImageButton btnBack;

  @NonNull
  public final ToggleButton btnFlashlight;

  @NonNull
  public final SubButton btnManual;

  @NonNull
  public final LinearLayout lyFlashlight;

  @NonNull
  public final LinearLayout lyLeft;

  @NonNull
  public final LinearLayout lyManual;

  @NonNull
  public final LinearLayout lyRight;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final SubTextView tvCodeHelp;

  @NonNull
  public final SubTextView tvPermission;

  @NonNull
  public final SubTextView tvTitle;

  @NonNull
  public final ZXingView zxingView;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each public field
   * is non-null for the life of the instance.
   */
  private AddDeviceInPlantCreateLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SubImageButton btnBack, @NonNull ToggleButton btnFlashlight,
      @NonNull SubButton btnManual, @NonNull LinearLayout lyFlashlight,
      @NonNull LinearLayout lyLeft, @NonNull LinearLayout lyManual, @NonNull LinearLayout lyRight,
      @NonNull RelativeLayout toolbar, @NonNull SubTextView tvCodeHelp,
      @NonNull SubTextView tvPermission, @NonNull SubTextView tvTitle,
      @NonNull ZXingView zxingview) {
    this.root = rootView;
    this.btnBack = btnBack;
    this.btnFlashlight = btnFlashlight;
    this.btnManual = btnManual;
    this.lyFlashlight = lyFlashlight;
    this.lyLeft = lyLeft;
    this.lyManual = lyManual;
    this.lyRight = lyRight;
    this.toolbar = toolbar;
    this.tvCodeHelp = tvCodeHelp;
    this.tvPermission = tvPermission;
    this.tvTitle = tvTitle;
    this.zxingView = zxingview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddDeviceInPlantCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to apply to, and
    // the view is not attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeviceInPlantCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while always using attachToRoot false lets the inflater build the root's
    // LayoutParams from the parent without adding it. It also makes inflate return the layout root
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.add_device_in_plant_create_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeviceInPlantCreateLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id naming the view that was not found. For example, if btnBack and btnFlashlight
    // resolve but btnManual does not, id is R.id.btnManual when the code after the block runs.
    missingId: {
      id = R.id.btnBack;
      SubImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFlashlight;
      ToggleButton btnFlashlight = rootView.findViewById(id);
      if (btnFlashlight == null) {
        break missingId;
      }

      id = R.id.btnManual;
      SubButton btnManual = rootView.findViewById(id);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.lyFlashlight;
      LinearLayout lyFlashlight = rootView.findViewById(id);
      if (lyFlashlight == null) {
        break missingId;
      }

      id = R.id.lyLeft;
      LinearLayout lyLeft = rootView.findViewById(id);
      if (lyLeft == null) {
        break missingId;
      }

      id = R.id.lyManual;
      LinearLayout lyManual = rootView.findViewById(id);
      if (lyManual == null) {
        break missingId;
      }

      id = R.id.lyRight;
      LinearLayout lyRight = rootView.findViewById(id);
      if (lyRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCodeHelp;
      SubTextView tvCodeHelp = rootView.findViewById(id);
      if (tvCodeHelp == null) {
        break missingId;
      }

      id = R.id.tvPermission;
      SubTextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      SubTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.zxingview;
      // The layout id is zxingview in lower case, while the public field is zxingView.
      ZXingView zxingview = rootView.findViewById(id);
      if (zxingview == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new AddDeviceInPlantCreateLayoutBinding((FrameLayout) rootView, btnBack, btnFlashlight,
          btnManual, lyFlashlight, lyLeft, lyManual, lyRight, toolbar, tvCodeHelp, tvPermission,
          tvTitle, zxingview);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
