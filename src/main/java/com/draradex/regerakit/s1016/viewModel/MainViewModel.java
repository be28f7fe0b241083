/*
 * Gives the shared AbsMainViewModel base the asset names of the category, item and command lists
 * for this module, each prefixed with 1016.
 */
package com.draradex.regerakit.s1016.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "1016_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "1016_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "1016_command_list.json";
    }

}
