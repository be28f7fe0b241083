/*
 * Hosts three tab fragments (overview, real-time, parameters) for one device and shows one at a
 * time in a single container. readIntent takes the device id and refresh interval, and
 * initFragments hands the id to every fragment through one Bundle. Tab clicks go to selectTab,
 * which restyles the tabs, swaps fragments with showFragment and, on the first two tabs, arms a
 * one-shot Timer. When the Timer fires, it posts a message to refreshHandler on the main thread,
 * which calls refreshData on the visible fragment. The timer runs once per start and fires again
 * only when setAutoRefresh is called again.
 */
package com.draradex.localmode.dy.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.dy.R;
import app.format2.DecimalUtils;
import com.draradex.localmode.dy.view.overview.OverviewFragment;
import com.draradex.localmode.dy.view.parameters.ParametersFragment;
import com.draradex.localmode.dy.view.realtime.RealTimeFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DYMainActivity extends AbstractActivity implements View.OnClickListener {
    /**
     * 15 seconds in milliseconds, used when the intent has no autoRefreshTime extra.
     */
    private static final long DEFAULT_REFRESH_TIME = 15 * 1000L;
    private TextView overviewTab;
    private ImageView overviewIcon;
    private TextView realTimeTab;
    private ImageView realTimeIcon;
    private TextView parametersTab;
    private ImageView parametersIcon;

    private String deviceId;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0, which matches showFragment(0) in onCreate, so a tap on the overview tab at
     * startup returns early in selectTab.
     */
    private int currentPosition;
    /**
     * Stays 0 if there is no intent; zero or a negative value means startAutoRefresh arms no
     * timer.
     */
    private long refreshInterval = 0L;
    private Timer refreshTimer;

    private void updateTabStyle(TextView tab, boolean isSelect) {
        // The text colour is always set, but the icon changes only for the three known tab ids.
        tab.setTextColor(getResources().getColor(isSelect ? R.color.local_dy_5407_tab_selected_color : R.color.local_dy_5407_tab_normal_color));
        int viewId = tab.getId();
        if (viewId == R.id.tvOverview) {
            overviewIcon.setImageResource(isSelect ? R.mipmap.local_dy_5407_ic_overview_selected : R.mipmap.local_dy_5407_ic_overview_normal);
        } else if (viewId == R.id.tvRealTime) {
            realTimeIcon.setImageResource(isSelect ? R.mipmap.local_dy_5407_ic_realtime_selected : R.mipmap.local_dy_5407_ic_realtime_normal);
        } else if (viewId == R.id.tvParameters) {
            parametersIcon.setImageResource(isSelect ? R.mipmap.local_dy_5407_ic_parameters_selected : R.mipmap.local_dy_5407_ic_parameters_normal);
        }
    }

    private void selectTab(int position) {
        // Re-selecting the visible tab does nothing: no restyle, no fragment refresh and no change
        // to the timer.
        if (currentPosition == position) {
            return;
        }

        // All three tabs are reset before one is highlighted, so only one tab looks selected
        // afterwards.
        updateTabStyle(overviewTab, false);
        updateTabStyle(realTimeTab, false);
        updateTabStyle(parametersTab, false);

        switch (position) {
            case 0:
                updateTabStyle(overviewTab, true);
                break;
            case 1:
                updateTabStyle(realTimeTab, true);
                break;
            case 2:
                updateTabStyle(parametersTab, true);
                break;
        }
        // This must run before currentPosition changes, because showFragment hides the fragment at
        // the old position.
        showFragment(position);
        currentPosition = position;
        // Timed refresh runs on the overview and real-time tabs; the parameters tab stops it.
        if (position == 0 || position == 1) {
            setAutoRefresh(true);
        } else {
            stopAutoRefresh();
        }
    }

    private void startAutoRefresh() {
        // For example, an autoRefreshTime extra of 0 leaves no timer running.
        if (refreshInterval <= 0) {
            stopAutoRefresh();
            return;
        }
        refreshTimer = new Timer();
        // schedule(task, delay) runs the task once after the delay, on the Timer's own thread. The
        // task therefore only posts a message, and refreshData runs on the handler's thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                final Message message = Message.obtain();
                // 1 is the only message code the handler acts on.
                message.what = 1;
                refreshHandler.sendMessage(message);
            }
        }, refreshInterval);
    }

    private void stopAutoRefresh() {
        if (refreshTimer != null) {
            // cancel drops scheduled tasks but does not stop one already running, which may still
            // post its message.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }


    private void readIntent() {
        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra("device");
            // Falls back to the 15-second default when the extra is missing.
            refreshInterval = getIntent().getLongExtra("autoRefreshTime", DEFAULT_REFRESH_TIME);
        }
        // The tabs' presenters are the 5407 ones (dy_5407_full), which take the channel from
        // LocalModeConfig: these screens read over the logger's Wi-Fi only.
        config.LocalModeConfig.getInstance().setCommunicateChannel("wifi");
    }

    private void initFragments() {
        // The same Bundle object is passed to all three fragments.
        Bundle arguments = new Bundle();
        arguments.putString("device", deviceId);

        // The order in which fragments are added fixes positions 0, 1 and 2 for selectTab, onClick
        // and showFragment.
        Fragment overviewFragment = new OverviewFragment();
        overviewFragment.setArguments(arguments);
        fragments.add(overviewFragment);

        Fragment realTimeFragment = new RealTimeFragment();
        realTimeFragment.setArguments(arguments);
        fragments.add(realTimeFragment);

        Fragment parametersFragment = new ParametersFragment();
        parametersFragment.setArguments(arguments);
        fragments.add(parametersFragment);
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(this);

        ((TextView) findViewById(R.id.tvSn)).setText(String.format(getResources().getString(R.string.sn_title), DecimalUtils.valueOrDash(deviceId)));

        // Kept so updateTabStyle can change the text colour and the matching icon of each tab.
        overviewTab = (TextView) findViewById(R.id.tvOverview);
        realTimeTab = (TextView) findViewById(R.id.tvRealTime);
        parametersTab = (TextView) findViewById(R.id.tvParameters);

        overviewIcon = (ImageView) findViewById(R.id.ivOverview);
        realTimeIcon = (ImageView) findViewById(R.id.ivRealTime);
        parametersIcon = (ImageView) findViewById(R.id.ivParameters);
    }

    private void refreshCurrentFragment() {
        // Guards the index against the list size before casting and refreshing the visible
        // fragment.
        if (fragments != null && fragments.size() > currentPosition) {
            ((AbstractFragment) fragments.get(currentPosition)).refreshData();
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity, the main thread, so
     * handleMessage can touch the fragments.
     */
    private Handler refreshHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                refreshCurrentFragment();
            }
        }
    };

    @Override
    public void onClick(View v) {
        int viewID = v.getId();

        // finish does not return, but the ivBack id matches none of the branches below, so nothing
        // else runs.
        if (viewID == R.id.ivBack) {
            finish();
        }
        if (viewID == R.id.ivRefresh) {
            refreshCurrentFragment();
        } else if (viewID == R.id.lyOverview) {
            selectTab(0);
        } else if (viewID == R.id.lyRealTime) {
            selectTab(1);
        } else if (viewID == R.id.lyParameters) {
            selectTab(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localmode_dy_activity_main);
        readIntent();
        initViews();
        initFragments();
        // With currentPosition at 0, this hides and then adds and shows fragment 0 in one
        // transaction; the timer is started later by onResume.
        showFragment(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped and queued refresh messages are cleared, so no refresh reaches the
        // fragments after destruction.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer while the activity is in the background; onResume re-arms it on the
        // first two tabs.
        stopAutoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAutoRefresh(currentPosition == 0 || currentPosition == 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected final void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments.get(currentPosition));
        AbstractFragment fragment = (AbstractFragment) fragments.get(position);
        // On its first show a fragment is only added and loads through its own creation; on later
        // shows it is refreshed instead.
        if (!fragment.isAdded()) {
            transaction.add(R.id.layoutContent, fragment);
        } else {
            fragment.refreshData();
        }
        transaction.show(fragment);
        // commit is asynchronous, so the hide and show are applied after this call returns.
        transaction.commit();
    }

    public void setAutoRefresh(boolean isAutoRefresh) {
        // Stopping first means at most one timer exists, and each call with true restarts the
        // countdown from the full interval.
        stopAutoRefresh();
        if (isAutoRefresh) {
            startAutoRefresh();
        }
    }
}
