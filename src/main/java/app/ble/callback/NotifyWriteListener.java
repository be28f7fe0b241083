/*
 * Successful writes and notifications deliver raw byte arrays; a failed write gives an int code.
 */
package app.ble.callback;

/**
 * 监听写入 与 订阅 
 */
public interface NotifyWriteListener {

	void onWriteSuccess(byte[] value);

	void onWriteFailed(int code);

	void onNotifySuccess(byte[] value);

	void onNotifyTimeout();

}
