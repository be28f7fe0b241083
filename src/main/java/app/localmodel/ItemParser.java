/*
 * Turns a JSON asset into a list of ItemGroup objects, each holding Item objects with their
 * registers and a ValueInfo. parseItemGroups reads the asset, walks the directory array and, for
 * each item, calls parseRegisters and parseValueInfo. parseValueInfo in turn chooses
 * parseInputRanges or parseOptionRanges by interaction type. Display texts are picked once per
 * call by the app language, and each falls back to a language-neutral key when the localized text
 * is empty.
 */
package app.localmodel;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.commonutil.apputil.AppUtil;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.util.AssetUtils;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc  item解析者
 */
public final class ItemParser {

  /** 解析输入范围数组*/
  private static List<Range> parseInputRanges(JSONObject item) {
    // A null array gives null rather than an empty list, so a ValueInfo can carry null ranges.
    JSONArray inputRanges = JsonHelper.getJsonArray(item, "inputRanges");
    if (inputRanges == null) {
      return null;
    }

    List<Range> rangeList = new ArrayList<>();
    int size = inputRanges.length();
    for (int i = 0; i < size; i++) {
      JSONObject range = JsonHelper.getJsonObject(inputRanges, i);
      // Null elements are skipped. Each remaining object becomes one InputRange from its min and
      // max, e.g. {"min":0,"max":100} gives InputRange(0.0, 100.0).
      if (range != null) {
        double min = JsonHelper.getDouble(range, "min");
        double max = JsonHelper.getDouble(range, "max");
        rangeList.add(new InputRange(min, max));
      }
    }
    return rangeList;
  }

  /**解析目录及其参数项*/
  public static List<ItemGroup> parseItemGroups(Context context,
      String moduleName) {
    // A null context or an empty module name yields null. So do an empty asset and an asset that
    // JsonHelper cannot turn into an array, checked below.
    if (context == null || CollectionUtils.isEmpty(moduleName)) {
      return null;
    }

    // Decided once for the whole parse: "zh" selects the ZH keys for directory, item and option
    // texts, and any other language selects the EN keys.
    final boolean isZhLanguage = "zh".equals(AppUtil.getLanguage(context));
    String jsonString = AssetUtils.readAsset(context, moduleName);
    if (CollectionUtils.isEmpty(jsonString)) {
      return null;
    }

    JSONArray directoryArray = JsonHelper.parseJsonArray(jsonString);
    if (directoryArray == null) {
      return null;
    }

    List<ItemGroup> directoryList = new ArrayList<>();
    int groupsSize = directoryArray.length();
    for (int i = 0; i < groupsSize; i++) {
      JSONObject directory = JsonHelper.getJsonObject(directoryArray, i);
      // One null directory discards the whole result, not just that entry.
      if (directory == null) {
        return null;
      }

      String title = JsonHelper
          .getString(directory, isZhLanguage ? "directoryZH" : "directoryEN");
      // An empty localized title falls back to the plain "directory" key.
      if (CollectionUtils.isEmpty(title)) {
        title = JsonHelper.getString(directory, "directory");
      }
      // The group id is its position i in the array.
      ItemGroup itemGroup = new ItemGroup(i, title);
      JSONArray itemsArray = JsonHelper.getJsonArray(directory, "items");
      // A directory without an items array stops the loop. That group and all later ones are left
      // out, and the groups built so far are returned.
      if (itemsArray == null) {
        break;
      }

      List<Item> itemList = new ArrayList<>();
      for (int j = 0, itemsLength = itemsArray.length(); j < itemsLength; j++) {
        JSONObject itemObj = JsonHelper.getJsonObject(itemsArray, j);
        // A null item ends this group's list early, but the group is still added with the items
        // read before it.
        if (itemObj == null) {
          break;
        }
        String itemTitle = JsonHelper
            .getString(itemObj, isZhLanguage ? "titleZH" : "titleEN");
        if (CollectionUtils.isEmpty(itemTitle)) {
          itemTitle = JsonHelper.getString(itemObj, "title");
        }

        // The item id is its position j within its group, so ids restart at 0 in every group.
        Item item = new Item(j, itemTitle);
        item.setRegisters(parseRegisters(itemObj));
        item.setValueInfo(parseValueInfo(itemObj, isZhLanguage));
        itemList.add(item);
      }

      itemGroup.setItems(itemList);
      directoryList.add(itemGroup);
    }
    return directoryList;
  }

  /** 解析选项数组*/
  private static List<Range> parseOptionRanges(JSONObject item, boolean isZhLanguage) {
    JSONArray optionRanges = JsonHelper.getJsonArray(item, "optionRanges");
    if (optionRanges == null) {
      return null;
    }

    List<Range> rangeList = new ArrayList<>();
    // All options go into one SparseArray keyed by the integer key, so a repeated key keeps the
    // last value. The returned list always holds exactly one OptionRange, even when no option
    // object was usable.
    SparseArray<String> options = new SparseArray<>();
    for (int i = 0; i < optionRanges.length(); i++) {
      JSONObject optionObj = JsonHelper.getJsonObject(optionRanges, i);
      if (optionObj != null) {

        String optionValue = JsonHelper
            .getString(optionObj, isZhLanguage ? "valueZH" : "valueEN");
        if (CollectionUtils.isEmpty(optionValue)) {
          optionValue = JsonHelper.getString(optionObj, "value");
        }
        int key = JsonHelper.getInt(optionObj, "key");
        options.put(key, optionValue);
      }
    }
    rangeList.add(new OptionRange(options));

    return rangeList;
  }

  private static List<Register> parseRegisters(JSONObject item) {
    // A missing registers array yields an empty list, never null, so Item always receives a list.
    List<Register> registerList = new ArrayList<>();

    JSONArray registers = JsonHelper.getJsonArray(item, "registers");
    if (registers == null) {
      return registerList;
    }

    int length = registers.length();
    for (int i = 0; i < length; i++) {
      // Each array element is read as an int and wrapped in one Register, in array order.
      int registerValue = JsonHelper.getIntFromArray(registers, i);
      registerList.add(new Register(registerValue));
    }

    return registerList;
  }

  private static ValueInfo parseValueInfo(JSONObject item, boolean isZhLanguage) {

    int interactionType = JsonHelper.getInt(item, "interactionType");

    List<Range> ranges = null;
    // Type 1 reads inputRanges, types 2 and 3 read optionRanges, and any other type leaves ranges
    // null.
    if (interactionType == 1) {
      ranges = parseInputRanges(item);
    } else if (interactionType == 2 || interactionType == 3) {
      ranges = parseOptionRanges(item, isZhLanguage);
    }

    // A ValueInfo is built for every item whatever its type, with the parser rule, ratio and unit
    // read straight from the item object.
    ValueInfo valueInfo = new ValueInfo();
    valueInfo.setInteractionType(interactionType);
    valueInfo.setParserRule(JsonHelper.getInt(item, "parserRule"));
    valueInfo.setRatio(JsonHelper.getDouble(item, "ratio"));
    valueInfo.setRanges(ranges);
    valueInfo.setUnit(JsonHelper.getString(item, "unit"));
    return valueInfo;
  }
}
