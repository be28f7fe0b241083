/*
 * Connects a read screen to a RealtimeDataFetcher. attachView builds the fetcher with
 * readCallback, readCatalog and startRead pass catalogs to it, and the callback sends catalogs,
 * items and per-item updates back to the view. startRead marks every item of the catalog as
 * loading with empty register values before the fetch. onItemUpdated clears each item's flag and
 * onReadFinished reverses the view flags startRead turned off. Every callback drops its result
 * when no view is attached.
 */
package com.draradex.localmode.deye_5406_wifi.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;
import com.draradex.localmode.deye_5406_wifi.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.deye_5406_wifi.model.RealtimeDataFetcher;

import java.util.List;

import contract.ReadContract;

public final class ReadPresenter extends BasePresenter<ReadContract.ReadView> {
    // 本地操作的Model
    private RealtimeDataFetcher readModel;

    // 本地操作的Model的回调
    private final ReadContract.CatalogListener readCallback = new ReadContract.CatalogListener() {
        // The shared listener given to every fetcher this presenter builds; all four methods
        // return early once the view is detached.
        @Override
        public void onCatalogLoaded(List<CatalogEntity> catalogs) {
            // Results that arrive after detachView are dropped here, so a fetch that outlives the
            // screen never reaches a null view.
            if (!isViewAttached()) {
                return;
            }

            getView().showCatalogs(catalogs);
        }

        @Override
        public void onItemsLoaded(List<BaseItemEntity> items) {
            if (!isViewAttached()) {
                return;
            }

            getView().showItems(items);
        }

        @Override
        public void onReadFinished() {
            if (!isViewAttached()) {
                return;
            }

            // Sets back to true the two flags startRead set to false, then tells the view the
            // whole read has ended.
            getView().setLoading(true);
            getView().setRefreshEnabled(true);

            getView().onComplete();
        }

        @Override
        public void onItemUpdated(BaseItemEntity item) {
            if (!isViewAttached()) {
                return;
            }

            // Clears the loading flag startRead set on this item before the view redraws it.
            item.setLoading(false);
            getView().updateItem(item);
        }
    };

    public ReadPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(ReadContract.ReadView view) {
        super.attachView(view);

        // Building the fetcher here rather than in the constructor means it needs getContext and
        // readCallback only once a view exists.
        readModel = new RealtimeDataFetcher(getContext(), readCallback);
    }

    public void cancel() {
        readModel.loadCatalogs();
    }

    public void readCatalog(@NonNull CatalogEntity catalogEntity) {
        readModel.onCatalogLoaded(catalogEntity);
    }

    public void startRead(CatalogEntity catalogEntity) {
        if (!isViewAttached()) {
            return;
        }

        // Both flags stay false until onReadFinished sets them to true again.
        getView().setLoading(false);
        getView().setRefreshEnabled(false);
        for (BaseItemEntity item : catalogEntity.getItems()) {
            // 设置查询状态
            item.setLoading(true);

            // 清空数据
            for (RegisterEntity entity : item.getRegisters()) {
                // The view receives these items with empty values, and each one is filled when
                // onItemUpdated delivers it.
                entity.setValue("");
            }
        }
        getView().appendItems(catalogEntity.getItems());

        // The view is updated before the fetch is started, so the cleared, loading items appear
        // before any result is delivered.
        readModel.startReading(catalogEntity);
    }
}
