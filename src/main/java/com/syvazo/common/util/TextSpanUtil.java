/*
 * Applies the style resource to the whole text as one TextAppearanceSpan with no flags.
 */
package com.syvazo.common.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

public class TextSpanUtil {

    public static SpannableString createStyledText(Context context, String text, int styleId) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TextAppearanceSpan(context, styleId), 0, text.length(), 0);

        return spannable;
    }
}
