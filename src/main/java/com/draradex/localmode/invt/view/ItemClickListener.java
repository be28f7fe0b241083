/*
 * Callback reporting which view was tapped and its adapter position.
 */
package com.draradex.localmode.invt.view;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
}
