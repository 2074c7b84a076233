/*
 * Menu item of type 102, using its own three numbers for the ad-unit quality tiers and its simple
 * class name as log tag.
 */
package app.menu;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class SecondMenuItem extends BaseMenuItem {
    public final String name;

    public SecondMenuItem() {
        // Taken from the class, so renaming the class changes the log tag.
        String simpleName = SecondMenuItem.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        this.name = simpleName;
    }

    public int getType() {
        // Registry key; has to stay distinct from 100 and 103.
        return 102;
    }

    @Override
    public String getCommonQualityAdUnitId(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Common tier sits between the low and high numbers of this item's set.
        return getDescription(context, i, 5322);
    }

    @Override
    public String getHighQualityAdUnitId(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getDescription(context, i, 5323);
    }

    @Override
    public String getLowQualityAdUnitId(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getDescription(context, i, 5321);
    }

    @Override
    public String getLogTag() {
        return this.name;
    }
}
