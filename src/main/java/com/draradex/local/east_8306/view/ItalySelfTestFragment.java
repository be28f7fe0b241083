/*
 * Runs a one-shot device self test built around a list of selectable options. An item loaded from
 * an asset file fills the option list, and pressing start hands that item to ControlPresenter.
 * When the control listener's removeItem callback fires, the chosen option value is written into
 * the item's first register and executed. A successful write starts polling: a Timer asks
 * SelfTestPresenter every 5 seconds to read register 4000, and a 60 second Handler timeout runs
 * alongside it. Polling and timeout end on a 0xAA reading, on a read error or on the timeout
 * itself, and each of these re-enables the start button.
 */
package com.draradex.local.east_8306.view;

import item.callback.ItemControlCallbacks;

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

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east830c.base.model.bean.item.OptionRange;
import com.draradex.local.east830c.base.model.bean.item.Register;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;
import com.draradex.local.east830c.model.bean.resource.CommandAddressRange;
import com.draradex.local.east_8306.model.bean.resource.Directory;
import com.draradex.local.east_8306.presenter.ControlPresenter;
import com.draradex.local.east_8306.presenter.SelfTestPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import base.BaseView;

import util2.AssetUtils;
import app.format.HexUtils;

import toast.ToastHelper;

public class ItalySelfTestFragment extends AbstractFragment<EAST8306MainActivity> {

    private static final String ITALY_SELF_TEST_FILE = "8306_ItalySelfTest.txt";

    /**
     * Device serial passed to both presenters; readSerialNumber overwrites it with the hosting
     * activity's device, and this initial value remains only when no activity is attached at that
     * moment.
     */
    private String deviceSn = "519473713";
    /**
     * Read request built by buildTestDirectory, which the polling timer passes to
     * SelfTestPresenter on every tick.
     */
    private Directory testDirectory;
    /**
     * Item from the asset file; its option ranges fill the adapter, and its first register
     * receives the chosen value before the write.
     */
    private BaseItem testItem;

    private View rootView;
    private TextView startButton;
    private ItalyItemAdapter itemAdapter;

    /**
     * Non-null only while polling runs; stopPolling cancels and clears it.
     */
    private Timer pollTimer;
    private Handler timeoutHandler;
    /**
     * Holds the current timeout runnable, and each startTimeout replaces it. startPolling removes
     * the old runnable before that happens, otherwise a stale timeout could still fire.
     */
    private Runnable timeoutTask;

    private SelfTestPresenter detectionPresenter;
    private ControlPresenter commandPresenter;

