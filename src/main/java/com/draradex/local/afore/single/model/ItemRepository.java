package com.draradex.local.afore.single.model;

import com.draradex.local.afore.single.base.model.bean.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The 1E0B catalogs: the real-time directories and the parameter directories (one of them the
 * debug console), each directory an item whose children are the items of its page: title, Modbus
 * block (02 parameters, 03 status), read and write function, register range, parser rule, ratio
 * and unit, and the interaction (negative: read-only; 1 typed value).
 */
public final class ItemRepository {
    private ItemRepository() {
    }

    public static List<BaseItem> getItems(boolean real) {
        List<BaseItem> directories = new ArrayList<>();
        if (real) {
            BaseItem running = directory(0, "Running data");
            add(running, item("PV voltage", "03", "03", "", 0x0000, 0x0000, 16, 0.1, "V", -1));
            add(running, item("Grid voltage", "03", "03", "", 0x0001, 0x0001, 16, 0.1, "V", -1));
            add(running, item("Output power", "03", "03", "", 0x0002, 0x0002, 16, 1, "W", -1));
            directories.add(running);
        } else {
            BaseItem settings = directory(0, "Basic settings");
            add(settings, item("Max feed-in power", "02", "03", "10", 0x0000, 0x0000, 16, 1, "%", 1));
            directories.add(settings);
            BaseItem debug = directory(1, "Debug");
            debug.setDebug(true);
            directories.add(debug);
        }
        return directories;
    }

    private static BaseItem directory(int id, String title) {
        BaseItem directory = new BaseItem();
        directory.setId(id);
        directory.setTitle(title);
        return directory;
    }

    private static void add(BaseItem directory, BaseItem item) {
        item.setId(directory.getChildItemList().size());
        directory.getChildItemList().add(item);
    }

    private static BaseItem item(String title, String block, String read, String write, int start, int end,
                                 int parserRule, double ratio, String unit, int interaction) {
        BaseItem item = new BaseItem();
        item.setTitle(title);
        item.setBlock(block);
        item.setFunctionCodeRead(read);
        item.setFunctionCodeWrite(write);
        item.setStartAddress(start);
        item.setEndAddress(end);
        item.setDataLen((end - start + 1) * 2);
        item.setParserRule(parserRule);
        item.setRatio(ratio);
        item.setUnit(unit);
        item.setInteractionType(interaction);
        return item;
    }
}
