/*
 * Builds an app-open ad manager preloaded with one AppOpenAdRule, reached through
 * Companion.createFactory().create().
 */
package appopen;

import app.ads.manager.AppOpenAdManager;
import app.ads.manager.ReleasablePage;

public final class ItemRegistry extends AppOpenAdManager {
    public static final FactoryProvider Companion = new FactoryProvider();

    public ItemRegistry() {
    }

    public void populate() {
        AppOpenAdRule appOpenAdRule = new AppOpenAdRule();
        // The rule is stored under its own retry interval as the key.
        this.getAds().put(appOpenAdRule.getDelayMillis(), appOpenAdRule);
    }

    public final static class ItemFactory {
        public final ReleasablePage create() {
            ItemRegistry appOpenAdManager = new ItemRegistry();
            // populate runs before returning, so factory callers never get an empty registry; the
            // bare constructor leaves it unfilled.
            appOpenAdManager.populate();
            return appOpenAdManager;
        }
    }

    public final static class FactoryProvider {
        public FactoryProvider() {
        }

        public final ItemFactory createFactory() {
            return new ItemFactory();
        }
    }
}
