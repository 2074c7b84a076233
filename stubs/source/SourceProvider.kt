// Stand-in for the maker's promotion SDK (not served here): the ad source the app declares.
// Only AdMob is named; the stand-in ads never load anything.
package source

class SourceProvider private constructor() {
    fun createSource(): String = "admob"

    companion object {
        private val instance = SourceProvider()

        @JvmStatic
        fun getInstance(): SourceProvider = instance
    }
}
