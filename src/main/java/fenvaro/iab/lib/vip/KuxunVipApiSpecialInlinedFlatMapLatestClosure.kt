package fenvaro.iab.lib.vip

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Switches to the store flow each time a new value arrives; the value itself is not used.
 */
class KuxunVipApiSpecialInlinedFlatMapLatestClosure(
    private val vipApi: KuxunVipApi
) : suspend (FlowCollector<Any?>, Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Int) {
        collector.emitAll(vipApi.storeFlowImp)
    }
}
