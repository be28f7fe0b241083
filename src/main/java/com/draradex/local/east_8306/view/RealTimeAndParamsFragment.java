/*
 * Builds a tabbed browser of directories. RealTimePresenter loads the directory list, chosen by
 * the realTime flag, into a horizontal title strip, and one ItemListFragment page is created per
 * directory. Tapping a title moves the ViewPager, and swiping the pager moves the strip's
 * selection. Guards on both sides keep either one from making redundant updates.
 */
package com.draradex.local.east_8306.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.east_8306.R;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;
import com.draradex.local.east_8306.base.view.adapter.DirectoryListAdapter;
import com.draradex.local.east_8306.base.view.adapter.ViewPagerAapter;
import com.draradex.local.east_8306.base.view.adapter.OnItemClickListener;
import com.draradex.local.east_8306.presenter.RealTimePresenter;

import item.callback.ItemListLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RealTimeAndParamsFragment extends AbstractFragment<EAST8306MainActivity> {

    /**
     * Read from the arguments and defaults to true when the key is missing; with no arguments at
     * all it stays false.
     */
    private boolean realTime;

    private RecyclerView directoryRecycler;
    private DirectoryListAdapter directoryAdapter;

    private ViewPager viewPager;
    private ViewPagerAapter pagerAdapter;

    private RealTimePresenter realTimePresenter;

    private OnItemClickListener directoryClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // Only taps on the title view move the pager, and the position check avoids a
            // redundant page change.
            if (itemView.getId() == R.id.tvDirTitle) {
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position);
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
            // Keeps the strip's selection in step with swipes.
            selectDirectory(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private ItemListLoader.ItemListLoadedListener loadListener = new ItemListLoader.ItemListLoadedListener() {

        @Override
        public void onSuccess(@NonNull List<BaseItem> items) {
            // Pages are rebuilt from the adapter after its list is set, so pages and titles share
            // one order.
            directoryAdapter.setItems(items);
            setupPages();
        }

        @Override
        public void onError(String msg) {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onStart() {

        }

    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_8306_fragment_real_params, container, false);
        readArguments();
        initViews(view);
        initPresenter();
        // The presenter is attached before loading, since its results arrive through loadListener.
        loadRealTime();
        return view;
    }

    @Override
    public void onDestroy() {
        realTimePresenter.detachView();
        super.onDestroy();
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        realTime = args.getBoolean("realTime", true);
    }

    private void loadRealTime() {
        realTimePresenter.loadRealTime(realTime);
    }

    private void initPresenter() {
        realTimePresenter = new RealTimePresenter(getContext());
        realTimePresenter.attachView(loadListener);
    }

    private void initViews(View view) {
        directoryRecycler = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryRecycler.setLayoutManager(layoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext());
        directoryAdapter.setOnItemClickListener(directoryClickListener);
        directoryRecycler.setAdapter(directoryAdapter);

        TextView all = (TextView) view.findViewById(R.id.tvAll);
        // The "all" entry is hidden on this screen.
        all.setVisibility(View.GONE);
        viewPager = (ViewPager) view.findViewById(R.id.vpContent);
        pagerAdapter = new ViewPagerAapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void setupPages() {
        int directorySize = directoryAdapter.getItemCount();

        List<Fragment> pages = new ArrayList<Fragment>();
        for (int i = 0; i < directorySize; i++) {  // 遍历组信息
            Bundle args = new Bundle();
            // Each directory is stored under the "directory" key that
            // ItemListFragment.readArguments reads; the cast requires every item to be
            // Serializable.
            args.putSerializable("directory", (Serializable) directoryAdapter.getItems().get(i));
            ItemListFragment itemListFragment = new ItemListFragment();
            itemListFragment.setArguments(args);
            pages.add(itemListFragment);
        }
        pagerAdapter.setFragments(pages);
    }

    private void selectDirectory(int position) {
        // Skipping the position that is already selected avoids redundant selection and scrolling.
        if (position == directoryAdapter.getSelectedPosition()) {
            return;
        }
        directoryAdapter.setSelectedPosition(position);
        // Scrolls the strip so that the newly selected title is on screen.
        directoryRecycler.scrollToPosition(position);
    }

}
