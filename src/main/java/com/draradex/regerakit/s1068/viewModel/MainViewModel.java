/*
 * Overrides the three file-name getters of AbsMainViewModel with fixed JSON names for the
 * category, item and command lists; the 1068 prefix makes them differ from the s1199 module's
 * names.
 */
package com.draradex.regerakit.s1068.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * responsible for configure json file for category,item list,and command list
 */
public final class MainViewModel extends AbsMainViewModel {
    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "1068_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "1068_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "1068_command_list.json";
    }
}
