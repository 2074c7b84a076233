/*
 * Suspend function object that runs AdmobAdValueCollect.loadInstallReferrer when invoked, leaving
 * the given scope unused.
 */
package com.fenvaro.promotion.ads.admob

import kotlinx.coroutines.CoroutineScope

internal class AdmobAdValueCollectInitClosure6 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AdmobAdValueCollect.loadInstallReferrer()
    }
}
