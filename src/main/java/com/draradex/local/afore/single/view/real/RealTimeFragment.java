/*
 * Shows a horizontal strip of directory titles above a ViewPager that holds one page per
 * directory, and keeps the two in step. On view creation it reads the device id and password, sets
 * up the strip and the pager, then asks a resource presenter to load the directories using the
 * password. When the presenter reports data, the strip's items are replaced and a page fragment is
 * built for each directory: a DebuggingFragment for debug directories, otherwise an
 * ItemListFragment. Tapping a title moves the pager, and changing page moves the strip's
 * selection.
 */
package com.draradex.local.afore.single.view.real;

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
import com.draradex.local.afore.single.AppResource;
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

public class RealTimeFragment extends AbstractFragment<SJMainActivity> {

    private String deviceId;
    private String password;

    private RecyclerView directoryList;
    private DirectoryListAdapter directoryAdapter;
    private ViewPager viewPager;
    private ViewPagerAapter pagerAdapter;

    private ResourcePresenter resourcePresenter;

    private ItemClickListener directoryClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only taps on the title view switch pages, and the title's position is used as the
            // page index.
            if (view.getId() == AppResource.id.tvDirTitle) {
                // Setting the pager to the page it already shows is skipped.
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    /**
     * Of the presenter's reports, only onDataUpdated is acted on here; the others are empty.
     */
    private ResourceContract.ResourceCallback resourceCallback = new ResourceContract.ResourceCallback() {

        @Override
        public void onDataUpdated(boolean directory, List<BaseItem> items) {
            // The adapter is filled first because createPages builds the pages from the adapter's
            // items.
            directoryAdapter.setItems(items);
            createPages();
        }

        @Override
        public void onItemsLoaded(List<BaseItem> items) {

        }

        @Override
        public void onLoading(boolean loading) {

        }

        @Override
        public void onReload() {

        }

        @Override
        public void onRefreshEnabled(boolean enabled) {

        }
    };

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("device");
            password = arguments.getString("password");
        }
    }

    private void loadResources() {
        // The password from the arguments is passed on to the directory load.
        resourcePresenter.loadDirectories(true,password);
    }

    private void initPresenter() {
        resourcePresenter = new ResourcePresenter(getContext(), deviceId);
        resourcePresenter.attachView(resourceCallback);
    }

    private void initViews(View rootView) {
        directoryList = (RecyclerView) rootView.findViewById(AppResource.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryList.setLayoutManager(layoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext());
        directoryAdapter.setOnItemClickListener(directoryClickListener);
        directoryList.setAdapter(directoryAdapter);

        viewPager = (ViewPager) rootView.findViewById(AppResource.id.vpContent);
        pagerAdapter = new ViewPagerAapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Pages are built in the same order as the strip's items, so page index equals directory
     * index, which both the click listener and selectPage rely on. Each page gets the device, the
     * password and its own directory as arguments. The whole set of fragments is replaced on every
     * update.
     */
    private void createPages() {
        int count = directoryAdapter.getItemCount();
        List<Fragment> pages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BaseItem directory = directoryAdapter.getItems().get(i);
            Bundle arguments = new Bundle();
            arguments.putString("device", deviceId);
            arguments.putString("password", password);
            arguments.putParcelable("directory", directory);
            if(directory.isDebug()){
                Fragment fragment = new DebuggingFragment();
                fragment.setArguments(arguments);
                pages.add(fragment);
            }else{
                Fragment fragment = new ItemListFragment();
                fragment.setArguments(arguments);
                pages.add(fragment);
            }
        }
        pagerAdapter.setFragments(pages);
    }

    private void selectPage(int position) {
        // Returns early when the page is already selected, so repeated page events do not scroll
        // the strip again.
        if (position == directoryAdapter.getSelectedPosition()) {
            return;
        }

        directoryAdapter.setSelectedPosition(position);
        // Scrolls the strip so the selected title is on screen.
        directoryList.scrollToPosition(position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are set up before the presenter is attached because its callback writes to
        // directoryAdapter and pagerAdapter, and the directory load starts last.
        View rootView = inflater.inflate(AppResource.layout.local_afore_1e0b_fragment_params, container, false);

        loadArguments();
        initViews(rootView);
        initPresenter();
        loadResources();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaching stops the presenter from calling back into this fragment after it is
        // destroyed.
        resourcePresenter.detachView();
        super.onDestroy();
    }
}
