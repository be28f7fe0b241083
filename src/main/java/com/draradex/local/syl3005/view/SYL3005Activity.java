/*
 * Hosts two tabs, real-time and parameters, each backed by a fragment, under a title bar that
 * shows the device string from the intent. The fragments are built once with that device in their
 * arguments, or found again by the tags "tab0"/"tab1" after recreation, and are kept in a list
 * indexed by tab number. currentTab survives recreation through the saved state. A tab click goes
 * through selectTab, which restyles both tab labels and then calls switchFragment to hide the
 * current fragment and add or show the target. switchFragment must run before currentTab changes,
 * because it hides fragments.get(currentTab).
 */
package com.draradex.local.syl3005.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.local.syl3005.R;
import com.draradex.local.syl3005.view.parameters.ParametersFragment;
import com.draradex.local.syl3005.view.realtime.RealTimeFragment;

import java.util.ArrayList;

public class SYL3005Activity extends AbstractActivity implements View.OnClickListener {

    /**
     * Index 0 is the real-time fragment and index 1 is the parameters fragment. These match the
     * tab numbers used by selectTab and the "tab" + index tags.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String device;
    private int currentTab;

    private TextView tvRealTime;
    private TextView tvParameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_syl3005_activity_main);

        getIntentData();

        initWidget();

        initFragments();
        // After recreation both tab labels are restyled here, because selectTab, which normally
        // styles them, is not called on this path.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("currentTab", 0);
            setTabState(tvRealTime, currentTab == 0);
            setTabState(tvParameters, currentTab == 1);
        }
        // On first start currentTab is 0, so only the real-time fragment gets added and shown.
        switchFragment(currentTab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
    }

    private void getIntentData() {
        device = getIntent().getStringExtra("device");
    }

    private void initWidget() {
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tvParentTitle);
        tvTitle.setText(R.string.logger);

        TextView tvDevice = (TextView) findViewById(R.id.tvChildTitle);
        tvDevice.setVisibility(View.VISIBLE);
        tvDevice.setText(device);

        tvRealTime = (TextView) findViewById(R.id.tvRealTime);

        tvParameters = (TextView) findViewById(R.id.tvParameters);
        tvRealTime.setOnClickListener(this);
        tvParameters.setOnClickListener(this);
    }

    private void initFragments() {
        Bundle args = new Bundle();
        args.putString("device", device);

        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragments under the tags given
        // in switchFragment. Reusing them keeps a second copy from being added; a reused fragment
        // keeps the arguments it was created with.
        Fragment realTimeFragment = manager.findFragmentByTag("tab0");
        if (realTimeFragment == null) {
            realTimeFragment = new RealTimeFragment();
            realTimeFragment.setArguments(args);
        }
        fragments.add(realTimeFragment);

        Fragment parametersFragment = manager.findFragmentByTag("tab1");
        if (parametersFragment == null) {
            parametersFragment = new ParametersFragment();
            parametersFragment.setArguments(args);
        }
        fragments.add(parametersFragment);
    }

    private void setTabState(TextView tvTab, boolean selected) {
        tvTab.setTextColor(getResources().getColor(selected ? R.color.theme : R.color.hintColor));

        Drawable drawable = null;
        // The tab is recognised by its view id. Any other id leaves drawable null, which removes
        // the top icon.
        int viewId = tvTab.getId();
        if (viewId == R.id.tvRealTime) {
            drawable = getResources().getDrawable(selected ? R.drawable.localmode_ic_realtime_enable : R.drawable.localmode_ic_realtime_disable);
        } else if (viewId == R.id.tvParameters) {
            drawable = getResources().getDrawable(selected ? R.drawable.localmode_ic_parameters_enable : R.drawable.localmode_ic_parameters_disable);
        }
        tvTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    private void selectTab(int tab) {
        // Tapping the tab that is already selected does nothing, so no transaction is committed.
        if (currentTab == tab)
            return;

        setTabState(tvRealTime, false);
        setTabState(tvParameters, false);
        switch (tab) {
            case 0:
                setTabState(tvRealTime, true);
                break;

            case 1:
                setTabState(tvParameters, true);
                break;
        }

        // The order matters: switchFragment hides fragments.get(currentTab), so currentTab must
        // still hold the old tab at this point.
        switchFragment(tab);

        currentTab = tab;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ivBack) {
            finish();
        } else if (viewId == R.id.tvRealTime) {
            selectTab(0);
        } else if (viewId == R.id.tvParameters) {
            selectTab(1);
        }

    }

    /**
     * Example: going from 0 to 1 hides the real-time fragment, adds the parameters fragment under
     * "tab1" if it is not added yet, and shows it. On first start currentTab and tab are both 0,
     * so the same fragment is hidden and then shown in one transaction and ends up visible.
     */
    protected final void switchFragment(int tab) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(fragments.get(currentTab));

        // The "tab" + tab tag is what initFragments looks up to recover this fragment after
        // recreation.
        if (fragments.get(tab).isAdded() == false)
            transaction.add(R.id.layoutContent, fragments.get(tab), "tab" + tab);

        transaction.show(fragments.get(tab));
        transaction.commit();
    }
}
