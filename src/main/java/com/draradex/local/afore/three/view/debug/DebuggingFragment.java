/*
 * Sends typed or picked commands for a device through a presenter and lists each command and reply
 * as a timestamped row. A send adds a row marked as sent, and the presenter's callbacks drive the
 * rest. prepare marks the newest row as loading and shows a blocking progress dialog, onReceive
 * appends reply rows, onError flags the newest row, and complete clears loading, scrolls to the
 * bottom and closes the dialog. Row indexes equal their list positions, and the row refresh calls
 * rely on that.
 */
package com.draradex.local.afore.three.view.debug;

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
import com.draradex.local.afore.three.AppResources;
import com.draradex.local.afore.three.base.view.widget.ProgressFragDialog;
import com.draradex.local.afore.three.presenter.debug.DebugPresenter;
import com.draradex.local.afore.three.presenter.debug.DebugContract.DebugCallback;
import com.draradex.local.afore.three.view.SJMainActivity;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.view.adapter.DebugListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebuggingFragment extends AbstractFragment<SJMainActivity> {

    private View rootView;
    private String device;
    private String password;

    private DebugListAdapter listAdapter;
    private DebugPresenter presenter;
    private ProgressFragDialog progressDialog;
    /**
     * The row marked loading in prepare. complete clears loading on it, or falls back to the last
     * row when no prepare came first.
     */
    private DebuggingItem sendingItem;

    private RecyclerView recyclerView;
    private EditText orderEdit;
    private TextView sendButton;

    private TextWatcher orderTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String input = orderEdit.getText().toString();
            input = input.replace(" ", "");
            // Spaces are removed before the check, so input of only spaces keeps the send button
            // disabled.
            setSendEnabled(!ValidationUtils.isEmptyString(input));
        }

    };

    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == AppResources.id.tvSend) {
                String input = orderEdit.getText().toString();
                input = input.replace(" ", "");
                sendOrder(input);
            }
        }
    };

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Tapping a listed row highlights it and sends its content again as a new row.
            DebuggingItem item = listAdapter.getItems().get(position);
            listAdapter.selectItem(position);
            sendOrder(item.getContent());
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
            device = bundle.getString("device");
            password = bundle.getString("password");
        }
    }

    private String currentTime() {
        // Builds a new formatter on each call, using the default locale and time zone, giving
        // year-month-day then hours:minutes:seconds on a 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date(System.currentTimeMillis()));
    }

    private void initPresenter() {
        // Needs device from readArguments, so it runs after it in onCreateView; a null bundle
        // leaves device null.
        presenter = new DebugPresenter(activity, device);
        presenter.setCallback(presenterCallback);
    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(AppResources.id.lvOrderList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new DebugListAdapter(getContext(), itemClickListener);
        recyclerView.setAdapter(listAdapter);

        orderEdit = rootView.findViewById(AppResources.id.etOrder);
        orderEdit.addTextChangedListener(orderTextWatcher);

        sendButton = rootView.findViewById(AppResources.id.tvSend);
        sendButton.setOnClickListener(sendClickListener);
        // The button starts disabled until the text watcher sees a non-space character.
        setSendEnabled(false);

        progressDialog = new ProgressFragDialog();
        progressDialog.setDialogCancelable(false);
        progressDialog.setDialogCanceledOnTouchOutside(false);
    }

    private void sendOrder(String order) {
        if (TextUtils.isEmpty(order)) {
            return;
        }

        // Spaces are removed again here because rows tapped in the list reach this method without
        // the stripping done by the click listener.
        order = order.replaceAll(" ", "");
        // The row index is the current row count. For example, with three rows already listed, the
        // new row gets index 3, which is its position.
        DebuggingItem item = new DebuggingItem(listAdapter.getItemCount(), currentTime(), order);
        item.setSend(true);
        listAdapter.addItem(item);
        presenter.send(order);

    }

    private void setSendEnabled(boolean enabled) {
        // Disabling only turns off clicks and swaps the background; the view itself stays enabled.
        sendButton.setClickable(enabled);
        sendButton.setBackgroundResource(enabled ? AppResources.drawable.localmode_bg_button_enable : AppResources.drawable.localmode_bg_button_disable);
    }

    private void showProgress() {
        if (progressDialog != null && !progressDialog.isDialogShowing()) {
            progressDialog.showInManager(activity.getSupportFragmentManager());
            // The non-cancelable flags are set again after showing, as they were in initViews.
            progressDialog.setDialogCancelable(false);
            progressDialog.setDialogCanceledOnTouchOutside(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.layout.local_afore_1e05_fragment_debugging, container, false);

        readArguments();
        initViews(rootView);
        initPresenter();
        return rootView;
    }

    @Override
    public void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page is shown again, a fresh adapter replaces the old one, so the listed
        // history is cleared and row indexes restart at 0.
        if (rootView != null && !hidden) {
            listAdapter = new DebugListAdapter(getContext(), itemClickListener);
            recyclerView.setAdapter(listAdapter);
        }
    }

    private DebugCallback presenterCallback = new DebugCallback() {
        @Override
        public void onReceive(String value) {
            // The index equals the position the reply is appended at.
            DebuggingItem item = new DebuggingItem(listAdapter.getItemCount(), currentTime(), value);
            listAdapter.addItem(item);
        }

        @Override
        public void onError(String error) {
            // Flags the newest row, which is the command row unless a reply row was appended
            // before the error.
            DebuggingItem item = listAdapter.getItems().get(listAdapter.getItemCount() - 1);
            item.setError(true);
            listAdapter.notifyItemChanged(item.getIndex());
        }

        @Override
        public void complete() {
            // For example, prepare marked row 4 as sendingItem; if replies were then added as rows
            // 5 and 6, complete still clears loading on row 4 and then scrolls to row 6.
            DebuggingItem item = sendingItem != null ? sendingItem
                    : listAdapter.getItems().get(listAdapter.getItemCount() - 1);
            sendingItem = null;
            item.setLoading(false);
            listAdapter.notifyItemChanged(item.getIndex());
            recyclerView.scrollToPosition(listAdapter.getItemCount() - 1);
            dismissProgress();
        }

        @Override
        public void prepare() {
            // Clearing the input also fires the text watcher, which disables send as well.
            orderEdit.setText("");
            setSendEnabled(false);
            // sendOrder adds the command row before calling presenter.send, so this picks that row
            // unless a reply row came in between.
            DebuggingItem item = listAdapter.getItems().get(listAdapter.getItemCount() - 1);
            item.setLoading(true);
            sendingItem = item;
            listAdapter.notifyItemChanged(item.getIndex());
            showProgress();
        }
    };
}
