package app.settings

/** Screen size as top-level functions (ShotImageDialog, RecordPictureFragment). */
fun screenWidth(): Int = RecordFeatureFlags.screenWidth

fun screenHeight(): Int = RecordFeatureFlags.screenHeight
