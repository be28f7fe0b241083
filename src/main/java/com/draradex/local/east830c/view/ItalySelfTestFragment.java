/*
 * Runs a device self-test. The fragment loads the test's option list from a bundled JSON asset and
 * shows it as rows; tapping a row picks the option and sets the timeout. The start button asks the
 * control presenter to update the self-test item. When that presenter requests an option, the
 * chosen option's value is written to the item's first register, and onItemUpdated starts polling.
 * Every 5 s the test presenter reads a one-register directory until it returns 0xAA, an error
 * arrives or the timeout fires. The start button is disabled while a run is in progress and
 * re-enabled on every outcome.
 */
package com.draradex.local.east830c.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.model.bean.item.Register;
import com.draradex.local.east830c.base.view.adapter.OnItemClickListener;
import com.draradex.local.east830c.model.bean.resource.CommandAddressRange;
import com.draradex.local.east830c.model.bean.resource.Directory;
import com.draradex.local.east830c.presenter.ItemOperationPresenter;
import com.draradex.local.east830c.presenter.TestRunPresenter;

import callback.ItemOperationCallback;
import app.items.ItemControlView;
import util2.AssetUtils;
import app.format.HexUtils;
import toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosted by EAST830CMainActivity; loadDeviceSn casts the host activity to that type to read the
 * serial number used for every read and write.
 */
public class ItalySelfTestFragment extends AbstractFragment<EAST830CMainActivity> {
    /**
     * Asset read by loadSelfTestItem. Its first item supplies both the option rows and the
     * register that the chosen option is written to.
     */
    private static final String SELF_TEST_FILE = "830c_ItalySelfTest.txt";

    private View rootView;
    private TextView startButton;
    private ItalyItemAdapter itemAdapter;
    private Directory directory;
    /**
     * itemPresenter does the repeated status reads, and controlPresenter writes the selected
     * option; each is bound to its own callback object.
     */
    private TestRunPresenter itemPresenter;
    private ItemOperationPresenter controlPresenter;
    /**
     * Set by loadSelfTestItem during onCreateView. onOptionRequested reads its option ranges and
     * first register, so it must be loaded before any start tap.
     */
    private BaseItem selfTestItem;
    /**
     * Null whenever no poll loop is running; stopPolling cancels the timer and clears this field.
     */
    private Timer pollTimer;
    /**
     * A new Handler is created by each startTimeout call, and timeoutRunnable is replaced
     * alongside it, so removeCallbacks only ever targets the latest deadline.
     */
    private Handler handler;
    private Runnable timeoutRunnable;

    // 当前设备的 SN
    private String deviceSn = "";

    // 自检超时时间（毫秒）
    private int timeoutMillis = 1000 * 60;

