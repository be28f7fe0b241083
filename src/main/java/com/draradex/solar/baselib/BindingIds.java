package com.draradex.solar.baselib;

/**
 * This library's binding variable ids (its BR), under the names its bindings dispatch on and
 * numbered as its DataBinderMapperImpl names them (isSelect, isShowDivider, showPWD, writeEnable).
 */
public final class BindingIds {
    private BindingIds() {
    }

    public static final int _all = 0;
    public static final int selected = 1;
    public static final int visible = 2;
    public static final int option = 4;
    public static final int parameter = 5;
    public static final int showPassword = 6;
    public static final int value = 7;
    public static final int viewModel = 8;
    public static final int enabled = 9;
}
