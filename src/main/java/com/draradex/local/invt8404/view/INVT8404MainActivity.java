/*
 * Hosts two tab fragments for the device named in the launching intent, with real-time values at
 * index 0 and parameters at index 1. onCreate reads the device and wires the back button and both
 * tabs. It removes fragments restored into the content container, builds fresh ones that each
 * carry the device in their arguments, and shows the first. A tab switch hides the visible
 * fragment and adds or shows the chosen one, and currentIndex records which fragment is visible.
 */
package com.draradex.local.invt8404.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.local.invt8404.AppResources;
import com.draradex.local.invt8404.view.parameters.ParametersFragment;
import com.draradex.local.invt8404.view.realtime.RealTimeFragment;

import java.util.ArrayList;

public class INVT8404MainActivity extends AbstractActivity implements View.OnClickListener {

    private String device;

    /**
     * Positions must match the switchTab cases and the values that currentIndex takes.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Starts at 0, which matches the fragment shown by onCreate.
     */
    private int currentIndex;

    private TextView realTimeTab;
    private TextView parametersTab;

    private void getIntentData() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent. That null would then reach the
        // title and both fragments' arguments.
        device = intent.getStringExtra("device");
    }

    private void initWidget() {
        ImageView backButton = findViewById(AppResources.id.ivBack);
        backButton.setOnClickListener(this);

        TextView parentTitle = (TextView) findViewById(AppResources.id.tvParentTitle);
        parentTitle.setText(AppResources.string.logger);

        TextView childTitle = (TextView) findViewById(AppResources.id.tvChildTitle);
        childTitle.setVisibility(View.VISIBLE);
        childTitle.setText(device);

        realTimeTab = (TextView) findViewById(AppResources.id.tvRealTime);
        parametersTab = (TextView) findViewById(AppResources.id.tvParameters);
        realTimeTab.setOnClickListener(this);
        parametersTab.setOnClickListener(this);
    }

    private void initFragments() {
        Bundle bundle = new Bundle();
        // Both fragments share this one Bundle.
        bundle.putString("device", device);

        Fragment fragment = new RealTimeFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);

        fragment = new ParametersFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    /**
     * Sets the text color and the top icon for a checked or unchecked tab. The icon is chosen by
     * the view id, so any other view gets a null icon.
     */
    private void updateTabStyle(TextView textView, boolean checked) {
        int color = checked ? AppResources.color.theme : AppResources.color.hintColor;
        textView.setTextColor(getResources().getColor(color));

        int id = textView.getId();

        Drawable drawable = null;
        if (id == AppResources.id.tvRealTime) {
            drawable = getResources().getDrawable(checked ? AppResources.drawable.localmode_ic_realtime_enable : AppResources.drawable.localmode_ic_realtime_disable);
        } else if (id == AppResources.id.tvParameters) {
            drawable = getResources().getDrawable(checked ? AppResources.drawable.localmode_ic_parameters_enable : AppResources.drawable.localmode_ic_parameters_disable);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }

    /**
     * Tapping the tab that is already visible does nothing. Otherwise both tabs are reset first,
     * so only the chosen tab ends up checked.
     */
    private void switchTab(int index) {
        if (currentIndex == index) {
            return;
        }

        updateTabStyle(realTimeTab, false);
        updateTabStyle(parametersTab, false);

        switch (index) {
            case 0:
                updateTabStyle(realTimeTab, true);
                break;
            case 1:
                updateTabStyle(parametersTab, true);
                break;
        }

        // showFragment has to run before currentIndex changes, because it hides the fragment at
        // the old currentIndex.
        showFragment(index);
        currentIndex = index;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == AppResources.id.ivBack) {
            finish();
            return;
        }

        if (id == AppResources.id.tvRealTime) {
            switchTab(0);
            return;
        }

        if (id == AppResources.id.tvParameters) {
            switchTab(1);
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.local_invt8404_activity_main);
        getIntentData();

        initWidget();
        // After a restore, the fragment manager brings back the old fragments in the content
        // container. They are removed so the new instances from initFragments are not stacked over
        // them.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == AppResources.id.layoutContent) {
                    transaction.remove(restored);
                }
            }
            transaction.commit();
        }
        initFragments();

        showFragment(0);
    }

    /**
     * Hides the fragment at currentIndex, adds the chosen fragment on first use, then shows it. On
     * the first call both indexes are 0, so the same fragment is hidden, added and shown in one
     * transaction.
     */
    protected final void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.hide(fragments.get(currentIndex));

        if (!fragments.get(index).isAdded()) {
            transaction.add(AppResources.id.layoutContent, fragments.get(index));
        }

        transaction.show(fragments.get(index));
        transaction.commit();
    }
}
