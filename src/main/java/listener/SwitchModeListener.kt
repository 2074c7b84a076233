package listener

/** Told the theme chosen in ThemeModeDialog: 1 follow system, 2 light, 3 dark. */
interface SwitchModeListener {
    fun onSwitchMode(mode: Int)
}
