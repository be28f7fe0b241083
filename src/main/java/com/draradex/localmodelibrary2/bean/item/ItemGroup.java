/*
 * Holds a group's id and name together with its list of items, which stays null until setItems is
 * called because the constructor sets only id and name.
 */
package com.draradex.localmodelibrary2.bean.item;

import java.util.List;

public class ItemGroup {

    private int id;
    private String name;
    private List<Item> items;

    public ItemGroup(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }
}
