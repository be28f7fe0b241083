/*
 * Loads the menu of inverter settings from a bundled resource file and, for a selected directory,
 * decides which child items to show by first reading a few control registers. loadItems parses the
 * basic, real-time or advanced file and returns the directory list. startLoad builds the requests
 * for one directory, and when there are none it passes the children straight to the callback.
 * Otherwise the requests go out one at a time with function 03 and each reply is stored in
 * valueCache. After the last reply the children are filtered by those values, renumbered and
 * passed to onResourceLoaded.
 */
package com.draradex.local.syw.c802.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.draradex.local.syw.base.model.BaseModel2;
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.task.SocketCommandTask;
import com.draradex.local.syw.base.util.HexUtils;
import com.draradex.local.syw.c802.model.bean.command.RequestCommand;
import com.draradex.local.syw.c802.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.c802.presenter.resource.ResourceContract.ResourceCallback;

import app.item.ItemParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 从逆变器读取资源文件
 */
public final class ResourceModel extends BaseModel2<RequestCommand, ResourceCallback> {

    private static final String BASIC_FILE = "SYW_C802_Basic.txt";   //基本资源文件名
    private static final String REAL_FILE = "SYW_C802_Real.txt";     //实时资源文件名
    private static final String ADVANCED_FILE = "SYW_C802_Advanced.txt"; //高级资源文件名

    private static final String FUNCTION_CODE = "03";    //03功能码，读

    /**
     * 1 selects the basic file, 2 the real-time file and 3 the advanced file; setRequestCommands
     * issues reads only for 1 and 3.
     */
    private int type;   //类型---基本、实时或高级资源
    private String deviceSN;   //设备serial number
    private BaseItem directory;    //当前选中的item
    /**
     * Parsed once per instance; see loadFile.
     */
    private List<BaseItem> items;    //从资源文件加载的目录item集合
    //缓存字典
    private SparseArray<String> valueCache = new SparseArray<>();

    public ResourceModel(Context context, ResourceCallback callback, int type) {
        super(context, callback);
        this.type = type;
    }

    //处理返回来的数据
    private void handleResponse(ResponseReadCommand command) {
        // Without a callback there is nothing to deliver, and this return also stops the request
        // chain. The cache size then tells which directory is loading: one entry means advanced
        // directory 2, which dispatches right after its single reply.
        if (getModelCallback() == null) {
            return;
        }
        //只缓存了一个地址
        if (valueCache.size() == 1) {
            //缓存返回值
            if (command != null && command.getModbusFrame().isEffective()) {
                valueCache.setValueAt(0, command.getModbusFrame().getValue());
            }
            //按缓存值过滤并分发
            dispatchSimpleItems();
            return;
        }

        //缓存了四个地址
        //第一条命令的返回
        if (getCommandIndex() == 0) {
            // Four-entry case, handled by command index across three requests. The first reply
            // carries two registers and is split into its first and second four-character words
            // for slots 0 and 1.
            if (command != null && command.getModbusFrame().isEffective()) {
                valueCache.setValueAt(0, command.getModbusFrame().getValue().substring(0, 4));
                valueCache.setValueAt(1, command.getModbusFrame().getValue().substring(4, 8));
            }
            // The index advances even when the reply is missing or ineffective; that slot stays
            // null, and the filters then hide the matching items.
            setCommandIndex(getCommandIndex() + 1);
            //继续发送下一条命令
            sendCommand(getCurrentCommand());
        } else if (getCommandIndex() == 1) {
            //第二步
            if (command != null && command.getModbusFrame().isEffective()) {
                valueCache.setValueAt(2, command.getModbusFrame().getValue());
            }
            setCommandIndex(getCommandIndex() + 1);
            //继续发送下一条命令
            sendCommand(getCurrentCommand());
        } else if (getCommandIndex() == 2) {
            // The third reply is the last one, so instead of sending another request the filtered
            // children are dispatched.
            if (command != null && command.getModbusFrame().isEffective()) {
                valueCache.setValueAt(3, command.getModbusFrame().getValue());
            }
            //按缓存值过滤并分发
            dispatchFilteredItems();
        }
    }

    //生成发送命令
    private RequestCommand buildRequest(String deviceSN, String startAddress, String endAddress) {
        return new RequestCommand
                .Builder(deviceSN, FUNCTION_CODE, startAddress, endAddress)
                .build();
    }

