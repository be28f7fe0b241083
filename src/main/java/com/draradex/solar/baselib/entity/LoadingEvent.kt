/*
 * Carries one flag that says whether loading is in progress.
 */
package com.draradex.solar.baselib.entity

data class LoadingEvent(val loading: Boolean)
