/*
 * Debug console screen where the user types a command, sends it through a presenter and sees sent
 * commands and replies as rows in a list. Sending appends a row marked as sent and hands the text
 * to the presenter. The presenter answers through a callback that appends reply rows or marks the
 * last row as loading, failed or finished. The send button is clickable only while the input holds
 * text other than spaces, and tapping a row removes it and sends its text again as a new row at
 * the end.
 */
package com.draradex.localmode.daqin_b50d.view.debug;

import util.ValidationUtils;

import com.draradex.localmode.invt.view.ItemClickListener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinFragmentDebuggingBinding;
import com.draradex.localmode.daqin_b50d.presenter.CommandView;
import com.draradex.localmode.daqin_b50d.presenter.SendCommandPresenter;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseFragment;
import com.draradex.localmodelibrary.bean.DebuggingItem;
import com.draradex.localmodelibrary.view.adapter.DebugListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebuggingFragment extends AbsBaseFragment<LocalDaqinFragmentDebuggingBinding> {
    private DebugListAdapter adapter;

    private SendCommandPresenter presenter;


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Spaces are stripped before the check, so input of only spaces, such as "   ", leaves
            // sending disabled.
            String content = getBinding().etCommand.getText().toString().replace(" ", "");
            setSendEnabled(!ValidationUtils.isEmptyString(content));
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvSend) {
                // Sends the text with every space removed. For example, "AA 01 02" goes out as
                // "AA0102".
                sendCommand(getBinding().etCommand.getText().toString().replace(" ", ""));
            }
        }
    };

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The row is read before it is removed so its text survives the removal. The resend
            // then takes its index from the count after removal: tapping row 1 of 4 leaves 3 rows,
            // and the resend gets index 3.
            DebuggingItem item = adapter.getItems().get(position);
            adapter.removeItem(position);
            sendCommand(item.getContent());
        }
    };

    private CommandView presenterCallback = new CommandView() {
        @Override
        public void showResult(String message) {
            // The index is computed before the add, so it equals the position the reply takes at
            // the end of the list. With 3 rows, the reply gets index 3 and sits at position 3.
            adapter.addItem(new DebuggingItem(adapter.getItemCount(), getCurrentTime(), message));
        }

        @Override
        public void showError(String message) {
            // Marks whichever row is last at this moment as failed, and refreshes it by its stored
            // index rather than by looking up its position.
            DebuggingItem item = adapter.getItems().get(adapter.getItemCount() - 1);
            item.setError(true);
            adapter.notifyItemChanged(item.getIndex());
        }

        @Override
        public void complete() {
            DebuggingItem item = adapter.getItems().get(adapter.getItemCount() - 1);
            item.setLoading(false);
            adapter.notifyItemChanged(item.getIndex());
            // Scrolls so that the last row, which has just finished loading, is in view.
            getBinding().rvCommands.scrollToPosition(adapter.getItemCount() - 1);
        }

        @Override
        public void prepare() {
            // Clearing the input also triggers the text watcher, which disables sending for empty
            // text, so the call below gives the same result.
            getBinding().etCommand.setText("");
            setSendEnabled(false);
            // Shows the last row as loading, and complete later clears the flag on whichever row
            // is last at that time.
            DebuggingItem item = adapter.getItems().get(adapter.getItemCount() - 1);
            item.setLoading(true);
            adapter.notifyItemChanged(item.getIndex());
        }
    };

    private String getCurrentTime() {
        // Builds each row's timestamp on a 24-hour clock with seconds, using the default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return df.format(new Date(System.currentTimeMillis()));
    }

    // 发送 操作指令
    private void sendCommand(String command) {
        // The index is taken before the add, so it matches the row's position at the end of the
        // list, and the sent row appears before the presenter is asked to send.
        DebuggingItem item = new DebuggingItem(adapter.getItemCount(), getCurrentTime(), command);
        item.setSend(true);
        adapter.addItem(item);
        presenter.sendCommand(command);
    }

    //控制发送按钮的可用性
    private void setSendEnabled(boolean enable) {
        // Only clickability and background change, while the view itself stays enabled.
        getBinding().tvSend.setClickable(enable);
        getBinding().tvSend.setBackgroundResource(enable ? R.drawable.local_daqin_bg_button_enable : R.drawable.local_daqin_bg_button_disable);
    }


    @Override
    protected void initOthers() {
        super.initOthers();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getBinding().etCommand.addTextChangedListener(textWatcher);
        getBinding().tvSend.setOnClickListener(clickListener);
        // setOnClickListener makes the view clickable, so disabling has to come after it, or the
        // button would start clickable with empty input.
        setSendEnabled(false);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new SendCommandPresenter();
        presenter.attachView(presenterCallback);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        getBinding().rvCommands.setLayoutManager(new LinearLayoutManager(getContext()));
        // initRecyclerView runs before initListeners and initPresenter, so the adapter is already
        // set when the callbacks that use it are wired up.
        adapter = new DebugListAdapter(getContext(), itemClickListener);
        getBinding().rvCommands.setAdapter(adapter);
    }

    @NonNull
    @Override
    protected LocalDaqinFragmentDebuggingBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return LocalDaqinFragmentDebuggingBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        // The callback is detached before the view is torn down, because every callback method
        // uses the binding or the adapter.
        presenter.detachView();
        super.onDestroyView();
    }
}
