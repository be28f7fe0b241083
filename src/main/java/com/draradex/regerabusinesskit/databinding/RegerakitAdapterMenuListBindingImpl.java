/*
 * Binds one menu row: setCategory, setSelected and setExpanded each store their value, set mDirty
 * and request a rebind. executeBindings then writes the title and both visibilities in one pass.
 * mDirty is the only change tracking, so any setter refreshes all three views. setVariable handles
 * only category and selected, so expanded is reached only through its own setter.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.R;
import com.draradex.regerakit.entity.item.TabCategory;

/**
 * One menu of a tab: the category's title, its fold icon (shown when expanded) and its item list
 * (shown while selected, that is unfolded).
 */
public class RegerakitAdapterMenuListBindingImpl extends RegerakitAdapterMenuListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.icon_view, 1);
    sViewsWithIds.put(R.id.menu_list, 2);
    sViewsWithIds.put(R.id.title_text, 3);
  }

  public RegerakitAdapterMenuListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private RegerakitAdapterMenuListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass binds all three views.
    invalidateAll();
  }

  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BindingVariables.category == variableId) {
      setCategory((TabCategory) variable);
    } else if (BindingVariables.selected == variableId) {
      // A variable that is not a Boolean throws ClassCastException here.
      setSelected((Boolean) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setCategory(@Nullable TabCategory category) {
    this.category = category;
    mDirty = true;
    super.requestRebind();
  }

  @Override
  public void setSelected(@Nullable Boolean selected) {
    this.selected = selected;
    mDirty = true;
    super.requestRebind();
  }

  @Override
  public void setExpanded(@Nullable Boolean expanded) {
    this.expanded = expanded;
    mDirty = true;
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (local field count 0), so a change inside a bound category
    // does not rebind; only the setters do.
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    // A null category or a null title leaves the text null, which clears the view.
    titleText.setText(category == null || category.getTitle() == null ? null : category.getTitle().getTxt());
    // safeUnbox turns null into false, so an unset flag hides the view.
    iconView.setVisibility(ViewDataBinding.safeUnbox(expanded) ? View.VISIBLE : View.GONE);
    menuList.setVisibility(ViewDataBinding.safeUnbox(selected) ? View.VISIBLE : View.GONE);
  }
}
