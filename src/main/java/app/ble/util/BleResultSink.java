package app.ble.util;

/**
 * Receives the result code of a BLE configuration run (1000 success, 1001 ready, negative codes for
 * failures), once per run.
 */
public interface BleResultSink {
    void onResult(int code);
}
