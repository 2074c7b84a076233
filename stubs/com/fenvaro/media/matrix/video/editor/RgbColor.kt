// Stand-in for the maker's editor SDK (not served here): only the members this app calls.
// An opaque colour (0..255 each), used as the editor's background.
package com.fenvaro.media.matrix.video.editor

class RgbColor(val red: Int, val green: Int, val blue: Int)
