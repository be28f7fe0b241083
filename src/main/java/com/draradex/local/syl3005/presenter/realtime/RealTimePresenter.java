/*
 * Reads live register values for one directory of items from the device and shows them in an item
 * list view. loadDirectories parses the groups from the data file and hands them to the view.
 * startReading picks a directory, builds one or two read requests from its id, blanks its items
 * and sends only the first request. Each reply in readCallback is cut into width-4 pieces and
 * mapped onto the items between the sent request's start and end addresses, then the next request
 * is sent or completion is reported. The directory, requests and currentStep fields are shared by
 * startReading and the callback, so each new startReading restarts the sequence.
 */
package com.draradex.local.syl3005.presenter.realtime;

import android.content.Context;

import com.draradex.local.syl3005.model.VerifyModel;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;

import app.device.frame.ReadFrame;
import instruction.FrameHolder;
import instruction.SendInstruction;
import app.localmodel.ItemParser;
import app.frame.parse.ParsedFrame;
import app.frame.parse.TextFrame;
import protocol2.DataFrame;
import app.item.view2.ItemListView;

import java.util.ArrayList;
import java.util.List;

/**
 * RealTime - Presenter层
 */

public final class RealTimePresenter extends BasePresenter<SendInstruction, TextFrame> {
    private static final String FILE_NAME = "SYL3005_Real.txt";//数据配置文件
    private static final String PROTOCOL_CODE = "04";//协议编码
    private String deviceSn;//采集器序列号
    private ItemGroup directory;//当前目录
    /**
     * Requests for the current directory, sent strictly in list order. The list is cleared on
     * every startReading and indexed by currentStep.
     */
    private List<SendInstruction> requests = new ArrayList<>();//寄存器地址数据
    /**
     * Index in requests of the request in flight. onReply compares it with requests.size() - 1 to
     * decide whether another range is still to be read.
     */
    private int currentStep;//当前请求序号

    public RealTimePresenter(Context context, String deviceSn) {
        super(context);
        this.deviceSn = deviceSn;
        // Instance field initializers run before this constructor body, so readCallback is already
        // set when the model receives it.
        setModel(new VerifyModel(context, readCallback));
    }

    /**
     * Gets the first register as a decimal int by parsing the read frame's hex address text with
     * HexUtils.hexToInt16. The cast needs every request to have been built by createRequest.
     */
    private int getStartAddress(SendInstruction request) {
        FrameHolder instructionFrame = request.getFrameHolder();
        ReadFrame frame = (ReadFrame) instructionFrame.getFrame();
        String startAddress = frame.getRegisterAddress(); // 寄存器起始地址
        return HexUtils.hexToInt16(startAddress);// 寄存器起始地址用十进制表示
    }

    /**
     * Gives the last register, inclusive. For example, start 1302 with count 9 gives 1310, which
     * matches createRequest(1302, 1310).
     */
    private int getEndAddress(SendInstruction request) {
        FrameHolder instructionFrame = request.getFrameHolder();
        ReadFrame frame = (ReadFrame) instructionFrame.getFrame();
        int address = HexUtils.hexToInt16(frame.getRegisterAddress());
        String registerCount = frame.getRegisterCount();
        int count = HexUtils.hexToInt16(registerCount);// 寄存器数量用十进制表示
        return address + count - 1;// 寄存器起始地址 加 寄存器数量 减 1 即结束地址
    }

    private SendInstruction createRequest(int min, int max) {// 创建要获取数据的首末位
        ReadFrame frame = new ReadFrame(PROTOCOL_CODE, min, max);
        return new SendInstruction(deviceSn, frame);
    }

    private String[] toDataArray(TextFrame frame) {
        // The casts expect a parsed frame whose text is a DataFrame. Any other reply type makes
        // this throw ClassCastException.
        DataFrame data_frame = (DataFrame) ((ParsedFrame) frame.getContent()).getText();// 数据帧
        String data = data_frame.getData(); // 数据内容
        return CollectionUtils.splitByWidth(data, 4);
    }

    /**
     * 开始获取数据
     * @param item
     */
    private void showEmptyItems(List<Item> item) {// 状态置空
        // Clears every register value and shown value, and marks each item as loading. This keeps
        // values from an earlier read off screen while the new request runs.
        for (Item i : item) {
            for (Register register : i.getRegisters()) {
                register.setValue(null);
            }
            i.getValueInfo().setViewValues(null);
            i.setLoading(true);
        }
        showItems(item);
    }

    private void showItems(List<Item> item) {
        // With no view attached, nothing is shown and no error is raised.
        if (getCallback() == null)
            return;
        ItemListView listView = (ItemListView) getCallback();
        listView.showItems(item);
    }

    private void showDirectories(List<ItemGroup> directories) {
        if (getCallback() == null)
            return;
        ItemListView listView = (ItemListView) getCallback();
        listView.showItemGroups(directories);
    }

    public void loadDirectories() {
        List<ItemGroup> directories = ItemParser.parseItemGroups(getContext(), FILE_NAME);
        showDirectories(directories);
    }

    public void startReading(ItemGroup directory) {
        if (directory == null)
            return;
        this.directory = directory;// 每次点击不同点，都会再次赋值，故当前directory即为所需要
        requests.clear();
        currentStep = 0;
        addRequests(directory.getId());
        // A directory id outside 0, 1 and 2 gives no requests. The method then returns before
        // notifyPrepare, so no prepare/complete pair is sent and the items keep their old state.
        if (CollectionUtils.isEmpty(requests))
            return;
        notifyPrepare(); // 通知准备中
        showEmptyItems(directory.getItems());
        // Only the first range is sent here; each later one is sent from onReply after the
        // previous reply arrives.
        send(requests.get(currentStep));
    }
    private void addRequests(int id) {// 根据当前id添加寄存器地址
        // Id 0 needs two separate ranges, 1302–1310 and 1370–1374. Ids 1 and 2 need one range
        // each.
        switch (id) {
            case 0:// 需要获取两段地址
                requests.add(createRequest(1302, 1310));
                requests.add(createRequest(1370, 1374));
                return;
            case 1:
                requests.add(createRequest(1358, 1367));
                return;
            case 2:
                requests.add(createRequest(1318, 1321));
                return;
            default:
                return;
        }
    }
    private PresenterCallbacks.ReplyListener<TextFrame> readCallback = new PresenterCallbacks.ReplyListener<TextFrame>() {
        @Override
        public void onReply(TextFrame frame) {
            // Start and end are read back from getSendInstruction(), so the values land on the
            // addresses that request covered.
            int start = getStartAddress(getSendInstruction());
            int end = getEndAddress(getSendInstruction());
            String[] values = toDataArray(frame);
            List<Item> items = directory.getItems();
            items = fillRegisterValues(items, start, end, values);
            for (Item item : items) {
                updateViewValues(item);
                item.setLoading(false);
                notifyItem(item); // 通知界面更新控件
            }
            // For id 0, the first reply has currentStep 0 < 1, so the 1370–1374 request is sent.
            // The second reply has 1 < 1 false, so notifyComplete runs once.
            if (currentStep < requests.size() - 1) {
                currentStep++; // 获取下一段数据
                send(requests.get(currentStep));
                return;
            }
            notifyComplete();
        }

        @Override
        public void onError(String msg) {
            // Any error ends the whole sequence: the remaining requests are not sent, and every
            // item in the directory stops loading. Completion is reported before the error
            // message.
            for (Item item : directory.getItems()) {
                item.setLoading(false);
                notifyItem(item); // 通知界面更新控件
            }
            notifyComplete();
            notifyError(msg);
        }
    };
}
