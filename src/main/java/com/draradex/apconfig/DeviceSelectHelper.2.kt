package com.draradex.apconfig

import com.draradex.apconfig.constant.ConfigMethodType

internal class DeviceSelectHelper {
    /**
     * The state is fixed at construction. Each invoke applies it to the enclosing helper instance.
     */
    private inner class SetStateLambda(private val state: Int) {
        operator fun invoke() { setState(state) }
    }

    private inner class RunStepLambda(private val step: Int) {
        operator fun invoke() { runStep(step) }
    }

    private inner class DelayTwoSecondsLambdaA {
        operator fun invoke() { setState(2000) }
    }

    private inner class DelayOneSecondLambdaB {
        operator fun invoke() { setState(1000) }
    }

    private inner class CheckSingleMethodLambda {
        operator fun invoke() {
            // The Single method finishes with -2002. Otherwise it finishes with -2003, the same
            // code the connection check gives when neither HTTP nor CSA applies.
            val code = if (isMethodEnabled(ConfigMethodType.Single.key)) -2002 else -2003
            finishConfig(code)
        }
    }

    private inner class DelayTwoSecondsLambdaC {
        operator fun invoke() { setState(2000) }
    }

    private inner class DelayOneSecondLambdaD {
        operator fun invoke() { setState(1000) }
    }

    /**
     * Like RunStepLambda, this re-runs the same captured step on every invoke.
     */
    private inner class RetryStepLambda(private val step: Int) {
        operator fun invoke() { runStep(step) }
    }

    private inner class SetErrorTwoLambdaE {
        operator fun invoke() { setState(-2000) }
    }

    private inner class ResetStateLambda {
        operator fun invoke() { setState(-1) }
    }

    // Picks the finish code from the available configuration methods: HTTP first, then CSA.
    private inner class CheckConnectionMethodLambda {
        operator fun invoke() {
            val code = if (isMethodEnabled(ConfigMethodType.HTTP.key)) {
                -2001
            } else {
                // This branch runs only when HTTP is disabled. CSA is tested with isMethodAllowed,
                // not the isMethodEnabled check used for HTTP.
                if (isMethodAllowed(ConfigMethodType.CSA.key)) -2000 else -2003
            }
            finishConfig(code)
        }
    }

    private inner class SetErrorLambdaF {
        operator fun invoke() { setState(-1006) }
    }

    private inner class SetStateDelayLambda(private val state: Int) {
        operator fun invoke() { setState(state) }
    }

}
