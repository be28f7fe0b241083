/*
 * Holds typed references to the views of the flow diagram layout so that callers can reach them
 * without doing their own id lookups. Callers get an instance through inflate, inflateAndAttach or
 * bind. The first two inflate the layout and pass its root to bind, which looks up all twenty-five
 * child views by id and hands them to the private constructor. If any lookup fails, bind throws
 * instead of returning a partial object, so every public field of a returned instance is non-null.
 */
package com.rentarex.smartfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentarex.smartfuture.AppResources;

public final class LayoutFlowDiagramBinding implements ViewBinding {
  /**
   * The layout's outermost view, exposed only through getRoot. It is typed as RelativeLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a lookup that bind has already
   * checked for null, so callers can read the fields without null checks.
   */
  @NonNull
  public final ImageView flowDiagramBlankTree;

  @NonNull
  public final ConstraintLayout flowDiagramBottom;

  @NonNull
  public final ImageView flowDiagramBottomBg;

  @NonNull
  public final ImageView flowDiagramDcAc;

  @NonNull
  public final ImageView flowDiagramGeneration;

  @NonNull
  public final TextView flowDiagramGenerationName;

  @NonNull
  public final TextView flowDiagramGenerationValue;

  @NonNull
  public final ImageView flowDiagramGrid;

  @NonNull
  public final TextView flowDiagramGridName;

  @NonNull
  public final TextView flowDiagramGridValue;

  @NonNull
  public final ConstraintLayout flowDiagramHeader;

  @NonNull
  public final ImageView flowDiagramHeaderBg;

  @NonNull
  public final ImageView flowDiagramHouse;

  @NonNull
  public final TextView flowDiagramHouseName;

  @NonNull
  public final TextView flowDiagramHouseValue;

  /**
   * This ConstraintLayout is found below the root and is not the same object as rootView; getRoot
   * returns the RelativeLayout, not this view.
   */
  @NonNull
  public final ConstraintLayout flowDiagramRoot;

  @NonNull
  public final ImageView flowDiagramStorage;

  @NonNull
  public final TextView flowDiagramStorageName;

  @NonNull
  public final TextView flowDiagramStorageValue;

