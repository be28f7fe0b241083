package com.draradex.basecomponent.adapter;

/**
 * Item carrying an int type used as its row view type; the no-argument constructor leaves type 0.
 */
public class TypedItem {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TypedItem(int type) {
        this.type = type;
    }

    public TypedItem() {
        super();
    }
}
