/*
 * Prints the stack trace of a non-null exception and ignores null.
 */
package network.wifi;

public class ExceptionUtils {
	public static void print(Exception e) {
		if (e != null) {
            e.printStackTrace();
        }
	}
}
