package app.device;

import android.text.TextUtils;

import java.util.Locale;

import jg.j_2;

public final class RegionUtils {

    public static final RegionUtils INSTANCE = new RegionUtils();

    public static final boolean isRussianRegion() {

        String country = Locale.getDefault().getCountry();

        j_2.g(country, "getDefault().country");

        Locale locale = Locale.getDefault();

        j_2.g(locale, "getDefault()");

        String upperCase = country.toUpperCase(locale);

        j_2.g(upperCase, "this as java.lang.String).toUpperCase(locale)");

        return TextUtils.isEmpty(upperCase) ? false : TextUtils.equals("RU", upperCase);



    }



}
