/*
 * Runs a two-tab screen for one device, with real-time data and parameters, and shows one fragment
 * at a time in layoutContent. onCreate reads the device, password and page type from the launching
 * intent, binds the back button and tabs, and drops fragments restored from an earlier instance.
 * It then builds only the fragments the page type allows and preselects a tab. Tab taps go through
 * selectTab, which recolors both tabs and calls switchFragment to hide the fragment at
 * currentIndex and show the new one. currentIndex is shared state that switchFragment reads as the
 * previous tab, so it is updated only after the switch.
 */
package com.draradex.local.afore.single.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.single.AppResource;
import com.draradex.local.afore.single.view.params.ParamsFragment;
import com.draradex.local.afore.single.view.real.RealTimeFragment;

import java.util.ArrayList;

public class SJMainActivity extends AbstractActivity {

    private String device;
    private String password;
    /**
     * Null when the intent carries no page type; then initFragments creates no fragment, the tab
     * strip stays hidden and switchFragment returns early on the empty list.
     */
    private PageType pageType;

    public enum PageType {
        ONLY_REAL,
        ONLY_PARAM,
        BOTH
    }

    private TextView realTimeTab;
    private TextView paramsTab;
    private LinearLayout functionLayout;

    private AbstractFragment<SJMainActivity> realTimeFragment = null;
    private AbstractFragment<SJMainActivity> paramsFragment = null;

    /**
     * Holds only the created fragments, real-time first, so a list index equals a tab index only
     * for BOTH.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means no tab is selected yet, so the first selectTab never returns early, and
     * getFragment(-1) yields null, so nothing is hidden.
     */
    private int currentIndex = -1;

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (view.getId() == AppResource.id.ivBack) {
                finish();
            }
            // Real time data
            else if (id == AppResource.id.tvRealTime) {
                selectTab(0);
            }
            // Parameters
            else if (id == AppResource.id.tvParams) {
                selectTab(1);
            }
        }
    };

    private void selectTab(int index) {
        // Reselecting the visible tab would otherwise recolor it and commit a needless
        // transaction.
        if (currentIndex == index) {
            return;
        }

        // Both tabs are reset to the disabled color and icon, then the switch re-enables only the
        // chosen one; an index other than 0 or 1 leaves both disabled.
        realTimeTab.setTextColor(getResources().getColor(AppResource.color.local_hintColor));
        realTimeTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResource.drawable.local_ic_realtime_disable), null, null);
        paramsTab.setTextColor(getResources().getColor(AppResource.color.local_hintColor));
        paramsTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResource.drawable.local_ic_parameters_disable), null, null);

        switch (index) {
            // Real time data
            case 0: {
                realTimeTab.setTextColor(getResources().getColor(AppResource.color.local_theme));
                realTimeTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResource.drawable.local_ic_realtime_enable), null, null);
                break;
            }
            // Parameters
            case 1: {
                paramsTab.setTextColor(getResources().getColor(AppResource.color.local_theme));
                paramsTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResource.drawable.local_ic_parameters_enable), null, null);
                break;
            }
        }

        // switchFragment finds the previous fragment through currentIndex, so the assignment below
        // must come after this call.
        switchFragment(index);

        currentIndex = index;
    }

    /**
     * The strip is shown if at least one fragment exists, and each tab only if its fragment does.
     * From initWidget, before any fragment is built, this hides everything; initFragments calls it
     * again.
     */
    private void updateTabVisibility() {
        functionLayout.setVisibility(View.GONE);
        realTimeTab.setVisibility(View.GONE);
        paramsTab.setVisibility(View.GONE);
        if (realTimeFragment != null) {
            functionLayout.setVisibility(View.VISIBLE);
            realTimeTab.setVisibility(View.VISIBLE);
        }
        if (paramsFragment != null) {
            functionLayout.setVisibility(View.VISIBLE);
            paramsTab.setVisibility(View.VISIBLE);
        }
    }

    private void getIntentData() {
        device = getIntent().getStringExtra("device");
        password = getIntent().getStringExtra("password");
        pageType = (PageType) getIntent().getSerializableExtra("pageType");
    }

    private void initWidget() {
        ImageView ivBack = findViewById(AppResource.id.ivBack);
        ivBack.setOnClickListener(tabClickListener);
        TextView tvParentTitle = findViewById(AppResource.id.tvParentTitle);
        tvParentTitle.setText(AppResource.string.local_logger);
        TextView tvChildTitle = findViewById(AppResource.id.tvChildTitle);
        tvChildTitle.setText(device);

        realTimeTab = findViewById(AppResource.id.tvRealTime);
        realTimeTab.setOnClickListener(tabClickListener);
        paramsTab = findViewById(AppResource.id.tvParams);
        paramsTab.setOnClickListener(tabClickListener);

        functionLayout = findViewById(AppResource.id.layoutFunction);

        updateTabVisibility();
    }

    private void initFragments() {
        // Example: ONLY_PARAM puts paramsFragment at list index 0 but preselects tab 1, and
        // getFragment(1) falls back to fragments.get(0) because the size is 1, so the params
        // fragment still shows.
        int preSelectIndex = 0;

        if (PageType.ONLY_REAL == pageType) {
            realTimeFragment = new RealTimeFragment();
        } else if (PageType.ONLY_PARAM == pageType) {
            paramsFragment = new ParamsFragment();
            preSelectIndex = 1;
        } else if (PageType.BOTH == pageType) {
            realTimeFragment = new RealTimeFragment();
            paramsFragment = new ParamsFragment();
        }

        // One Bundle object is given to both fragments.
        Bundle commonBundle = new Bundle();
        commonBundle.putString("device", device);
        commonBundle.putString("password", password);

        if (realTimeFragment != null) {
            realTimeFragment.setArguments(commonBundle);
            fragments.add(realTimeFragment);
        }
        if (paramsFragment != null) {
            paramsFragment.setArguments(commonBundle);
            fragments.add(paramsFragment);
        }

        updateTabVisibility();
        selectTab(preSelectIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.local_sj_main_activity);

        getIntentData();
        initWidget();
        if (savedInstanceState != null) {
            // Fragments restored into layoutContent are replaced by the ones initFragments creates.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fm.getFragments()) {
                if (f.getId() == AppResource.id.layoutContent) {
                    ft.remove(f);
                }
            }
            // commitNow finishes the removal before initFragments adds the new instances to the
            // same container.
            ft.commitNow();
        }
        initFragments();
    }

    /**
     * Returns null for an empty list or a negative index, the fragment at that position when it is
     * in range, and otherwise the first fragment.
     */
    protected final Fragment getFragment(int tabIndex) {
        if (fragments == null || fragments.isEmpty()) {
            return null;
        }
        if (tabIndex < 0) {
            return null;
        }
        if (fragments.size() > tabIndex) {
            return fragments.get(tabIndex);
        }
        return fragments.get(0);
    }

    /**
     * Each fragment is added to layoutContent only on first use; later switches only hide and show
     * it, so it keeps its view and state. commit runs asynchronously.
     */
    protected final void switchFragment(int position) {
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        Fragment preFragment = getFragment(currentIndex);
        if (preFragment != null) {
            fragmentTransaction.hide(preFragment);
        }
        Fragment currFragment = getFragment(position);
        if (currFragment != null) {
            if (!currFragment.isAdded()) {
                fragmentTransaction.add(AppResource.id.layoutContent, currFragment);
            }
            fragmentTransaction.show(currFragment);
        }

        fragmentTransaction.commit();
    }

}
