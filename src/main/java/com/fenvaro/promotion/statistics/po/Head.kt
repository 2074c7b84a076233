package com.fenvaro.promotion.statistics.po

import com.squareup.moshi.Json

/** The status part of a statistics server answer: [code] 200 means accepted. */
data class Head(
    @Json(name = "code") val code: Int,
    @Json(name = "msg") val msg: String? = null,
)
