/*
 * Presents a single-choice list of router authentication types and returns the chosen type to the
 * caller as a result. The displayed labels and the capability strings in getAuthCapability are
 * matched by list index. Selecting a checked row sets RESULT_OK and finishes the screen. Back
 * navigation finishes it without setting a result.
 */
package com.draradex.configlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draradex.commonutil.apputil.ActivityNavigator;
import com.draradex.commonwidget.widget.SubImageButton;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.configlib.R;
import com.draradex.configlib.base.AbstractActivity;

/**
 * Lets the user pick the router's authentication method and returns it as the "capablity" result.
 */
public class ChooseRouterAuthActivity extends AbstractActivity {
    SubImageButton backButton;
    SubTextView titleText;

    ListView routerList;

    /**
     * Starts this screen for a result with request code 1. The caller's onActivityResult must
     * check that code to read the capability extra.
     */
    public static void start(Activity activity) {
        ActivityNavigator.startActivityForResult(activity, ChooseRouterAuthActivity.class, new Bundle(), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configlib_choose_router_auth_activity);

        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        titleText = findViewById(R.id.tvTitle);

        routerList = findViewById(R.id.lv);
        routerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A result is returned only when the list reports the tapped row as checked;
                // otherwise the tap does nothing.
                if (routerList.isItemChecked(i)) {
                    Intent intent = new Intent();
                    intent.putExtra("capablity", getAuthCapability(i));
                    setResult(Activity.RESULT_OK, intent);
                    ActivityNavigator.finishActivity(activity);
                }
            }
        });
        // Array order must match the cases in getAuthCapability. Index 0, the localized first
        // label, maps to an empty capability string.
        String[] mData = new String[]{getResources().getString(R.string.configlib_chooserouterauthactivity_1), "WEP", "WPAPSK", "WPA2PSK-TKIP", "WPA2PSK-AES"};
        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, mData);
        routerList.setAdapter(mAdapter);

    }

    @Override
    public void goBack() {
        // The base handling runs first, then this screen is finished without calling setResult.
        super.goBack();
        ActivityNavigator.finishActivity(activity);
    }

    /**
     * Converts a row index to the capability string sent back. For example, 3 gives
     * "[WPA2-PSK-CCMP+TKIP]". Index 0 and any index outside 1 to 4 give "".
     */
    private String getAuthCapability(int index) {
        String capabilty = "";
        switch (index) {
            case 1:
                capabilty = "WEP";
                break;
            case 2:
                capabilty = "[WPA-PSK-TKIP]";
                break;
            case 3:
                capabilty = "[WPA2-PSK-CCMP+TKIP]";
                break;
            case 4:
                capabilty = "[WPA2-PSK-CCMP]";
                break;
            default:
                break;
        }
        return capabilty;
    }
}
