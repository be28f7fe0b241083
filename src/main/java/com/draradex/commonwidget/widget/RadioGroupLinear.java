/*
 * A LinearLayout that acts as a radio group for CompoundButtons anywhere in its subtree, not only
 * direct children. It keeps one checked at a time and reports the checked id to
 * OnCheckedChangeListener. addView runs initButtons over each new subtree before ViewGroup
 * attaches it; the hierarchy listener then gives the first button found an id if it has none.
 * Programmatic changes set ignoreChildCallbacks around setChecked so that CheckedStateListener
 * skips them. checkWithoutNotify updates the state without calling the listener.
 */
package com.draradex.commonwidget.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

public class RadioGroupLinear extends LinearLayout {

    /**
     * -1 means no button is checked; every change to it goes through setCheckedIdInternal.
     */
    private int checkedId = -1;

    /**
     * The id held before the latest setCheckedIdInternal call; it equals checkedId when the same
     * id is recorded again.
     */
    private int lastCheckedId = -1;

    private CompoundButton.OnCheckedChangeListener childCheckedListener;

    private PassThroughHierarchyChangeListener hierarchyListener;

    /**
     * Set while this class toggles buttons itself, so CheckedStateListener ignores the resulting
     * callbacks.
     */
    private boolean ignoreChildCallbacks = false;

    /**
     * Set for the length of checkWithoutNotify so that a child callback fired meanwhile records
     * the id without notifying.
     */
    private boolean skipCheckNotify = false;

    private OnCheckedChangeListener checkedChangeListener;

    private void init() {
        checkedId = -1;

        childCheckedListener = new CheckedStateListener();
        hierarchyListener = new PassThroughHierarchyChangeListener();
        // Calls the super version because the override below only stores an outside listener
        // inside hierarchyListener.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    public RadioGroupLinear(Context context) {
        super(context);
        init();
    }

    public RadioGroupLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化按钮
     * @param view
     */
    private void initButtons(View view) {
        // 如果有子的RadioButton
        if (view instanceof CompoundButton) {
            // A button that arrives already checked takes over the group, and recording its id
            // also notifies the listener.
            CompoundButton button = (CompoundButton) view;

            // 子的按钮被选中，则当前按钮ID即为选择按钮ID
            if (button.isChecked()) {
                // 忽略select回调
                ignoreChildCallbacks = true;
                // 如果之前已有存在被选中的ID,则取消
                if (this.checkedId != -1) {
                    setButtonChecked(this.checkedId, false);
                }
                // 恢复select回调
                ignoreChildCallbacks = false;
                // 设置按钮ID为被选中
                setCheckedIdInternal(button.getId(), true);
            }

            // 该按钮被选择的事件
            button.setOnCheckedChangeListener(this.childCheckedListener);
        }

        // 如果此View为另一个RadioGroupLinear，不处理其子View
        if (view instanceof RadioGroupLinear) {
            // Leaves a nested group's descendants to that group's own addView.
            return;
        }

        // 如果ViewGroup不是另一个RadioGroup
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            // 循环view
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++){
                // 对每个子view进行初始化处理
                initButtons(viewGroup.getChildAt(i));
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 如果已有按钮被选中，做相应的处理
        if (this.checkedId != -1) {
            this.ignoreChildCallbacks = true;
            this.setButtonChecked(this.checkedId, true);
            this.ignoreChildCallbacks = false;
            this.setCheckedIdInternal(this.checkedId, true);
        }

    }

    /**
     * Each ViewGroup addView overload ends here, so children added by inflation or by code pass
     * through initButtons before ViewGroup attaches them and fires onChildViewAdded.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 初始化按钮
        this.initButtons(child);
        // 调用父类方法
        super.addView(child, index, params);
    }

    /**
     * Checking the current id again does nothing; passing -1 unchecks the current button and
     * notifies with -1, even when nothing was checked.
     */
    public void check(int id) {

        // 如果与之前ID相同，不作处理
        if (id != -1 && (id == checkedId)) {
            return;
        }

        // 如果之前的被选中的ID不为空，则去掉选中
        if (checkedId != -1) {
            // The uncheck needs no guard because CheckedStateListener returns on unchecked events.
            setButtonChecked(checkedId, false);
        }

        // 如果当前被选中ID不为空，则设置按钮
        if (id != -1) {
            ignoreChildCallbacks = true;
            setButtonChecked(id, true);
            ignoreChildCallbacks = false;
        }

        // 更新选中ID并通知监听器
        setCheckedIdInternal(id, true);
    }

