/*
 * Shows a connected device's screens as three fragments switched by a row of tabs, and refreshes
 * the visible one on a timer. initViews reads the device ID, refresh interval and whether to
 * disconnect on exit. initListeners builds the tab bar, and initData creates the overview,
 * real-time and parameters fragments with the device ID as argument, then shows the first.
 * switchTab swaps the visible fragment and starts the timer only for the first two tabs; pause
 * stops it and resume restarts it. A disconnect closes the activity.
 */
package com.draradex.localmode.dy_5407_ble.view;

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

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy_5407_ble.bean.TabEntity;
import com.draradex.localmode.dy_5407_ble.config.TabProvider;
import com.draradex.localmode.dy_5407_ble.databinding.LocalDeye5407ActivityMainBinding;
import app.format2.DecimalUtils;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseActivity;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseAdapter;
import com.draradex.localmode.dy_5407_ble.view.overview.OverviewFragment;
import com.draradex.localmode.dy_5407_ble.view.parameters.ParametersFragment;
import com.draradex.localmode.dy_5407_ble.view.realtime.RealTimeFragment;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AbsBaseActivity<LocalDeye5407ActivityMainBinding> {
    //刷新时间 默认15s
    private static final long DEFAULT_REFRESH_INTERVAL = 15 * 1000;
    private static final List<TabEntity> TABS = TabProvider.getTabs();

    private TabAdapter tabAdapter;


    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the visible fragment; showFragment hides the fragment at this index, so switchTab
     * updates it only after the switch.
     */
    private int currentIndex;
    private String deviceId;
    //传入自动刷新时间，单位毫秒
    private long autoRefreshTime = 0;
    //刷新定时器
    private Timer refreshTimer;
    //是否维护蓝牙连接 true： 在页面退出主页的时候断开蓝牙连接 false：在页面退出主页的时候不处理蓝牙连接状态
    private boolean needRelease = true;

    private final View.OnClickListener clickListener = this::onClick;
    private final AbsBaseAdapter.OnItemClickListener itemClickListener = this::onItemClick;


    @Override
    protected void initListeners() {
        super.initListeners();
        // When deviceId is empty at this point, the connected device's BLE name with its prefix
        // stripped is used instead, so the title and fragments still get a serial.
        if (null != BleConnectionManager.getInstance().getConnectedDevice()) {
            String bleName = BleConnectionManager.getInstance().getConnectedDevice().getBleName();
            if (TextUtils.isEmpty(deviceId)) {
                if (!TextUtils.isEmpty(bleName)) {
                    deviceId = StringUtils.stripApPrefix(bleName);
                }
            }
        }
        getBinding().snText.setText(String.format(getResources().getString(R.string.sn_title), DecimalUtils.valueOrDash(deviceId)));
        // One column per tab puts all tabs on a single row, e.g. three tabs give three columns;
        // GridLayoutManager rejects a span count below 1, so TABS must not be empty.
        getBinding().tabList.setLayoutManager(new GridLayoutManager(getThemedContext(), TABS.size()));
        tabAdapter = new TabAdapter();
        getBinding().tabList.setAdapter(tabAdapter);
        tabAdapter.setDatas(TABS);
    }

    @NonNull
    @Override
    protected LocalDeye5407ActivityMainBinding createBinding() {
        return LocalDeye5407ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDisconnected(BleDevice bleDevice) {
        super.onDisconnected(bleDevice);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();

        // The same Bundle is shared by all three fragments, and each receives the device ID
        // resolved in initViews and initListeners.
        Bundle bundle = new Bundle();
        bundle.putString("device", deviceId);

        Fragment overviewFragment = new OverviewFragment();
        overviewFragment.setArguments(bundle);
        fragments.add(overviewFragment);

        Fragment realTimeFragment = new RealTimeFragment();
        realTimeFragment.setArguments(bundle);
        fragments.add(realTimeFragment);

        Fragment configurationFragment = new ParametersFragment();
        configurationFragment.setArguments(bundle);
        fragments.add(configurationFragment);

        showFragment(0);
    }

    @Override
    protected void onDestroy() {
        // release() always runs, but disconnect runs only when the starter allowed it;
        // DeviceListActivity passes false and disconnects itself later.
        BleConnectionManager.getInstance().release();
        if (needRelease) {
            BleConnectionManager.getInstance().disconnect();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Dropping queued messages keeps a pending refresh from reaching fragments after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAutoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is stopped on pause and scheduled again here on resume for auto-refreshing tabs.
        restartAutoRefresh(currentIndex == 0 || currentIndex == 1);
    }


    @Override
    protected void initViews() {
        super.initViews();
        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra("device");
            // In milliseconds; a value of 0 or less turns auto-refresh off, since startAutoRefresh
            // then only stops the timer.
            autoRefreshTime = getIntent().getLongExtra("autoRefreshTime", DEFAULT_REFRESH_INTERVAL);
            needRelease = getIntent().getBooleanExtra("isNeedRelease", true);
        }
    }

    @Override
    protected void initObservers() {
        super.initObservers();

        getBinding().backIcon.setOnClickListener(clickListener);
        getBinding().ivRefresh.setOnClickListener(clickListener);
        tabAdapter.setOnItemClickListener(itemClickListener);
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivRefresh) {
            refreshCurrentFragment();
        }
    }

    private void onItemClick(View view, int position) {
        switchTab(position);
    }

    /**
     * Each fragment is added to lyContent once and afterwards only hidden or shown, so it keeps
     * its state across tab switches. On the first call both indices are 0, so the same fragment is
     * hidden, added and shown in one transaction.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(currentIndex));
        if (!fragments.get(position).isAdded()) {
            transaction.add(R.id.lyContent, fragments.get(position));
        }
        transaction.show(fragments.get(position));
        transaction.commit();
    }

    private void refreshCurrentFragment() {
        // Every fragment in the list must extend AbstractFragment, or the cast below throws
        // ClassCastException.
        if (fragments != null && fragments.size() > currentIndex && fragments.get(currentIndex) != null) {
            ((AbstractFragment) fragments.get(currentIndex)).onFragmentVisible();
        }
    }

    private void switchTab(int index) {
        // Tapping the current tab does nothing, so it neither re-shows the fragment nor restarts
        // the timer.
        if (currentIndex == index) {
            return;
        }
        tabAdapter.setSelectedPosition(index);
        showFragment(index);
        currentIndex = index;
        // Only the first two fragments, overview and real-time, are refreshed automatically; the
        // parameters tab stops the timer.
        if (index == 0 || index == 1) {
            restartAutoRefresh(true);
        } else {
            stopAutoRefresh();
        }
    }

    private void startAutoRefresh() {
        if (autoRefreshTime > 0) {
            refreshTimer = new Timer();
            // Schedules a single run, not a repeating one: with the 15000 ms default, one refresh
            // happens 15 s after this call, and another needs a new call such as
            // restartAutoRefresh.
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    message.what = 1;
                    // The TimerTask runs on the Timer's own thread, so it posts to the handler
                    // instead of touching fragments directly.
                    handler.sendMessage(message);
                }
            }, autoRefreshTime);
        } else {
            stopAutoRefresh();
        }
    }

    private void stopAutoRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    public void restartAutoRefresh(boolean isNeedStart) {
        // Cancelling first keeps at most one timer alive, however often this is called.
        stopAutoRefresh();
        if (isNeedStart) {
            startAutoRefresh();
        }
    }

    /**
     * Built while the activity is constructed, so it is bound to that thread's looper and runs
     * refreshes there; what 1 is the only message it acts on.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    refreshCurrentFragment();
                    break;
                default:
                    break;
            }
        }
    };
}
