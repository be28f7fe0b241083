/*
 * Holds one catalog tab with its instruction groups and items; the display language is a static
 * value shared by every Category, so setLanguage switches the title of all of them at once.
 */
package com.draradex.localmode.daqin_b50d.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据分类: one tab of a catalog (local_daqin_b50d_*.json), its items and the register blocks
 * (instruction groups) that are read for them.
 */
public class Category implements Serializable {

    private static String language;

    private int id;
    private int index;
    private String catalogTitle_en;
    private String catalogTitle_zh;
    private List<InstructionGroup> instructionGroups = new ArrayList<>();
    private List<Item> items = new ArrayList<>();

    public static void setLanguage(String language) {
        Category.language = language;
    }

    public String getCatalogTitle() {
        // Only a language equal to "zh", ignoring case, selects the Chinese title; any other
        // value, including an unset null, gives the English one.
        return "zh".equalsIgnoreCase(language) ? catalogTitle_zh : catalogTitle_en;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<InstructionGroup> getInstructionGroups() {
        return instructionGroups;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
