/*
 * Returns fixed JSON names for the category, item and command lists from the three
 * AbsMainViewModel getters; apart from the 1199 prefix they match the s1068 module's names.
 */
package com.draradex.regerakit.s1199.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * responsible for configure json file for category,item list,and command list
 */
public final class MainViewModel extends AbsMainViewModel {
    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "1199_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "1199_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "1199_command_list.json";
    }
}
