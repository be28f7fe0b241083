package com.draradex.regerakit.s1035.viewModel;

import O4.k_2;

import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel;

/**
 * All three file names share the 1035 prefix, which keeps this module's lists apart from other
 * modules.
 */
public final class MainViewModel extends AbsMainViewModel {
    @Override
    @k_2
    public String getCategoriesFileName() {
        return "1035_category_list.json";
    }

    @Override
    @k_2
    public String getItemsFileName() {
        return "1035_item_list.json";
    }

    @Override
    @k_2
    public String getCommandsFileName() {
        return "1035_command_list.json";
    }
}
