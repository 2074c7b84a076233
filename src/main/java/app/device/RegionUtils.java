/*
 * Reports whether the default locale's country code, upper-cased, equals "RU"; an empty country
 * code gives false.
 */
package app.device;

import android.text.TextUtils;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class RegionUtils {

    public static final RegionUtils INSTANCE = new RegionUtils();

    public static final boolean isRussianRegion() {

        String country = Locale.getDefault().getCountry();

        Intrinsics.checkNotNullExpressionValue(country, "getDefault().country");

        Locale locale = Locale.getDefault();

        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");

        // Upper-casing lets a lower-case code such as "ru" match as well.
        String upperCase = country.toUpperCase(locale);

        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");

        return TextUtils.isEmpty(upperCase) ? false : TextUtils.equals("RU", upperCase);



    }



}
