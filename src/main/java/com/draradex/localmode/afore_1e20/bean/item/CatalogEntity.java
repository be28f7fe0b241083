/*
 * Holds one catalog of settings: its two titles, permission strings, command groups and the
 * BaseItemEntity items it contains. getCatalogTitle returns the Chinese title only when the static
 * language equals "zh", ignoring case; otherwise, including null, it returns the English one. That
 * static field belongs to this class alone, so setting BaseItemEntity's language does not change
 * catalog titles.
 */
package com.draradex.localmode.afore_1e20.bean.item;

import com.draradex.localmode.deye_5406_wifi.bean.item.CommandGroup;
import java.io.Serializable;
import java.util.List;

public final class CatalogEntity implements Serializable {

    private int index;
    private int id;
    private static String language;
    private String catalogTitle_zh;
    private String catalogTitle_en;
    private List<String> permissions;
    private List<CommandGroup> commandGroups;
    private List<BaseItemEntity> items;

    public CatalogEntity() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        CatalogEntity.language = language;
    }

    public String getCatalogTitle_zh() {
        return catalogTitle_zh;
    }

    public void setCatalogTitle_zh(String catalogTitle_zh) {
        this.catalogTitle_zh = catalogTitle_zh;
    }

    public String getCatalogTitle_en() {
        return catalogTitle_en;
    }

    public void setCatalogTitle_en(String catalogTitle_en) {
        this.catalogTitle_en = catalogTitle_en;
    }

    public String getCatalogTitle() {
        return "zh".equalsIgnoreCase(getLanguage()) ? getCatalogTitle_zh() : getCatalogTitle_en();
    }

    public List<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public List<CommandGroup> getCommandGroups() {
        return commandGroups;
    }

    public void setCommandGroups(List<CommandGroup> commandGroups) {
        this.commandGroups = commandGroups;
    }

    public List<BaseItemEntity> getItems() {
        return items;
    }

    public void setItems(List<BaseItemEntity> items) {
        this.items = items;
    }
}
