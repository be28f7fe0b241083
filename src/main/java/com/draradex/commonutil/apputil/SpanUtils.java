/*
 * Keeps the text in one SpannableStringBuilder and holds each setter's span until the next append
 * or create. applySpans then attaches the held spans from the last piece's start to the builder's
 * end. So setters must follow the append they style, and setters called before any append cover
 * only the empty range at 0.
 */
package com.draradex.commonutil.apputil;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 */
public class SpanUtils {

    private static final String LINE_SEPARATOR = "\n";

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final List<Object> spans = new ArrayList<>();
    /**
     * Offset where the last appended piece begins; the held spans are set from here.
     */
    private int start;

    public SpanUtils(Context context) {
    }

    public SpanUtils append(CharSequence text) {
        // Held spans go onto the previous piece before start moves, so they never cover this text.
        applySpans();
        start = builder.length();
        builder.append(text);
        return this;
    }

    /** A line break, styled by the setters that follow. */
    public SpanUtils appendLine() {
        return append(LINE_SEPARATOR);
    }

    public SpanUtils appendLine(CharSequence text) {
        // The newline is part of the same piece, so its styling covers it too. For example,
        // appendLine("ab") followed by setBold bolds "ab\n".
        return append(text + LINE_SEPARATOR);
    }

    public SpanUtils appendNewLine() {
        return appendLine();
    }

    public SpanUtils appendLineBreak() {
        return appendLine();
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        spans.add(new AbsoluteSizeSpan(size, isDp));
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        spans.add(new ForegroundColorSpan(color));
        return this;
    }

    public SpanUtils setBold() {
        spans.add(new StyleSpan(Typeface.BOLD));
        return this;
    }

    public SpanUtils setUnderline() {
        spans.add(new UnderlineSpan());
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        spans.add(clickSpan);
        return this;
    }

    public SpanUtils setLeadingMargin(int first, int rest) {
        spans.add(new LeadingMarginSpan.Standard(first, rest));
        return this;
    }

    /** Lines of the piece are at least height pixels high. */
    public SpanUtils setLineHeight(final int height) {
        // Only ever grows the line: missing is height minus the font's natural height. For
        // example, height 60 with ascent -40 and descent 10 adds 60 - 50 = 10 below the baseline,
        // while a font taller than height is left as it is.
        spans.add(new LineHeightSpan() {
            @Override
            public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
                int missing = height - (fm.descent - fm.ascent);
                if (missing > 0) {
                    fm.descent += missing;
                    fm.bottom = Math.max(fm.bottom, fm.descent);
                }
            }
        });
        return this;
    }

    public SpannableStringBuilder create() {
        // Applies the last piece's spans and returns the builder itself, so a later append changes
        // text that was already returned.
        applySpans();
        return builder;
    }

    private void applySpans() {
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Clearing the list keeps a span from being set again over later pieces.
        spans.clear();
    }
}
