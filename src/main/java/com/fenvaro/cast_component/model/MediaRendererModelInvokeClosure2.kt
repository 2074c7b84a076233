/*
 * Runs a UPnP action synchronously inside a coroutine and returns its output arguments.
 */
package com.fenvaro.cast_component.model

import kotlinx.coroutines.CoroutineScope
import net.mm2d.upnp.Action

class MediaRendererModelInvokeClosure2(

    private val service: Action,
    private val params: Map<String,String>

) : suspend (CoroutineScope) -> Map<String, String> {

    override suspend fun invoke(scope: CoroutineScope): Map<String, String> {
        return try {
            service.invokeSync(params,true)
        }catch (e: Exception){
            // A failure becomes a one-entry map keyed "error", so callers get a map instead of an
            // exception.
            mapOf("error" to e.message.toString())
        }
    }

}
