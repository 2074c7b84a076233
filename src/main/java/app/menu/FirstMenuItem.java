package app.menu;

import android.content.Context;

import jg.Intrinsics;

public final class FirstMenuItem extends BaseMenuItem {
    public final String name;

    public FirstMenuItem() {
        String simpleName = FirstMenuItem.class.getSimpleName();
        Intrinsics.g(simpleName, "getSimpleName(...)");
        this.name = simpleName;
    }

    public int getType() {
        return 100;
    }

    @Override
    public String getLabel(Context context, int i) {
        Intrinsics.h(context, "context");
        return resolveText(context, i, 5319);
    }

    @Override
    public String getHint(Context context, int i) {
        Intrinsics.h(context, "context");
        return resolveText(context, i, 5320);
    }

    @Override
    public String getSummary(Context context, int i) {
        Intrinsics.h(context, "context");
        return resolveText(context, i, 5318);
    }

    @Override
    public String getName() {
        return this.name;
    }
}
