/*
 * Hands the activity every Uri element of the list for deletion, dropping elements of other types.
 */
package com.fenvaro.screen.ui.activity

internal class RecycleBinActivitySetWidgetListerAlertDialogClosure5x3x1x1(private val activity: RecycleBinActivity) : Function1<List<*>, Unit> {
    override operator fun invoke(list: List<*>) = activity.deleteFilesByUri(list.filterIsInstance<android.net.Uri>())
}
