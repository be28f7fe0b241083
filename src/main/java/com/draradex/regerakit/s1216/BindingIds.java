package com.draradex.regerakit.s1216;

/**
 * This module's binding variable ids (its BR), numbered as its DataBinderMapperImpl names them.
 */
public final class BindingIds {
    private BindingIds() {
    }

    public static final int _all = 0;
    public static final int viewModel = 35;
}
