/*
 * Gives AbsMainViewModel the three JSON file names it asks for, for categories, commands and
 * items. Each name carries this variant's de05 prefix.
 */
package com.draradex.regerakit.sunwodade05.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "de05_category_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "de05_command_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "de05_item_list.json";
    }

}
