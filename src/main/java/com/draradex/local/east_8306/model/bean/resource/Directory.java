package com.draradex.local.east_8306.model.bean.resource;

import com.draradex.local.east830c.model.bean.resource.CommandAddressRange;
import com.draradex.local.east_8306.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a catalog (its titles are the item's): its items, and the address ranges that one read command each covers.
 */
public class Directory extends BaseItem {

    private List<BaseItem> items = new ArrayList<>();
    private List<CommandAddressRange> commandAddressRanges = new ArrayList<>();

    public List<BaseItem> getItems() {
        return items;
    }

    public void setItems(List<BaseItem> items) {
        this.items = items;
    }

    public List<CommandAddressRange> getCommandAddressRanges() {
        return commandAddressRanges;
    }

    public void setCommandAddressRanges(List<CommandAddressRange> commandAddressRanges) {
        this.commandAddressRanges = commandAddressRanges;
    }
}
