package com.fenvaro.promotion.statistics.api

import com.fenvaro.promotion.statistics.po.EventResult
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/** The statistics server (app/api/ApiClient builds it): event counts are posted as forms. */
interface ApiService {
    /** One event: uu (user), evn (event name), ii (app), app_ver, val (count). */
    @FormUrlEncoded
    @POST("statistics/event")
    fun statisticsEvent(
        @HeaderMap headers: Map<String, String>,
        @FieldMap params: Map<String, String>,
    ): Call<EventResult>

    /** Several events: uu, ii, app_ver, data (JSON object event name -> count). */
    @FormUrlEncoded
    @POST("statistics/events")
    fun statisticsEventList(
        @HeaderMap headers: Map<String, String>,
        @FieldMap params: Map<String, String>,
    ): Call<EventResult>
}
