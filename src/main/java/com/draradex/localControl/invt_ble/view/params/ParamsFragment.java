/*
 * Shows parameter catalogs as a horizontal tab list above a ViewPager2 that holds one
 * ParamsItemListFragment per catalog. The base fragment hooks create the adapters, wire both tab
 * clicks and page swipes to selectPage, and create a CatalogPresenter before loadData asks it for
 * work. When the presenter reports catalogs through presenterCallback, the tab list and the pages
 * are rebuilt from the same list, so tab i and page i always refer to the same catalog. The
 * presenter is detached when the view is destroyed.
 */
package com.draradex.localControl.invt_ble.view.params;

import app.ble.callback2.ItemCallbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_ble.bean.item.CatalogEntity;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleFragmentRealtimeBinding;
import com.draradex.localControl.invt_ble.presenter.CatalogPresenter;
import com.draradex.localControl.invt_ble.view.adapter.CatalogAdapter;
import com.draradex.localControl.invt_ble.view.adapter.ViewPagerAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数设置
 */
public final class ParamsFragment extends AbsBaseFragment<LocalInvtBleFragmentRealtimeBinding> {

    /**
     * Created in registerPresenter and detached in onDestroyView, so it is null before the view is
     * created.
     */
    private CatalogPresenter presenter;

    private CatalogAdapter catalogAdapter;

    private ViewPagerAdapter pagerAdapter;


    /**
     * requesting read item information
     */
    private void requestCatalog() {
        // Reached from loadData. Catalogs only enter this fragment when the presenter calls
        // onCatalogsLoaded on presenterCallback.
        presenter.stopReading();
    }

    /**
     * Create Fragment
     *
     */
    private List<Fragment> buildPageFragments(List<CatalogEntity> catalogs) {
        // Builds one page per catalog in list order. Each catalog travels as a Serializable
        // argument under ARG_CATALOG, which ParamsItemListFragment.readArguments reads back.
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0, size = catalogs.size(); i < size; i++) {
            Bundle args = new Bundle();
            args.putSerializable(ParamsItemListFragment.ARG_CATALOG, catalogs.get(i));

            Fragment fragment = new ParamsItemListFragment();
            fragment.setArguments(args);

            fragments.add(fragment);
        }
        return fragments;
    }

    /**
     * A tab click goes through the same path as a page swipe, so both keep the tab list and the
     * pager in step.
     */
    private final AbsBaseAdapter.OnItemClickListener pageSelectListener = (view, position) -> selectPage(position);



    /**
     * this selector page
     *
     */
    private void selectPage(int index) {
        // Selection happens only while the static CatalogPresenter.isLoading() is true. Otherwise
        // tab clicks are ignored, and swiped pages leave the tab highlight where it was.
        if (CatalogPresenter.isLoading()) {
            catalogAdapter.setSelectedPosition(index);
            // select page position
            getBinding().catalogList.scrollToPosition(index);
            // Moving the pager fires onPageSelected, which calls selectPage again with the same
            // index. setSelectedPosition then returns early because the position is unchanged.
            getBinding().viewPager.setCurrentItem(index);
        }
    }

    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Keeps the tab highlight and the tab scroll position following the page the user
            // swiped to.
            selectPage(position);
        }
    };

    private final ItemCallbacks.ItemListener presenterCallback =
            new ItemCallbacks.ItemListener() {

                @Override
                public void onCatalogsLoaded(List<CatalogEntity> catalogs) {
                    // Both adapters are filled from the same list, so a tab's position maps
                    // directly to its page index.
                    catalogAdapter.setItems(catalogs);
                    pagerAdapter.setFragments(buildPageFragments(catalogs));
                }

                @Override
                public void onItemSelected(BaseItemEntity item) {
                }

                @Override
                public void onItemsLoaded(List<BaseItemEntity> items) {
                }

                @Override
                public void onItemsUpdated(List<BaseItemEntity> items) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onItemReadSuccess(boolean isConnected, BaseItemEntity item) {
                }

                @Override
                public void onItemWriteSuccess(boolean isConnected, BaseItemEntity item) {
                }

                @Override
                public void onItemReadFail(boolean isConnected, BaseItemEntity item) {
                }

                @Override
                public void onItemWriteFail(boolean isConnected, BaseItemEntity item) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(String message) {
                }

            };

    @Override
    protected void loadData() {
        super.loadData();
        requestCatalog();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        // catalogAdapter already exists here because setupViews runs before bindListeners.
        catalogAdapter.setItemClickListener(pageSelectListener);
        getBinding().viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    protected void registerPresenter() {
        super.registerPresenter();

        // Each page fragment creates its own CatalogPresenter as well, so this one serves only the
        // tab level.
        presenter = new CatalogPresenter(getContext());
        presenter.attachView(presenterCallback);
    }


    @Override
    protected void setupViews() {
        super.setupViews();

        // Horizontal orientation lays the catalog tabs out as a single scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        getBinding().catalogList.setLayoutManager(layoutManager);

        catalogAdapter = new CatalogAdapter();
        getBinding().catalogList.setAdapter(catalogAdapter);

        // The pager adapter is built from the host activity rather than from this fragment.
        pagerAdapter = new ViewPagerAdapter(getActivity());
        getBinding().viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onDestroyView() {
        // Paired with attachView in registerPresenter, which runs again each time the view is
        // recreated.
        presenter.detachView();
        super.onDestroyView();
    }



    @NonNull
    @Override
    protected LocalInvtBleFragmentRealtimeBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The binding is inflated with attachToParent false, because the fragment framework adds
        // the returned root to the container itself.
        return LocalInvtBleFragmentRealtimeBinding.inflate(inflater, container, false);
    }
}
