/*
 * Callback for row clicks and selection changes, each reported with the row position.
 */
package com.draradex.local.syw.base.view.adapter;

import android.view.View;

public interface OnSelectionListener {

    void onItemClick(View view, int position);

    void onSelectionChanged(boolean isValueChanged,int position);
}
