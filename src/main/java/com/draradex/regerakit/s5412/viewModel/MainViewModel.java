/*
 * Supplies AbsMainViewModel with three fixed JSON file names, one each for the category, item and
 * command lists; it holds no state and each name is a constant.
 */
package com.draradex.regerakit.s5412.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "5412_category_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "5412_item_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "5412_command_list.json";
    }

}
