// Stand-in for the maker's editor SDK (not served here): only the members this app calls.
// One media file placed in a CoVideoEditor; the id addresses it in the editor's per-source setters.
package com.fenvaro.media.matrix.video.editor

import java.util.concurrent.atomic.AtomicInteger

class Source(private val path: String) {
    private val id = nextId.incrementAndGet()

    fun getPath(): String = path

    fun getId(): Int = id

    private companion object {
        val nextId = AtomicInteger()
    }
}
