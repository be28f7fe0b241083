/*
 * Hosts three device screens (overview, realtime, params) and switches between them with a tab
 * strip. It hides the old fragment and shows the new one rather than replacing it. getIntentData
 * copies the launch extras into the LocalModeConfig singleton and starts BLE when that config
 * reports BLE mode, and the title then shows the serial number. While tab 0 is shown and the
 * activity is resumed, a Timer posts message 1 to refreshHandler, which calls onFragmentVisible on
 * the current fragment. Destroying the activity disconnects BLE, optionally resets the manager,
 * and cancels the timer and any pending messages.
 */
package com.draradex.localmode.deye_5411_full.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.deye_5411_full.AppResources;
import com.draradex.localmode.deye_5411_full.bean.DeviceEntity;
import com.draradex.localmode.deye_5411_full.bean.TabEntity;
import com.draradex.localmode.deye_5411_full.databinding.LocalDy5411ActivityMainBinding;
import com.draradex.localmode.deye_5411_full.view.adapter.TabAdapter;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseActivity;
import com.draradex.localmode.deye_5411_full.view.base.AbsBaseAdapter;
import com.draradex.localmode.deye_5411_full.view.overview.OverviewFragment;
import com.draradex.localmode.deye_5411_full.view.params.ParamsFragment;
import com.draradex.localmode.deye_5411_full.view.realtime.RealtimeFragment;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import config.LocalModeConfig;
import app.format.DecimalUtils;
import ui.TabConfig;

public class MainActivity extends AbsBaseActivity<LocalDy5411ActivityMainBinding> {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 15 seconds in milliseconds; used only when the launch intent has no autoRefreshTime extra.
     */
    private final static long AUTO_REFRESH_TIME_DEFAULT = 15 * 1000;
    /**
     * Index of the visible fragment and the selected tab, shared by both lists; it starts at 0 to
     * match showFragment(0) in initData.
     */
    private int currentPosition;
    /**
     * Static, so the tab list is built once per class load and shared by every instance of this
     * activity.
     */
    private static final List<TabEntity> tabs = TabConfig.createTabs();
    private TabAdapter tabAdapter;
    /**
     * Holds at most one timer, because setAutoRefresh cancels the old one before starting a new
     * one.
     */
    private Timer refreshTimer;

    /**
     * Reads currentPosition as the fragment to hide, so callers must update currentPosition only
     * after this call. A fragment is added to lyContent the first time it is shown and afterwards
     * only toggled, which keeps its state across tab switches.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(currentPosition));
        if (!fragments.get(position).isAdded()) {
            transaction.add(AppResources.id.lyContent, fragments.get(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
    }

    /**
     * Hands a refresh to the visible fragment through its onFragmentVisible hook; the auto refresh
     * handler and the toolbar listener both call it.
     */
    private void refreshCurrentFragment() {
        if(fragments != null && fragments.size() > currentPosition){
            if(fragments.get(currentPosition) != null){
                ((AbstractFragment) fragments.get(currentPosition)).onFragmentVisible();
            }
        }
    }

    /**
     * Re-selecting the current tab does nothing. Example: on tab 0, tapping tab 2 hides fragment
     * 0, shows fragment 2, sets currentPosition to 2 and stops auto refresh; tapping tab 0 again
     * restarts it.
     */
    private void onTabSelected(int position) {
        if (currentPosition == position) {
            return;
        }
        tabAdapter.setSelectedPosition(position);
        showFragment(position);
        currentPosition = position;
        if (currentPosition == 0) {
            setAutoRefresh(true);
        } else {
            stopAutoRefresh();
        }
    }