    private final View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startDetection();
        }
    };

    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            itemAdapter.setSelectedIndex(position);
        }
    };

    private final ItemControlCallbacks.ItemControlListener commandListener = new ItemControlCallbacks.ItemControlListener() {
        @Override
        public void setEditable(boolean b) {

        }

        @Override
        public void setVisible(boolean b) {

        }

        @Override
        public void clearSelection() {

        }

        @Override
        public void setChecked(boolean b) {

        }

        @Override
        public void reset() {

        }

        @Override
        public void onError(String msg) {
            ToastHelper.show(getContext(), msg);
            setStartButtonState(true);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void refresh() {

        }

        @Override
        public void addItem(BaseItem item) {

        }

        @Override
        public void removeItem(BaseItem item) {
            // Picks the option range by the adapter's selected index, so the selection must lie
            // inside testItem's option ranges. The value then goes into register 0 and is executed
            // against deviceSn.
            OptionRange selectedRange = testItem.getOptionRanges().get(itemAdapter.getSelectedIndex());
            String selectedRangeHexValue = HexUtils.intToHex16(selectedRange.getValue());
            testItem.getRegisters().get(0).setValue(selectedRangeHexValue);
            commandPresenter.execute(deviceSn, testItem);
        }

        @Override
        public void updateItem(BaseItem item) {

        }

        @Override
        public void onSuccess(BaseItem item) {
            // A completed write is what starts polling for the test result.
            startPolling();
        }
    };

    private final BaseView<BaseItem> dataListener = new BaseView<BaseItem>() {
        @Override
        public void onError(String msg) {
            ToastHelper.show(getContext(), msg);
            setStartButtonState(true);
            // Any read error ends the whole attempt: polling stops and the pending timeout is
            // removed, so it cannot show a second, failure message later.
            stopPolling();
            // The null check covers errors that arrive before startTimeout has ever created the
            // handler.
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacks(timeoutTask);
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onStart() {
            // Greys out the button while a read runs, so start cannot be pressed again mid-test.
            setStartButtonState(false);
        }

        @Override
        public void onSuccess(BaseItem item) {
            // Any value other than 0xAA leaves polling running, so the test keeps reading until
            // the pass value appears or the 60 second timeout fires.
            int flag = HexUtils.hexToInt(item.getRegisterValues());
            // 0xAA means the self test has passed
            if (flag == 0xAA) {
                timeoutHandler.removeCallbacks(timeoutTask);
                stopPolling();
                ToastHelper.show(getContext(), getString(R.string.local_8306_detection_success));
                setStartButtonState(true);
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.local_8306_fragment_italy, container, false);
        // initViews creates itemAdapter, which loadItemFromFile then fills, so that call must stay
        // after it. The presenters also exist before any click can reach them.
        initViews();
        initPresenters();
        initData();
        loadItemFromFile();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
        detectionPresenter.detachView();
        commandPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops polling but leaves the timeout posted, so the failure message
        // can still appear unless onDestroy removes it first.
        stopPolling();
    }

    private void startPolling() {
        // The activity is needed to move timer ticks onto the UI thread, so nothing is scheduled
        // while the fragment is detached.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Clearing any earlier timer and timeout first means a repeated success restarts the
        // attempt rather than running two pollers.
        stopPolling();
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
        pollTimer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on its own background thread, so the presenter call is
                // moved onto the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        detectionPresenter.startTest(deviceSn, testDirectory);
                    }
                });
            }
        };
        // Fires at once and then every 5000 ms. Against the 60000 ms timeout that gives reads at
        // 0, 5, … 55 seconds, twelve in all, while a read at 60 s may race the timeout.
        pollTimer.schedule(task, 0, 5000);
        startTimeout();
    }

    private void initData() {
        buildTestDirectory();
        readSerialNumber();
    }

    private void initPresenters() {
        detectionPresenter = new SelfTestPresenter(getContext());
        detectionPresenter.attachView(dataListener);

        commandPresenter = new ControlPresenter(getContext());
        commandPresenter.attachView(commandListener);
    }

    private void initViews() {
        startButton = (TextView) rootView.findViewById(R.id.tvStart);
        startButton.setOnClickListener(startClickListener);

        RecyclerView itemRecycler = (RecyclerView) rootView.findViewById(R.id.lvItems);
        itemRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItalyItemAdapter();
        itemAdapter.setOnItemClickListener(itemClickListener);
        itemRecycler.setAdapter(itemAdapter);
    }

    private void readSerialNumber() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The cast assumes the host is EAST8306MainActivity; any other host throws
        // ClassCastException.
        deviceSn = ((EAST8306MainActivity) activity).getDevice();
    }

    private void setStartButtonState(boolean enable) {
        // false shows the alternate start text and the disabled background and blocks clicks; true
        // restores all three.
        startButton.setText(enable ? R.string.local_8306_detection_start : R.string.local_8306_detection_start_1);
        startButton.setBackgroundResource(enable ? R.drawable.local_8306_bg_submit_enable : R.drawable.local_8306_bg_submit_disable);
        startButton.setClickable(enable);
    }

    private void buildTestDirectory() {
        testDirectory = new Directory();

        List<CommandAddressRange> ranges0 = new ArrayList<CommandAddressRange>();
        CommandAddressRange range = new CommandAddressRange();
        range.setStartAddress("4000");
        range.setEndAddress("4000");
        ranges0.add(range);
        testDirectory.setCommandAddressRanges(ranges0);

        List<BaseItem> items = new ArrayList<BaseItem>();
        // Describes a single read of address 4000 to 4000 with function code 03. This local
        // testItem belongs only to the directory and is separate from the field that
        // loadItemFromFile sets.
        BaseItem testItem = new BaseItem();
        List<Register> itemRegisters = new ArrayList<Register>();
        Register register = new Register("4000");
        itemRegisters.add(register);
        testItem.setRegisters(itemRegisters);
        testItem.setFunctionCodeRead("03");
        items.add(testItem);
        testDirectory.setItems(items);
    }

    private void startTimeout() {
        // Creates a new Handler bound to the calling thread's looper on every start; startPolling
        // has already removed the previous task.
        timeoutHandler = new Handler();
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                stopPolling();
                ToastHelper.show(getContext(), getString(R.string.local_8306_detection_failed));
                setStartButtonState(true);
            }
        };
        // give up after 60 seconds without a positive result
        timeoutHandler.postDelayed(timeoutTask, 60000);
    }

    private void startDetection() {
        // Only hands the item to ControlPresenter with 1 as the second argument; the write itself
        // happens in commandListener.removeItem when the presenter calls it.
        commandPresenter.updateControls(testItem, 1);
    }

    private void stopPolling() {
        // Repeat calls do nothing once the timer has been cleared.
        if (pollTimer == null) {
            return;
        }
        pollTimer.cancel();
        pollTimer = null;
    }

    public void loadItemFromFile() {
        // Parses the asset JSON into a Directory and keeps its first item. An empty items list
        // throws IndexOutOfBoundsException, and itemAdapter must already exist.
        String contentJson = AssetUtils.readAsset(getContext(), ITALY_SELF_TEST_FILE);
        Directory directory = new com.google.gson.Gson().fromJson(contentJson, Directory.class);
        testItem = directory.getItems().get(0);
        itemAdapter.setItems(testItem.getOptionRanges());
    }

}
