/*
 * Reads the app's own signing certificates from PackageManager, takes the SHA-1 of each and joins
 * their Base64 forms with ":". Returns an empty string when the package lookup or the digest
 * algorithm fails.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名哈希辅助类，用于获取当前应用的签名哈希值。
 */
public final class SignatureHelper {

    public static final SignatureHelper INSTANCE = new SignatureHelper();

    /**
     * 获取当前应用的签名哈希值。
     * @param ctx 应用上下文
     */
    public static String getSignatureHash(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);

            Signature[] signatures = packageInfo.signatures;
            StringBuilder sb = new StringBuilder();

            MessageDigest md = MessageDigest.getInstance("SHA1");
            for (Signature signature : signatures) {
                md.update(signature.toByteArray());
                // digest() resets the MessageDigest, so each certificate is hashed on its own;
                // flag 0 (Base64.DEFAULT) ends every encoded hash with a newline, which sits
                // before its ":".
                sb.append(Base64.encodeToString(md.digest(), 0));
                sb.append(":");
            }

            // Skipped when there are no signatures, leaving the result empty.
            if (sb.length() > 0) {
                // Drops only the trailing ":", so one certificate yields a single encoded hash.
                sb.setLength(sb.length() - 1);
            }

            return sb.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
            return "";
        }
    }
}
