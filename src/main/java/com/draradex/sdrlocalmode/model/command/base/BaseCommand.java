/*
 * Base for a framed command whose parts are held as strings: start, data length, control code,
 * serial, logger serial number, a data frame, checksum and end. Subclasses fill the parts through
 * protected setters, and public getters expose them read-only to other code.
 */
package com.draradex.sdrlocalmode.model.command.base;

import androidx.annotation.NonNull;

public abstract class BaseCommand {
    private String start;//1
    private String dataLength;//2
    private String controlCode;//2
    private String serial;//2
    private String loggerSN;//4
    /**
     * Unlike the other parts, this one is held as an object, and its own toString supplies its
     * text when the command is rendered.
     */
    private BaseDataFrame dataFrame;
    private String checksum;//1
    private String end;//1

    public String getChecksum() {
        return checksum;
    }

    public String getControlCode() {
        return controlCode;
    }

    public BaseDataFrame getDataFrame() {
        return dataFrame;
    }

    public String getDataLength() {
        return dataLength;
    }

    public String getEnd() {
        return end;
    }

    public String getLoggerSN() {
        return loggerSN;
    }

    public String getSerial() {
        return serial;
    }

    public String getStart() {
        return start;
    }

    protected void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    protected void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    protected void setDataFrame(BaseDataFrame dataFrame) {
        this.dataFrame = dataFrame;
    }

    protected void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }

    protected void setEnd(String end) {
        this.end = end;
    }

    protected void setLoggerSN(String loggerSN) {
        this.loggerSN = loggerSN;
    }

    protected void setSerial(String serial) {
        this.serial = serial;
    }

    protected void setStart(String start) {
        this.start = start;
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenates the parts in frame order with no separators. A part never set renders as
        // the text null, so subclasses must set every part before the string is used.
        return this.start +
                this.dataLength +
                this.controlCode +
                this.serial +
                this.loggerSN +
                this.dataFrame +
                this.checksum +
                this.end;
    }
}
