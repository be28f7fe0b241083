/*
 * Callback the adapters use to report a tapped view and its position.
 */
package com.draradex.local.east830c.base.view.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
