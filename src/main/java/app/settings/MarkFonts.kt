package app.settings

/**
 * Font files under /system/fonts offered for the text watermark; the first one is the default of
 * RecordSettings.textMarkFont.
 */
object MarkFonts {

    @JvmField
    val instance: MarkFonts = this

    val fonts: List<String> = listOf(
        "Roboto-Regular.ttf",
        "NotoSerif-Regular.ttf",
        "DroidSansMono.ttf",
        "CutiveMono.ttf",
        "ComingSoon.ttf",
        "DancingScript-Regular.ttf",
        "CarroisGothicSC-Regular.ttf",
        "SourceSansPro-Regular.ttf"
    )
}
