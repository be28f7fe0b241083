/*
 * Relays catalog results from an OverviewModel to the bound CatalogListener view. The model is
 * created in attachView together with modelCallback, so attachView must run before loadCatalog or
 * cancel. Each callback method drops its result while no view is bound, so results that arrive
 * after detachView are ignored.
 */
package com.draradex.localmode.deye_5411_full.presenter;

import android.content.Context;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.deye_5411_full.model.OverviewModel;

import java.util.List;

/**
 * 总揽V层P层
 */
public final class CatalogPresenter extends BasePresenter<contract.OverviewContract.CatalogListener> {
    private OverviewModel catalogModel;
    private final contract.OverviewContract.CatalogCallback modelCallback = new contract.OverviewContract.CatalogCallback() {
        @Override
        public void onCatalogsLoaded(List<CatalogEntity> resource) {
            if (!isViewAttached()) return;
            getView().onCatalogsLoaded(resource);
        }

        @Override
        public void onComplete() {
            if (!isViewAttached()) return;
            getView().onComplete();
        }

        // Refreshed catalogs reach the view through onValuesLoaded rather than onCatalogsLoaded,
        // which keeps the first load and later value refreshes apart on the view side.
        @Override
        public void onCatalogsRefreshed(List<CatalogEntity> resource) {
            if (!isViewAttached()) return;
            getView().onValuesLoaded(resource);
        }

        @Override
        public void onItemLoaded(BaseItemEntity item) {
            if (!isViewAttached()) return;
            // The item is marked as no longer loading before the view redraws it, so its loading
            // indicator clears.
            item.setLoading(false);
            getView().onItemChanged(item);
        }
    };

    public CatalogPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(contract.OverviewContract.CatalogListener view) {
        super.attachView(view);
        // Every attach builds a new model tied to modelCallback, replacing any earlier one.
        catalogModel = new OverviewModel(this.getContext(), modelCallback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // external call
    ///////////////////////////////////////////////////////////////////////////

    public void cancel() {
        catalogModel.loadCatalogs();
    }

    public void loadCatalog() {
        if (!isViewAttached()) return;

        catalogModel.start();
    }
}
