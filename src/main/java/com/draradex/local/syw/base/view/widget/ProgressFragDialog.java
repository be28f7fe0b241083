/*
 * A dialog fragment whose only content is the progress_dialog layout; its cancel handling and
 * title come from the base class.
 */
package com.draradex.local.syw.base.view.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.local.syw.c802.R;

public class ProgressFragDialog extends BaseFragmentDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call applies the stored cancel flags and removes the title.
        super.onCreateView(inflater, container, savedInstanceState);
        // The super call's returned view is discarded, and with a null parent the layout root's
        // own layout_ attributes are not applied.
        return inflater.inflate(R.layout.progress_dialog, null);
    }
}
