/*
 * Gives the shared AbsMainViewModel base the asset names for its category, item and command lists,
 * each prefixed with this module's code 0241.
 */
package com.draradex.regerakit.s0241.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "0241_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "0241_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "0241_command_list.json";
    }

}
