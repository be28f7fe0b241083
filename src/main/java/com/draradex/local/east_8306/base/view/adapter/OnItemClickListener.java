package com.draradex.local.east_8306.base.view.adapter;

import android.view.View;

/**
 * Shared row-click callback. position can be -1 when the clicked row is being removed.
 */
public interface OnItemClickListener {
    /**
     * 列表项点击时触发的回调方法
     *
     * @param view     视图
     * @param position 被点击项索引
     */
    void onItemClick(final View view, int position);
}
