/*
 * Holds one static, raw-typed HashMap that getRegistry hands to every caller.
 */
package fenvaro.iab.lib.vip;

import java.util.HashMap;

public abstract class VipStateRegistry {

    public static final HashMap registry = new HashMap<>();

    public static final HashMap getRegistry() {
        return registry;
    }

}
