/*
 * Turns user edits of device parameter items into register write commands and reports their
 * progress to a ParameterView. Option choices and typed inputs become register hex through
 * getOptionKey, formatValue and formatTimestamp; for many addresses these read the item's current
 * register value and change only certain bits. A start method records the items being written in
 * currentItems, builds sendQueue through prepareSendQueue, and sends the first command.
 * replyCallback, given to the WriteModel at construction, sends each later command once the
 * previous one is answered. After the last reply it picks a success callback from the interaction
 * type or the tied-write path and refreshes every item; an error stops the queue and reports
 * failure the same way.
 */
package com.draradex.localmode.dy_5407_full.presenter.parameters;

import android.content.Context;

import com.draradex.localmode.dy_5407_full.bean.command.BLE.BLESendOfWriteCommand;
import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveWriteInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.base.SendInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiSendOfWriteCommand;
import com.draradex.localmode.dy_5407_full.model.WriteModel;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParameterPresenter extends BasePresenter<SendInstructions, ReceiveWriteInstructions> {
                /**
                 * Device serial given to the constructor; only the WiFi form of a command carries
                 * it, BLE commands do not.
                 */
                private String deviceSn;
                /**
                 * Fixed type code passed to every WifiSendOfWriteCommand built here.
                 */
                private static final String defaultWifiType = "10";
                /**
                 * Items of the write in progress, cleared and refilled by each start method; its
                 * size selects single or tied callbacks in replyCallback, and every entry is
                 * refreshed after the last reply.
                 */
                private List<Item> currentItems = new ArrayList<>();
                /**
                 * Commands of the write in progress, rebuilt by prepareSendQueue and sent one at a
                 * time, each only after the reply to the previous one.
                 */
                private List<SendInstructions> sendQueue = new ArrayList<>();
                /**
                 * Position in sendQueue of the command now awaiting a reply; reset to 0 by
                 * prepareSendQueue and advanced only in onReply.
                 */
                private int sendIndex;

                /**
                 * Handed to WriteModel in the constructor, so every reply or error of a write
                 * arrives here; it drives the rest of the queue and all completion callbacks.
                 */
                private PresenterCallbacks.ReplyListener<ReceiveWriteInstructions> replyCallback = new PresenterCallbacks.ReplyListener<ReceiveWriteInstructions>() {
                @Override
                public void onReply(ReceiveWriteInstructions replyInstruction) {
                                // With no view attached the reply is dropped, and any remaining
                                // commands in the queue are never sent.
                                if( getCallback()==null) {
                                return;
                }
                ParameterPresenter self=ParameterPresenter.this;
                int lastIndex= self.sendQueue.size()-1;
                // Until the command just answered is the last one, send the next and wait. For
                // example, a code written to address 200 queues two commands: the first reply
                // moves sendIndex from 0 to 1 and sends the write to 213, and only the second
                // reply reaches the success path.
                if( self.sendIndex!=lastIndex) {
                        self.sendIndex++;
                        SendInstructions next=self.sendQueue.get(self.sendIndex);
                        self.send(next);
                        return;
                        }
                        // A single item reports success through the callback matching its
                        // interaction type (1 input, 2 option, 3 other, 4 time picker, as in
                        // notifyItemInteraction); any other type gets no success call. More than
                        // one item is a tied write.
                        if( self.currentItems.size()==1) {
                        Item item=self.currentItems.get(0);
                        switch( item.getValueInfo().getInteractionType()) {
                        case 1:
                        ((ParameterView) self.getCallback()).onInputWriteSucceeded();
                        break;
                        case 2:
                        ((ParameterView) self.getCallback()).onOptionWriteSucceeded();
                        break;
                        case 3:
                        ((ParameterView) self.getCallback()).onWriteSucceeded();
                        break;
                        case 4:
                        ((ParameterView) self.getCallback()).onLoadingWriteSucceeded();
                        break;
                        }
                        }else {
                        ((ParameterView) self.getCallback()).onTiedWriteSucceeded();
                        }
                        // Every written item is refreshed, even when no typed success callback was
                        // made.
                        for( Item item:self.currentItems) {
                        ((ParameterView) self.getCallback()).onItemRefreshed(item);
                        }
                        }

                        // An error ends the write: no further queued command is sent, and failure
                        // is reported with the same single-or-tied split as success.
                        @Override public void onError(String error) {
                        if( getCallback()==null) {
                        return;
                        }
                        if( currentItems.size()==1) {
                        Item item=currentItems.get(0);
                        switch( item.getValueInfo().getInteractionType()) {
                        case 1:
                        ((ParameterView) getCallback()).onInputWriteFailed( error);
                        break;
                        case 2:
                        ((ParameterView) getCallback()).onOptionWriteFailed( error);
                        break;
                        case 3:
                        ((ParameterView) getCallback()).onWriteFailed( error);
                        break;
                        // The time-picker type has no failure callback; it calls the
                        // loading-finished callback and then shows the error as a message.
                        case 4:
                        ((ParameterView) getCallback()).onLoadingWriteSucceeded();
                        ((ParameterView) getCallback()).onMessage( error);
                        break;
                        }
                        }else {
                        ((ParameterView) getCallback()).onTiedWriteFailed( error);
                        }
                        }
                        };

                        /**
                         * The replyCallback field initializer has already run after
                         * super(context), so the model receives a non-null listener.
                         */
                        public ParameterPresenter(Context context,String deviceSN){
                        super(context);
                        deviceSn=deviceSN;
                        setModel(new WriteModel(context,replyCallback));
                        }

    /**
     * 通知视图联动项目列表
     * @param itemList 联动项目列表
     */
    public void notifyTiedItems(List<Item> itemList){
        ((ParameterView)getCallback()).onTiedItemsLoaded(itemList);
    }

    /**
     * 获取联动项目的值
     * @param itemList 联动项目列表
     * @return 前两项寄存器值相同时返回该值，否则返回 0000
     */
    public String getTiedItemsValue(List<Item> itemList){
        String value;
        // Needs at least two items, each with at least one register; any items after the second
        // are ignored. Values are compared as parsed 16-bit numbers rather than as strings, and
        // the first item's string is returned as it is.
        Item item0=itemList.get(0);
        String hex0=item0.getRegisters().get(0).getValue();
        Item item1=itemList.get(1);
        String hex1=item1.getRegisters().get(0).getValue();
        if(HexUtils.hexToInt16(hex0)==HexUtils.hexToInt16(hex1)){
            value=item0.getRegisters().get(0).getValue();
        }else{
            value="0000";
        }
        return value;
    }

    /**
     * Addresses 250 to 255 hold an hour and minute in one register, and address 22 holds a full
     * date and time; other addresses use the base format. Only the first register's address is
     * checked.
     */
    @Override
    public String formatTimestamp(Item item, Date date){
        int address=item.getRegisters().get(0).getAddress();
        if(250<=address&&address<=255){
            return formatHourMinute(date);
        }else{
            if(address==22){
                return formatDateTime(date);
            }else{
                return super.formatTimestamp(item,date);
            }
        }
    }

    @Override
    public String getOptionKey(Item item, int index) {
        // Concatenates the hex of all the item's registers, replacing an empty value with "0000",
        // so a multi-register item gives a longer string. This is the starting value for the
        // branches that take scan.
        StringBuilder hexBuilder=new StringBuilder();
        for(Register r:item.getRegisters()){
            String hex=r.getValue();
            if(CollectionUtils.isEmpty(hex))hex="0000";
            hexBuilder.append(hex);
        }
        String scan=hexBuilder.toString();
        // The encoding is chosen by the first register's address, then by the item's title
        // (Chinese or English form) or its index. The local builders take the current register
        // value, change only the bits this option owns, and return the whole word, so other
        // settings in the same register are kept.
        int address=item.getRegisters().get(0).getAddress();

        String binary;
        // Address 280: the first four titles are matched by prefix, DRM and Signal Island Mode
        // exactly; these branches read the first register's value directly rather than scan. DRM
        // and Signal Island Mode set their bit only for option 1, and any other index clears it.
        if(address==280){
            if(item.getTitle().startsWith("微逆输出")||item.getTitle().startsWith("Micinv")){
                binary=buildMicinvValue(item,index);
            }else if(item.getTitle().startsWith("电网始终")||item.getTitle().startsWith("On Grid")){
                binary=buildOnGridValue(item,index);
            }else if(item.getTitle().startsWith("发电机调峰")||item.getTitle().startsWith("Gen peak")){
                binary=buildGenPeakValue(item,index);
            }else if(item.getTitle().startsWith("电网调峰")||item.getTitle().startsWith("Grid peak")){
                binary=buildGridPeakValue(item,index);
            }else if("DRM".equals(item.getTitle())){
                binary=buildBitValue(item.getRegisters().get(0).getValue(),15,index==1);
            }else if("Signal Island Mode".equals(item.getTitle())){
                binary=buildBitValue(item.getRegisters().get(0).getValue(),13,index==1);
            }else{
                binary=super.getOptionKey(item,index);
            }
        }else{
            // Address 417: item index 8 owns bits 8-9; otherwise index 5 owns bit 0 and any other
            // index owns bit 1.
            if(address==417){
                if(item.getIndex()==8){
                    binary=buildBits89Value(item,index);
                }else{
                    binary=buildParallelValue(item,index,item.getIndex()==5);
                }
            }else{
                // Address 242: item index 2 toggles bit 0 and other indexes toggle bit 1; any
                // option other than 0 sets the bit.
                if(address==242){
                    if(item.getIndex()==2){
                        binary= buildBit0Value(scan,index);
                    }else{
                        binary= buildBit1Value(scan,index);
                    }
                }else{
                    // Address 28: the title selects the bit or bits; for single-bit options, index
                    // 0 clears the bit and any other index sets it.
                    if(address==28){
                        if("ATS使能".equals(item.getTitle())||"ATS Enable".equals(item.getTitle())){
                            binary= buildMode01Value(scan,index);
                        }else if("低功耗模式".equals(item.getTitle())||"Low\u00a0Power Mode".equals(item.getTitle())){
                            binary= buildBitValue(scan,2,index!=0);
                        }else if("MPPT 功率点扫描".equals(item.getTitle())||"MPPT Multi-Point Scanning".equals(item.getTitle())){
                            binary= buildBitValue(scan,5,index!=0);
                        }else if("PV1开路检测".equals(item.getTitle())||"PV1 Check Enable".equals(item.getTitle())){
                            binary= buildBitValue(scan,7,index!=0);
                        }else if("PV2开路检测".equals(item.getTitle())||"PV2 Check Enable".equals(item.getTitle())){
                            binary= buildBitValue(scan,8,index!=0);
                        }else if("PV3开路检测".equals(item.getTitle())||"PV3 Check Enable".equals(item.getTitle())){
                            binary= buildBitValue(scan,9,index!=0);
                        }else{
                            binary=super.getOptionKey(item,index);
                        }
                    }else{
                        // Address 326: each title owns one bit, except Meter Select, which uses
                        // bits 8-10.
                        if(address==326){
                            if(item.getTitle().equals("发电机强制开启")||item.getTitle().equals("Gen Force")){
                                binary= buildBit13Value(scan,index);
                            }else if("外置电表".equals(item.getTitle())||"EX_MeterCT".equals(item.getTitle())){
                                binary= buildBitValue(scan,0,index!=0);
                            }else if("A相".equals(item.getTitle())||"A Phase".equals(item.getTitle())){
                                binary= buildBitValue(scan,1,index!=0);
                            }else if("B相".equals(item.getTitle())||"B Phase".equals(item.getTitle())){
                                binary= buildBitValue(scan,2,index!=0);
                            }else if("C相".equals(item.getTitle())||"C Phase".equals(item.getTitle())){
                                binary= buildBitValue(scan,3,index!=0);
                            }else if("电表选择".equals(item.getTitle())||"Meter Select".equals(item.getTitle())){
                                binary= buildMeterSelectValue(scan,index);
                            }else if("失能浮充".equals(item.getTitle())||"Disable Float Charge".equals(item.getTitle())){
                                binary= buildBitValue(scan,14,index!=0);
                            }else if("离网立即断开".equals(item.getTitle())||"Off Grid Immediately Off".equals(item.getTitle())){
                                binary= buildBitValue(scan,15,index!=0);
                            }else if("微逆连接到负载口".equals(item.getTitle())||"AC Couple On Load Side".equals(item.getTitle())){
                                binary= buildBitValue(scan,7,index!=0);
                            }else if("微逆连接到电网口".equals(item.getTitle())||"AC Couple On Grid Side".equals(item.getTitle())){
                                binary= buildBitValue(scan,6,index!=0);
                            }else if("Grid Tie Meter2".equals(item.getTitle())||"Grid Tie Meter2".equals(item.getTitle())){
                                binary= buildBitValue(scan,12,index!=0);
                            }else{
                                binary=super.getOptionKey(item,index);
                            }
                        }else{
                            // Address 248 toggles bit 0, addresses 274-279 hold a two-bit choice
                            // in bits 0-1, and address 330 holds four two-bit fields chosen by
                            // item index 0, 1, 4 or 5.
                            if(address==248){
                                binary= buildDefaultBitValue(scan,index);
                            }else if(274<=address&&address<=279){
                                binary=buildBits01Value(scan,index);
                            }else if(address==330){
                                if(item.getIndex()==0){//54
                                    binary= buildBits54Value(scan,index);
                                }else if(item.getIndex()==1){//76
                                    binary= buildBits76Value(scan,index);
                                }else if(item.getIndex()==4){//10
                                    binary= buildBits10Value(scan,index);
                                }else if(item.getIndex()==5){//32
                                    binary= buildBits32Value(scan,index);
                                }else{
                                    binary=super.getOptionKey(item,index);
                                }
                            }else{
                                binary=super.getOptionKey(item,index);
                            }
                        }
                    }
                }
            }
        }
        return binary;
    }

    /**
     * Same encoding as buildBit0Value: bit 0 is set for any option other than 0.
     */
    private String buildDefaultBitValue(String old,int index){
        return buildBit0Value(old,index);
    }

    /**
     * Address 208 normalises a whole number before the base formatting; address 417 packs the
     * number into bits 10-15 of the current register value; all other addresses use the base
     * method.
     */
    @Override
    public String formatValue(Item item, String value){
        int address=item.getRegisters().get(0).getAddress();
        String hexval;
        if(address==208){//整数
            hexval=formatIntegerInput(item,value);
        }else{
            if(address==417){
                hexval=buildBitsFrom10Value(item,value);
            }else{
                hexval=super.formatValue(item,value);
            }
        }
        return hexval;
    }

    /**
     * Returns the live list, not a copy, so changing it alters which items onReply refreshes.
     */
    public List<Item> getCurrentItems() {
        return currentItems;
    }

    public boolean shouldSkipItem(Item item) {
        return false;
    }


    /**
     * For addresses 295, 474, 476, 478 and 480, the value is parsed as a double and accepted if
     * any range contains it, ends included. For example, with ranges 0-10 and 20-30, 15 is out and
     * 20 is in. An empty range list makes every value out of range, and a non-numeric value throws
     * NumberFormatException.
     */
    @Override
    public boolean isOutOfRange2(Item item, String value){
        int address=item.getRegisters().get(0).getAddress();
        boolean ret=false;
        if(address==295||address==474||address==476||address==478||address==480){
            double val=Double.parseDouble(value);
            List<Range> ranges=item.getValueInfo().getRanges();
            for(Range range:ranges){
                // Each range of these items is cast to InputRange; any other Range type throws
                // ClassCastException.
                InputRange r=(InputRange)range;
                if(val>=r.getMin()&&val<=r.getMax()){
                    return false;
                }
            }
            ret=true;
        }else{
            ret=super.isOutOfRange2(item,value);
        }
        return ret;
    }

    /**
     * Collects, in list order, the items whose first register has the same address as item's first
     * register, item itself included if present. A null or empty list, or a null item, gives an
     * empty list.
     */
    public List<Item> filterItemsByAddress(List<Item> list,Item item){
        List<Item> ret=new ArrayList<>();
        if(!CollectionUtils.isEmptyList(list)&&item!=null){
            for(Item candidate:list){
                int candidateAddress=candidate.getRegisters().get(0).getAddress();
                int itemAddress=item.getRegisters().get(0).getAddress();
                if(candidateAddress==itemAddress){
                    ret.add(candidate);
                }
            }
        }
        return ret;
    }

    /**
     * Writes value into the first register of each item whose first register address matches.
     * Other registers and items are untouched, and neither the view nor the device is notified.
     */
    public void setRegisterValues(List<Item> itemList,int address,String value){
        for(Item item:itemList){
            Register register=item.getRegisters().get(0);
            if(register.getAddress()==address){
                register.setValue(value);
            }
        }
    }

    /**
     * Notifies the view that a write began (for types 1 to 4 only), makes item the only current
     * item, builds the queue and sends its first command; the rest follow from replyCallback.
     * Nothing happens when no view is attached.
     */
    public void startSingleWrite(String value,Item item){
        if(getCallback()==null)return;
        int t=item.getValueInfo().getInteractionType();
        switch (t){
            case 1:
                ((ParameterView)getCallback()).onInputWriteStarted();
                break;
            case 2:
                ((ParameterView)getCallback()).onOptionWriteStarted();
                break;
            case 3:
                ((ParameterView)getCallback()).onWriteStarted();
                break;
            case 4:
                ((ParameterView)getCallback()).showLoading();
                break;
        }
        currentItems.clear();
        currentItems.add(item);
        prepareSendQueue(value,item);
        // prepareSendQueue resets sendIndex to 0, so this sends the first command; an empty queue
        // makes get throw IndexOutOfBoundsException.
        SendInstructions first=sendQueue.get(sendIndex);
        send(first);
    }

    /**
     * Writes one value for a group of tied items. The queue is built from the first item's
     * registers only, while all items are kept as current and refreshed after success. An empty
     * list throws at get(0).
     */
    public void startBatchWrite(String value,List<Item> itemList){
        if(getCallback()==null)return;
        ((ParameterView)getCallback()).onTiedWriteStarted();
        currentItems.clear();
        currentItems.addAll(itemList);
        prepareSendQueue(value,itemList.get(0));
        SendInstructions first=sendQueue.get(sendIndex);
        send(first);
    }

    /**
     * Opens the editor that matches the item's interaction type; other types do nothing.
     */
    public void notifyItemInteraction(Item item){
        int t=item.getValueInfo().getInteractionType();
        switch (t){
            case 1:
                ((ParameterView)getCallback()).showInputDialog(item);
                break;
            case 2:
                ((ParameterView)getCallback()).showOptionDialog(item);
                break;
            case 3:
                ((ParameterView)getCallback()).onOtherInteraction(item);
                break;
            case 4:
                ((ParameterView)getCallback()).showTimePicker(item);
                break;
        }
    }

    /**
     * Must run before the first send, because replyCallback walks sendQueue by sendIndex. Address
     * 200 expands to two writes; any other item becomes one command spanning its first to last
     * register address.
     */
    private void prepareSendQueue(String value, Item item) {
        sendQueue.clear();
        sendIndex=0;
        List<Register> registerList=item.getRegisters();
        Register r =registerList.get(0);
        int address0=r.getAddress();

        if(address0==200) {
            enqueueCommandsForCode(value);
        }else{
            // For a single-register item both addresses are equal; for example, a register at 326
            // gives a command from 326 to 326.
            int address=registerList.get(0).getAddress();
            int address1=registerList.get(registerList.size()-1).getAddress();
            SendInstructions s=buildCommand(address,address1,value);
            sendQueue.add(s);
        }
    }

    // 地址 200 的值拆分为寄存器 200 与 213 的两次写入
    private void enqueueCommandsForCode(String value) {
        // Each code maps to a fixed pair; for example, "0002" writes 0001 to 200 and then 0001 to
        // 213, and the write to 200 always comes first. Any other value adds nothing and leaves
        // the queue empty.
        switch (value){
            case "0000":
                sendQueue.add(buildCommand(200,200,"0000"));
                sendQueue.add(buildCommand(213,213,"0000"));
                break;
            case "0001":
                sendQueue.add(buildCommand(200,200,"0000"));
                sendQueue.add(buildCommand(213,213,"0001"));
                break;
            case "0002":
                sendQueue.add(buildCommand(200,200,"0001"));
                sendQueue.add(buildCommand(213,213,"0001"));
                break;
            case "0003":
                sendQueue.add(buildCommand(200,200,"0000"));
                sendQueue.add(buildCommand(213,213,"0002"));
                break;
        }

    }

    /**
     * Picks the BLE or WiFi form from the global LocalModeConfig at the moment the command is
     * built. Both forms carry the start and end addresses as 16-bit hex and the value unchanged;
     * the WiFi form adds the device serial and type code.
     */
    private SendInstructions buildCommand(int address, int address1, String value) {
        SendInstructions instruction;
        if(config.LocalModeConfig.getInstance().isBleMode()){//蓝牙
            instruction=new BLESendOfWriteCommand(app.format2.HexUtils.intToHex16(address),app.format2.HexUtils.intToHex16(address1),value);
        }else{
            instruction=new WifiSendOfWriteCommand(deviceSn,defaultWifiType,app.format2.HexUtils.intToHex16(address),app.format2.HexUtils.intToHex16(address1),value);
        }
        return instruction;
    }


    /**
     * Packs six one-byte fields in this order: year minus 2000, month (Calendar counts months from
     * 0, hence the +1), day, hour, minute and second. Calendar.getInstance() uses the default time
     * zone.
     */
    private String formatDateTime(Date date){
        Calendar c=Calendar.getInstance();
        c.setTime(date);
        String hex=HexUtils.intToHex8(c.get(Calendar.YEAR)-2000);
        int num=c.get(Calendar.MONTH)+1;
        hex+=HexUtils.intToHex8(num);
        hex+=HexUtils.intToHex8(c.get(Calendar.DAY_OF_MONTH));

        hex+=HexUtils.intToHex8(c.get(Calendar.HOUR_OF_DAY));
        hex+=HexUtils.intToHex8(c.get(Calendar.MINUTE));
        hex+=HexUtils.intToHex8(c.get(Calendar.SECOND));
        return hex;
    }

    // HHmm
    private String formatHourMinute(Date date){
        Calendar c=Calendar.getInstance();
        c.setTime(date);
        // Hour and minute, each padded to two digits by padLeft, are read together as one decimal
        // number, so 9:05 becomes 905 rather than a count of minutes. That number is then written
        // as a 16-bit hex value.
        String hhmm=HexUtils.padLeft(String.valueOf(c.get(Calendar.HOUR_OF_DAY)), 2)+HexUtils.padLeft(String.valueOf(c.get(Calendar.MINUTE)), 2);
        int value=Integer.parseInt(hhmm);
        return HexUtils.intToHex16(value);
    }

    // 按项目序号选择要设置的位
    private String buildIndexedBitValue(Item item,int n){
        int index=item.getIndex();
        int bit;
        if(index==0){
            bit=4;
        }else if(index==1){
            bit=6;
        }else if(index==5){
            bit=2;
        }else{
            bit=0;
        }
        String binaryStr=HexUtils.hexToBinary(item.getRegisters().get(0).getValue());
        binaryStr=HexUtils.setBit(binaryStr,bit,n==1);
        binaryStr=HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Option n fills bits 0 and 1 as its low two binary digits: 1 sets only bit 0, 2 only bit 1,
     * and 3 both. The value list is filled only for n from 0 to 3.
     */
    private String buildBits01Value(String old,int n) {
        String binaryStr= HexUtils.hexToBinary(old);
        List<Integer> indexList=new ArrayList<>();
        indexList.add(0);
        indexList.add(1);
        List<Boolean> valueList=new ArrayList<>();
        switch (n){
            case 0:
                valueList.add(false);
                valueList.add(false);
                break;
            case 1:
                valueList.add(true);
                valueList.add(false);
                break;
            case 2:
                valueList.add(false);
                valueList.add(true);
                break;
            case 3:
                valueList.add(true);
                valueList.add(true);
                break;
        }
        binaryStr=HexUtils.setBits(binaryStr,indexList,valueList);
        binaryStr=HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Unlike buildBits01Value, option 1 sets bit 1 and option 2 sets bit 0; any n above 2, or
     * below 0, sets both.
     */
    private String buildMode01Value(String old,int n) {
        String binaryStr= HexUtils.hexToBinary(old);
        List<Integer> indexList=new ArrayList<>();
        indexList.add(0);
        indexList.add(1);
        List<Boolean> valueList=new ArrayList<>();
        if(n==0){
            valueList.add(false);
            valueList.add(false);
        }else{
            if(n==1){
                valueList.add(false);
                valueList.add(true);
            }else{
                if(n==2){
                    valueList.add(true);
                    valueList.add(false);
                }else{
                    valueList.add(true);
                    valueList.add(true);
                }
            }
        }
        binaryStr=HexUtils.setBits(binaryStr,indexList,valueList);
        binaryStr=HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Copies the low four bits of option n into bits 12-15 of the current register value and keeps
     * the rest; for example, n=5 sets bits 12 and 14 and clears bits 13 and 15.
     */
    private String buildOnGridValue(Item item,int n) {
        String source=HexUtils.intToHex16(n);
        String binaryStr= HexUtils.hexToBinary(source);

        List<Integer> indexList=new ArrayList<>();
        List<Boolean> valueList=new ArrayList<>();

        for(int i=12;i<=15;i++){
            indexList.add(i);
            boolean value=false;
            if(HexUtils.getBit(binaryStr,i-12)==1){
                value=true;
            }
            valueList.add(value);
        }

        String oldBinaryStr= HexUtils.hexToBinary(item.getRegisters().get(0).getValue());
        String newBinaryStr= HexUtils.setBits(oldBinaryStr,indexList,valueList);
        newBinaryStr=HexUtils.normalizeHex(newBinaryStr);
        return newBinaryStr;
    }

    /**
     * Updates a single bit of old; all other bits keep the values they had.
     */
    private String buildBitValue(String old,int index,boolean value){
        String binaryStr= HexUtils.hexToBinary(old);
        binaryStr=HexUtils.setBit(binaryStr,index,value);
        binaryStr=HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Copies the low four bits of n into bits 0-3; for example, n=3 sets bits 0 and 1 and clears
     * bits 2 and 3. The other bits keep their current values.
     */
    private String buildMicinvValue(Item item,int n) {
        String source=HexUtils.intToHex16(n);
        String binaryStr= HexUtils.hexToBinary(source);

        List<Integer> indexList=new ArrayList<>();
        List<Boolean> valueList=new ArrayList<>();

        for(int i=0;i<=3;i++){
            indexList.add(i);
            boolean value=false;
            if(HexUtils.getBit(binaryStr,i)==1){
                value=true;
            }
            valueList.add(value);
        }

        String oldBinaryStr= HexUtils.hexToBinary(item.getRegisters().get(0).getValue());
        String newBinaryStr= HexUtils.setBits(oldBinaryStr,indexList,valueList);
        newBinaryStr=HexUtils.normalizeHex(newBinaryStr);
        return  newBinaryStr;
    }

    /**
     * Bit 4 is set only for option 1, and bits 5-7 are always cleared, whatever they held before.
     */
    private String buildGenPeakValue(Item item,int n) {
        Register r=item.getRegisters().get(0);

        String binaryStr=HexUtils.hexToBinary(r.getValue());
        binaryStr=HexUtils.setBit(binaryStr,4,n==1);

        for(int i=5;i<=7;i++){
            binaryStr=HexUtils.setBit(binaryStr,i,false);
        }
        binaryStr= HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Same shape as buildGenPeakValue, four bits higher: bit 8 comes from option 1, and bits 9-11
     * are cleared.
     */
    private String buildGridPeakValue(Item item,int n) {
        Register r= item.getRegisters().get(0);
        String binaryStr=HexUtils.hexToBinary(r.getValue());
        binaryStr=HexUtils.setBit(binaryStr,8,n==1);
        for(int i=9;i<=11;i++){
            binaryStr=HexUtils.setBit(binaryStr,i,false);
        }
        binaryStr= HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * parallel selects bit 0, otherwise bit 1; only option 1 sets the chosen bit.
     */
    private String buildParallelValue(Item item,int n,boolean parallel){
        String binaryStr=HexUtils.hexToBinary(item.getRegisters().get(0).getValue());
        binaryStr=HexUtils.setBit(binaryStr,parallel?0:1,n==1);
        binaryStr=HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Any option other than 0 sets bit 0; option 0 clears it.
     */
    private String buildBit0Value(String old,int n){
        String binaryStr=HexUtils.hexToBinary(old);
        binaryStr=HexUtils.setBit(binaryStr,0,n!=0);
        binaryStr=HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Any option other than 0 sets bit 1; option 0 clears it.
     */
    private String buildBit1Value(String old,int n){
        String binaryStr=HexUtils.hexToBinary(old);
        binaryStr=HexUtils.setBit(binaryStr,1,n!=0);
        binaryStr=HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }


    /**
     * Any option other than 0 sets bit 13; option 0 clears it.
     */
    private String buildBit13Value(String old,int n){
        String binaryStr= HexUtils.hexToBinary(old);
        binaryStr=HexUtils.setBit(binaryStr,13,n!=0);
        binaryStr=HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Bit 7 is always set, and bit 6 follows the option: clear for 0, set for any other value. The
     * field therefore reads 10 or 11, never 00 or 01.
     */
    private String buildBits76Value(String old,int n){
        String binaryStr=HexUtils.hexToBinary(old);

        List<Integer> indexList=new ArrayList<>();
        indexList.add(7);
        indexList.add(6);
        List<Boolean> valueList=new ArrayList<>();

        if(n==0){
            valueList.add(true);
            valueList.add(false);
        }else{
            valueList.add(true);
            valueList.add(true);
        }
        binaryStr=HexUtils.setBits(binaryStr,indexList,valueList);
        binaryStr= HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Same pattern as buildBits76Value on bits 5 and 4: bit 5 is always set, and bit 4 is set for
     * any option other than 0.
     */
    private String buildBits54Value(String old,int n){
        String binaryStr=HexUtils.hexToBinary(old);

        List<Integer> indexList=new ArrayList<>();
        indexList.add(5);
        indexList.add(4);
        List<Boolean> valueList=new ArrayList<>();

        if(n==0){
            valueList.add(true);
            valueList.add(false);
        }else{
            valueList.add(true);
            valueList.add(true);
        }
        binaryStr=HexUtils.setBits(binaryStr,indexList,valueList);
        binaryStr= HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Same pattern on bits 3 and 2: bit 3 is always set, and bit 2 is set for any option other
     * than 0.
     */
    private String buildBits32Value(String old,int n){
        String binaryStr=HexUtils.hexToBinary(old);

        List<Integer> indexList=new ArrayList<>();
        indexList.add(3);
        indexList.add(2);
        List<Boolean> valueList=new ArrayList<>();

        if(n==0){
            valueList.add(true);
            valueList.add(false);
        }else{
            valueList.add(true);
            valueList.add(true);
        }
        binaryStr=HexUtils.setBits(binaryStr,indexList,valueList);
        binaryStr= HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * The low two bits of n go to bits 8-9; for example, n=2 sets bit 9 and clears bit 8. Higher
     * bits of n are dropped.
     */
    private String buildBits89Value(Item item,int n){
        String source= HexUtils.intToHex16(n);
        String binaryStr= HexUtils.hexToBinary(source);

        List<Integer> indexList=new ArrayList<>();
        List<Boolean> valueList=new ArrayList<>();

        for(int i=8;i<=9;i++){
            indexList.add(i);
            boolean value=false;
            if(HexUtils.getBit(binaryStr,i-8)==1){
                value=true;
            }
            valueList.add(value);
        }

        String oldBinaryStr= HexUtils.hexToBinary(item.getRegisters().get(0).getValue());
        String newBinaryStr= HexUtils.setBits(oldBinaryStr,indexList,valueList);
        newBinaryStr=HexUtils.normalizeHex(newBinaryStr);
        return newBinaryStr;
    }

    // 输入值的低 6 位写入寄存器的第 10-15 位
    private String buildBitsFrom10Value(Item item,String input){
        // Input is parsed as decimal, so "3" sets bits 10 and 11 and clears bits 12-15. A
        // non-integer throws NumberFormatException, and values above 63 lose their higher bits;
        // for example, 64 clears all six.
        String source= HexUtils.intToHex16(Integer.parseInt(input));
        String binaryStr= HexUtils.hexToBinary(source);

        List<Integer> indexList=new ArrayList<>();
        List<Boolean> valueList=new ArrayList<>();

        for(int i=10;i<=15;i++){
            indexList.add(i);
            boolean value=false;
            if(HexUtils.getBit(binaryStr,i-10)==1){
                value=true;
            }
            valueList.add(value);
        }

        String oldBinaryStr= HexUtils.hexToBinary(item.getRegisters().get(0).getValue());
        String newBinaryStr= HexUtils.setBits(oldBinaryStr,indexList,valueList);
        newBinaryStr=HexUtils.normalizeHex(newBinaryStr);
        return newBinaryStr;
    }

    /**
     * Same pattern on bits 1 and 0: bit 1 is always set, and bit 0 is set for any option other
     * than 0.
     */
    private String buildBits10Value(String old,int n){
        String binaryStr=HexUtils.hexToBinary(old);

        List<Integer> indexList=new ArrayList<>();
        indexList.add(1);
        indexList.add(0);
        List<Boolean> valueList=new ArrayList<>();

        if(n==0){
            valueList.add(true);
            valueList.add(false);
        }else{
            valueList.add(true);
            valueList.add(true);
        }
        binaryStr=HexUtils.setBits(binaryStr,indexList,valueList);
        binaryStr= HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Each option has a fixed pattern for bits 8, 9 and 10 that is not n in binary; for example, 1
     * sets only bit 10, 2 sets bits 8 and 9, and 4 sets only bit 8. Values are filled only for n
     * from 0 to 7.
     */
    private String buildMeterSelectValue(String old, int n) {
        String binaryStr=HexUtils.hexToBinary(old);

        List<Integer> indexList=new ArrayList<>();
        List<Boolean> valueList=new ArrayList<>();

        indexList.add(8);
        indexList.add(9);
        indexList.add(10);

        switch (n){
            case 0:
                valueList.add(false);
                valueList.add(false);
                valueList.add(false);
                break;
            case 1:
                valueList.add(false);
                valueList.add(false);
                valueList.add(true);
                break;
            case 2:
                valueList.add(true);
                valueList.add(true);
                valueList.add(false);
                break;
            case 3:
                valueList.add(false);
                valueList.add(true);
                valueList.add(false);
                break;
            case 4:
                valueList.add(true);
                valueList.add(false);
                valueList.add(false);
                break;
            case 5:
                valueList.add(true);
                valueList.add(false);
                valueList.add(true);
                break;
            case 6:
                valueList.add(false);
                valueList.add(true);
                valueList.add(true);
                break;
            case 7:
                valueList.add(true);
                valueList.add(true);
                valueList.add(true);
                break;
        }

        binaryStr=HexUtils.setBits(binaryStr,indexList,valueList);
        binaryStr=HexUtils.normalizeHex(binaryStr);
        return binaryStr;
    }

    /**
     * Parsing and printing again turns, for example, "007" into "7" before the base formatting. A
     * value with a decimal point, or outside int range, throws NumberFormatException.
     */
    private String formatIntegerInput(Item item, String str){
        int num=Integer.parseInt(str);
        String f=String.valueOf(num);
        return super.formatValue(item,f);
    }


}
