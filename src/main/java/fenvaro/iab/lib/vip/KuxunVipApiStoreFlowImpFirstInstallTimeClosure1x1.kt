package fenvaro.iab.lib.vip

import kotlinx.coroutines.CoroutineScope

/**
 * Returns the first installation time of the app in milliseconds.
 */
internal class KuxunVipApiStoreFlowImpFirstInstallTimeClosure1x1(
    private val vipApi: KuxunVipApi
) : suspend (CoroutineScope) -> Long {
    override suspend fun invoke(scope: CoroutineScope): Long {
        val packageInfo = vipApi.context.packageManager.getPackageInfo(vipApi.context.packageName, 0)
        return packageInfo.firstInstallTime
    }
}
