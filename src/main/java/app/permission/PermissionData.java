/*
 * Immutable permission snapshot implementing PermissionState. It holds a name, whether the
 * permission is granted and whether a rationale should be shown, and compares by value over all
 * three fields.
 */
package app.permission;

import app.permissions.PermissionState;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionData implements PermissionState {
    public PermissionData(String name, boolean isGranted, boolean shouldShowRequest) {
        this.name = name;
        this.isGranted = isGranted;
        this.shouldShowRequestPermissionRationale = shouldShowRequest;
    }

    private final boolean isGranted;
    private final String name;
    private final boolean shouldShowRequestPermissionRationale;


    @Override
    public boolean isGranted() {
        return isGranted;
    }

    @Override
    public boolean shouldShowRationale() {
        return shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PermissionData)) return false;

        PermissionData that = (PermissionData) o;

        // Intrinsics.areEqual treats two null names as equal, so equals accepts a null name.
        if (!Intrinsics.areEqual(name, that.name)) return false;
        if (isGranted != that.isGranted) return false;
        return shouldShowRequestPermissionRationale == that.shouldShowRequestPermissionRationale;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // name is dereferenced here, so hashing needs a non-null name. Each boolean adds 1 or 0;
        // for example, granted with no rationale gives (31*h + 1)*31 + 0 for a name hash h.
        int result = name.hashCode();
        result = 31 * result + (isGranted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PermissionData(name=" + name + ", granted=" + isGranted + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + ")";
    }
}
