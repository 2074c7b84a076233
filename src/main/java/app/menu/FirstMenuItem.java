/*
 * Menu item of type 100, whose three ad-unit quality tiers each resolve through getDescription
 * with their own number, and whose log tag is the simple class name.
 */
package app.menu;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class FirstMenuItem extends BaseMenuItem {
    public final String name;

    public FirstMenuItem() {
        // The simple class name, stored once and returned as the log tag.
        String simpleName = FirstMenuItem.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        this.name = simpleName;
    }

    public int getType() {
        // This value is the key the registry stores the item under, so it must differ from the
        // other items' types.
        return 100;
    }

    @Override
    public String getCommonQualityAdUnitId(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each tier passes the caller's index together with a tier-specific number; the three
        // numbers here are consecutive, with low lowest and high highest.
        return getDescription(context, i, 5319);
    }

    @Override
    public String getHighQualityAdUnitId(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getDescription(context, i, 5320);
    }

    @Override
    public String getLowQualityAdUnitId(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getDescription(context, i, 5318);
    }

    @Override
    public String getLogTag() {
        return this.name;
    }
}
