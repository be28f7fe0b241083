/*
 * Hosts two tabs, real-time data and parameter settings, each backed by a fragment placed in the
 * same content layout. onCreate reads loggerSN from the launching intent, shows it in the top bar,
 * creates both fragments with loggerSN in their arguments, and shows the first. A tab change
 * recolors the labels and indicators, then hides the current fragment and shows the chosen one.
 * Fragments are added on first display and afterwards only hidden or shown, so each keeps its
 * state.
 */
package com.draradex.localmode.invt.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.invt.R;

import java.util.ArrayList;

/**
 * 主页：实时数据、参数设置
 */
public class INVTMainActivity extends AbstractActivity implements View.OnClickListener {

    private TextView realTimeTab;
    private ImageView realTimeIcon;
    private TextView paramTab;
    private ImageView paramIcon;

    /**
     * Index into fragments of the fragment currently shown; starts at 0, matching showFragment(0)
     * in onCreate.
     */
    private int currentTab;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private String loggerSN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The calls below depend on order: getIntentData fills loggerSN before initWidget shows it
        // and initData passes it on, and initData must fill fragments before showFragment indexes
        // into it.
        setContentView(R.layout.invt_activity_main);

        // 获取数据
        getIntentData();

        // 界面初始化
        initWidget();

        // 初始化数据
        initData();

        // 页面显示
        showFragment(0);
    }

    private void getIntentData() {
        loggerSN = getIntent().getStringExtra("loggerSN");
    }

    private void initData() {
        // One Bundle instance is given to both fragments as their arguments.
        Bundle bundle = new Bundle();
        bundle.putString("loggerSN", loggerSN);

        // 实时数据
        RealTimeDataFragment rtdFragment = new RealTimeDataFragment();
        rtdFragment.setArguments(bundle);
        fragments.add(rtdFragment);

        // 参数设置
        ParamSettingFragment paramSettingFragment = new ParamSettingFragment();
        paramSettingFragment.setArguments(bundle);
        fragments.add(paramSettingFragment);
    }

    private void initWidget() {
        // 顶部条
        {
            ImageView backIcon = findViewById(R.id.ivBack);
            backIcon.setOnClickListener(this);

            TextView loggerSNInTopBar = findViewById(R.id.tvLoggerSN);
            loggerSNInTopBar.setText(loggerSN);
        }

        // 页卡
        {
            // 实时数据
            {
                realTimeTab = findViewById(R.id.tvRealTimeData);
                realTimeIcon = findViewById(R.id.ivRealTimeData);
            }

            // 参数设置
            {
                paramTab = findViewById(R.id.tvParameterSettings);
                paramIcon = findViewById(R.id.ivParameterSettings);
            }
        }
    }

    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // On the first call currentTab and index are both 0; that fragment is hidden, added and
        // then shown in one transaction, so it ends visible.
        ft.hide(fragments.get(currentTab));
        if (!fragments.get(index).isAdded()) {
            ft.add(R.id.layoutContent, fragments.get(index));
        }
        ft.show(fragments.get(index));
        ft.commit();
    }

    private void selectTab(int index) {
        if (currentTab == index) return;

        switch (index) {
            // 实时数据
            case 0:
                realTimeTab.setTextColor(getResources().getColor(R.color.theme));
                realTimeIcon.setBackgroundColor(getResources().getColor(R.color.theme));
                paramTab.setTextColor(getResources().getColor(R.color.lightBlack));
                paramIcon.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;

            // 参数设置
            case 1:
                realTimeTab.setTextColor(getResources().getColor(R.color.lightBlack));
                realTimeIcon.setBackgroundColor(getResources().getColor(R.color.transparent));
                paramTab.setTextColor(getResources().getColor(R.color.theme));
                paramIcon.setBackgroundColor(getResources().getColor(R.color.theme));
                break;
        }

        // showFragment hides fragments.get(currentTab), so currentTab is updated only after it
        // runs.
        showFragment(index);
        currentTab = index;
    }

    // View.OnClickListener
    @Override
    public void onClick(View v) {
        // The back icon closes the activity; the two tab layouts select tab 0 or 1.
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.layoutRealTimeData) {
            selectTab(0);
        } else if (id == R.id.layoutParameterSettings) {
            selectTab(1);
        }
    }

}
