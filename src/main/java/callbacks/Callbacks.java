/*
 * Nests a listener interface reporting progress values and completion.
 */
package callbacks;

public interface Callbacks {
    interface Listener {
        void onProgress(int progress);
        void onFinished();
    }
}
