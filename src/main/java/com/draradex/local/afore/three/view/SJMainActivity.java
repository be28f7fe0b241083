/*
 * Shows a real-time page, a parameters page or both, picked by the page type in the launching
 * intent, with a tab for each page that gets built. onCreate reads the device, password and page
 * type, binds the header and tabs, then builds the pages with the device and password as arguments
 * and opens the first tab. Built pages sit in an ordered list, real-time first. selectTab maps a
 * tab number to a list position through getFragment, and currentIndex records the showing page so
 * showFragment can hide it on the next switch.
 */
package com.draradex.local.afore.three.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.three.AppResources;
import com.draradex.local.afore.three.view.params.ParamsFragment;
import com.draradex.local.afore.three.view.real.RealTimeFragment;

import java.util.ArrayList;

public class SJMainActivity extends AbstractActivity {

    /**
     * Which pages to build; the password screen passes it in the intent as a serializable extra.
     */
    public enum PageType {
        ONLY_REAL, ONLY_PARAM, BOTH
    }

    private AbstractFragment<SJMainActivity> realTimeFragment = null;
    private AbstractFragment<SJMainActivity> paramsFragment = null;

    /**
     * Pages in display order, real-time first when it is built; with only the parameters page
     * built, that page is at position 0.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TextView realTimeTab;
    private TextView paramsTab;
    private LinearLayout functionLayout;

    private String device;
    private String password;
    private PageType pageType;

    /**
     * Position of the page now showing; it stays -1 until the first selectTab, so the first
     * showFragment has nothing to hide.
     */
    private int currentIndex = -1;

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (view.getId() == AppResources.id.ivBack) {
                finish();
            } else if (id == AppResources.id.tvRealTime) {
                selectTab(0);
            } else if (id == AppResources.id.tvParams) {
                selectTab(1);
            }
        }
    };


    /**
     * A tap on the current tab does nothing. Otherwise both tabs are reset to the hint color and
     * disabled icon before the chosen one is recolored, so one tab looks active. currentIndex
     * changes only after showFragment, because showFragment reads the old value to find the page
     * to hide.
     */
    private void selectTab(int index) {
        if (currentIndex == index) {
            return;
        }
        realTimeTab.setTextColor(getResources().getColor(AppResources.color.local_hintColor));
        realTimeTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResources.drawable.local_ic_realtime_disable), null, null);
        paramsTab.setTextColor(getResources().getColor(AppResources.color.local_hintColor));
        paramsTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResources.drawable.local_ic_parameters_disable), null, null);

        switch (index) {
            case 0:
                realTimeTab.setTextColor(getResources().getColor(AppResources.color.local_theme));
                realTimeTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResources.drawable.local_ic_realtime_enable), null, null);
                break;
            case 1:
                paramsTab.setTextColor(getResources().getColor(AppResources.color.local_theme));
                paramsTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResources.drawable.local_ic_parameters_enable), null, null);
                break;
            default:
                break;
        }

        showFragment(index);

        currentIndex = index;
    }

    /**
     * Starts with everything hidden, then reveals the tab row plus one tab per built page; with no
     * page built the whole row stays gone.
     */
    private void updateVisibility() {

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
        // Null when the extra is missing; initFragments then matches no branch and builds no page.
        pageType = (PageType) getIntent().getSerializableExtra("pageType");
    }

    private void initWidget() {
        ((ImageView) findViewById(AppResources.id.ivBack)).setOnClickListener(tabClickListener);
        ((TextView) findViewById(AppResources.id.tvParentTitle)).setText(AppResources.string.local_logger);
        ((TextView) findViewById(AppResources.id.tvChildTitle)).setText(device);
        realTimeTab = findViewById(AppResources.id.tvRealTime);
        realTimeTab.setOnClickListener(tabClickListener);
        paramsTab = findViewById(AppResources.id.tvParams);
        paramsTab.setOnClickListener(tabClickListener);
        functionLayout = findViewById(AppResources.id.layoutFunction);

        updateVisibility();

    }

    private void initFragments() {
        // Tab number to open first: 1 for ONLY_PARAM, so the parameters tab is the one
        // highlighted.
        int index = 0;
        if (PageType.ONLY_REAL == pageType) {
            realTimeFragment = new RealTimeFragment();

        } else if (PageType.ONLY_PARAM == pageType) {
            paramsFragment = new ParamsFragment();
            index = 1;
        } else if (PageType.BOTH == pageType) {
            realTimeFragment = new RealTimeFragment();
            paramsFragment = new ParamsFragment();
        }
        Bundle bundle = new Bundle();

        bundle.putString("device", device);
        bundle.putString("password", password);

        if (realTimeFragment != null) {
            realTimeFragment.setArguments(bundle);
            fragments.add(realTimeFragment);
        }

        if (paramsFragment != null) {
            paramsFragment.setArguments(bundle);
            fragments.add(paramsFragment);
        }

        updateVisibility();

        // For ONLY_PARAM, tab 1 reaches getFragment(1) with a one-page list, so the index falls
        // back to position 0, which is the parameters page.
        selectTab(index);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.local_sj_main_activity);
        if (savedInstanceState != null) {
            // Pages restored by the system are dropped, since initFragments adds fresh ones.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == AppResources.id.layoutContent) {
                    transaction.remove(restored);
                }
            }
            // commitNow finishes the removal before initFragments adds new pages to the same
            // container.
            transaction.commitNow();
        }
        getIntentData();
        initWidget();
        initFragments();
    }

    /**
     * Returns null for an empty list or a negative index such as the starting -1. An index past
     * the end falls back to the first page.
     */
    protected final Fragment getFragment(int index) {
        Fragment fragment = null;
        if (fragments != null && !fragments.isEmpty()) {
            if (index >= 0) {
                if (fragments.size() > index) {
                    fragment = fragments.get(index);
                } else {
                    fragment = fragments.get(0);
                }
            }
        }
        return fragment;
    }

    /**
     * Hides the old page and shows the new one in one transaction. A page is added to the content
     * container only the first time it is shown; later switches just toggle visibility, so each
     * page keeps its state.
     */
    protected final void showFragment(int index) {
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment fragment = getFragment(currentIndex);
        if (fragment != null) {
            transaction.hide(fragment);
        }

        fragment = getFragment(index);
        if (fragment != null) {
            if (!fragment.isAdded()) {
                transaction.add(AppResources.id.layoutContent, fragment);
            }


            transaction.show(fragment);
        }

        transaction.commit();
    }

}
