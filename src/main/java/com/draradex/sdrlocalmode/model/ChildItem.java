/*
 * Holds one configurable entry. Its index, interaction code, register range, title and display
 * value are fixed at construction through Builder, while changed, loading and status are mutable
 * flags updated afterwards. Builder collects the fixed fields, and build hands itself to the
 * private constructor, which copies them.
 */
package com.draradex.sdrlocalmode.model;

import com.draradex.localmode.invt.bean.Status;

public class ChildItem {
    private int index;
    private int interaction;
    private Register register;
    private String title;
    /**
     * Stored by reference, so items built from the same ViewValue share it, and a setValue through
     * one is seen by all of them.
     */
    private ViewValue viewValue;
    private boolean changed;
    private boolean loading;
    private Status status;

    public int getIndex() {
        return index;
    }

    public int getInteraction() {
        return interaction;
    }

    public Register getRegister() {
        return register;
    }

    public String getTitle() {
        return title;
    }

    public ViewValue getViewValue() {
        return viewValue;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isLoading() {
        return loading;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Only builder fields are copied. Changed and loading start false, and status starts null
     * until their setters run.
     */
    private ChildItem(Builder builder) {
        index = builder.index;
        title = builder.title;
        interaction = builder.interaction;
        register = builder.register;
        viewValue = builder.viewValue;
    }

    public static class Builder {
        private int index;
        private int interaction;
        private Register register;
        private String title;
        private ViewValue viewValue;

        /**
         * Each call makes a new ChildItem from the current builder state; unset ints default to 0
         * and unset references to null.
         */
        public ChildItem build() {
            return new ChildItem(this);
        }

        public Builder index(int val) {
            index = val;
            return this;
        }

        public Builder interaction(int val) {
            interaction = val;
            return this;
        }

        public Builder register(Register val) {
            register = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder viewValue(ViewValue val) {
            viewValue = val;
            return this;
        }
    }

}
