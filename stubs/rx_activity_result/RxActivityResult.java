/*
 * Stand-in for RxActivityResult (rx_activity_result, not served by any registry): starts an intent
 * for a result from the given Activity, through a headless fragment, and emits the Result when the
 * started screen returns.
 */
package rx_activity_result;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public final class RxActivityResult {
    private static final String TAG = "RxActivityResult";
    private static Application application;

    private RxActivityResult() {
    }

    public static void register(Application app) {
        application = app;
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        return new Builder<>(activity);
    }

    public static final class Builder<T extends Activity> {
        private final T activity;

        Builder(T activity) {
            this.activity = activity;
        }

        /** Emits once, when the started activity finishes; callable from any thread (the fragment is added on the main one). */
        public Observable<Result<T>> startIntent(final Intent intent) {
            return Observable.defer(() -> {
                ResultFragment fragment = new ResultFragment();
                PublishSubject<Result<T>> subject = PublishSubject.create();
                fragment.onResult = (code, data) -> {
                    subject.onNext(new Result<>(activity, code, data));
                    subject.onCompleted();
                };
                FragmentManager manager = activity.getFragmentManager();
                manager.beginTransaction().add(fragment, TAG).commitNow();
                return subject.doOnSubscribe(() -> fragment.startActivityForResult(intent, 0))
                        .doOnTerminate(() -> manager.beginTransaction().remove(fragment).commitAllowingStateLoss());
            }).subscribeOn(AndroidSchedulers.mainThread());
        }
    }

    interface OnResult {
        void call(int resultCode, Intent data);
    }

    /** Headless fragment that starts the intent and receives its result. */
    public static class ResultFragment extends Fragment {
        OnResult onResult;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (onResult != null) {
                OnResult callback = onResult;
                onResult = null;
                callback.call(resultCode, data);
            }
        }
    }
}
