/*
 * Hosts three fragments switched by a tab bar, plus a one-shot timer that refreshes the visible
 * fragment. getIntentData copies the device number, refresh interval, release flag and channel
 * into the shared LocalModeConfig and, in BLE mode, registers callbacks. initWidget builds the tab
 * adapter, initPresenter wires the listeners to it, and initData creates the fragments and shows
 * the first. The timer runs only while tab 0 or 1 is visible and the activity is resumed. When it
 * fires, a message handled on the main thread calls refreshData on the current fragment. In BLE
 * mode a disconnect closes the activity, and destruction disconnects the device.
 */
package com.draradex.localmode.dy_5407_full.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import app.format2.DecimalUtils;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.dy_5407_full.AppResources;
import com.draradex.localmode.dy_5407_full.bean.TabEntity;
import com.draradex.localmode.dy_5407_full.databinding.LocalDeye5407ActivityMainBinding;
import com.draradex.localmode.dy_5407_full.view.base.AbsBaseActivity;
import com.draradex.localmode.dy_5407_full.view.base.AbsBaseAdapter;
import com.draradex.localmode.dy_5407_full.view.overview.OverviewFragment;
import com.draradex.localmode.dy_5407_full.view.parameters.ParametersFragment;
import com.draradex.localmode.dy_5407_full.view.realtime.RealTimeFragment;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页的主Activity。
 */
public class MainActivity extends AbsBaseActivity<LocalDeye5407ActivityMainBinding> {
    /**
     * Loaded once when the class loads and shared by every instance; its size sets the grid's
     * column count.
     */
    private static final List<TabEntity> TABS = provider.TabEntityProvider.loadTabs();

    private final ArrayList<androidx.fragment.app.Fragment> fragments = new ArrayList<>();

    /**
     * Index into fragments of the visible one; it starts at 0, matching showFragment(0) in
     * initData.
     */
    private int currentPosition;

    private Timer refreshTimer;

