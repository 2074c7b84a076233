// Stand-in for the maker's promotion SDK (not served here): where feedback mail goes.
package feedback

data class FeedbackInfo(val packageName: String, val email: String)
