/*
 * Supplies three fixed JSON file names, each prefixed with 1e24, for the parent view model to use.
 */
package com.draradex.regerakit.afore1e24.viewModel;

import androidx.annotation.NonNull;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

public final class MainViewModel extends AbsMainViewModel {

    @NonNull
    @Override
    public String getCategoriesFileName() {
        // Returns the same literal on every call, so it is never null.
        return "1e24_category_list.json";
    }

    @NonNull
    @Override
    public String getCommandsFileName() {
        return "1e24_command_list.json";
    }

    @NonNull
    @Override
    public String getItemsFileName() {
        return "1e24_item_list.json";
    }
}
