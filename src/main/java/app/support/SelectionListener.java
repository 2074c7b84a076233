/*
 * Reports the chosen Resolution, or that choosing was cancelled.
 */
package app.support;

import app.util.Resolution;

public interface SelectionListener {

    void onSelected(Resolution selectedItem);

    void onCancel();
}
