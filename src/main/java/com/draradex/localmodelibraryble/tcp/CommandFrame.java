/*
 * Splits an uppercase hex string into two-character byte tokens and assigns fixed token ranges to
 * frame fields. Frames of more than 13 tokens fill the header, version, control code, sequence,
 * device id, data and the last two tokens as checksum bytes. Frames of more than 25 tokens also
 * split the data region into command, status, timestamp, nonce, token and extra. toString and
 * toBytes rebuild the frame only from header through checksums, so the finer data fields never
 * change the output.
 */
package com.draradex.localmodelibraryble.tcp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.localmodelibraryble.util.ByteCodec;
import com.draradex.localmodelibraryble.util.ValueUtils;

public class CommandFrame {
    private String header;
    private String version;
    private String controlCode;
    private String sequence;
    private String deviceId;
    private String data;
    private String checksumHigh;
    private String checksumLow;
    private String status;
    private String command;
    private String timestamp;
    private String nonce;
    private String token;
    private String extra;


    /**
     * A null or empty string, or one that splits into 13 tokens or fewer, leaves every field null.
     */
    public CommandFrame(String hex) {
        if (!TextUtils.isEmpty(hex)) {
            // Uppercasing first means every getter returns uppercase hex; for example "a5" is
            // stored as "A5".
            String[] tokens = ValueUtils.splitIntoChunks(hex.toUpperCase(), 2);
            if (tokens != null) {
                if (tokens.length > 13) {
                    this.setHeader(tokens[0]);
                    this.setVersion(ValueUtils.joinRange(tokens, 1, 2));
                    this.setControlCode(ValueUtils.joinRange(tokens, 3, 4));
                    this.setSequence(ValueUtils.joinRange(tokens, 5, 6));
                    this.setDeviceId(ValueUtils.joinRange(tokens, 7, 10));
                    this.setExtra(ValueUtils.joinRange(tokens, 25, tokens.length - 3));
                    this.setData(ValueUtils.joinRange(tokens, 11, tokens.length - 3));
                    // Whatever the frame length, the final two tokens are taken as the checksum
                    // high and low bytes, and the data range passed to joinRange ends at index
                    // length minus 3.
                    this.setChecksumHigh(tokens[tokens.length - 2]);
                    this.setChecksumLow(tokens[tokens.length - 1]);
                }
                // Only longer frames get the fine split: command at token 11, status at 12, then
                // ranges 13–16 for timestamp, 17–20 for nonce and 21–24 for token, with extra from
                // 25 onward.
                if (tokens.length > 25) {
                    this.setCommand(tokens[11]);
                    this.setStatus(tokens[12]);
                    this.setTimestamp(ValueUtils.joinRange(tokens, 13, 16));
                    this.setNonce(ValueUtils.joinRange(tokens, 17, 20));
                    this.setToken(ValueUtils.joinRange(tokens, 21, 24));
                    this.setExtra(ValueUtils.joinRange(tokens, 25, tokens.length - 3));

                }
            }
        }
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Converts the hex from toString back to bytes. Setters for the eight output fields change
     * these bytes, while command, status, timestamp, nonce, token and extra do not.
     */
    public final byte[] toBytes() {
        return ByteCodec.hexToBytes(this.toString());
    }

    public String getChecksumHigh() {
        return checksumHigh;
    }

    public String getControlCode() {
        return controlCode;
    }

    public String getData() {
        return data;
    }

    public String getVersion() {
        return version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChecksumLow() {
        return checksumLow;
    }

    public String getExtra() {
        return extra;
    }

    public String getCommand() {
        return command;
    }

    public String getToken() {
        return token;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSequence() {
        return sequence;
    }

    public String getHeader() {
        return header;
    }

    public String getStatus() {
        return status;
    }

    public void setChecksumHigh(String checksumHigh) {
        this.checksumHigh = checksumHigh;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChecksumLow(String checksumLow) {
        this.checksumLow = checksumLow;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    @NonNull
    @Override
    public String toString() {
        // Only these eight fields are joined. A frame read from a string therefore reproduces its
        // input through data, since data already spans the finer fields.
        return (header + version + controlCode + sequence + deviceId + data + checksumHigh + checksumLow).toUpperCase();
    }
}
