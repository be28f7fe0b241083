package com.draradex.solar.baselib;

/**
 * This library's binding variable ids (its BR), numbered as its DataBinderMapperImpl names them:
 * 1 isSelect, 3 onlyOnValue, 4 option, 5 parameter, 6 showPWD, 7 value, 8 viewModel, 9 writeEnable.
 */
public final class BindingIds {
    private BindingIds() {
    }

    public static final int _all = 0;
    public static final int selected = 1;
    public static final int enabled = 3;
    public static final int option = 4;
    public static final int parameter = 5;
    public static final int showPassword = 6;
    public static final int value = 7;
    public static final int viewModel = 8;
    public static final int visible = 9;
}
