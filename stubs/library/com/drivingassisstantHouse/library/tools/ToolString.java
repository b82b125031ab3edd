// Stands in for the unpublished library com.drivingassisstantHouse.library (string helpers).
package com.drivingassisstantHouse.library.tools;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.UUID;

/**
 * Text helpers.
 */
public final class ToolString {

    private ToolString() {
    }

    /**
     * @return {@code text} with characters {@code start} (inclusive) to {@code end} (exclusive)
     * in {@code color}
     */
    public static SpannableStringBuilder createSpannableString(String text, int start, int end, int color) {
        return createSpannableString(text, start, end, 0, Typeface.NORMAL, color, null);
    }

    /**
     * Styles characters {@code start} (inclusive) to {@code end} (exclusive) of {@code text}.
     * A zero size, a NORMAL (0) style, a zero color or a null click span leaves that part out.
     *
     * @param textSizePx text size in pixels
     * @param textStyle  a Typeface style such as Typeface.BOLD
     * @param color      text color
     * @param clickSpan  span that handles clicks on the range
     */
    public static SpannableStringBuilder createSpannableString(String text, int start, int end, int textSizePx,
                                                               int textStyle, int color, ClickableSpan clickSpan) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int s = Math.max(0, Math.min(start, builder.length()));
        int e = Math.max(s, Math.min(end, builder.length()));
        if (s == e) {
            return builder;
        }
        if (textSizePx > 0) {
            builder.setSpan(new AbsoluteSizeSpan(textSizePx), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textStyle != Typeface.NORMAL) {
            builder.setSpan(new StyleSpan(textStyle), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (color != 0) {
            builder.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (clickSpan != null) {
            builder.setSpan(clickSpan, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** @return a new random UUID without hyphens, for unique attachment file names */
    public static String gainAttachmentUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
