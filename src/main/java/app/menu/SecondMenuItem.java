package app.menu;

import android.content.Context;

import jg.Intrinsics;

public final class SecondMenuItem extends BaseMenuItem {
    public final String name;

    public SecondMenuItem() {
        String simpleName = SecondMenuItem.class.getSimpleName();
        Intrinsics.g(simpleName, "getSimpleName(...)");
        this.name = simpleName;
    }

    public int getType() {
        return 102;
    }

    @Override
    public String getLabel(Context context, int i) {
        Intrinsics.h(context, "context");
        return resolveText(context, i, 5322);
    }

    @Override
    public String getHint(Context context, int i) {
        Intrinsics.h(context, "context");
        return resolveText(context, i, 5323);
    }

    @Override
    public String getSummary(Context context, int i) {
        Intrinsics.h(context, "context");
        return resolveText(context, i, 5321);
    }

    @Override
    public String getName() {
        return this.name;
    }
}
