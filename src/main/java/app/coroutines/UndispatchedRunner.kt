@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] with [receiver] right away in the current thread, inside the thread context of
 * [completion], and resumes [completion] with its result or failure unless the block suspended.
 */
internal fun <R, T> startCoroutineUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    val coroutine = probeCoroutineCreated(completion)
    val result: Any? = try {
        val context = coroutine.context
        // A null second argument makes this look up the thread-context elements of the context
        // itself; the old value must be restored on the same thread.
        val oldValue = updateThreadContext(context, null)
        val r = try {
            probeCoroutineResumed(coroutine)
            // The block starts without a dispatcher, so it runs in the caller's thread up to its
            // first suspension.
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } finally {
            // Restoring in finally puts the thread's context back even when the block throws
            // synchronously.
            restoreThreadContext(context, oldValue)
        }
        r
    } catch (e: Throwable) {
        // A synchronous failure goes to the completion instead of the caller. Returning here keeps
        // the completion from being resumed a second time.
        coroutine.resumeWith(Result.failure(e))
        return
    }
    // On suspension the block resumes the completion itself later, so nothing is done here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        coroutine.resumeWith(Result.success(result as T))
    }
}

/**
 * Runs [block] right away in the scoping [coroutine] and completes it with the outcome.
 * Returns the unboxed result, rethrows a failure, or returns [COROUTINE_SUSPENDED].
 */
internal fun <T, R> startUndispatchedOrReturn(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        // Wrapping the failure lets makeCompletingOnce treat it as exceptional completion of the
        // scope.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    return when (val out = coroutine.makeCompletingOnce(result)) {
        // Children are still running; the caller suspends and the scope delivers the outcome
        // later.
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> throw out.cause
        else -> out.unboxState()
    }
}

/**
 * Like [startUndispatchedOrReturn], but a [TimeoutCancellationException] raised by this
 * [coroutine] itself is not rethrown; any other failure is.
 */
internal fun <T, R> startUndispatchedOrReturnIgnoreTimeout(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    return when (val out = coroutine.makeCompletingOnce(result)) {
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> {
            val cause = out.cause
            // Only a timeout raised by this very coroutine is absorbed. One from an enclosing
            // timeout still propagates to it.
            if (cause is TimeoutCancellationException && cause.coroutine === coroutine) {
                // this scope's own timeout: rethrow the block's failure, else return its result.
                if (result is CompletedExceptionally) throw result.cause else result
            } else {
                throw cause
            }
        }
        else -> out.unboxState()
    }
}

/**
 * Completes [coroutine] with the outcome of [block]. A failure of the coroutine is rethrown when
 * [recover] returns true for it; otherwise the block's own failure is rethrown or its result returned.
 * Returns the unboxed result, rethrows, or returns [COROUTINE_SUSPENDED].
 */
private fun <T> recoverIfMatching(
    coroutine: ScopeCoroutine<T>,
    recover: (Throwable) -> Boolean,
    block: () -> Any?
): Any? {
    var result: Any? = try {
        block()
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    when (val out = coroutine.makeCompletingOnce(result)) {
        COMPLETING_WAITING_CHILDREN -> return COROUTINE_SUSPENDED // still waiting for children
        is CompletedExceptionally -> {
            val cause = out.cause
            // The coroutine's own failure wins whenever recover accepts it, even over the block's
            // failure.
            if (recover(cause)) throw(cause)
            if (result is CompletedExceptionally) throw result.cause
            // result not failed: it is returned as is
        }
        else -> result = out.unboxState()
    }
    return result
}
