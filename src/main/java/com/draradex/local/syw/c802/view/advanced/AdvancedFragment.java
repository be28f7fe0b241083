/*
 * Shows a horizontal strip of directory titles above a swipeable pager with one item-list page per
 * directory, for the device named in the arguments. onCreateView wires the views, creates a
 * resource presenter and asks it to load. The presenter answers through showDirectory, which fills
 * the strip and rebuilds the pages. Tapping a title moves the pager, and selecting a page moves
 * the strip's selection, keeping both on the same index.
 */
package com.draradex.local.syw.c802.view.advanced;

import android.os.Bundle;
import android.os.Parcelable;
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
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.syw.base.view.adapter.OnSelectionListener;
import com.draradex.local.syw.c802.AppResources;
import com.draradex.local.syw.c802.presenter.resource.ResourceContract;
import com.draradex.local.syw.c802.presenter.resource.ResourcePresenter;
import com.draradex.local.syw.c802.view.SJMainActivity;
import com.draradex.local.syw.c802.view.adapter.ViewPagerAapter;

import java.util.ArrayList;
import java.util.List;

public class AdvancedFragment extends AbstractFragment<SJMainActivity> {
    private ResourcePresenter presenter;

    private RecyclerView directoryList;
    private DirectoryListAdapter directoryAdapter;

    private String deviceName;
    private ViewPager contentPager;
    private ViewPagerAapter pagerAdapter;

    private OnSelectionListener directoryClickListener = new OnSelectionListener() {
        @Override
        public void onSelectionChanged(boolean isSelected, int position) {

        }

        @Override
        public void onItemClick(View v, int position) {
            // Only taps on the title view switch pages. The position check avoids reselecting the
            // page already shown.
            if(v.getId() == AppResources.id.tvDirTitle) {
                if(contentPager.getCurrentItem() != position) {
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
            // Fires both for swipes and for the setCurrentItem call made on a title tap, so both
            // paths update the strip.
            selectDirectory(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void readArguments(){
        Bundle args = getArguments();
        if(null != args){
            deviceName = args.getString("device");
        }
    }

    private void loadResources(){
        presenter.changeType(3);
    }

    private void initPresenter(){
        // deviceName must already be read, since it is passed here. The same value 3 is later
        // passed to changeType.
        presenter = new ResourcePresenter(getContext(), deviceName, 3);
        presenter.attachView(presenterCallback);
    }

    private void initViews(View view){
        directoryList = view.findViewById(AppResources.id.lvDirectoryList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryList.setLayoutManager(manager);
        directoryAdapter = new DirectoryListAdapter(getContext());
        directoryAdapter.setOnItemClickListener(directoryClickListener);
        directoryList.setAdapter(directoryAdapter);

        contentPager = view.findViewById(AppResources.id.vpContent);
        // Uses the child fragment manager, so the item-list pages are nested under this fragment.
        pagerAdapter = new ViewPagerAapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.addOnPageChangeListener(pageChangeListener);
    }

    private ResourceContract.ResourceView presenterCallback = new ResourceContract.ResourceView() {

        // Only this callback acts; the loading, progress and list-visibility calls are ignored.
        @Override
        public void showDirectory(List<BaseItem> directorys) {
            directoryAdapter.setDirectoryList(directorys);
            updateFragments();
        }

        @Override
        public void showItems(List<BaseItem> itemResources) {

        }

        @Override
        public void setProgressVisible(boolean isVisible) {

        }

        @Override
        public void finishLoading() {

        }

        @Override
        public void setListVisible(boolean isVisible) {

        }

    };

    private void updateFragments(){
        // One page is built per directory entry. For example, three directories give three
        // ItemListFragments whose directory arguments are entries 0, 1 and 2. No directories gives
        // an empty list, which clears the pager.
        int length = directoryAdapter.getItemCount();
        List<Fragment> fragments = new ArrayList<>();

        for(int i = 0 ; i < length ; i++){
            Bundle args = new Bundle();
            args.putString("device", deviceName);
            // Each directory item must be Parcelable, otherwise this cast throws
            // ClassCastException.
            args.putParcelable("directory", (Parcelable) directoryAdapter.getDirectoryList().get(i));

            Fragment fragment = new ItemListFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }

        pagerAdapter.setPages(fragments);
    }

    private void selectDirectory(int position){
        // Skips the scroll when the strip already has this index selected.
        if(position == directoryAdapter.getSelectedIndex()){
            return;
        }

        directoryAdapter.setSelectedIndex(position);
        directoryList.scrollToPosition(position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.layout.localmode_syw_c802_syw_c802_fragment_params, container, false);
        // Order matters: arguments are read before the presenter is created, because it takes
        // deviceName, and views are created before it, because its callback writes into
        // directoryAdapter and pagerAdapter.
        readArguments();
        initViews(view);
        initPresenter();

        loadResources();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the callback attached in initPresenter before the fragment goes away.
        presenter.detachView();
        super.onDestroy();

    }

}
