/* Stand-in for the XPopup library (com.lxj.xpopup, not served here): only the members this app calls. */
package com.lxj.xpopup.enums;

/** How a popup enters. The stand-in shows every popup at once, without animation. */
public enum PopupAnimation {
    NoAnimation
}
