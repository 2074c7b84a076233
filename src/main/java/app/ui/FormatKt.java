package app.ui;

import java.util.Arrays;

import jg.j_2;
import jg.q_2;

public abstract class FormatKt {

    public static final String formatFloat(float value, String reg) {

        j_2.h(reg, "reg");

        q_2 stringCompanion = q_2.a;

        String format = String.format(reg, Arrays.copyOf(new Object[]{Float.valueOf(value)}, 1));

        j_2.g(format, "format(format, *args)");

        return format;



    }

    public static String formatFloat$default(float value, String reg, int mask, Object marker) {

        if ((mask & 1) != 0) {

            reg = "%.1f";



        }

        return formatFloat(value, reg);



    }

    public static final String formatPercent(float value) {

        return lg.b_2.b(value * 100.0f) + "%";



    }



}
