/*
 * A titled group of items with its command groups. getCatalogTitle picks the Chinese title only
 * when this class's own static language equals "zh" ignoring case. That field is separate from the
 * ones in BaseItemEntity and OptionRangeEntity, so each must be set on its own.
 */
package com.draradex.localmode.deye_5406_ble.bean.item;

import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;

import java.io.Serializable;
import java.util.List;

public final class CatalogEntity implements Serializable {

    private int id;
    private int index;
    private String catalogTitle_zh;
    private String catalogTitle_en;

    /**
     * The setter stores the list reference itself, so later changes to the caller's list show up
     * here.
     */
    private List<BaseItemEntity> items;
    private List<CommandGroup> commandGroups;

    /**
     * Shared by every catalog; null or any value other than "zh" selects the English title.
     */
    private static String language;

    public static void setLanguage(String language) {
        CatalogEntity.language = language;
    }

    public static String getLanguage() {
        return language;
    }

    public String getCatalogTitle() {
        if ("zh".equalsIgnoreCase(getLanguage())) {
            return getCatalogTitle_zh();
        }
        return getCatalogTitle_en();
    }

    public List<CommandGroup> getCommandGroups() {
        return commandGroups;
    }

    public void setCommandGroups(List<CommandGroup> commandGroups) {
        this.commandGroups = commandGroups;
    }

    public String getCatalogTitle_zh() {
        return catalogTitle_zh;
    }

    public String getCatalogTitle_en() {
        return catalogTitle_en;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public List<BaseItemEntity> getItems() {
        return items;
    }

    public void setCatalogTitle_zh(String catalogTitle_zh) {
        this.catalogTitle_zh = catalogTitle_zh;
    }

    public void setCatalogTitle_en(String catalogTitle_en) {
        this.catalogTitle_en = catalogTitle_en;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(List<BaseItemEntity> items) {
        this.items = items;
    }
}
