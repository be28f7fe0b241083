/*
 * Single-method callback that receives an Event of any payload type.
 */
package app.event;

public interface DeviceCallback {

    void onEvent(Event<?> event);

}
