/*
 * Pairs a horizontal strip of directory titles with a ViewPager holding one ItemListFragment per
 * directory and keeps both on the same index. On creation it attaches a resource presenter and
 * requests type 1. The showDirectory callback fills the strip and rebuilds the pages, giving each
 * page the device id and its directory as arguments. Tapping a title moves the pager, and a page
 * change highlights the title and scrolls it into view.
 */
package com.draradex.local.syw.c802.view.params;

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
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.syw.base.view.adapter.OnSelectionListener;
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.presenter.resource.ResourceContract;
import com.draradex.local.syw.c802.presenter.resource.ResourcePresenter;
import com.draradex.local.syw.c802.view.SJMainActivity;
import com.draradex.local.syw.c802.view.adapter.ViewPagerAapter;

import java.util.ArrayList;
import java.util.List;

public class ParamsFragment extends AbstractFragment<SJMainActivity> {

    private RecyclerView directoryRecycler;
    private DirectoryListAdapter directoryAdapter;
    private ViewPager contentPager;
    private ViewPagerAapter pagerAdapter;

    private ResourcePresenter resourcePresenter;
    private String deviceId;

    private OnSelectionListener directoryClickListener = new OnSelectionListener() {

        @Override
        public void onSelectionChanged(boolean isSelected, int position) {

        }

        @Override
        public void onItemClick(View v, int position) {
            int id = v.getId();
            // Only clicks on a title switch pages, and only when the pager is not already on that
            // position.
            if (id == R.id.tvDirTitle) {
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
            // Swipes and title taps both end here, so the strip's highlight follows the pager.
            selectDirectory(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private ResourceContract.ResourceView resourceView = new ResourceContract.ResourceView() {

        @Override
        public void showDirectory(List<BaseItem> directories) {
            // The adapter must be filled first because buildPages reads the directory count and
            // the entries back from it.
            directoryAdapter.setDirectoryList(directories);
            buildPages();
        }

        @Override
        public void showItems(List<BaseItem> items) {

        }

        @Override
        public void setProgressVisible(boolean active) {

        }

        @Override
        public void finishLoading() {

        }

        @Override
        public void setListVisible(boolean active) {

        }
    };

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("device");
        }
    }

    private void initType() {
        // Requested after the presenter is attached, so its directory results reach resourceView.
        resourcePresenter.changeType(1);
    }


    // MVP

    private void initPresenter() {
        resourcePresenter = new ResourcePresenter(getContext(), deviceId, 1);
        resourcePresenter.attachView(resourceView);
    }

    private void initViews(View rootView) {
        directoryRecycler = rootView.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryRecycler.setLayoutManager(layoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext());
        directoryAdapter.setOnItemClickListener(directoryClickListener);
        directoryRecycler.setAdapter(directoryAdapter);

        contentPager = rootView.findViewById(R.id.vpContent);
        // The child fragment manager nests the page fragments inside this fragment.
        pagerAdapter = new ViewPagerAapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        contentPager.addOnPageChangeListener(pageChangeListener);

    }

    private void buildPages() {
        int directorySize = directoryAdapter.getItemCount();
        List<Fragment> pageList = new ArrayList<>();
        // Page i carries directory i, so the pager and strip share indexes; for example, three
        // directories give pages 0 to 2, and tapping title 1 shows directory 1.
        for (int i = 0; i < directorySize; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("device", deviceId);

            bundle.putParcelable("directory", directoryAdapter.getDirectoryList().get(i));
            ItemListFragment fragment = new ItemListFragment();
            fragment.setArguments(bundle);
            pageList.add(fragment);
        }
        pagerAdapter.setPages(pageList);
    }

    private void selectDirectory(int position) {
        // An already selected position is skipped, avoiding a redundant highlight and scroll.
        if (position == directoryAdapter.getSelectedIndex()) {
            return;
        }
        directoryAdapter.setSelectedIndex(position);
        directoryRecycler.scrollToPosition(position);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.localmode_syw_c802_syw_c802_fragment_params, container, false);
        readArguments();
        // Views are built before the presenter so that showDirectory finds the adapter and pager
        // ready.
        initViews(rootView);
        initPresenter();
        initType();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter created in initPresenter before the fragment is destroyed.
        resourcePresenter.detachView();
        super.onDestroy();
    }

}
