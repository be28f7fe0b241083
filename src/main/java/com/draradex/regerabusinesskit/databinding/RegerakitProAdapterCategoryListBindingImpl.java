/*
 * Implements the category row binding. The constructor maps five slots, from the root to the
 * icons, with no included layouts, and schedules a first rebind. setCategory and setVisible store
 * their value, set bit 0x1 or 0x2 in mDirtyFlags, notify observers and request a pass;
 * invalidateAll sets bit 0x4. executeBindings reads both variables once and updates only what the
 * set bits call for: the title text for 0x1 or 0x4, and the trailing icon's visibility for 0x2 or
 * 0x4.
 */
package com.draradex.regerabusinesskit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draradex.regerabusinesskit.BindingVariables;
import com.draradex.regerabusinesskit.RegeraKitResources;

public class RegerakitProAdapterCategoryListBindingImpl extends RegerakitProAdapterCategoryListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts here, so mapping resolves only tagged views and the ids below.
    sIncludes = null;
    // Slots: 0 root, 1 title text, 2 trailing icon, 3 category icon through iv_category_icon, 4
    // entrance icon through iv_entrance.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(RegeraKitResources.id.iv_category_icon, 3);
    sViewsWithIds.put(RegeraKitResources.id.iv_entrance, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final AppCompatTextView titleText;
  // dirty flags
  private long mDirtyFlags = -1L;

  public RegerakitProAdapterCategoryListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RegerakitProAdapterCategoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable source is registered, so onFieldChange never
    // receives a local id it needs to handle.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
    // Tags are cleared on the views that carry expressions once mapping has found them.
    this.trailingIcon.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Ids are compared with the BindingVariables constants. Any other id returns false, telling
    // the caller that the variable does not belong to this layout.
    if (BindingVariables.category == variableId) {
      setCategory((com.draradex.regerakitpro.entity.CategoryEntity) variable);
    }
    else if (BindingVariables.visible == variableId) {
      setVisible((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCategory(@Nullable com.draradex.regerakitpro.entity.CategoryEntity category) {
    this.category = category;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.category);
    super.requestRebind();
  }
  @Override
  public void setVisible(@Nullable java.lang.Boolean visible) {
    this.visible = visible;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.visible);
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
      mDirtyFlags = 0;
    }
    com.draradex.regerakitpro.entity.CategoryEntity category = this.category;
    java.lang.Boolean visible = this.visible;
    java.lang.String categoryTitleTxt = null;
    com.draradex.regerakitpro.entity.TitleEntity categoryTitle = null;
    // 0 equals View.VISIBLE, which is the result whenever visible unboxes to true.
    int trailingIconVisibility = 0;

    // 0x5 is the category bit 0x1 plus the full-rebind bit 0x4. A null category or a null title
    // leaves categoryTitleTxt null.
    if ((dirtyFlags & 0x5L) != 0) {
                if (category != null) {
                    // read category.title
                    categoryTitle = category.getTitle();
                }

                if (categoryTitle != null) {
                    // read category.title.txt
                    categoryTitleTxt = categoryTitle.getTxt();
                }
    }
    if ((dirtyFlags & 0x6L) != 0) {
                // safeUnbox maps null to false. Example: setVisible(null) sets bit 0x2, 0x2 & 0x6
                // is nonzero, visibleValue is false, and the icon becomes INVISIBLE.
                boolean visibleValue = ViewDataBinding.safeUnbox(visible);
                if((dirtyFlags & 0x6L) != 0) {
                    if(visibleValue) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // hidden but still taking space when not visible
                if (!visibleValue) {
                    trailingIconVisibility = android.view.View.INVISIBLE;
                }
    }
    // Views are touched only for dirty sources. A setCategory call alone leaves the flags at 0x1,
    // so the icon keeps its current visibility.
    if ((dirtyFlags & 0x6L) != 0) {
      this.trailingIcon.setVisibility(trailingIconVisibility);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // A null categoryTitleTxt clears the text view.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, categoryTitleTxt);
    }
  }
}