    /**
     * A configured time of zero or less turns auto refresh off. The TimerTask runs on the timer's
     * own thread, so it posts message 1 to refreshHandler instead of touching fragments directly.
     */
    private void startAutoRefresh() {
        if (LocalModeConfig.getInstance().getAutoRefreshTime() <= 0) {
            stopAutoRefresh();
            return;
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                refreshHandler.sendMessage(message);
            }
        }, LocalModeConfig.getInstance().getAutoRefreshTime());
    }

    private void stopAutoRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * tabAdapter is created in initWidget, so that method must run before this one or the listener
     * call below fails on a null adapter.
     */
    @Override
    protected void initEvents() {
        super.initEvents();
        getBinding().ivBack.setOnClickListener(toolbarClickListener);
        tabAdapter.setOnItemClickListener(tabItemClickListener);
    }

    private final View.OnClickListener toolbarClickListener = v -> {
        int viewId = v.getId();
        if(viewId == AppResources.id.ivBack){
            finish();
        }else if(viewId == AppResources.id.ivRefresh){
            refreshCurrentFragment();
        }
    };

    @NonNull
    @Override
    protected LocalDy5411ActivityMainBinding createBinding() {
        return LocalDy5411ActivityMainBinding.inflate(getLayoutInflater());
    }

    /**
     * Always cancels any running timer first, so a restart never leaves two timers posting.
     */
    public void setAutoRefresh(boolean isNeedStart) {
        stopAutoRefresh();
        if (isNeedStart) {
            startAutoRefresh();
        }
    }

    private final AbsBaseAdapter.OnItemClickListener tabItemClickListener = (view, position) -> onTabSelected(position);

    /**
     * The screens depend on the BLE link, so losing it closes the activity.
     */
    @Override
    public void onDisconnected(BleDevice bleDevice) {
        super.onDisconnected(bleDevice);
        finish();
    }

    /**
     * Missing extras fall back to a 15 s refresh and to release-on-exit set to true. DeviceEntity
     * gets a serial number even without an intent, in which case it copies whatever
     * LocalModeConfig already holds.
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        if(getIntent() != null){
            LocalModeConfig.getInstance().setDeviceSN(getIntent().getStringExtra("deviceSN"));
            LocalModeConfig.getInstance().setAutoRefreshTime(getIntent().getLongExtra("autoRefreshTime", AUTO_REFRESH_TIME_DEFAULT));
            LocalModeConfig.getInstance().setNeedRelease(getIntent().getBooleanExtra("isNeedRelease", true));
            LocalModeConfig.getInstance().setCommunicateChannel(getIntent().getStringExtra("communicateChannel"));
            if (LocalModeConfig.getInstance().isBleMode()) {
                initBle();
            }
        }
        DeviceEntity.getInstance().setDeviceSN(LocalModeConfig.getInstance().getDeviceSN());
    }

    @Override
    protected void initData() {
        super.initData();
        fragments.add(new OverviewFragment());
        fragments.add(new RealtimeFragment());
        fragments.add(new ParamsFragment());
        showFragment(0);
    }

    /**
     * If no serial number was passed but a BLE device is connected, the title uses that device's
     * BLE name with its AP prefix stripped.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        String deviceSn = LocalModeConfig.getInstance().getDeviceSN();
        if(LocalModeConfig.getInstance().isBleMode() && BleConnectionManager.getInstance().getConnectedDevice() != null){
            String bleName = BleConnectionManager.getInstance().getConnectedDevice().getBleName();
            if(TextUtils.isEmpty(deviceSn) && !TextUtils.isEmpty(bleName)){
                deviceSn = StringUtils.stripApPrefix(bleName);
            }
        }
        getBinding().tvTitle.setText(String.format(getResources().getString(AppResources.string.local_deye_5411_sn_title), DecimalUtils.orDash(deviceSn)));

        // The span count equals the number of tabs, so all tabs sit in one row of equal width.
        getBinding().rvTab.setLayoutManager(new GridLayoutManager(getThisContext(), tabs.size()));
        tabAdapter = new TabAdapter();
        getBinding().rvTab.setAdapter(tabAdapter);
        tabAdapter.setItems(tabs);
    }

    // message 1 is posted by the auto refresh timer
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler takes the looper of the thread that constructs the activity, the main
            // thread, so messages are handled on the UI thread where fragments may be touched.
            switch (msg.what) {
                case 1:
                    refreshCurrentFragment();
                    break;
            }
        }
    };

    /**
     * BLE teardown comes before super.onDestroy, and reset runs only when the launcher asked for
     * release. Removing all callbacks drops any refresh the timer already posted, so it cannot
     * reach fragments after destroy.
     */
    @Override
    protected void onDestroy() {
        if (LocalModeConfig.getInstance().isBleMode()) {
            BleConnectionManager.getInstance().disconnect();
            if (LocalModeConfig.getInstance().isNeedRelease()) {
                BleConnectionManager.getInstance().reset();
            }
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Stops the timer so it does not keep posting while the activity is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopAutoRefresh();
    }

    /**
     * Restarts auto refresh only when the overview tab (position 0) is showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setAutoRefresh(currentPosition == 0);
    }
}
