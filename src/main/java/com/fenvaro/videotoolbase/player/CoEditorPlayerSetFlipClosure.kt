/*
 * Suspend closure that folds two flip flags into one code and applies it to the player's media
 * source through its editor.
 */
package com.fenvaro.videotoolbase.player

internal class CoEditorPlayerSetFlipClosure(
    private val horizontal: Boolean,
    private val vertical: Boolean,
    private val player: CoEditorPlayer,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // 3 = both, 2 = vertical only, 1 = horizontal only, 0 = none
        var by = 0
        if (horizontal && vertical) by = 3 else if (vertical) by =
            2 else if (horizontal) by = 1
        // Does nothing if the source or the editor is absent.
        val source = player.mediaSource ?: return
        val editor = player.editor ?: return
        editor.setFlip(source.getId(), by)
    }
}
