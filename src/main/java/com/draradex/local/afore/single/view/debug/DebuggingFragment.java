/*
 * Runs a debug console. The user types a command or taps an earlier log entry, and sendOrder
 * strips its spaces, appends it as a sent entry and passes it to a DebugPresenter built for the
 * device SN. The presenter reports through presenterCallback: prepare clears the input, marks an
 * entry as loading and shows a progress dialog the user cannot cancel; onResponse appends
 * timestamped replies; onError flags the last entry; complete ends loading, scrolls to the end and
 * dismisses the dialog. Send is enabled only while the input holds text other than spaces.
 */
package com.draradex.local.afore.single.view.debug;

import util.ValidationUtils;

import com.draradex.localmode.invt.view.ItemClickListener;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.single.AppResource;
import com.draradex.local.afore.single.base.view.widget.ProgressFragDialog;
import com.draradex.local.afore.single.presenter.debug.DebugContract;
import com.draradex.local.afore.single.presenter.debug.DebugPresenter;
import com.draradex.local.afore.single.view.SJMainActivity;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.view.adapter.DebugListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebuggingFragment extends AbstractFragment<SJMainActivity> {

    private View rootView;

    private String deviceSn;
    private String devicePassword;

    private RecyclerView orderList;
    private DebugListAdapter logAdapter;
    private EditText orderInput;
    private TextView sendButton;
    private ProgressFragDialog progressDialog;

    private DebugPresenter debugPresenter;

    /**
     * The entry prepare marked as loading. It is kept because onResponse can append entries after
     * it, so by complete the last entry may be a reply rather than the sent command.
     */
    private DebuggingItem sendingItem;

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The check runs on the text with spaces removed, so input of only spaces keeps Send
            // disabled.
            setSendEnabled(!ValidationUtils.isEmptyString(orderInput.getText().toString().replace(" ", "")));
        }
    };

    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == AppResource.id.tvSend) {
                // sendOrder later removes inner spaces too.
                sendOrder(orderInput.getText().toString().trim());
            }
        }
    };

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Tapping an entry marks it selected and sends its content again as a new entry.
            DebuggingItem item = (DebuggingItem) logAdapter.getItems().get(position);
            logAdapter.selectItem(position);
            sendOrder(item.getContent());
        }
    };

    /**
     * prepare and onError act on the last list entry and index into the list with
     * getItemCount() - 1. This needs at least one entry, which sendOrder adds before sending.
     * complete acts on the entry that prepare marked as loading.
     */
    private DebugContract.Callback presenterCallback = new DebugContract.Callback() {
        @Override
        public void prepare() {
            // Clean input box & disable Send button
            orderInput.setText("");
            setSendEnabled(false);

            // Loading...
            DebuggingItem item = (DebuggingItem) logAdapter.getItems().get(logAdapter.getItemCount() - 1);
            item.setLoading(true);
            sendingItem = item;
            // getIndex serves as the adapter position; this holds because each entry is built with
            // the item count at the moment it is appended.
            logAdapter.notifyItemChanged(item.getIndex());

            // Show progress dialog
            showProgress();
        }

        @Override
        public void onResponse(String response) {
            // The index equals the position the response entry is appended at.
            DebuggingItem item = new DebuggingItem(logAdapter.getItemCount(), currentTimeString(), response);
            logAdapter.addItem(item);
        }

        @Override
        public void onError(String reason) {
            // Loading failed.
            DebuggingItem item = (DebuggingItem) logAdapter.getItems().get(logAdapter.getItemCount() - 1);
            item.setError(true);
            logAdapter.notifyItemChanged(item.getIndex());
        }

        @Override
        public void complete() {
            // End loading
            DebuggingItem item = sendingItem != null ? sendingItem
                    : (DebuggingItem) logAdapter.getItems().get(logAdapter.getItemCount() - 1);
            // Cleared so the next send starts without a stale entry.
            sendingItem = null;
            item.setLoading(false);
            logAdapter.notifyItemChanged(item.getIndex());
            // Scroll to the end of the list
            orderList.scrollToPosition(logAdapter.getItemCount() - 1);

            // Dismiss progress dialog
            dismissProgress();
        }
    };

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isDialogShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceSn = bundle.getString("device");
            devicePassword = bundle.getString("password");
        }
    }

    private String currentTimeString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    private void initPresenter() {
        // Needs deviceSn, so readArguments must run first, as onCreateView does.
        debugPresenter = new DebugPresenter(activity, deviceSn);
        debugPresenter.setCallback(presenterCallback);
    }

    private void initViews(View v) {
        orderList = (RecyclerView) v.findViewById(AppResource.id.lvOrderList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        orderList.setLayoutManager(manager);
        logAdapter = new DebugListAdapter(getContext(), itemClickListener);
        orderList.setAdapter(logAdapter);

        orderInput = (EditText) v.findViewById(AppResource.id.etOrder);
        orderInput.addTextChangedListener(inputWatcher);
        sendButton = (TextView) v.findViewById(AppResource.id.tvSend);
        sendButton.setOnClickListener(sendClickListener);
        setSendEnabled(false);

        progressDialog = new ProgressFragDialog();
        // Back presses and outside taps cannot close the dialog; only dismissProgress, called from
        // complete, does.
        progressDialog.setDialogCancelable(false);
        progressDialog.setDialogCanceledOnTouchOutside(false);
    }

    private void sendOrder(String order) {
        if (TextUtils.isEmpty(order)) {
            return;
        }

        // Example: "01 03 00" becomes "010300" before it is logged and sent.
        order = order.replaceAll(" ", "");
        DebuggingItem item = new DebuggingItem(logAdapter.getItemCount(), currentTimeString(), order);
        item.setSend(true);
        logAdapter.addItem(item);

        // Send debug data
        debugPresenter.send(order);
    }

    private void setSendEnabled(boolean enabled) {
        // setOnClickListener makes a view clickable, so initViews calls setSendEnabled(false)
        // after registering the listener to leave Send disabled.
        sendButton.setClickable(enabled);
        sendButton.setBackgroundResource(enabled ? AppResource.drawable.localmode_bg_button_enable : AppResource.drawable.localmode_bg_button_disable);
    }

    private void showProgress() {
        if (progressDialog == null) {
            return;
        }

        if (!progressDialog.isDialogShowing()) {
            // Shown through the host activity's fragment manager; the non-cancelable flags are set
            // again after showing.
            progressDialog.showDialog(activity.getSupportFragmentManager());
            progressDialog.setDialogCancelable(false);
            progressDialog.setDialogCanceledOnTouchOutside(false);
        }
    }

    // region :: Override functions.
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResource.layout.local_afore_1e0b_fragment_debugging, container, false);

        // Order matters: the arguments supply deviceSn for the presenter, and the views must exist
        // before the presenter's callbacks touch them.
        readArguments();
        initViews(rootView);
        initPresenter();

        return rootView;
    }

    @Override
    public void onDestroy() {
        debugPresenter.destroy();

        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment is shown again, a fresh adapter replaces the old one, so the log
        // starts empty. The rootView check skips this before the view exists.
        if (rootView != null && !hidden) {
            logAdapter = new DebugListAdapter(getContext(), itemClickListener);
            orderList.setAdapter(logAdapter);
        }
    }
    // endregion :: Override functions.

}
