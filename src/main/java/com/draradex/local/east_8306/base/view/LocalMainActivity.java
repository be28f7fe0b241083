/*
 * Base screen that shows a row of function tabs and swaps one Fragment per tab into a content
 * area. Subclasses supply the tabs through loadFunctionTabs. onCreate loads them, builds the tab
 * list and its FunctionTabAdapter, wires the back button and tab clicks, then selects tab 0. A tab
 * click goes through onItemClick to switchTab, which marks the tab selected in the adapter and
 * shows that tab's Fragment while hiding the others.
 */
package com.draradex.local.east_8306.base.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.local.east_8306.AppResources;
import com.draradex.local.east_8306.base.bean.FunctionTab;
import com.draradex.local.east_8306.base.view.adapter.FunctionTabAdapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class LocalMainActivity extends AbstractActivity implements
        View.OnClickListener, OnItemClickListener {
    private ImageView ivBack;

    private FunctionTabAdapter functionTabAdapter;

    private List<FunctionTab> functionTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.local_activity_main);
        getIntentData();
        // initData must run before initWidget, which sizes the grid from functionTabs. initWidget
        // must run before bindListeners, which uses the views and adapter it creates.
        initData();
        initWidget();
        bindListeners();
        switchTab(0);
    }

    protected void getIntentData() {
    }

    protected void initData() {
        functionTabs = loadFunctionTabs();
    }

    protected void initWidget() {
        ivBack = findViewById(AppResources.id.ivBack);
        RecyclerView listFunctionTab = findViewById(AppResources.id.lvFunctionTabs);
        // One span per tab puts all tabs in a single row. An empty tab list gives a span count of
        // 0, which GridLayoutManager rejects.
        listFunctionTab.setLayoutManager(new GridLayoutManager(this, functionTabs.size()));
        functionTabAdapter = new FunctionTabAdapter();
        listFunctionTab.setAdapter(functionTabAdapter);

        functionTabAdapter.setTabs(functionTabs);
    }

    protected void bindListeners() {
        ivBack.setOnClickListener(this);

        functionTabAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppResources.id.ivBack) {
            finish();

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switchTab(position);
    }

    private void switchTab(int position) {
        // Because && binds tighter than ||, this passes for a new position or when both are 0. The
        // second case lets the first call from onCreate show tab 0 even though the adapter's
        // position already starts at 0. Clicking tab 2 while it is selected does nothing.
        if (functionTabAdapter.getSelectedPosition() == 0 && position == 0 || position != functionTabAdapter.getSelectedPosition()) {
            functionTabAdapter.setSelectedPosition(position);
            showFragment(position);
        }
    }

    @NonNull
    private List<Fragment> getTabFragments() {
        List<Fragment> result = new ArrayList<>();
        for (FunctionTab tab : functionTabAdapter.getTabs()) {
            result.add(tab.getContentView());
        }

        return result;
    }

    private void showFragment(int position) {
        List<Fragment> fragments = getTabFragments();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }

        // A Fragment is added only on its first showing and afterwards is hidden, not removed.
        // isAdded sees earlier adds only if getContentView returns the same instance each time.
        if (!fragments.get(position).isAdded()) {
            transaction.add(AppResources.id.layoutContent, fragments.get(position));
        }

        transaction.show(fragments.get(position));
        transaction.commit();
    }

    @NonNull
    protected abstract List<FunctionTab> loadFunctionTabs();
}
