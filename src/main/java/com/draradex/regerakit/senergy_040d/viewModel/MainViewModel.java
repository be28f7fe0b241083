package com.draradex.regerakit.senergy_040d.viewModel;

import O4.k_2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * This class only supplies file names. All three share the 040D prefix and differ only in the kind
 * of list.
 */
public final class MainViewModel extends AbsMainViewModel {

    @Override
    public @k_2 String getCategoriesFileName() {
        return "040D_category_list.json";
    }

    @Override
    public @k_2 String getCommandsFileName() {
        return "040D_command_list.json";
    }

    @Override
    public @k_2 String getItemsFileName() {
        return "040D_item_list.json";
    }
}
