/*
 * Callback for ChannelBuffer responses that ignores both the success and the error outcome.
 */
package callback;

import org.jboss.netty.buffer.ChannelBuffer;

public class EmptyCallback implements Callback2<ChannelBuffer> {

    @Override
    public void onSuccess(ChannelBuffer response) {
        //do nothing
    }

    @Override
    public void onError(Throwable throwable) {
        //do nothing
    }
}
