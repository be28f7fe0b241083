/*
 * Hosts two tab fragments for the device named by the "device" intent extra: a real-time fragment
 * and a parameters fragment, both built here with that name in their arguments. Taps on the tab
 * headers go through onClick to selectTab, which recolours the headers and calls showFragment. The
 * parameters tab stays locked until the password dialog accepts a fixed string; after that,
 * unlocked lets later taps go straight to the tab. showFragment hides the fragment at currentTab,
 * so currentTab must still hold the old tab while it runs and is updated only afterwards.
 */
package com.draradex.localmode.fsy.view;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.localmode.fsy.AppResources;
import com.draradex.localmodelibrary.view.widget.CustomToast;
import com.draradex.localmodelibrary.view.widget.InputDialog;
import util.ValidationUtils;

import java.util.ArrayList;

/**
 * Main screen with a real-time tab and a password-protected parameters tab.
 */

public class FSYMainActivity extends AbstractActivity implements View.OnClickListener {
    // Data
    private String device;
    /**
     * Not saved in the instance state, so a recreated activity asks for the password again.
     */
    private boolean unlocked;
    /**
     * Index 0 is the real-time fragment and index 1 the parameters fragment, matching the tab
     * positions used by selectTab and showFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0, the tab shown by onCreate; selectTab updates it only after showFragment has
     * hidden the old tab.
     */
    private int currentTab;
    // Views
    private TextView realTimeLabel;
    private ImageView realTimeIndicator;
    private TextView parametersLabel;
    private ImageView parametersIndicator;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.ivBack) {
            this.finish();
        } else if (id == AppResources.id.layoutRealTime) {
            this.selectTab(0);
        } else if (id == AppResources.id.layoutParameters) {
            // Once unlocked, the tab opens without the dialog; before that, a correct password in
            // the dialog selects tab 1 itself.
            if (this.unlocked) {
                this.selectTab(1);
            } else {
                this.showPasswordDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppResources.layout.localmode_fsy_activity_main);
        this.getIntentData();
        this.initWidget();
        // Only on recreation can the fragment manager already hold fragments in layoutContent.
        if (savedInstanceState != null) {
            // Fragments restored by the system are dropped; fresh ones are created below.
            FragmentTransaction restoredTransaction = this.getSupportFragmentManager().beginTransaction();
            for (Fragment restored : this.getSupportFragmentManager().getFragments()) {
                if (restored.getId() == AppResources.id.layoutContent) {
                    restoredTransaction.remove(restored);
                }
            }
            // commitNow runs the removal at once, so it finishes before showFragment adds the new
            // fragments to the same container and the old copies are not left underneath them.
            restoredTransaction.commitNow();
        }
        this.createFragments();
        // currentTab is still 0 here, so one transaction hides the real-time fragment, adds it and
        // shows it, with show last.
        this.showFragment(0);
    }

    private void getIntentData() {
        // Null when the extra is absent; the title and both fragments' arguments then get null.
        this.device = this.getIntent().getStringExtra("device");
    }

    private void initWidget() {
        ((ImageView) this.findViewById(AppResources.id.ivBack)).setOnClickListener(this);
        ((TextView) this.findViewById(AppResources.id.tvParentTitle)).setText(AppResources.string.logger);
        ((TextView) this.findViewById(AppResources.id.tvChildTitle)).setText(this.device);
        this.realTimeLabel = this.findViewById(AppResources.id.tvRealTime);
        this.realTimeIndicator = this.findViewById(AppResources.id.ivRealTime);
        this.parametersLabel = this.findViewById(AppResources.id.tvParameters);
        this.parametersIndicator = this.findViewById(AppResources.id.ivParameters);
    }

    private void createFragments() {
        // Both fragments share this one Bundle.
        Bundle args = new Bundle();
        args.putString("device", this.device);
        RealTimeFragment realTimeFragment = new RealTimeFragment();
        realTimeFragment.setArguments(args);
        this.fragments.add(realTimeFragment);
        ParametersFragment parametersFragment = new ParametersFragment();
        parametersFragment.setArguments(args);
        this.fragments.add(parametersFragment);
    }

    private void selectTab(int position) {
        // Re-selecting the open tab does nothing, so no transaction is committed.
        if (this.currentTab == position) {
            return;
        }
        // Both headers are reset to the inactive colours first, so only the chosen one ends up
        // highlighted.
        this.realTimeLabel.setTextColor(this.getResources().getColor(AppResources.color.lightBlack));
        this.realTimeIndicator.setBackgroundColor(this.getResources().getColor(AppResources.color.transparent));
        this.parametersLabel.setTextColor(this.getResources().getColor(AppResources.color.lightBlack));
        this.parametersIndicator.setBackgroundColor(this.getResources().getColor(AppResources.color.transparent));
        switch (position) {
            case 0:
                this.realTimeLabel.setTextColor(this.getResources().getColor(AppResources.color.theme));
                this.realTimeIndicator.setBackgroundColor(this.getResources().getColor(AppResources.color.theme));
                break;
            case 1:
                this.parametersLabel.setTextColor(this.getResources().getColor(AppResources.color.theme));
                this.parametersIndicator.setBackgroundColor(this.getResources().getColor(AppResources.color.theme));
                break;
        }
        // Must run before currentTab changes, since showFragment hides the fragment at the old
        // currentTab.
        this.showFragment(position);
        this.currentTab = position;
    }

    private void showPasswordDialog() {
        InputDialog dialog = new InputDialog(this);
        dialog.setTitleText(this.getString(AppResources.string.identity));
        dialog.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog.setPositiveButton(null, new InputDialog.OnInputConfirmListener() {
            @Override
            public void onConfirm(String result) {
                // Empty input is ignored and the dialog stays open.
                if (!ValidationUtils.isEmptyString(result)) {
                    // The trimmed input is compared with a fixed string; a mismatch only shows a
                    // toast and keeps the dialog open for another try.
                    if ("123".equals(result.trim())) {
                        dialog.dismiss();
                        // unlocked is set before selectTab(1) so later taps on the tab skip the
                        // dialog.
                        unlocked = true;
                        selectTab(1);
                    } else {
                        new CustomToast.Builder(FSYMainActivity.this)
                                .setMessage(FSYMainActivity.this.getString(AppResources.string.wrong_password))
                                .build()
                                .show();
                    }
                }
            }
        });
        dialog.show();
    }

    protected final void showFragment(int position) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hides the tab being left; when position equals currentTab, the same fragment is hidden
        // and then shown in this transaction.
        fragmentTransaction.hide(this.fragments.get(this.currentTab));
        // Each fragment is added once, on first display, and afterwards only hidden and shown, so
        // it keeps its view and state across tab switches.
        if (!this.fragments.get(position).isAdded()) {
            fragmentTransaction.add(AppResources.id.layoutContent, this.fragments.get(position));
        }
        fragmentTransaction.show(this.fragments.get(position));
        // commit is asynchronous, unlike the commitNow used in onCreate.
        fragmentTransaction.commit();
    }
}
