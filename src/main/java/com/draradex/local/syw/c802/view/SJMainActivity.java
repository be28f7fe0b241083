/*
 * Hosts three tab screens for one device and keeps one of them visible in a content container.
 * onCreate reads the device name from the launching intent, binds the title and tab views, builds
 * the three fragments with that name as an argument, and shows the first. A tab tap goes through
 * switchTab, which recolours the tabs and then calls showFragment. Both rely on currentPosition
 * still holding the old index until the switch is done.
 */
package com.draradex.local.syw.c802.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.local.syw.c802.AppResources;
import com.draradex.local.syw.c802.view.advanced.AdvancedFragment;
import com.draradex.local.syw.c802.view.params.ParamsFragment;
import com.draradex.local.syw.c802.view.real.RealTimeFragment;

import java.util.ArrayList;

public class SJMainActivity extends AbstractActivity {

    private String deviceName;
    private TextView paramsTab;
    private TextView realTimeTab;
    private TextView advancedTab;
    /**
     * Index in fragments of the visible screen. It starts at 0, which is why onCreate can show
     * index 0 without calling switchTab.
     */
    private int currentPosition;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab ids map to indexes into fragments, so 0, 1 and 2 must match the add order in
     * initFragments. The back icon closes the activity.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (v.getId() == AppResources.id.ivBack) {
                SJMainActivity.this.finish();
            } else if (id == AppResources.id.tvParams) {
                switchTab(0);
            } else if (id == AppResources.id.tvRealTime) {
                switchTab(1);
            } else if (id == AppResources.id.tvAdvanced) {
                switchTab(2);
            }
        }
    };

    private void getIntentData() {
        // This is null when the intent carries no device extra, and that null then reaches the
        // child title and every fragment's arguments.
        deviceName= getIntent().getStringExtra("device");
    }

    /**
     * Must run after setContentView and getIntentData, since it looks views up in the inflated
     * layout and shows deviceName as the subtitle.
     */
    private void initWidget() {
        ImageView ivBack = (ImageView) findViewById(AppResources.id.ivBack);
        ivBack.setOnClickListener(tabClickListener);

        TextView tvParentTitle = (TextView) findViewById(AppResources.id.tvParentTitle);
        tvParentTitle.setText(AppResources.string.localmode_syw_c802_logger);
        TextView tvChildTitle = (TextView) findViewById(AppResources.id.tvChildTitle);
        tvChildTitle.setText(deviceName);

        realTimeTab = (TextView) findViewById(AppResources.id.tvRealTime);
        realTimeTab.setOnClickListener(tabClickListener);

        paramsTab = (TextView) findViewById(AppResources.id.tvParams);
        paramsTab.setOnClickListener(tabClickListener);

        advancedTab = (TextView) findViewById(AppResources.id.tvAdvanced);
        advancedTab.setOnClickListener(tabClickListener);
    }

    private void initFragments() {
        // One Bundle instance is given to all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("device", deviceName);

        Fragment paramsFragment = new ParamsFragment();
        paramsFragment.setArguments(bundle);
        fragments.add(paramsFragment);

        Fragment realTimeFragment = new RealTimeFragment();
        realTimeFragment.setArguments(bundle);
        fragments.add(realTimeFragment);

        Fragment advancedFragment = new AdvancedFragment ();
        advancedFragment.setArguments(bundle);
        fragments.add(advancedFragment);
    }

    private void switchTab(int position) {
        // Tapping the tab already shown does nothing, which skips a transaction that would hide
        // and show the same fragment.
        if (currentPosition == position) {
            return;
        }

        // Every tab is first reset to the hint colour and disabled icon, so only the one chosen
        // below ends up highlighted.
        paramsTab.setTextColor(getResources().getColor(AppResources.color.localmode_syw_c802_hintColor));
        paramsTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResources.drawable.localmode_syw_c802_ic_parameters_disable), null, null);

        realTimeTab.setTextColor(getResources().getColor(AppResources.color.localmode_syw_c802_hintColor));
        realTimeTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResources.drawable.localmode_syw_c802_ic_realtime_disable), null, null);

        advancedTab.setTextColor(getResources().getColor(AppResources.color.localmode_syw_c802_hintColor));
        advancedTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResources.drawable.localmode_syw_c802_ic_parameters_disable), null, null);

        switch (position){
            case 0:
                paramsTab.setTextColor(getResources().getColor(AppResources.color.localmode_syw_c802_theme));
                paramsTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResources.drawable.localmode_syw_c802_ic_parameters_enable), null, null);
                break;
            case 1:
                realTimeTab.setTextColor(getResources().getColor(AppResources.color.localmode_syw_c802_theme));
                realTimeTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResources.drawable.localmode_syw_c802_ic_realtime_enable), null, null);
                break;
            case 2:
                advancedTab.setTextColor(getResources().getColor(AppResources.color.localmode_syw_c802_theme));
                advancedTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(AppResources.drawable.localmode_syw_c802_ic_parameters_enable), null, null);
                break;
        }

        // currentPosition is updated only after showFragment, because showFragment hides the
        // fragment at the old index. For example, going from 0 to 2 hides fragment 0, shows
        // fragment 2, then stores 2.
        showFragment(position);
        currentPosition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragments are restored: the new ones created below would be added on top of them.
        super.onCreate(null);
        setContentView(AppResources.layout.localmode_syw_c802_sj_main_activity);

        getIntentData();
        initWidget();
        initFragments();

        // currentPosition is still 0, so this transaction hides and then adds and shows the same
        // first fragment. The tab highlight for this start state comes from the layout, because
        // switchTab(0) would return early.
        showFragment(0);
    }

    protected final void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment is added to layoutContent only on its first show and is afterwards only
        // hidden and shown, so each keeps its view across tab switches. An index outside 0 to 2
        // throws from fragments.get.
        transaction.hide(fragments.get(currentPosition));

        if (!fragments.get(position).isAdded()) {
            transaction.add(AppResources.id.layoutContent, fragments.get(position));
        }

        transaction.show(fragments.get(position));
        transaction.commit();
    }

}
