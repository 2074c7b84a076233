/*
 * IllegalArgumentException whose message defaults to a fixed Chinese instruction.
 */
package com.fenvaro.promotion.statistics.exception

class StatisticsConfigException @JvmOverloads constructor(
     msg: String = "请在Application中实现IStatisticsConfig接口并返回应用内部名称"
) : IllegalArgumentException(msg)