    /**
     * Cancels any earlier timer and pending deadline first, so at most one poll loop and one
     * timeout exist at a time. It then schedules a tick immediately and every 5000 ms after that.
     */
    private void startPolling() {
        final Activity activity = getActivity();
        // When the fragment is detached, nothing is scheduled, including the timeout.
        if(activity == null) {
            return;
        }
        stopPolling();
        // The handler is null until the first run has posted a timeout.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        pollTimer = new Timer();

        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own background thread, so the presenter call is
                // moved onto the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick reads the same one-register directory for the current device
                        // serial number; detectionListener.onItemResult receives the result.
                        itemPresenter.runTest(deviceSn, directory);
                    }
                });
            }
        }, 0, 5000);

        // The deadline starts after the timer is scheduled. With 60000 ms, ticks fall at 0, 5,
        // ..., 55 s, which gives about twelve reads before the failure path runs.
        startTimeout();
    }

    private void startTimeout() {
        // The no-argument Handler binds to the looper of the calling thread, so the timeout runs
        // on that thread.
        this.handler = new Handler();

        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // On timeout, the fragment stops polling, shows the failure message and frees the
                // start button, whatever the last read returned.
                stopPolling();

                ToastHelper.show(getContext(),
                        getString(AppResources.string.local_830c_detection_failed));

                // 启用控件
                updateStartButton(true);
            }
        };

        handler.postDelayed(timeoutRunnable, timeoutMillis);

    }

    /**
     * Both the directory and deviceSn must be ready before the first poll, because runTest uses
     * both.
     */
    private void initData() {
        buildDirectory();
        loadDeviceSn();
    }

    private void initPresenters() {
        itemPresenter = new TestRunPresenter(getContext());
        itemPresenter.attachView(detectionListener);

        controlPresenter = new ItemOperationPresenter(getContext());
        controlPresenter.attachView(controlListener);
    }

    private void initViews() {
        startButton = (TextView) rootView.findViewById(AppResources.id.tvStart);
        startButton.setOnClickListener(startClickListener);

        RecyclerView itemList = (RecyclerView) rootView.findViewById(AppResources.id.lvItems);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItalyItemAdapter();
        itemAdapter.setOnItemClickListener(itemClickListener);
        itemList.setAdapter(itemAdapter);
    }

    private void loadDeviceSn() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }

        // If the activity is missing, deviceSn stays as its initial empty string.
        this.deviceSn = ((EAST830CMainActivity) activity).getDeviceSn();
    }

    /**
     * When disabled, the button shows the alternate label and background and stops being
     * clickable, so repeated taps during a run are ignored.
     */
    private void updateStartButton(boolean enable) {
        startButton.setText(enable ? AppResources.string.local_830c_detection_start : AppResources.string.local_830c_detection_start_1);
        startButton.setBackgroundResource(enable ? AppResources.drawable.local_830c_bg_submit_enable : AppResources.drawable.local_830c_bg_submit_disable);
        startButton.setClickable(enable);
    }

    /**
     * Builds the directory that is polled: one address range from "4000" to "4000", and one item
     * with register "4000" read using function code "04". These strings are passed to the
     * presenter as given.
     */
    private void buildDirectory() {
        directory = new Directory();

        List<CommandAddressRange> ranges = new ArrayList<>();
        CommandAddressRange range = new CommandAddressRange();
        range.setStartAddress("4000");
        range.setEndAddress("4000");
        ranges.add(range);
        directory.setCommandAddressRanges(ranges);

        List<BaseItem> items = new ArrayList<>();
        BaseItem item = new BaseItem();

        List<Register> registers = new ArrayList<>();
        registers.add(new Register("4000"));
        item.setRegisters(registers);
        item.setFunctionCodeRead("04");
        items.add(item);

        directory.setItems(items);
    }

    private final View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startDetection();
        }
    };

    /**
     * Marks the tapped row as selected. Only the last row gets the longer 300000 ms timeout; for
     * example, with 4 rows, position 3 gives 300000 and positions 0 to 2 give 60000.
     */
    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            itemAdapter.setSelectedIndex(position);

            int index = itemAdapter.getItems().size() - 1;
            if (position == index) {
                timeoutMillis = 300000;
            } else {
                timeoutMillis = 1000 * 60;
            }


        }
    };

    /**
     * Only onError, onOptionRequested and onItemUpdated act; the other callbacks are left empty.
     */
    private final ItemControlView.Listener controlListener = new ItemControlView.Listener() {
        @Override
        public void onTaskStart() {

        }

        @Override
        public void onTaskEnd() {

        }

        @Override
        public void onTaskCancel() {

        }

        @Override
        public void onError(String errorMessage) {
            // 错误提示
            ToastHelper.show(getContext(), errorMessage);

            // 启用控件
            updateStartButton(true);
        }

        @Override
        public void onEnabledChanged(boolean enabled) {

        }

        @Override
        public void onInputRequested(BaseItem item) {

        }

        @Override
        public void onInputDismissed() {

        }

        @Override
        public void onInputLoading(boolean loading) {

        }

        @Override
        public void onOptionRequested(BaseItem item) {
            // The selected row indexes into the same option ranges that loadSelfTestItem gave the
            // adapter. The option's int value is converted to a 16-bit hex string.
            int currentValue = selfTestItem.getOptionRanges().get(itemAdapter.getSelectedIndex()).getValue();
            String value = HexUtils.intToHex16(currentValue);

            // The value goes into the first register of selfTestItem, and that item is then
            // executed for the current device.
            Register addressRegister = selfTestItem.getRegisters().get(0);
            addressRegister.setValue(value);
            controlPresenter.executeItem(deviceSn, selfTestItem);
        }

        @Override
        public void onOptionDismissed() {

        }

        @Override
        public void onOptionLoading(boolean loading) {

        }

        @Override
        public void onDateRequested(BaseItem item) {

        }

        @Override
        public void onItemUpdated(BaseItem item) {
            // Polling, and with it the timeout, starts whenever the control presenter reports an
            // updated item.
            startPolling();
        }
    };

    private final ItemOperationCallback<BaseItem> detectionListener = new ItemOperationCallback<BaseItem>() {
        @Override
        public void onBegin() {
            // 禁用控件
            updateStartButton(false);
        }

        // Parses the register values as hex. Only 0xAA ends the test; any other value returns
        // early and leaves polling and the deadline running.
        @Override
        public void onItemResult(BaseItem item) {
            int state = HexUtils.hexToInt(item.getRegisterValues());

            if (state != 0xAA) {
                return;
            }

            // The deadline is removed before success is reported, so no failure message can
            // follow.
            handler.removeCallbacks(timeoutRunnable);

            stopPolling();

            ToastHelper.show(getContext(),
                    getString(AppResources.string.local_830c_detection_success));

            updateStartButton(true);
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError(String errorMessage) {
            // A read error ends the run the same way a timeout does, and also cancels the pending
            // deadline.
            ToastHelper.show(getContext(), errorMessage);
            updateStartButton(true);
            stopPolling();
            if (handler != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
        }
    };

    private void startDetection() {
        // Asks for state 1 on the self-test item. The button is disabled later, in
        // detectionListener.onBegin, not here.
        controlPresenter.updateItemState(selfTestItem, 1);
    }

    private void stopPolling(){
        // Returns early when no timer exists, so the method can be called any number of times.
        if (this.pollTimer == null) {
            return;
        }
        pollTimer.cancel();
        pollTimer = null;
    }

    /**
     * Parses the asset with Gson, keeps the first item, and shows its option ranges as rows.
     * itemAdapter must already exist, which onCreateView ensures by calling initViews first.
     */
    public void loadSelfTestItem() {
        String json = AssetUtils.readAsset(getContext(), SELF_TEST_FILE);
        Directory directory = new Gson().fromJson(json, Directory.class);
        selfTestItem = directory.getItems().get(0);
        itemAdapter.setItems(selfTestItem.getOptionRanges());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.layout.local_830c_fragment_italy, container, false);

        // Views come first because the adapter must exist before loadSelfTestItem. Presenters are
        // created before any tap can reach them.
        initViews();
        initPresenters();
        initData();

        loadSelfTestItem();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the timer stops here. A posted timeout stays pending and can still fire, reset the
        // button and show the failure message.
        stopPolling();
    }

    @Override
    public void onDestroy() {
        // The handler is null if no run was ever started. Detaching both presenters stops their
        // callbacks from reaching this fragment.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        itemPresenter.detachView();
        controlPresenter.detachView();

        super.onDestroy();
    }
}
