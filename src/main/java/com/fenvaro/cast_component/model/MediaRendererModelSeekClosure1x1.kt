/*
 * Builds a seek request for a renderer action, choosing the time unit from the values its Unit
 * argument allows. The request goes through the model's invokeAction. An empty result runs
 * callback, and any other result passes its text to argsCustomizer.
 */
package com.fenvaro.cast_component.model

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import net.mm2d.upnp.Action
import util.TimeFormatter

class MediaRendererModelSeekClosure1x1(
    private val service: Action,
    private val target: Long,
    private val model: MediaRendererModel,
    private val callback: (() -> Unit)?,
    private val argsCustomizer: ((String) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a Unit argument, no request is sent and neither handler runs.
        val seek = service.findArgument("Unit") ?: return
        val stateVariable = seek.relatedStateVariable
        val allows = stateVariable.allowedValueList

        val params = HashMap<String,String>()
        params["InstanceID"] = "0"
        // Prefer relative time, fall back to absolute time
        if(allows.contains("REL_TIME")){
            params["Unit"] = "REL_TIME"
        }else if(allows.contains("ABS_TIME")){
            params["Unit"] = "ABS_TIME"
        }
        val timeString = TimeFormatter.format(target)
        params["Target"] = timeString

        val result = model.invokeAction(service, params)
        Log.d("Chenzb", "MediaRendererModel: seek result -> $result")
        if (result.isEmpty()){
            callback?.invoke()
        }else{
            argsCustomizer?.invoke(result.toString())
        }
    }
}
