// Stand-in for the maker's promotion SDK (not served here): the action that runs after an ad.
package promotion

fun interface AdEvent {
    fun onFinish()
}
