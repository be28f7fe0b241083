/*
 * Supplies AbsMainViewModel with this module's category, item and command asset names. They carry
 * a lowercase 101a prefix, while the package is s101A.
 */
package com.draradex.regerakit.s101A.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "101a_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "101a_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "101a_command_list.json";
    }

}
