package com.draradex.solar.baselib.viewModel

import com.draradex.solar.baselib.entity.item.Parameter

/** Part of AbsItemListViewModel.getValues over AT: continues with the next group of parameters. */
internal suspend fun getValuesFetchNextGroup(model: AbsItemListViewModel, parameters: ArrayList<Parameter>) {
    // The view model decides which group is next; this step keeps no state.
    model.fetchNextGroup(parameters)
}
