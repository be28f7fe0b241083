/*
 * A catalog page that pairs a horizontal catalog strip with a ViewPager2 holding one item-list
 * page per catalog. The presenter is created in initPresenter and asked for catalogs in initData.
 * Its reply through mViewCallback fills the strip adapter and the pager adapter from the same
 * list, so strip position i and page i are the same catalog. A tap on the strip and a swipe of the
 * pager both go through setSelectCatalog, which keeps highlight, strip scroll and current page in
 * step. Child pages call back through IChangeCategoryListener to lock or unlock both ways of
 * switching catalog.
 */
package com.draradex.localmode.afore_1e20.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.contract.IChangeCategoryListener;
import com.draradex.localmode.afore_1e20.contract.IRealtimeContract;
import com.draradex.localmode.afore_1e20.databinding.LocalAfore1e20FragmentRealtimeBinding;
import com.draradex.localmode.afore_1e20.presenter.RealtimePresenter;
import com.draradex.localmode.afore_1e20.view.adapter.CatalogAdapter;
import com.draradex.localmode.afore_1e20.view.adapter.ViewPagerAdapter;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseAdapter;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseFragment;

import java.util.ArrayList;
import java.util.List;

public final class RealtimeFragment extends AbsBaseFragment<LocalAfore1e20FragmentRealtimeBinding> implements IChangeCategoryListener{

    private CatalogAdapter mCatalogAdapter;
    private ViewPagerAdapter mViewPagerAdapter;

    private RealtimePresenter mRealtimePresenter;

    /**
     * The tapped strip position doubles as the page index, which holds only because both adapters
     * are filled from the same catalog list.
     */
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) -> {
        setSelectCatalog(position);
    };

    /**
     * Only onPageSelected does any work; the other two overrides just forward to the base
     * callback.
     */
    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Also reached after a tap, because setSelectCatalog calls setCurrentItem; the
            // repeated call carries the same position, so the strip ends in the same state.
            setSelectCatalog(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    @Override
    protected LocalAfore1e20FragmentRealtimeBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return LocalAfore1e20FragmentRealtimeBinding.inflate(inflater,container,false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getBindingView().lvCatalogList.setLayoutManager(layoutManager);
        mCatalogAdapter = new CatalogAdapter();
        getBindingView().lvCatalogList.setAdapter(mCatalogAdapter);

        // The pager starts with no pages; they are supplied once onCatalogList delivers the
        // catalogs.
        mViewPagerAdapter = new ViewPagerAdapter(getActivity());
        getBindingView().vpContent.setAdapter(mViewPagerAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Relies on initWidget having run first, since mCatalogAdapter is created there.
        mCatalogAdapter.setOnItemClickListener(mOnItemClickListener);
        getBindingView().vpContent.registerOnPageChangeCallback(mPageChangeCallback);
    }

    /**
     * The position must be a valid index in both adapters. For example, selecting 2 highlights the
     * third strip entry, scrolls the strip to it and shows the third page.
     */
    private void setSelectCatalog(int position){
        mCatalogAdapter.setSelectPosition(position);
        getBindingView().lvCatalogList.scrollToPosition(position);
        getBindingView().vpContent.setCurrentItem(position);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mRealtimePresenter = new RealtimePresenter(getContext());
        mRealtimePresenter.attachView(mViewCallback);
    }

    @Override
    protected void initData() {
        super.initData();
        getCatalogs();
    }

    /**
     * The catalog list is not returned here; it arrives later through mViewCallback.onCatalogList.
     */
    private void getCatalogs(){
        mRealtimePresenter.getCatalogs();
    }

    /**
     * Builds pages in catalog order, so three catalogs give pages 0 to 2 matching strip entries 0
     * to 2. Each page gets its catalog through its arguments, which RealtimeItemListFragment reads
     * in getArgumentData. The listener is attached through a setter and is not part of the
     * arguments.
     */
    private List<Fragment> getItemListFragments(List<CatalogEntity> catalogEntities) {
        List<Fragment> itemListFragments = new ArrayList<>();
        int size = catalogEntities.size();
        for(int i=0;i<size;i++){
            Bundle bundle = new Bundle();
            // putSerializable requires CatalogEntity to be Serializable, and the page casts it
            // back under the same key.
            bundle.putSerializable(RealtimeItemListFragment.ARGUMENT_KEY,catalogEntities.get(i));
            RealtimeItemListFragment itemListFragment = new RealtimeItemListFragment();
            itemListFragment.setArguments(bundle);
            itemListFragment.setChangeCategoryListener(this);
            itemListFragments.add(itemListFragment);
        }
        return itemListFragments;
    }

    @Override
    public void onChangeCategoryEnable(boolean isChanged) {
        mCatalogAdapter.setItemClickable(isChanged);
        getBindingView().vpContent.setUserInputEnabled(isChanged);
    }

    /**
     * Only onCatalogList does anything here; item-level callbacks are handled by each page's own
     * presenter.
     */
    private final IRealtimeContract.IViewCallback mViewCallback = new IRealtimeContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> catalogEntities) {
            mCatalogAdapter.setDatas(catalogEntities);
            // The strip data and the page list are replaced together from one list, so their
            // counts stay equal.
            mViewPagerAdapter.setFragments(getItemListFragments(catalogEntities));
            mViewPagerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemList(List<BaseItemEntity> itemEntities) {

        }

        @Override
        public void onRefreshable(boolean isRefreshable) {

        }

        @Override
        public void setChangeCategoryEnable(boolean isEnable) {

        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> itemEntities) {

        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {

        }
    };

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class tears down the view.
        mRealtimePresenter.detachView();
        super.onDestroyView();
    }
}
