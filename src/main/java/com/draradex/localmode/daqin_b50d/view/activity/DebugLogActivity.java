/*
 * Shows the shared debug log as a list, together with the current device serial when one is
 * stored. initWidget builds the adapter and loads the log. Tapping an entry copies its text to the
 * clipboard, Clear empties the log and reloads, and back closes the screen.
 */
package com.draradex.localmode.daqin_b50d.view.activity;

import app.debug.DebugLog;

import com.draradex.localmode.invt.view.ItemClickListener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinActivityDebugLogBinding;
import com.draradex.localmode.daqin_b50d.entity.Device;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseActivity;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.view.adapter.DebugListAdapter;
import com.draradex.localmodelibrary.view.widget.CustomToast;

import java.util.Collections;
import java.util.List;

import util.ValidationUtils;

public class DebugLogActivity extends AbsBaseActivity<LocalDaqinActivityDebugLogBinding> {

    private DebugListAdapter adapter;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tvClear) {
                // Clears the shared log, then reloads so the list matches the emptied log.
                DebugLog.getInstance().clear();
                refreshLog();
            } else if (i == R.id.ivBack) {
                DebugLogActivity.this.finish();
            }
        }
    };

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Does nothing when there is no adapter or item list, or when the position is past the
            // end of the current items.
            if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > position) {
                String content = adapter.getItems().get(position).getContent();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Content that ValidationUtils judges empty is copied as an empty string under the
                // label "Log".
                ClipData clip = ClipData.newPlainText("Log", ValidationUtils.isEmptyString(content) ? "" : content);
                clipboard.setPrimaryClip(clip);
                new CustomToast.Builder(DebugLogActivity.this).setMessage(getString(R.string.copy)).build().show();
            }
        }
    };

    /**
     * Loads the items from DebugLog and hands them to the adapter in the reverse of the order
     * getItems returns; it does nothing until initWidget has created the adapter.
     */
    private void refreshLog() {
        if (adapter != null) {
            List<DebuggingItem> items = DebugLog.getInstance().getItems();
            if (items != null && !items.isEmpty()) {
                // Reverses the list it was handed, in place; a null or empty list is passed on
                // unchanged.
                Collections.reverse(items);
            }
            adapter.setItems(items);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getBinding().tvClear.setOnClickListener(clickListener);
        getBinding().ivBack.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    protected LocalDaqinActivityDebugLogBinding inflateBinding() {
        return LocalDaqinActivityDebugLogBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        String deviceId = Device.getInstance().getDeviceSN();
        // The serial is set by B50DMainActivity; when none is stored, the label keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(deviceId)) {
            getBinding().tvDeviceSN.setVisibility(View.VISIBLE);
            getBinding().tvDeviceSN.setText(deviceId);
        }
        getBinding().rvLog.setLayoutManager(new LinearLayoutManager(getHostContext()));
        adapter = new DebugListAdapter(getHostContext(), itemClickListener);
        getBinding().rvLog.setAdapter(adapter);
        // Runs after the adapter is assigned, since refreshLog skips all work while adapter is
        // null.
        refreshLog();
    }
}
