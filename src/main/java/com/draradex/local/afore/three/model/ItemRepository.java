package com.draradex.local.afore.three.model;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.model.bean.item.RunParameterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The 1E05 catalogs: the real-time directories and the parameter directories (one a block of run
 * parameters written together, one the debug console). A directory is read with its read function
 * code, and its reply block is cut into its items in order, each its data length in bytes, read
 * by its parser rule and ratio; the interaction is negative for a read-only item, 1 for a typed
 * value.
 */
public final class ItemRepository {
    private ItemRepository() {
    }

    public static List<BaseItem> getItems(boolean real) {
        List<BaseItem> directories = new ArrayList<>();
        if (real) {
            BaseItem running = directory(new BaseItem(), 0, "Running data", "03", "");
            add(running, item("PV voltage", 2, 16, 0.1, "V", -1));
            add(running, item("Grid voltage", 2, 16, 0.1, "V", -1));
            add(running, item("Output power", 2, 16, 1, "W", -1));
            directories.add(running);
        } else {
            BaseItem run = directory(new RunParameterItem(), 0, "Run parameters", "03", "10");
            add(run, item("Max feed-in power", 2, 16, 1, "%", 1));
            add(run, item("Start-up delay", 2, 16, 1, "s", 1));
            directories.add(run);
            BaseItem debug = directory(new BaseItem(), 1, "Debug", "", "");
            debug.setDebug(true);
            directories.add(debug);
        }
        return directories;
    }

    private static BaseItem directory(BaseItem directory, int id, String title, String read, String write) {
        directory.setId(id);
        directory.setTitle(title);
        directory.setFunctionCodeRead(read);
        directory.setFunctionCodeWrite(write);
        return directory;
    }

    private static void add(BaseItem directory, BaseItem item) {
        item.setId(directory.getChildItemList().size());
        item.setFunctionCodeRead(directory.getFunctionCodeRead());
        item.setFunctionCodeWrite(directory.getFunctionCodeWrite());
        directory.getChildItemList().add(item);
    }

    private static BaseItem item(String title, int dataLen, int parserRule, double ratio, String unit, int interaction) {
        BaseItem item = new BaseItem();
        item.setTitle(title);
        item.setDataLen(dataLen);
        item.setParserRule(parserRule);
        item.setRatio(ratio);
        item.setUnit(unit);
        item.setInteractionType(interaction);
        return item;
    }
}
