/*
 * Three integer states, numbered 0 to 2.
 */
package app.config3;

public class SmartConfigStatus {

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
}
