package com.draradex.localmodelibrary.bean.item;

import java.util.List;

/**
 * One entry of a catalog: its title, the registers R that hold its value and how the value is read
 * and shown (V). Loading and changed mark the row while a read or write is under way. Each item
 * library's Item is this over its own Register and ValueInfo.
 */
public class RegisterItem<R, V> {

    private int index;
    private String title;
    private List<R> registers;
    private V valueInfo;
    private boolean loading;
    private boolean changed;

    public RegisterItem(int index, String title) {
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

    public void setTitle(String title) {
        this.title = title;
    }

    public List<R> getRegisters() {
        return registers;
    }

    public void setRegisters(List<R> registers) {
        this.registers = registers;
    }

    public V getValueInfo() {
        return valueInfo;
    }

    public void setValueInfo(V valueInfo) {
        this.valueInfo = valueInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
