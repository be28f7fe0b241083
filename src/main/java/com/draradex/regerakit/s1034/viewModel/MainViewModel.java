/*
 * Gives the shared AbsMainViewModel its three JSON file names, each a fixed string whose 1034_
 * prefix matches this s1034 package.
 */
package com.draradex.regerakit.s1034.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {
    @Override
    @NotNull
    public String getCategoriesFileName() {
        return "1034_category_list.json";
    }

    @Override
    @NotNull
    public String getItemsFileName() {
        return "1034_item_list.json";
    }

    @Override
    @NotNull
    public String getCommandsFileName() {
        return "1034_command_list.json";
    }
}