  /**
   * The six Guideline fields are looked up and checked like the other views, so removing any of
   * their ids from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline115;

  @NonNull
  public final Guideline guideline22;

  @NonNull
  public final Guideline guideline54;

  @NonNull
  public final Guideline guideline73;

  @NonNull
  public final Guideline guideline755;

  @NonNull
  public final Guideline guideline89;

  /**
   * The constructor is private, so every instance comes through bind, which ensures no argument is
   * null. It only stores references and does no checks of its own.
   */
  private LayoutFlowDiagramBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView flowDiagramBlankTree, @NonNull ConstraintLayout flowDiagramBottom,
      @NonNull ImageView flowDiagramBottomBg, @NonNull ImageView flowDiagramDcAc,
      @NonNull ImageView flowDiagramGeneration, @NonNull TextView flowDiagramGenerationName,
      @NonNull TextView flowDiagramGenerationValue, @NonNull ImageView flowDiagramGrid,
      @NonNull TextView flowDiagramGridName, @NonNull TextView flowDiagramGridValue,
      @NonNull ConstraintLayout flowDiagramHeader, @NonNull ImageView flowDiagramHeaderBg,
      @NonNull ImageView flowDiagramHouse, @NonNull TextView flowDiagramHouseName,
      @NonNull TextView flowDiagramHouseValue, @NonNull ConstraintLayout flowDiagramRoot,
      @NonNull ImageView flowDiagramStorage, @NonNull TextView flowDiagramStorageName,
      @NonNull TextView flowDiagramStorageValue, @NonNull Guideline guideline115,
      @NonNull Guideline guideline22, @NonNull Guideline guideline54, @NonNull Guideline guideline73,
      @NonNull Guideline guideline755, @NonNull Guideline guideline89) {
    this.rootView = rootView;
    this.flowDiagramBlankTree = flowDiagramBlankTree;
    this.flowDiagramBottom = flowDiagramBottom;
    this.flowDiagramBottomBg = flowDiagramBottomBg;
    this.flowDiagramDcAc = flowDiagramDcAc;
    this.flowDiagramGeneration = flowDiagramGeneration;
    this.flowDiagramGenerationName = flowDiagramGenerationName;
    this.flowDiagramGenerationValue = flowDiagramGenerationValue;
    this.flowDiagramGrid = flowDiagramGrid;
    this.flowDiagramGridName = flowDiagramGridName;
    this.flowDiagramGridValue = flowDiagramGridValue;
    this.flowDiagramHeader = flowDiagramHeader;
    this.flowDiagramHeaderBg = flowDiagramHeaderBg;
    this.flowDiagramHouse = flowDiagramHouse;
    this.flowDiagramHouseName = flowDiagramHouseName;
    this.flowDiagramHouseValue = flowDiagramHouseValue;
    this.flowDiagramRoot = flowDiagramRoot;
    this.flowDiagramStorage = flowDiagramStorage;
    this.flowDiagramStorageName = flowDiagramStorageName;
    this.flowDiagramStorageValue = flowDiagramStorageValue;
    this.guideline115 = guideline115;
    this.guideline22 = guideline22;
    this.guideline54 = guideline54;
    this.guideline73 = guideline73;
    this.guideline755 = guideline755;
    this.guideline89 = guideline89;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind. After inflate, this view has no parent yet, so
    // the caller must add it to a hierarchy, for example with setContentView, before it is shown.
    return rootView;
  }

  @NonNull
  public static LayoutFlowDiagramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no LayoutParams and
    // nothing is attached. Use inflateAndAttach when a parent is known.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static LayoutFlowDiagramBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached) {
    // Passing false for attachToRoot makes inflate return the inflated root rather than the
    // parent. A non-null parent still supplies LayoutParams from the root's layout_ attributes,
    // and attaching is done explicitly below.
    View root = inflater.inflate(AppResources.layout.layout_flow_diagram, parent, false);
    // When attached is true, parent must be non-null, because addView is called on it directly.
    // When attached is false, parent is used only for LayoutParams and may be null.
    if (attached) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so if a lookup fails, the exception is thrown
    // with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutFlowDiagramBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message below names.
    int id;
    // Each step sets id before its lookup and breaks out of this block on null. The block ends in
    // a return, so the code after it runs only when a view is missing. Lookups run in field order,
    // so only the first missing view is reported; for example, if both flow_diagram_grid and
    // guideline_89 are absent, the message names flow_diagram_grid.
    missingId: {
      id = AppResources.id.flow_diagram_blank_tree;
      // findChildViewById is generic, so the result is cast to ImageView at this assignment. A
      // view with this id but of another class throws ClassCastException here rather than being
      // reported as missing.
      ImageView flowDiagramBlankTree = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramBlankTree == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_bottom;
      ConstraintLayout flowDiagramBottom = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramBottom == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_bottom_bg;
      ImageView flowDiagramBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramBottomBg == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_dc_ac;
      ImageView flowDiagramDcAc = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramDcAc == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_generation;
      ImageView flowDiagramGeneration = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramGeneration == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_generation_name;
      TextView flowDiagramGenerationName = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramGenerationName == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_generation_value;
      TextView flowDiagramGenerationValue = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramGenerationValue == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_grid;
      ImageView flowDiagramGrid = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramGrid == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_grid_name;
      TextView flowDiagramGridName = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramGridName == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_grid_value;
      TextView flowDiagramGridValue = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramGridValue == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_header;
      ConstraintLayout flowDiagramHeader = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramHeader == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_header_bg;
      ImageView flowDiagramHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramHeaderBg == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_house;
      ImageView flowDiagramHouse = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramHouse == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_house_name;
      TextView flowDiagramHouseName = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramHouseName == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_house_value;
      TextView flowDiagramHouseValue = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramHouseValue == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_root;
      ConstraintLayout flowDiagramRoot = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramRoot == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_storage;
      ImageView flowDiagramStorage = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramStorage == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_storage_name;
      TextView flowDiagramStorageName = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramStorageName == null) {
        break missingId;
      }

      id = AppResources.id.flow_diagram_storage_value;
      TextView flowDiagramStorageValue = ViewBindings.findChildViewById(rootView, id);
      if (flowDiagramStorageValue == null) {
        break missingId;
      }

      id = AppResources.id.guideline_115;
      Guideline guideline115 = ViewBindings.findChildViewById(rootView, id);
      if (guideline115 == null) {
        break missingId;
      }

      id = AppResources.id.guideline_22;
      Guideline guideline22 = ViewBindings.findChildViewById(rootView, id);
      if (guideline22 == null) {
        break missingId;
      }

      id = AppResources.id.guideline_54;
      Guideline guideline54 = ViewBindings.findChildViewById(rootView, id);
      if (guideline54 == null) {
        break missingId;
      }

      id = AppResources.id.guideline_73;
      Guideline guideline73 = ViewBindings.findChildViewById(rootView, id);
      if (guideline73 == null) {
        break missingId;
      }

      id = AppResources.id.guideline_755;
      Guideline guideline755 = ViewBindings.findChildViewById(rootView, id);
      if (guideline755 == null) {
        break missingId;
      }

      id = AppResources.id.guideline_89;
      Guideline guideline89 = ViewBindings.findChildViewById(rootView, id);
      if (guideline89 == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a RelativeLayout. Any other root
      // throws ClassCastException here, after all the lookups have succeeded.
      return new LayoutFlowDiagramBinding((RelativeLayout) rootView, flowDiagramBlankTree,
          flowDiagramBottom, flowDiagramBottomBg, flowDiagramDcAc, flowDiagramGeneration,
          flowDiagramGenerationName, flowDiagramGenerationValue, flowDiagramGrid,
          flowDiagramGridName, flowDiagramGridValue, flowDiagramHeader, flowDiagramHeaderBg,
          flowDiagramHouse, flowDiagramHouseName, flowDiagramHouseValue, flowDiagramRoot,
          flowDiagramStorage, flowDiagramStorageName, flowDiagramStorageValue, guideline115,
          guideline22, guideline54, guideline73, guideline755, guideline89);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
