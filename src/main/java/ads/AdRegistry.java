/*
 * Ad manager that registers one AdItem in the map from getAds, keyed by that item's getMaxWidth
 * value. Callers reach it through Companion.createFactory and then AdRegistryFactory.create, which
 * constructs the registry and calls addItem before returning it as a ReleasablePage.
 */
package ads;

import app.ads.manager.AdManagerBase;
import app.ads.manager.ReleasablePage;

public final class AdRegistry extends AdManagerBase {

    public static final Companion Companion = new Companion();

    public void addItem() {
        AdItem adItem = new AdItem();
        this.getAds().put(adItem.getMaxWidth(), adItem);
    }

    /**
     * 内部工厂类，用于创建 AdRegistry 实例。
     */
    public static final class AdRegistryFactory {

        public AdRegistryFactory() {
        }

        public final ReleasablePage create() {
            AdRegistry adRegistry = new AdRegistry();
            adRegistry.addItem();
            return adRegistry;
        }
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * 创建一个 AdRegistryFactory 工厂实例。
         */
        public final AdRegistryFactory createFactory() {
            return new AdRegistryFactory();
        }
    }
}
