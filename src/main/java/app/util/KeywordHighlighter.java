/*
 * Colors keyword matches in text for display. escapeRegex turns a plain keyword into a literal
 * pattern, and highlight compiles a pattern and adds a ForegroundColorSpan over each match. Both
 * are reached through the shared instance.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class KeywordHighlighter {

    public static final KeywordHighlighter instance = new KeywordHighlighter();

    // Colors every case-insensitive match of the keyword pattern in the text.
    public final SpannableString highlight(int color, String text, String keyword) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        SpannableString spannableString = new SpannableString(text);
        // The keyword is compiled as a regex, so unescaped text such as "a(" throws
        // PatternSyntaxException unless it is run through escapeRegex first. Without UNICODE_CASE,
        // case folding covers ASCII only.
        Matcher matcher = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE).matcher(spannableString);
        while (matcher.find()) {
            // find resumes after the previous match, so spans never overlap. EXCLUSIVE_EXCLUSIVE
            // leaves text inserted at either edge uncolored.
            spannableString.setSpan(
                    new ForegroundColorSpan(color),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    // Escapes regex metacharacters so the keyword matches literally.
    public final String escapeRegex(String str) {
        Intrinsics.checkNotNullParameter(str, "keyword");
        if (!StringsKt.isBlank(str)) {
            // The backslash comes first, so backslashes added for later characters are not escaped
            // again. For example, "(x)" becomes "\(x\)", whereas escaping the backslash last would
            // yield "\\(x\\)".
            String[] specialChars = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String specialChar : specialChars) {
                if (StringsKt.contains(str, specialChar, false)) {
                    str = StringsKt.replace(str, specialChar, "\\" + specialChar, false);
                }
            }
        }
        return str;
    }
}
