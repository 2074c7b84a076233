/*
 * Interstitial ad manager that fills its table with the three menu items, each keyed by its type.
 * Callers go through ItemFactory to get a RegistryProvider, whose createRegistry builds a new
 * registry and registers the items before handing it back.
 */
package app.menu;

import app.ads.manager.InterstitialAdManager;
import app.ads.manager.ReleasablePage;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MenuItemRegistry extends InterstitialAdManager {
    public static final ItemFactory itemFactory = new ItemFactory(null);

    public static final class ItemFactory {
        public ItemFactory() {
        }

        public ItemFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns a new provider each time; no registry is built until createRegistry is called.
         */
        public final RegistryProvider createFirstMenuItem() {
            return new RegistryProvider();
        }
    }

    public static final class RegistryProvider {
        /**
         * Registers the items before returning, so the caller never gets an empty table.
         */
        public final ReleasablePage createRegistry() {
            MenuItemRegistry menuItemRegistry = new MenuItemRegistry(null);
            menuItemRegistry.registerItems();
            return menuItemRegistry;
        }
    }

    public MenuItemRegistry() {
    }

    public MenuItemRegistry(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Keys are 100, 102 and 103; if two items ever shared a type, the later put would replace the
     * earlier one.
     */
    public void registerItems() {
        FirstMenuItem firstMenuItem = new FirstMenuItem();
        getAds().put(firstMenuItem.getType(), firstMenuItem);
        SecondMenuItem secondMenuItem = new SecondMenuItem();
        getAds().put(secondMenuItem.getType(), secondMenuItem);
        ThirdMenuItem thirdMenuItem = new ThirdMenuItem();
        getAds().put(thirdMenuItem.getType(), thirdMenuItem);
    }
}
