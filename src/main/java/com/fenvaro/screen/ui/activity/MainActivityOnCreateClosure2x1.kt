package com.fenvaro.screen.ui.activity

import fenvaro.iab.lib.vip.KuxunVipState
import com.fenvaro.promotion.ads.helper.AdsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import promotion.RateHelper

/**
     * 用于监听 VIP 状态的观察者对象。
     * 
     * 该对象通过协程收集指定的 VIP 状态流，并根据 VIP 状态变化更新用户界面。
     * 当 VIP 状态为 true 时，隐藏广告布局；当 VIP 状态为 false 时，加载广告。
     * 
     * @property state VIP 状态，包含需要观察的 VIP 状态数据。
     */
    internal class MainActivityOnCreateClosure2x1(
        private val state: KuxunVipState,
        private val activity: MainActivity
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            state.isVipFlow().collect(object : FlowCollector<Boolean> {
                override suspend fun emit(value: Boolean) {
                    RateHelper.updateVipState(activity.applicationContext, value)
                    if (value) {
                        AdsHelper.getInstance(activity.application).hideAds(activity.binding.layoutAd)
                    } else {
                        activity.loadAd()
                    }
                }
            })
        }
    }