    //获取第一组中需要隐藏的item
    private List<BaseItem> filterFirstGroup(List<BaseItem> items) {
        // Returns the items to hide, not the ones to show. Child items 4 to 31 form seven groups
        // of four, one group per bit of slot 0.
        List<BaseItem> targetItems = new ArrayList<>();
        String firstValues = valueCache.valueAt(0);
        String command2Values = valueCache.valueAt(2);

        int command2 = HexUtils.hexToUnsigned16(command2Values);
        //没有返回值或者第三个缓存值不为2则隐藏整组
        if (TextUtils.isEmpty(firstValues) || TextUtils.isEmpty(command2Values) || command2 != 2) {
            for (int i = 4; i <= 31; i++) {
                targetItems.add(items.get(i));
            }
        } else {
            //过滤第一组参数 根据 firstValues的每一位的值来决定这组参数是否该显示
            String firstBinary = HexUtils.toBinary16(firstValues, false);
            // Bit i governs items 4i+4 to 4i+7: a clear bit 0 hides items 4 to 7, and a clear bit
            // 6 hides items 28 to 31.
            for (int i = 0; i < 7; i++) {
                //bit未置位则隐藏
                if (!HexUtils.getBit(firstBinary, i)) {
                    //每次添加第i组四条
                    for (int j = 0; j < 4; j++) {
                        targetItems.add(items.get(i * 4 + j + 4));
                    }
                }
            }
        }

        return targetItems;
    }

    //获取第二组参数中哪些需要隐藏
    private List<BaseItem> filterSecondGroup(List<BaseItem> items) {
        // Same scheme as filterFirstGroup, applied to items 32 to 59. It is driven by slot 1 under
        // the same condition on slot 2, and a clear bit i hides items 4i+32 to 4i+35, so bit 0
        // covers items 32 to 35.
        List<BaseItem> targetItems = new ArrayList<>();
        String secVals = valueCache.valueAt(1);
        String command2Values = valueCache.valueAt(2);

        int command2 = HexUtils.hexToUnsigned16(command2Values);

        if (TextUtils.isEmpty(secVals) || TextUtils.isEmpty(command2Values) || command2 != 2) {
            for (int i = 32; i <= 59; i++) {
                targetItems.add(items.get(i));
            }
        } else {
            String valBinary = HexUtils.toBinary16(secVals, false);
            for (int i = 0; i < 7; i++) {
                if (!HexUtils.getBit(valBinary, i)) {
                    for (int j = 0; j < 4; j++) {
                        targetItems.add(items.get(i * 4 + j + 32));
                    }
                }
            }
        }

        return targetItems;
    }

    //获取第三组中需要隐藏的item
    private List<BaseItem> filterThirdGroup(List<BaseItem> items) {
        // Decides items 2, 3 and 60 to 63 from slots 2 and 3.
        List<BaseItem> targetItems = new ArrayList<>();

        String command2Vals = valueCache.valueAt(2);
        String command3Vals = valueCache.valueAt(3);

        if (TextUtils.isEmpty(command2Vals) || TextUtils.isEmpty(command3Vals)) {
            //没有数据，隐藏第2、3项及第60~63项
            targetItems.add(items.get(2));
            targetItems.add(items.get(3));
            for (int i = 60; i <= 63; i++) {
                targetItems.add(items.get(i));
            }
        } else {
            //对应第三组参数的第一个单位
            int flag1 = HexUtils.hexToUnsigned16(command2Vals);

            // Worked cases for slot 2: 2 hides 60 to 63 and keeps 2 and 3; 3 hides 2, 3 and 61 to
            // 63 and keeps 60; 4 hides 2, 3 and 60 and lets slot 3 decide 62 and 63, while 61
            // stays.
            if (flag1 != 2) {
                targetItems.add(items.get(2));
                targetItems.add(items.get(3));
            }

            if (flag1 != 3) {
                targetItems.add(items.get(60));
            }

            if (flag1 == 4) {
                // With slot 2 at 4, slot 3 at 2 keeps 62 and hides 63, 1 keeps 63 and hides 62,
                // and any other value hides both.
                int flag3 = HexUtils.hexToUnsigned16(command3Vals);

                if (flag3 == 2) {
                    //不添加
                } else {
                    targetItems.add(items.get(62));
                }

                if (flag3 == 1) {
                    //不添加
                } else {
                    targetItems.add(items.get(63));
                }
            } else {
                for (int i = 61; i <= 63; i++) {
                    targetItems.add(items.get(i));
                }
            }
        }

        return targetItems;
    }

    //重设items指定的id
    private void resetIds(List<BaseItem> items) {
        // Renumbers the remaining items 0 to n-1 in list order. The list is a copy, but it holds
        // the directory's own item objects, so their ids change in place.
        int count = items.size();
        for (int i = 0; i < count; i++) {
            BaseItem item = items.get(i);
            item.setId(i);
        }
    }

