// Stand-in for the maker's promotion SDK (not served here): told when the promoted-app list is loaded.
package promotion

interface AppListListener {
    fun onAppListLoaded(result: ArrayList<*>?): Boolean
}
