/*
 * Helpers over lists of PermissionState. They tell whether every permission is granted, whether
 * any needs a rationale, and build a comma-separated list of names. Each helper throws on a null
 * list before doing anything else.
 */
package app.permission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.permissions.PermissionState;

public abstract class PermissionUtils2 {
    /**
     * 是否都已授权
     */
    public static final boolean allGranted(List<? extends PermissionState> permissions) {
        Intrinsics.checkNotNullParameter(permissions, "<this>");
        // An empty list counts as all granted; otherwise the loop stops at the first permission
        // that is not granted.
        if (permissions instanceof Collection && permissions.isEmpty()) {
            return true;
        } else {
            Iterator iterator;
            for (iterator = permissions.iterator(); iterator.hasNext(); ) {
                PermissionState permission = (PermissionState) iterator.next();
                if (!permission.isGranted()) {
                    return false;
                }
            }

            return true;
        }
    }

    public static final String getNames(List<? extends PermissionState> permissions) {
        Intrinsics.checkNotNullParameter(permissions, "<this>");
        // The result list is presized to the input's size.
        Collection names = new ArrayList(CollectionsKt.collectionSizeOrDefault(permissions, 10));
        Iterator iterator;
        for (iterator = permissions.iterator(); iterator.hasNext(); ) {
            PermissionState permission = (PermissionState) iterator.next();
            names.add(permission.getName());
        }

        // A limit of -1 turns off truncation, so the "..." marker is never used. Names are joined
        // with ", " and no prefix or suffix: [CAMERA, RECORD_AUDIO] gives "CAMERA, RECORD_AUDIO",
        // and an empty list gives an empty string.
        return CollectionsKt.joinToString((Iterable) names, ", ", "", "", -1, "...", null);
    }


    public static final boolean anyShouldShowRationale(List<? extends PermissionState> permissions) {
        Intrinsics.checkNotNullParameter(permissions, "<this>");
        // An empty list never needs a rationale; otherwise true is returned at the first
        // permission that asks for one.
        if (permissions instanceof Collection && permissions.isEmpty()) {
            return false;
        } else {
            Iterator iterator;
            for (iterator = permissions.iterator(); iterator.hasNext(); ) {
                PermissionState permission = (PermissionState) iterator.next();
                if (permission.shouldShowRationale()) {
                    return true;
                }
            }

            return false;
        }
    }
}
