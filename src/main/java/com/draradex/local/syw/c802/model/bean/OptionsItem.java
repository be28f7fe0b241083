package com.draradex.local.syw.c802.model.bean;

/**
 * One entry of the safety picker: the option's position among the item's options, its register key,
 * the option's whole text and the part of it that the picker shows.
 */
public class OptionsItem {

    private final int index;
    private final int key;
    private final String value;
    private final String text;

    public OptionsItem(int index, int key, String value, String text) {
        this.index = index;
        this.key = key;
        this.value = value;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return text;
    }
}
