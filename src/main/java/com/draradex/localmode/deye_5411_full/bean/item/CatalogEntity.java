package com.draradex.localmode.deye_5411_full.bean.item;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of items and command groups.
 */
public final class CatalogEntity implements Serializable {
    private int id;
    private int index;
    private String catalogTitle_zh;
    private String catalogTitle_en;
    private List<BaseItemEntity> items;
    /**
     * Static and separate from the language fields of BaseItemEntity and OptionRangeEntity, so
     * each must be set on its own. Only "zh" in any case gives Chinese; null or anything else
     * gives English.
     */
    private static String language;

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        CatalogEntity.language = language;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCatalogTitle_zh(String catalogTitle_zh) {
        this.catalogTitle_zh = catalogTitle_zh;
    }

    public void setCatalogTitle_en(String catalogTitle_en) {
        this.catalogTitle_en = catalogTitle_en;
    }

    public void setItems(List<BaseItemEntity> items) {
        this.items = items;
    }


    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getCatalogTitle_zh() {
        return catalogTitle_zh;
    }

    public String getCatalogTitle_en() {
        return catalogTitle_en;
    }

    public String getCatalogTitle() {
        if ("zh".equalsIgnoreCase(getLanguage())) {
            return getCatalogTitle_zh();
        } else {
            return getCatalogTitle_en();
        }
    }

    public List<BaseItemEntity> getItems() {
        return items;
    }

}
