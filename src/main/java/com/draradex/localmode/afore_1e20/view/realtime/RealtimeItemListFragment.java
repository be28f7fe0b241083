/*
 * One pager page that lists the items of a single catalog, taken from its arguments. Each page
 * creates its own RealtimePresenter. The list loads on every onResume and on pull-to-refresh.
 * onItemList then fills the adapter and immediately requests values for those same entries, and
 * onRefreshItem redraws one row at a time by index. The presenter can also switch the refresh
 * gesture on or off, and can lock catalog switching in the parent through the listener.
 */
package com.draradex.localmode.afore_1e20.view.realtime;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.contract.IChangeCategoryListener;
import com.draradex.localmode.afore_1e20.contract.IRealtimeContract;
import com.draradex.localmode.afore_1e20.databinding.LocalAfore1e20FragmentItemListBinding;
import com.draradex.localmode.afore_1e20.presenter.RealtimePresenter;
import com.draradex.localmode.afore_1e20.view.adapter.ItemListAdapter;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseFragment;

import java.util.List;

public class RealtimeItemListFragment extends AbsBaseFragment<LocalAfore1e20FragmentItemListBinding> {

    /**
     * The same key is used by RealtimeFragment.getItemListFragments when it builds this page's
     * arguments.
     */
    public static final String ARGUMENT_KEY = "catalog";
    /**
     * Stays null when the page has no arguments, and is then passed on to the presenter as null.
     */
    private CatalogEntity mCatalog;

    private RealtimePresenter mPresenter;
    private IChangeCategoryListener mChangeCategoryListener;

    private ItemListAdapter mItemListAdapter;

    /**
     * The spinner is hidden straight away, so it does not track the reload that follows.
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> {
        getBindingView().lyRefresh.setRefreshing(false);
        getItemList();
    };

    @Override
    protected LocalAfore1e20FragmentItemListBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalAfore1e20FragmentItemListBinding.inflate(inflater, container, false);
    }

    /**
     * Called by RealtimeFragment right after it creates the page.
     */
    public void setChangeCategoryListener(IChangeCategoryListener changeCategoryListener) {
        this.mChangeCategoryListener = changeCategoryListener;
    }

    @Override
    protected void getArgumentData() {
        super.getArgumentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCatalog = (CatalogEntity) bundle.getSerializable(ARGUMENT_KEY);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBindingView().lyRefresh.setColorSchemeColors(getResources().getColor(R.color.local_afore_1e20_theme));
        getBindingView().lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemListAdapter = new ItemListAdapter();
        getBindingView().lvItemList.setAdapter(mItemListAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        getBindingView().lyRefresh.setOnRefreshListener(mOnRefreshListener);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new RealtimePresenter(getContext());
        mPresenter.attachView(mViewCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBindingView().getRoot().requestLayout();
        // Requests the list again each time the page resumes, not only on first display.
        getItemList();
    }

    private void getItemList() {
        mPresenter.getItemList(mCatalog);
    }

    /**
     * Passes the adapter's current entries, so it must run after they have been set, as in
     * onItemList.
     */
    private void getItemListValues() {
        mPresenter.getItemListValues(mCatalog, mItemListAdapter.getDatas());
    }

    private final IRealtimeContract.IViewCallback mViewCallback = new IRealtimeContract.IViewCallback() {

        @Override
        public void onCatalogList(List<CatalogEntity> catalogEntities) {
        }

        @Override
        public void onItemList(List<BaseItemEntity> itemEntities) {
            mItemListAdapter.setDatas(itemEntities);
            // Values are fetched only after the rows exist, so later onRefreshItem calls have rows
            // to update.
            getItemListValues();
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> itemEntities) {
            mItemListAdapter.setDatas(itemEntities);
        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {
            // getIndex must match the row's adapter position; the item is passed as the payload
            // for a partial rebind of that row.
            mItemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onRefreshable(boolean isRefreshable) {
            // false turns off the pull gesture, so mOnRefreshListener cannot fire until it is
            // switched back on.
            getBindingView().lyRefresh.setEnabled(isRefreshable);
        }

        @Override
        public void setChangeCategoryEnable(boolean isEnable) {
            // Set by the parent through setChangeCategoryListener. A page without it, such as one
            // restored after recreation, skips the call.
            if (mChangeCategoryListener != null) {
                mChangeCategoryListener.onChangeCategoryEnable(isEnable);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // The presenter is detached before the base class releases the view.
        mPresenter.detachView();
        super.onDestroyView();
    }
}
