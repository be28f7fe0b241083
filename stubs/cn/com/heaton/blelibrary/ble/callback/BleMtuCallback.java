/*
 * Stand-in for the heaton BLE library's MTU callback (cn.com.heaton.blelibrary, not served by any
 * registry): the MTU the link ended up with, and the GATT status of the request.
 */
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleMtuCallback<T> {
    public void onMtuChanged(T device, int mtu, int status) {}
}
