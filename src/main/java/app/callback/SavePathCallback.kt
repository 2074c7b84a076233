package app.callback

/**
 * Told when the save location changed (ChooseLocationPopup, SelectedSdCardWarningPopup):
 * the free space of the new location (text, in GB) and whether it is the internal storage.
 */
interface SavePathCallback {
    fun onSavePathSwitched(availableSize: String, isInternal: Boolean)
}
