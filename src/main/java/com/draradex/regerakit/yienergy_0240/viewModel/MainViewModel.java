/*
 * Answers AbsMainViewModel's requests for the category, command and item JSON file names. All
 * three carry the 0240 prefix for this variant.
 */
package com.draradex.regerakit.yienergy_0240.viewModel;

import org.jetbrains.annotations.NotNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NotNull
    @Override
    public String getCategoriesFileName() {
        return "0240_category_list.json";
    }

    @NotNull
    @Override
    public String getCommandsFileName() {
        return "0240_command_list.json";
    }

    @NotNull
    @Override
    public String getItemsFileName() {
        return "0240_item_list.json";
    }

}
