/*
 * Configuration failure carrying a LinkingError2 code, an optional message and an optional data
 * object. The one- and two-argument constructors pass on to the three-argument one with null for
 * what they lack.
 */
package com.draradex.bleconfig;

//配网异常信息

public class LinkingException extends Exception {
    /**
     * Both fields are public, and data can also be set after construction, so they may change
     * while the exception is passed around.
     */
    public LinkingError2 error;
    public Object data;

    public LinkingException(LinkingError2 error) {
        this(error,null,null);
    }

    public Object getData() {
        return data;
    }

    public LinkingException(LinkingError2 error,String message,Object data) {
        super(message);
        this.error = error;
        this.data = data;
    }

    public LinkingException(LinkingError2 error, String message) {
        this(error,message,null);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public LinkingError2 getError() {
        return error;
    }

    @Override
    public String toString() {
        // The text shows the error, the message and the data, in that order.
        return "LinkingException{" +
                "error=" + error +
                ", message=" + getMessage() +
                ", data=" + data +
                "} ";
    }
}
