/*
 * Base screen that shows a row of function tabs above a content area holding one fragment per tab.
 * onCreate sets the layout and then runs getIntentData, initData, initWidget and bindListeners in
 * that order; it then selects the first tab. Subclasses supply the tabs through createTabs. Tab
 * taps arrive through onItemClick and go to selectTab, which moves the adapter's highlight and
 * shows that tab's fragment.
 */
package com.draradex.local.east830c.base.view;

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
import com.draradex.local.east830c.AppResources;
import com.draradex.local.east830c.base.bean.FunctionTab;
import com.draradex.local.east830c.base.view.adapter.FunctionTabAdapter;
import com.draradex.local.east830c.base.view.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class LocalMainActivity extends AbstractActivity implements View.OnClickListener, OnItemClickListener {

    private ImageView backButton;
    private List<FunctionTab> tabs;
    private FunctionTabAdapter tabAdapter;

    /**
     * 选中对应Tab
     *
     * @param index 被选中Tab的索引
     */
    private void selectTab(int index) {
        // Skips reselecting the tab already shown, except when both indices are 0. The adapter's
        // index starts at 0, so without this exception the first selectTab(0) from onCreate would
        // return before any fragment was shown. Examples: selected 2 and tapped 2 returns;
        // selected 0 with index 0 proceeds; selected 0 with index 1 proceeds.
        if ((tabAdapter.getSelectedIndex() != 0 || index != 0) && index == tabAdapter.getSelectedIndex()) {
            return;
        }
        tabAdapter.setSelectedIndex(index);
        showFragment(index);
    }

    @NonNull
    private List<Fragment> getTabFragments() {
        // Rebuilt from the adapter's tabs on every call, so list positions match tab indices.
        List<Fragment> fragments = new ArrayList<>();
        for (FunctionTab tab : tabAdapter.getTabs()) {
            fragments.add(tab.getContentView());
        }
        return fragments;
    }

    /**
     * @param index 选中Fragment的索引
     */
    private void showFragment(int index) {
        List<Fragment> fragments = getTabFragments();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Every fragment is hidden and the chosen one shown, rather than replaced. Fragments added
        // once therefore stay attached while another tab is shown.
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }

        // A fragment is added to the content container only the first time it is shown.
        if (!fragments.get(index).isAdded()) {
            transaction.add(AppResources.id.layoutContent, fragments.get(index));
        }

        transaction.show(fragments.get(index));
        // commit schedules the transaction to run on the main thread rather than running it at
        // once.
        transaction.commit();
    }

    /**
     * 创建Tabs
     *
     * @return Tabs
     */
    @NonNull
    protected abstract List<FunctionTab> createTabs();

    /**
     * Empty hook that onCreate calls before initData; overriding it is optional.
     */
    protected void getIntentData() {
    }

    protected void initData() {
        // Must run before initWidget, which reads tabs.
        tabs = createTabs();
    }

    protected void initWidget() {
        backButton = (ImageView) findViewById(AppResources.id.ivBack);

        RecyclerView functionTabView = (RecyclerView) findViewById(AppResources.id.lvFunctionTabs);
        // One column per tab puts all tabs in a single row; for example, 4 tabs give 4 columns.
        // createTabs must return at least one tab, because GridLayoutManager rejects a span count
        // below 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, tabs.size());
        functionTabView.setLayoutManager(layoutManager);
        tabAdapter = new FunctionTabAdapter();
        functionTabView.setAdapter(tabAdapter);
        tabAdapter.setTabs(tabs);
    }

    protected void bindListeners() {
        // Needs initWidget to have run first, since both fields are assigned there.
        backButton.setOnClickListener(this);
        tabAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled here; it closes the screen.
        int id = view.getId();
        if (id == AppResources.id.ivBack) {
            finish();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.local_activity_main);

        getIntentData();

        initData();
        initWidget();
        bindListeners();

        // Runs last, once the adapter and widgets exist, so the first tab's fragment can be shown.
        selectTab(0);
    }

    @Override
    public void onItemClick(View view, int position) {
        selectTab(position);
    }
}
