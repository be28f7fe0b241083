package app.event;

import java.util.concurrent.Executor;

public interface EventBus {
    /**
     * Register an {@link EventListener} for a particular {@code eventClass}.
     * @param eventClass the class to subscribe on
     * @param eventListener the listener to notify of events
     * @param <T> the type of event to subscribe to
     */
    <T> void subscribe(Class<T> eventClass, EventListener<? super T> eventListener);

    /**
     * @param eventClass the class to subscribe on
     * @param eventListener the listener to notify of events
     * @param <T> the type of event to subscribe to
     */
    <T> void subscribeDeferred(Class<T> eventClass, EventListener<? super T> eventListener);

    /**
     * Register an {@link EventListener} for a particular {@code eventClass} with the provided
     * {@link Executor}.
     * @param eventClass the class to subscribe on
     * @param eventThread the executor to use
     * @param eventListener the listener to notify of events
     * @param <T> the type of event to subscribe to
     */
    <T> void subscribeOn(Class<T> eventClass, Executor eventThread, EventListener<? super T> eventListener);
}
