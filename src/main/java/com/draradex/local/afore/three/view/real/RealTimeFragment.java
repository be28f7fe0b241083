/*
 * Shows a device's directories as a horizontal tab strip above a pager that holds one
 * ItemListFragment page per directory. On creation it asks ResourceModel for the directory list.
 * Directories that need a pre-read first have their child items read through ReadPresenter, and
 * the values read decide whether those directories are kept. showItems then fills the tab strip
 * and builds the pages. Tab clicks move the pager and page changes move the tab highlight, so the
 * two stay in step.
 */
package com.draradex.local.afore.three.view.real;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.three.AppResources;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.view.adapter.DirectoryListAdapter;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.local.afore.three.presenter.read.ReadContract;
import com.draradex.local.afore.three.presenter.read.ReadPresenter;
import com.draradex.local.afore.three.presenter.resource.ResourceContract;
import com.draradex.local.afore.three.presenter.resource.ResourceModel;
import com.draradex.local.afore.three.view.SJMainActivity;
import com.draradex.local.afore.three.view.adapter.ViewPagerAapter;

import util.ConvertUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealTimeFragment extends AbstractFragment<SJMainActivity> {

    private RecyclerView directoryList;
    private DirectoryListAdapter directoryAdapter;
    private ViewPager contentPager;
    private ViewPagerAapter pagerAdapter;
    private ProgressBar loadingBar;

    private String deviceSn;
    private String password;
    /**
     * Directory list from the last onDirectoriesLoaded; removePreItems edits this same list in
     * place.
     */
    private List<BaseItem> items;
    /**
     * True while a pre-read is pending and every value read so far was zero; showItems then drops
     * the pre-directories.
     */
    private boolean needsPreRead = false;
    private ResourceModel resourcePresenter;
    private ReadPresenter readPresenter;

    /**
     * Returns false for a null or empty list and skips null entries.
     */
    private boolean hasPreItems() {
        if (items != null && !items.isEmpty()) {
            for (BaseItem item : items) {
                if (item != null && item.isNeedPre()) { // return true if contain a pre-item
                    return true;
                }
            }
        }
        return false;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceSn = arguments.getString("device");
            password = arguments.getString("password");
        }
    }

    private void readDevice() {
        resourcePresenter.loadDirectories(true, password);
    }

    private void readChildItems(List<BaseItem> items, String functionCode) {
        readPresenter.readItems(deviceSn, items, functionCode);
    }

    private void loadItems() {
        // Reset first so the outcome of an earlier load cannot carry over. Without any
        // pre-directory the list is shown at once; otherwise showing waits for readView.complete,
        // and each pre-directory's children are read with that directory's own read function code.
        needsPreRead = false;
        if(hasPreItems()) {
            needsPreRead = true;
            for (BaseItem item : items) {
                if (item != null && item.isNeedPre()) {// read child item only if it is a pre-directory
                    readChildItems(item.getChildItemList(), item.getFunctionCodeRead());
                }
            }
        }else{
            showItems();
        }
    }

    private void initPresenters() {
        resourcePresenter = new ResourceModel(getContext(), deviceSn);
        resourcePresenter.attachView(resourceView);
        readPresenter = new ReadPresenter(getContext());
        readPresenter.attachView(readView);
    }

    private void initViews(View rootView) {
        directoryList = rootView.findViewById(AppResources.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryList.setLayoutManager(layoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext());
        directoryAdapter.setOnItemClickListener(directoryClickListener);
        directoryList.setAdapter(directoryAdapter);
        contentPager = (ViewPager) rootView.findViewById(AppResources.id.vpContent);
        pagerAdapter = new ViewPagerAapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.addOnPageChangeListener(pageListener);
        loadingBar = (ProgressBar) rootView.findViewById(AppResources.id.pbLoading);
    }

    private void removePreItems() {
        if (items != null && !items.isEmpty()) {
            // Iterator.remove deletes entries during the walk; removing through the list itself
            // inside a for-each loop would throw ConcurrentModificationException.
            Iterator<BaseItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                BaseItem item = iterator.next();
                if (item != null && item.isNeedPre()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Builds one page per tab, so a page index equals its tab position. Each page gets the device,
     * password and its directory under the keys ItemListFragment reads; the directory is cast to
     * Parcelable, so every BaseItem here must implement it at runtime.
     */
    private void setupPages() {
        int count = directoryAdapter.getItemCount();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("device", deviceSn);
            bundle.putString("password", password);
            bundle.putParcelable("directory", (Parcelable) directoryAdapter.getItems().get(i));
            ItemListFragment fragment = new ItemListFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter.setFragments(fragments);
    }

    private void selectDirectory(int position) {
        // Runs on every page change, including those started by a tab click; the early return
        // skips the work when that tab is already highlighted.
        if (position == directoryAdapter.getSelectedPosition()) {
            return;
        }
        directoryAdapter.setSelectedPosition(position);
        directoryList.scrollToPosition(position);
    }

    private void showItems() {
        // Pre-directories are removed only if the read left needsPreRead true; the tabs and pages
        // are then rebuilt from whatever remains.
        if(needsPreRead) {
            removePreItems();
        }
        loadingBar.setVisibility(View.GONE);
        directoryAdapter.setItems(items);
        setupPages();
    }

    // region listener

    private ItemClickListener directoryClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only clicks on the title view switch pages, and only when the page differs;
            // onPageSelected then moves the tab highlight.
            if (view.getId() == AppResources.id.tvDirTitle) {
                if (contentPager.getCurrentItem() != position) {
                    contentPager.setCurrentItem(position);
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            selectDirectory(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private ResourceContract.ResourceView resourceView = new ResourceContract.ResourceView() {
        @Override
        public void showLoading(boolean show) {
            loadingBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onReadRequested() {

        }

        @Override
        public void onItemsLoaded(List<BaseItem> items) {

        }

        @Override
        public void setRefreshEnabled(boolean enable) {

        }

        @Override
        public void onDirectoriesLoaded(boolean loadDirectory, List<BaseItem> items) {
            RealTimeFragment.this.items = items;
            loadItems();
        }
    };

    private ReadContract.ReadView readView = new ReadContract.ReadView() {
        @Override
        public void onItemsLoaded(List<BaseItem> items) {
        }

        @Override
        public void onItemUpdated(BaseItem item) {
            if(item != null){
                // The value is converted with ConvertUtils.toInt using 0 as its default. While
                // needsPreRead is true it stays true for a zero value and turns false for any
                // other, and once false it stays false because later updates skip the assignment.
                // Example: values 0, 0 keep it true and the pre-directories are removed; values 0,
                // 7, 0 clear it at 7 and they are kept.
                String value = item.getValue();
                boolean noNeedToReadPre = ConvertUtils.toInt(value,0) == 0;
                if(needsPreRead){
                    needsPreRead = noNeedToReadPre;
                }
            }
        }

        @Override
        public void prepare() {

        }

        @Override
        public void complete() {
            showItems();
        }
    };

    // endregion

    // region life circle

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.local_afore_1e05_fragment_params, container, false);
        readArguments();
        initViews(rootView);
        initPresenters();
        // Directories are requested last, once views and presenters exist, since the callbacks
        // touch both.
        readDevice();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches both presenters so no callback reaches this fragment after it is destroyed.
        resourcePresenter.detachView();
        readPresenter.detachView();
        super.onDestroy();
    }
    // endregion
}
