/*
 * Implements the option-list row binding: it maps the row's views once in the constructor, then
 * shows the option range's title text in the text view. setOptionRange and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * object lock and writes the text only when a relevant bit was set. No observable field is
 * registered, so the text refreshes only when a new option range is set or everything is
 * invalidated.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;
import com.draradex.regerakitpro.entity.OptionRangeEntity;

public class RegerakitProAdapterOptionlistBindingImpl extends RegerakitProAdapterOptionlistBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only views that have an id but no expression are listed here; iv_select takes slot 2, while
    // slot 0 is the root layout and slot 1 the title text view.
    sViewsWithIds.put(RegeraKitResources.id.iv_select, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public RegerakitProAdapterOptionlistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots are mapped, one for each bound or id-bearing view in the layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RegerakitProAdapterOptionlistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means this binding registers no LiveData or observable field.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the tags removes the markers the layout used to locate these views.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Sets the invalidate-all bit so the first pass writes the title even before any option range
    // is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing because bit 0x2 already covers every expression.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable id is ignored and reported as not set by returning false.
    if (BindingVariables.optionRange == variableId) {
      setOptionRange((com.draradex.regerakitpro.entity.OptionRangeEntity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOptionRange(@Nullable com.draradex.regerakitpro.entity.OptionRangeEntity OptionRange) {
    this.mOptionRange = OptionRange;
    synchronized(this) {
      // Flag 0x1 makes the next pass reread the title; the text view is updated when the rebind
      // runs, not here.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.optionRange);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing the flags together under the lock keeps a bit that another setter
      // sets at the same time from being lost.
      mDirtyFlags = 0;
    }
    OptionRangeEntity optionRange = mOptionRange;
    java.lang.String androidStringVarTitleTxt = null;
    com.draradex.regerakitpro.entity.TitleEntity optionRangeTitle = null;

    // Mask 0x3 covers both the option range bit and the invalidate-all bit, so either one triggers
    // the read.
    if ((dirtyFlags & 0x3L) != 0) {


      if (optionRange != null) {
        // read optionRange.title
        optionRangeTitle = optionRange.getTitle();
      }


      // If the option range or its title is null, the text stays null and the text view is
      // cleared.
      if (optionRangeTitle != null) {
        // read optionRange.title.txt
        androidStringVarTitleTxt = optionRangeTitle.getTxt();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidStringVarTitleTxt);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): optionRange
      flag 1 (0x2L): invalidate all
    flag mapping end*/
}
