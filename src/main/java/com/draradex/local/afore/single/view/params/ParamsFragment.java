/*
 * Hosts a horizontal tab strip of parameter directories above a ViewPager with one page per
 * directory. A ResourcePresenter loads the directories with the password; when they arrive, the
 * tabs are replaced and the pages rebuilt in the same order. Debug directories get a
 * DebuggingFragment, and all others get an ItemListFragment with the device, password and
 * directory as arguments. Tab taps move the pager, and page changes move the tab selection, so the
 * two stay in step by shared index.
 */
package com.draradex.local.afore.single.view.params;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.local.afore.single.base.view.adapter.DirectoryListAdapter;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.local.afore.single.presenter.resource.ResourceContract;
import com.draradex.local.afore.single.presenter.resource.ResourcePresenter;
import com.draradex.local.afore.single.view.SJMainActivity;
import com.draradex.local.afore.single.view.adapter.ViewPagerAapter;
import com.draradex.local.afore.single.view.debug.DebuggingFragment;

import java.util.ArrayList;
import java.util.List;

public class ParamsFragment extends AbstractFragment<SJMainActivity> {

    private RecyclerView tabList;
    private ViewPager contentPager;

    private DirectoryListAdapter tabAdapter;
    private ViewPagerAapter pagerAdapter;
    private ResourcePresenter directoryPresenter;

    private String deviceSn;
    private String password;

    /**
     * Only taps on a tab's title view change pages, and the pager is not told to move if that page
     * is already shown.
     */
    private ItemClickListener tabClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (v.getId() == R.id.tvDirTitle) {
                if (contentPager.getCurrentItem() != position) {
                    contentPager.setCurrentItem(position);
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swipes keep the tab strip in step with the pager.
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private ResourceContract.ResourceCallback directoryListener = new ResourceContract.ResourceCallback() {
        @Override
        public void onItemsLoaded(List<BaseItem> items) {

        }

        @Override
        public void onDataUpdated(boolean deviceChanged, List<BaseItem> directories) {
            // New directories replace all tabs and every page is rebuilt, so any open page
            // fragments are replaced too.
            tabAdapter.setItems(directories);
            setupPages();
        }

        @Override
        public void onLoading(boolean isLoading) {

        }

        @Override
        public void onReload() {

        }

        @Override
        public void onRefreshEnabled(boolean isEnabled) {

        }
    };

    private void parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceSn = arguments.getString("device");
            password = arguments.getString("password");
        }
    }

    private void loadDirectories() {
        // The first argument is passed as false and the password from the arguments is sent with
        // the request.
        directoryPresenter.loadDirectories(false, password);
    }

    private void initPresenter() {
        if (directoryPresenter != null) {
            directoryPresenter.detachView();
        }
        directoryPresenter = new ResourcePresenter(getContext(), deviceSn);
        directoryPresenter.attachView(directoryListener);
    }

    private void initViews(View root) {
        tabList = (RecyclerView) root.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabList.setLayoutManager(layoutManager);
        tabAdapter = new DirectoryListAdapter(getContext());
        tabAdapter.setOnItemClickListener(tabClickListener);
        tabList.setAdapter(tabAdapter);

        contentPager = (ViewPager) root.findViewById(R.id.vpContent);
        pagerAdapter = new ViewPagerAapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Page i is built from tab i, so pager and tab positions always refer to the same directory.
     * Each page receives the same "device", "password" and "directory" keys that ItemListFragment
     * reads in loadArguments.
     */
    private void setupPages() {
        int count = tabAdapter.getItemCount();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BaseItem item = tabAdapter.getItems().get(i);
            Bundle arguments = new Bundle();
            arguments.putString("device", deviceSn);
            arguments.putString("password", password);
            arguments.putParcelable("directory", item);
            if (item.isDebug()) {
                Fragment debuggingFragment = new DebuggingFragment();
                debuggingFragment.setArguments(arguments);
                fragments.add(debuggingFragment);
            } else {
                Fragment listFragment = new ItemListFragment();
                listFragment.setArguments(arguments);
                fragments.add(listFragment);
            }
        }
        pagerAdapter.setFragments(fragments);
    }

    private void selectTab(int position) {
        // Returning early when the tab is already selected avoids a redundant adapter update and
        // scroll.
        if (position == tabAdapter.getSelectedPosition()) {
            return;
        }
        tabAdapter.setSelectedPosition(position);
        tabList.scrollToPosition(position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are parsed before the presenter is created because the presenter needs
        // deviceSn, and the views exist before the load so that onDataUpdated can fill the tabs.
        View root = inflater.inflate(R.layout.local_afore_1e0b_fragment_params, container, false);
        parseArguments();
        initViews(root);
        initPresenter();
        loadDirectories();
        return root;
    }

    @Override
    public void onDestroy() {
        // As in ItemListFragment, this assumes onCreateView created the presenter.
        directoryPresenter.detachView();
        super.onDestroy();
    }

}
