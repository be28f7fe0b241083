package com.draradex.localmode.invt.bean;

import java.util.List;

/**
 * One directory of the catalog file: its title and its items.
 */
public class Directory {
    private final int index;
    private final String title;
    private List<Item> items;

    public Directory(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
