/*
 * Bridges a completion callback to a Kotlin Continuation. apply hands the (value, throwable) pair
 * to a, which resumes the stored continuation with the value when throwable is null and with a
 * failure otherwise.
 */
package kotlinx.coroutines.future;

import org.jetbrains.annotations.Nullable;

import java.util.concurrent.CompletionException;
import java.util.function.BiFunction;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.JvmField;

final class c_2<T> implements BiFunction {
    @Nullable
    @JvmField
    public volatile Continuation<? super T> cont;

    public c_2(@Nullable Continuation<? super T> cont) {
        this.cont = cont;
    }

    public void a(@Nullable T value, @Nullable Throwable throwable) {
        // The field is read once into a local so that the null check and the resume use the same
        // reference.
        Continuation<? super T> cont = this.cont;
        if (cont == null) {
            return;
        }
        if (throwable == null) {
            Result.Companion companion = Result.Companion;
            cont.resumeWith(Result.constructor_impl(value));
            return;
        }
        Throwable completionException;
        if (throwable instanceof CompletionException) {
            completionException = (CompletionException) throwable;
        } else {
            completionException = null;
        }
        // A CompletionException wrapper is replaced by its cause so the continuation sees the
        // underlying exception; a wrapper with no cause is passed on as it is.
        if (completionException != null) {
            Throwable cause = completionException.getCause();
            if (cause != null) {
                throwable = cause;
            }
        }
        Result.Companion companion = Result.Companion;
        cont.resumeWith(Result.constructor_impl(ResultKt.createFailure(throwable)));
    }

    @Override
    public Object apply(Object value, Object throwable) {
        a((T) value, (Throwable) throwable);
        return Unit.INSTANCE;
    }
}
