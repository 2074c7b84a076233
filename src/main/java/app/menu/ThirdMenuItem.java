/*
 * Menu item of type 103, with a third set of numbers for the ad-unit quality tiers and its simple
 * class name as log tag.
 */
package app.menu;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ThirdMenuItem extends BaseMenuItem {
    public final String name;

    public ThirdMenuItem() {
        // Log tag source; read by getLogTag.
        String simpleName = ThirdMenuItem.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        this.name = simpleName;
    }

    public int getType() {
        // Registry key; has to stay distinct from 100 and 102.
        return 103;
    }

    @Override
    public String getCommonQualityAdUnitId(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getDescription(context, i, 5325);
    }

    @Override
    public String getHighQualityAdUnitId(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getDescription(context, i, 5326);
    }

    @Override
    public String getLowQualityAdUnitId(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Low tier gets the lowest of this item's three numbers.
        return getDescription(context, i, 5324);
    }

    @Override
    public String getLogTag() {
        return this.name;
    }
}
