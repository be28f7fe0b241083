/*
 * Builds a Frame from message text split into two-character units: the header fields come from the
 * leading units and the two CRC parts from the last two units, while content is left unset.
 */
package app.frame.parse;

import app.frame.Frame;

import com.draradex.localmodelibrary2.util.CollectionUtils;

/**
 * Message text parsed to Frame.
 */
public class TextFrame extends Frame {
    public TextFrame(String message) {
        String[] elements = CollectionUtils.splitByWidth(message.toUpperCase(), 2);

        // An empty split leaves every field null.
        if (CollectionUtils.isEmpty(elements)) {
            return;
        }

        setCode(elements[0]);
        setSerial(CollectionUtils.joinRange(elements, 1, 2));
        setChannel(CollectionUtils.joinRange(elements, 3, 4));
        setModel(CollectionUtils.joinRange(elements, 5, 6));
        setVersion(CollectionUtils.joinRange(elements, 7, 10));
        // The CRC parts are taken from the end, so they are found wherever the message length puts
        // them.
        setCrcHigh(elements[elements.length - 2]);
        setCrcLow(elements[elements.length - 1]);
    }
}
