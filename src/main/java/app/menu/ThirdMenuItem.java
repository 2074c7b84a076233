package app.menu;

import android.content.Context;

import jg.Intrinsics;

public final class ThirdMenuItem extends BaseMenuItem {
    public final String name;

    public ThirdMenuItem() {
        String simpleName = ThirdMenuItem.class.getSimpleName();
        Intrinsics.g(simpleName, "getSimpleName(...)");
        this.name = simpleName;
    }

    public int getType() {
        return 103;
    }

    @Override
    public String getLabel(Context context, int i) {
        Intrinsics.h(context, "context");
        return resolveText(context, i, 5325);
    }

    @Override
    public String getHint(Context context, int i) {
        Intrinsics.h(context, "context");
        return resolveText(context, i, 5326);
    }

    @Override
    public String getSummary(Context context, int i) {
        Intrinsics.h(context, "context");
        return resolveText(context, i, 5324);
    }

    @Override
    public String getName() {
        return this.name;
    }
}
