/*
 * Names three command formats: plain text, A5 and A5V2.
 */
package com.draradex.localmodelibraryble.constant;

public enum CommandType {
    PLAIN_TEXT,
    A5,
    A5V2;
}
