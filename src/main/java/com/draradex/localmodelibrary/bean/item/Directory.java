/*
 * Plain holder for a catalog directory. Index and title come from the constructor, and only index
 * can be reassigned later. itemList stays null until setItemList is called, so readers must handle
 * a null list.
 */
package com.draradex.localmodelibrary.bean.item;

import java.util.List;

/** A catalog directory: its position, title and items. */
public class Directory {

    private int index;
    private String title;
    private List<Item> itemList;

    public Directory(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }
}
