/*
 * Stand-in for Bigkoo PickerView's CustomListener (com.bigkoo.pickerview, not served by any
 * registry): binds the caller's own picker layout once it is inflated.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
