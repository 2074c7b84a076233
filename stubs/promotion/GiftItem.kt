// Stand-in for the maker's promotion SDK (not served here): one promoted app ("gift"). The
// stand-in RateHelper has none, so the dialogs' gift parts stay hidden.
package promotion

class GiftItem(
    /** The promoted app's package name (the store id). */
    val packageName: String,
    val title: String,
    val description: String,
    /** Second line: long description or button text. */
    val secondaryDescription: String,
    /** Icon address; icons are only read from the local cache (IconLoader). */
    val iconUrl: String?,
)
