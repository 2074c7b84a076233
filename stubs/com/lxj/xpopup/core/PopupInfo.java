/* Stand-in for the XPopup library (com.lxj.xpopup, not served here): only the members this app calls. */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** The settings XPopup.Builder gives a popup (BasePopupView.popupInfo). */
public class PopupInfo {
    /** Darken the screen behind the popup with shadowBgColor. */
    public boolean hasShadowBg = true;
    public int shadowBgColor = 0x7F000000;
    /** A tap outside the popup's content dismisses it. */
    public boolean isDismissOnTouchOutside = true;
    /** After the popup is dismissed, onDestroy runs and it can't be shown again. */
    public boolean isDestroyOnDismiss = false;
    /** Attach popups show next to this view. */
    public View atView;
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
}
