/*
 * Contract for caches that are initialised with a Context and then hand out releasable pages by
 * number until all are released.
 */
package app.pool;

import android.content.Context;

import app.ads.manager.ReleasablePage;

import java.util.List;

public interface PageCache {
    public abstract void init(Context context);
    public abstract void releaseAll();
    public abstract ReleasablePage getPage(int pageNumber);
    public abstract List<Class<?>> getPageList();
    public abstract int getCount();
}
