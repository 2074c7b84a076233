/*
 * Stores pages in a SparseArray keyed by page number. Subclasses fill it through getPages and
 * supply the rest of PageCache.
 */
package app.pool;

import android.util.SparseArray;

import app.ads.manager.ReleasablePage;

public abstract class BaseSparseCache implements PageCache {
    private final SparseArray<ReleasablePage> pages = new SparseArray();

    @Override
    public void releaseAll() {
        // Releases each page but leaves it in the array.
        for (int i = 0; i < pages.size(); i++) {
            ReleasablePage page = pages.valueAt(i);
            page.release();
        }
    }

    public final SparseArray<ReleasablePage> getPages() {
        return pages;
    }

    @Override
    public ReleasablePage getPage(int pageNumber) {
        // Returns null when no page is stored under that number.
        return pages.get(pageNumber, null);
    }
}