    //分发简单条目
    private void dispatchSimpleItems() {
        //通过传递的item，获取当前选中的item的子集合item
        List<BaseItem> sourceList = new ArrayList<>(directory.getChildItemList());
        List<BaseItem> targetList = new ArrayList<>();

        //获取缓存的当前传递进来的item对应的字符串，可以做解析了
        String command1Values = valueCache.valueAt(0);
        if (!TextUtils.isEmpty(command1Values)) {
            // Slot 0 chooses between child items 1 and 2. A value of 0 or 1 keeps item 1 and hides
            // item 2, 2 or 3 keeps item 2 and hides item 1, and any other value hides both.
            // Example: 0003 hides item 1.
            int index0 = HexUtils.hexToUnsigned16(command1Values);
            if (index0 != 0 && index0 != 1) {
                targetList.add(sourceList.get(1));
            }

            if (index0 != 2 && index0 != 3) {
                targetList.add(sourceList.get(2));
            }
        } else {
            targetList.add(sourceList.get(1));
            targetList.add(sourceList.get(2));
        }

        // Removes from the copy only, so the directory's own child list keeps every item.
        sourceList.removeAll(targetList);
        resetIds(sourceList);
        //传递已经分发整理好的items集合了
        getModelCallback().onResourceLoaded(sourceList);
    }

    //分发过滤条目
    private void dispatchFilteredItems() {
        // All three filters index into this unfiltered copy by position, so they all run before
        // anything is removed.
        List<BaseItem> sourceList = new ArrayList<>(directory.getChildItemList());
        List<BaseItem> targetList = new ArrayList<>();

        List<BaseItem> firstTargetItems = filterFirstGroup(sourceList);
        List<BaseItem> secondTargetItems = filterSecondGroup(sourceList);
        List<BaseItem> thirdTargetItems = filterThirdGroup(sourceList);

        targetList.addAll(firstTargetItems);
        targetList.addAll(secondTargetItems);
        targetList.addAll(thirdTargetItems);

        sourceList.removeAll(targetList);
        resetIds(sourceList);
        getModelCallback().onResourceLoaded(sourceList);
    }

    //加载文件，先获取一级菜单文件
    private void loadFile(int type) {
        // type is updated on every call, but items is parsed only while still null, so a later
        // call with another type keeps returning the list loaded first. A type other than 1, 2 or
        // 3 leaves items null.
        this.type = type;
        if (items == null) {
            if (type == 1) {
                items = ItemParser.loadItems(getContext(), BASIC_FILE, type);
            } else if (type == 2) {
                items = ItemParser.loadItems(getContext(), REAL_FILE, type);
            } else if (type == 3) {
                items = ItemParser.loadItems(getContext(), ADVANCED_FILE, type);
            }
        }
    }

    @Override
    protected void setRequestCommands(@NonNull List<RequestCommand> requestCommands) {
        //第一步，将current的序列号置为0
        setCommandIndex(0);
        // The index is reset before the list is built, so the first send and handleResponse both
        // start at index 0. Only basic directory id 3 and advanced directory id 2 need control
        // registers; any other directory yields no request.
        int directoryId = directory.getId();

        //基本资源
        if (type == 1) {
            if (directoryId == 3) {
                // The keys are the decimal forms of registers 3604, 3605, 3371 and 3636 (0x3604 =
                // 13828), the registers read by the three requests below. Each starts as null
                // until a reply fills its slot.
                valueCache.put(13828, null);
                valueCache.put(13829, null);
                valueCache.put(13169, null);
                valueCache.put(13878, null);
                requestCommands.add(buildRequest(deviceSN, "3604", "3605"));
                requestCommands.add(buildRequest(deviceSN, "3371", "3371"));
                requestCommands.add(buildRequest(deviceSN, "3636", "3636"));
            }
        } else if (type == 3) {
            //高级资源
            if (directoryId == 2) {
                // The key is register 331D in decimal, the only register read for this directory.
                valueCache.put(13085, null);
                requestCommands.add(buildRequest(deviceSN, "331D", "331D"));
            }
        }

        super.setRequestCommands(requestCommands);
    }

    /**
     * 加载目录文件
     */
    public void loadItems(int type) {
        // loadFile parses on the calling thread, and the list is then passed to onDirectoryLoaded.
        loadFile(type);
        getModelCallback().onDirectoryLoaded(items);
    }

    /**
     * 开始加载资源
     */
    public void startLoad(String deviceSN, BaseItem directory) {
        // directory should be an item from the list loaded by loadItems, because its id, together
        // with type, picks the requests.
        this.deviceSN = deviceSN;
        this.directory = directory;
        // The cache is cleared first because setRequestCommands fills it with fresh null entries,
        // and their count selects the branch in handleResponse.
        valueCache.clear();
        setRequestCommands(new ArrayList<RequestCommand>());

        //此时需要发送命令到逆变器然后从逆变器读取数据
        if (getRequestCommands().size() > 0) {
            sendCommand(getCurrentCommand());
        } else {
            // Directories without control registers are delivered unfiltered, and their ids are
            // left unchanged.
            getModelCallback().onResourceLoaded(directory.getChildItemList());
        }
    }

    @Override
    public void sendCommand(final RequestCommand command) {
        // Replies are not stored here; only the values copied into valueCache survive them.
        new SocketCommandTask(new SocketCommandTask.TaskCallback() {
            @Override
            public void onResult(String hexValue) {
                handleResponse(new ResponseReadCommand(hexValue));
            }

            @Override
            public void onFailure() {
                handleResponse(null);
            }
        }, command.toString()).execute();
    }
}
