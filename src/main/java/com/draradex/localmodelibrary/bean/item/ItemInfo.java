/*
 * Groups Item entries under a numeric code and a title; the constructor leaves the item list null,
 * so getItems returns null until setItems supplies a list.
 */
package com.draradex.localmodelibrary.bean.item;

import java.util.List;

public class ItemInfo {
    private int code;
    private String title;
    private List<Item> items;

    public ItemInfo(int code, String title) {
        this.code = code;
        this.title = title;
    }

    public int getCode() {
        return code;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
