/*
 * Declares an empty abstract base type with no members.
 */
package com.fenvaro.screen.ui.view;

public abstract class ViewBase {
}
