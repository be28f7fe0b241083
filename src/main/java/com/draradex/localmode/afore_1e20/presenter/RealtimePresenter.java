/*
 * Presenter for a live-values screen that mirrors the parameter presenter but never writes.
 * Requests go to a RealtimeModel created in attachView, and model callbacks update the view only
 * while it is attached. A value refresh locks category change and refresh and marks each item as
 * loading with blank registers. The controls are unlocked when the model calls allItemsComplete.
 */
package com.draradex.localmode.afore_1e20.presenter;

import android.content.Context;

import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.afore_1e20.contract.IRealtimeContract;
import com.draradex.localmode.afore_1e20.model.RealtimeModel;

import java.util.List;

public final class RealtimePresenter extends BasePres<IRealtimeContract.IViewCallback> {

    private RealtimeModel mRealtimeModel;

    /**
     * Callbacks act only while a view is attached. getItemValue clears the loading flag set in
     * getItemListValues before the row is redrawn.
     */
    private final IRealtimeContract.IModelCallback mModelCallback = new IRealtimeContract.IModelCallback() {
        @Override
        public void getResource(List<CatalogEntity> catalogEntityList) {
            if (isAttach()) {
                getViewCallback().onCatalogList(catalogEntityList);
            }
        }

        @Override
        public void getItemList(List<BaseItemEntity> baseItemEntityList) {
            if (isAttach()) {
                getViewCallback().onItemList(baseItemEntityList);
            }
        }

        @Override
        public void getItemValue(BaseItemEntity baseItemEntity) {
            if (isAttach()) {
                baseItemEntity.setLoading(false);
                getViewCallback().onRefreshItem(baseItemEntity);
            }
        }

        @Override
        public void allItemsComplete() {
            if (!isAttach()) {
                return;
            }
            getViewCallback().setChangeCategoryEnable(true);
            getViewCallback().onRefreshable(true);
        }
    };

    public RealtimePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(IRealtimeContract.IViewCallback viewCallback) {
        super.attachView(viewCallback);
        // Each attach replaces the model with a new one bound to mModelCallback.
        mRealtimeModel = new RealtimeModel(getContext(), mModelCallback);
    }

    public void getCatalogs() {
        mRealtimeModel.getResource();
    }

    /**
     * Unlike the parameter presenter, this shows no loading indicator and skips the isAttach
     * check, yet it still needs attachView to have created the model.
     */
    public void getItemList(CatalogEntity catalogEntity) {
        mRealtimeModel.getItemList(catalogEntity);
    }

    public void getItemListValues(CatalogEntity catalogEntity, List<BaseItemEntity> baseItemEntityList) {
        if (!isAttach()) {
            return;
        }
        getViewCallback().setChangeCategoryEnable(false);
        getViewCallback().onRefreshable(false);
        // 重置为“加载中”
        for (BaseItemEntity baseItemEntity : baseItemEntityList) {
            baseItemEntity.setLoading(true);
            for (RegisterEntity registerEntity : baseItemEntity.getRegisters()) {
                registerEntity.setValue("");
            }
        }
        getViewCallback().onItemListLoading(baseItemEntityList);
        mRealtimeModel.getItemListValues(catalogEntity, baseItemEntityList);
    }
}