    /**
     * Same steps as check, but the id change is stored without calling checkedChangeListener.
     */
    public void checkWithoutNotify(int id) {
        this.skipCheckNotify = true;

        if (id != -1 && (id == this.checkedId)) {
            this.skipCheckNotify = false;
            return;
        }

        if (this.checkedId != -1) {
            this.setButtonChecked(this.checkedId, false);
        }

        if (id != -1) {
            this.ignoreChildCallbacks = true;
            this.setButtonChecked(id, true);
            this.ignoreChildCallbacks = false;
        }

        this.setCheckedIdInternal(id, false);

        this.skipCheckNotify = false;

    }

    /**
     * The checked argument decides only whether the listener is called; going from 3 to 7 leaves
     * lastCheckedId 3 and checkedId 7 either way.
     */
    private void setCheckedIdInternal(int id, boolean checked) {
        this.lastCheckedId = this.checkedId;
        this.checkedId = id;

        if (this.checkedChangeListener != null && checked) {
            this.checkedChangeListener.onCheckedChanged(this, this.checkedId);
        }
    }

    private void setButtonChecked(int id, boolean checked) {
        // findViewById searches this whole subtree, so buttons nested in child layouts are found;
        // an id with no matching CompoundButton is ignored.
        View view = findViewById(id);
        if (view != null && view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
    }


    // 按钮根据状态被点击后的状态监听器
    private class CheckedStateListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a button becoming checked matters; the uncheck of the old button that follows
            // comes back here and stops at this line.
            if (!isChecked) {
                return;
            }
            if (ignoreChildCallbacks) {
                return;
            }

            // The guard keeps the uncheck of the previous button from re-entering this handler;
            // when the same id is checked again nothing is unchecked.
            ignoreChildCallbacks = true;
            if (checkedId != -1) {
                if (checkedId != buttonView.getId()) {
                    setButtonChecked(checkedId, false);
                }
            }
            ignoreChildCallbacks = false;

            int id = buttonView.getId();
            if(RadioGroupLinear.this.skipCheckNotify){
                RadioGroupLinear.this.setCheckedIdInternal(id, false);
            }else{
                RadioGroupLinear.this.setCheckedIdInternal(id, true);
            }
        }
    }

    /**
     * Depth-first: returns the view itself if it is a button, otherwise the first button among its
     * descendants in child order, or null when there is none.
     */
    private static CompoundButton findFirstButton(View view) {
        if (view instanceof CompoundButton) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CompoundButton button = findFirstButton(parent.getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    // 子view加入或者移除监听器
    private class PassThroughHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {

        private ViewGroup.OnHierarchyChangeListener passThroughListener;

        /**
         * View.generateViewId needs API 17, which the target annotation records.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct children are handled; the first button in the child's subtree gets a
            // generated id when it has none, so check and findViewById can address it.
            if (parent == RadioGroupLinear.this) {
                CompoundButton button = findFirstButton(child);

                if (button != null) {
                    if (button.getId() == View.NO_ID) {
                        button.setId(View.generateViewId());
                    }
                    button.setOnCheckedChangeListener(childCheckedListener);
                }
            }
            if (passThroughListener != null) {
                passThroughListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (parent == RadioGroupLinear.this) {
                CompoundButton button = findFirstButton(child);

                if (button != null) {
                    // Only the first button in the removed subtree is detached here.
                    button.setOnCheckedChangeListener(null);
                }
            }
            if (passThroughListener != null) {
                passThroughListener.onChildViewRemoved(parent, child);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only RadioLayoutParams pass; ViewGroup regenerates any other params when a child is
        // added.
        return p instanceof RadioGroupLinear.RadioLayoutParams;
    }


    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new RadioGroupLinear.RadioLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    @Override
    public RadioGroupLinear.RadioLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioGroupLinear.RadioLayoutParams(getContext(), attrs);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public int getLastCheckedId(){
        return this.lastCheckedId;
    }

    public void clearCheck() {
        check(-1);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * 选中状态监听器
     */
    public interface OnCheckedChangeListener {

        public void onCheckedChanged(RadioGroupLinear group, int checkedId);
    }

    @Override
    public void setOnHierarchyChangeListener(
            ViewGroup.OnHierarchyChangeListener listener) {
        // The internal listener stays installed, and an outside listener is called after it for
        // each add and remove.
        hierarchyListener.passThroughListener = listener;
    }

    public static class RadioLayoutParams extends LinearLayout.LayoutParams{

        public RadioLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }


        public RadioLayoutParams(int width, int height) {
            super(width, height);
        }


        public RadioLayoutParams(int width, int height, float weight) {
            super(width, height, weight);
        }


        public RadioLayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }


        public RadioLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            // A missing layout_width or layout_height falls back to WRAP_CONTENT, so a child
            // declared without them still inflates.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;

            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

}
