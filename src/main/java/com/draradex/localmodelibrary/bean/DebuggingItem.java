/*
 * Holds a console entry as plain data: index, date and content are fixed once constructed, while
 * send, error and loading change through setters. The three-argument constructor passes error as
 * false, and send and loading start false.
 */
package com.draradex.localmodelibrary.bean;

/** One line of the debug console: a sent command or a reply, with its time. */
public class DebuggingItem {

    private int index;
    private String date;
    private String content;
    /**
     * No constructor sets this; it stays false until setSend is called.
     */
    private boolean send;
    private boolean error;
    private boolean loading;

    public DebuggingItem(int index, String date, String content) {
        this(index, date, content, false);
    }

    public DebuggingItem(int index, String date, String content, boolean error) {
        this.index = index;
        this.date = date;
        this.content = content;
        this.error = error;
    }

    public int getIndex() {
        return index;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
