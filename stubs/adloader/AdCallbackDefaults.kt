// Stand-in for the maker's ads SDK (not served here): the default bodies of AdCallback, for Java
// implementers that call them explicitly.
package adloader

object AdCallbackDefaults {
    @JvmStatic
    fun isEnabled(callback: AdCallback): Boolean = true

    @JvmStatic
    fun onStart(callback: AdCallback) {}
}
