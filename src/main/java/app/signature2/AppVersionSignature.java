/*
 * Produces one version-based signature per package name and keeps it in a shared map for the life
 * of the process. obtain checks the map first. On a miss, create reads PackageInfo, getVersion
 * turns it into a string, and that string is wrapped in an ObjectKey.
 */
package app.signature2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public abstract class AppVersionSignature {
    public static final ConcurrentMap<String, Key> cache = new ConcurrentHashMap<>();

    @Nullable
    public static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /* flags */);
        } catch (PackageManager.NameNotFoundException exception) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), exception);
        }
        return null;
    }

    @NonNull
    public static String getVersion(@Nullable PackageInfo packageInfo) {
        // When package info is missing, a random UUID is used, so every fresh creation differs;
        // obtain's map keeps the first one stable afterwards.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static Key obtain(@NonNull Context context) {
        final String packageName = context.getPackageName();
        Key signature = AppVersionSignature.cache.get(packageName);
        if (signature == null) {
            signature = AppVersionSignature.create(context);
            // Two threads may both build a signature. putIfAbsent stores only the first, and the
            // other thread adopts the stored value, so every caller shares one instance.
            final Key existing = AppVersionSignature.cache.putIfAbsent(packageName, signature);
            if (existing != null) {
                signature = existing;
            }
        }
        return signature;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        final String versionCode = AppVersionSignature.getVersion(getPackageInfo(context));
        return new ObjectKey(versionCode);
    }
}