    private TabAdapter tabAdapter;
    /**
     * Bound to the looper of the thread building the activity, so the TimerTask's message is
     * handled there instead of on the timer thread.
     */
    private Handler refreshHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 falls through into default, which only breaks.
                case 1: {
                    refreshCurrentFragment();
                }
                default:
                    break;
            }
        }
    };

    /**
     * 显示指定返回的Fragment。
     *
     * @param position 指定显示的Fragment的位置（从0开始）
     */
    private void showFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // On the first call both indices are 0, so fragment 0 is hidden, added and then shown in
        // one transaction.
        fragmentTransaction.hide(this.fragments.get(this.currentPosition));
        // Each fragment is added once, on first display, and after that is only hidden and shown,
        // so it keeps its views and state.
        if (!this.fragments.get(position).isAdded()) {
            fragmentTransaction.add(AppResources.id.lyContent, this.fragments.get(position));
        }
        fragmentTransaction.show(this.fragments.get(position));
        fragmentTransaction.commit();
    }

    /**
     * 刷新当前Fragment。
     */
    private void refreshCurrentFragment() {
        // The cast requires every entry in fragments to extend AbstractFragment.
        if (this.fragments != null
                && this.fragments.size() > this.currentPosition
                && this.fragments.get(this.currentPosition) != null) {
            ((AbstractFragment) this.fragments.get(this.currentPosition)).refreshData();
        }
    }

    /**
     * 切换tab
     */
    private void switchTab(int position) {
        // Tapping the current tab does nothing, so it neither redraws nor restarts the timer.
        if (currentPosition == position) {
            return;
        }

        //切换Fragment
        tabAdapter.setSelectedPosition(position);
        showFragment(position);
        // Set only after showFragment, because showFragment hides the fragment at the old
        // currentPosition.
        currentPosition = position;

        //根据当前是否实时监控，决定是否要开启刷新
        if (position == 0 || position == 1) {
            // Tabs 0 and 1 get auto refresh; any other tab stops it.
            restartRefresh(true);
        } else {
            cancelRefreshTimer();
        }


    }

    /**
     * Callers reach this through restartRefresh, which cancels any earlier timer first. A
     * configured time of 0 or less keeps the timer off.
     */
    private void startAutoRefresh() {
        //是否设置自动刷新
        if (config.LocalModeConfig.getInstance()
                .getAutoRefreshTime() <= 0) {
            //如果没有配置定时刷新，则取消
            cancelRefreshTimer();
            return;
        }

        //开始倒计时
        refreshTimer = new Timer();
        // schedule(task, delay) runs once: with the default 15000 it fires 15 s later and is not
        // repeated here.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                refreshHandler.sendMessage(message);
            }
        }, config.LocalModeConfig.getInstance().getAutoRefreshTime());

    }

    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            // A cancelled Timer cannot be reused, so the field is cleared and the next start
            // creates a new one.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    @NonNull
    protected LocalDeye5407ActivityMainBinding inflateBinding() {
        return LocalDeye5407ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // tabAdapter is created in initWidget, so this method relies on initWidget having run
        // first.
        getBinding().backButton.setOnClickListener(toolbarListener);
        getBinding().refreshButton.setOnClickListener(toolbarListener);

        tabAdapter.setOnItemClickListener(tabItemListener);
    }

    /**
     * Always cancels first, then starts a fresh timer only when isOpen is true.
     */
    public void restartRefresh(boolean isOpen) {
        cancelRefreshTimer();

        if (isOpen) {
            startAutoRefresh();
        }
    }

    @Override
    public void onDisconnected(BleDevice device) {
        super.onDisconnected(device);
        // Losing the BLE link closes this activity.
        finish();
    }

    /**
     * 获取Intent传递过来的数据。
     */
    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() == null) {
            return;
        }

        config.LocalModeConfig.getInstance().setDeviceSN(getIntent().getStringExtra("device"));
        // Missing extras fall back to a 15000 ms refresh interval and to release = true.
        config.LocalModeConfig.getInstance().setAutoRefreshTime(getIntent().getLongExtra("autoRefreshTime", 15000));
        config.LocalModeConfig.getInstance().setNeedRelease(getIntent().getBooleanExtra("isNeedRelease", true));
        config.LocalModeConfig.getInstance().setCommunicateChannel(getIntent().getStringExtra("communicateChannel"));

        if (config.LocalModeConfig.getInstance().isBleMode()) {
            // BLE callbacks are registered only when the stored settings select BLE mode.
            registerBleCallbacks();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        //传递设备信息给所有Fragment
        Bundle bundle = new Bundle();
        // One Bundle carrying the device number serves as the arguments of all three fragments.
        bundle.putString("device", config.LocalModeConfig.getInstance().getDeviceSN());

        //OverviewFragment
        OverviewFragment overviewFragment = new OverviewFragment();
        overviewFragment.setArguments(bundle);
        fragments.add(overviewFragment);

        //RealTimeFragment
        RealTimeFragment realTimeFragment = new RealTimeFragment();
        realTimeFragment.setArguments(bundle);
        fragments.add(realTimeFragment);

        //ParametersFragment
        ParametersFragment parametersFragment = new ParametersFragment();
        parametersFragment.setArguments(bundle);
        fragments.add(parametersFragment);

        //显示第一个页面
        showFragment(0);


    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The BLE name, passed through stripApPrefix, is used only when no device number came in
        // the intent and a device is connected.
        String deviceName = config.LocalModeConfig.getInstance().getDeviceSN();
        if (config.LocalModeConfig.getInstance().isBleMode()) {
            if (BleConnectionManager.getInstance().getConnectedDevice() != null) {
                String bleDeviceName = BleConnectionManager.getInstance().getConnectedDevice().getBleName();

                if (TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(bleDeviceName)) {
                    deviceName = StringUtils.stripApPrefix(bleDeviceName);
                }
            }

        }
        getBinding().snText.setText(String.format(getResources().getString(AppResources.string.sn_title), DecimalUtils.valueOrDash(deviceName)));

        // One grid column per tab, so all tabs sit in a single row.
        getBinding().tabList.setLayoutManager(new GridLayoutManager(getContext(), TABS.size()));
        tabAdapter = new TabAdapter();
        getBinding().tabList.setAdapter(tabAdapter);

        tabAdapter.setItems(TABS);
    }

    @Override
    protected void onDestroy() {
        //蓝牙收尾
        if (config.LocalModeConfig.getInstance().isBleMode()) {
            // In BLE mode the link is always disconnected; reset runs only when isNeedRelease is
            // true.
            BleConnectionManager.getInstance().disconnect();

            if (config.LocalModeConfig.getInstance().isNeedRelease()) {
                BleConnectionManager.getInstance().reset();
            }
        }

        //销毁定时器
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        //销毁handler
        if (refreshHandler != null) {
            // Drops any pending refresh message so none is handled after destruction.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }

        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // No refresh fires while paused; onResume restarts it.
        cancelRefreshTimer();
    }

    @Override
    protected void onResume() {
        // Restarts the timer only if tab 0 or 1 is showing, using the same rule as switchTab.
        super.onResume();

        //还原定时刷新
        restartRefresh(currentPosition == 0 || currentPosition == 1);
    }

    private final View.OnClickListener toolbarListener = view -> {
        int id = view.getId();

        if (id == AppResources.id.ivBack) {
            finish();
        } else if (id == AppResources.id.ivRefresh) {
            // A manual refresh does not restart or reschedule the timer.
            refreshCurrentFragment();
        }
    };

    private final AbsBaseAdapter.OnItemClickListener tabItemListener = ((view, position) -> {
        // Every tab tap goes through switchTab, which ignores the tab already shown.
        switchTab(position);
    });
}
