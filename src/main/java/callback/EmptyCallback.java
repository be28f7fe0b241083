package callback;

import org.jboss.netty.buffer.e_2;

/**
 * No-op callback for call sites that must pass one but ignore both outcomes.
 */
public class EmptyCallback implements Callback2<e_2> {

    @Override
    public void onSuccess(e_2 response) {
        //do nothing
    }

    @Override
    public void onError(Throwable throwable) {
        //do nothing
    }
}
