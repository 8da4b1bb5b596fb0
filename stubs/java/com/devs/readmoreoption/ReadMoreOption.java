/* Replacement for the ReadMoreOption library (not served by any registry): shows a text cut to a
 * number of lines followed by a clickable "more" label; tapping it shows the whole
 * text with a "less" label that cuts it again. */
package com.devs.readmoreoption;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ReadMoreOption {
    /**
     * Only the line count is defined here; the library also has TYPE_CHARACTER, which cuts the
     * text after a number of characters instead of lines.
     */
    public static final int TYPE_LINE = 1;

    private final Builder b;

    private ReadMoreOption(Builder builder) {
        b = builder;
    }

    public void addReadMoreTo(final TextView view, CharSequence value) {
        final CharSequence text = value == null ? "" : value;
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(text);
        // Lines are only known after layout, so the cut is found once the view has been laid out.
        view.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = view.getLayout();
                if (layout == null || layout.getLineCount() <= b.length) {
                    return;
                }
                int start = layout.getLineStart(b.length - 1);
                // Leaves room on the last line for "... " and the label.
                int cut = Math.max(start, layout.getLineEnd(b.length - 1) - b.moreLabel.length() - 4);
                collapse(view, text, cut);
            }
        });
    }

    private void collapse(final TextView view, final CharSequence text, final int cut) {
        int end = cut;
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        SpannableStringBuilder s = new SpannableStringBuilder(text, 0, end).append("... ");
        appendLabel(s, b.moreLabel, b.moreLabelColor, new Runnable() {
            @Override
            public void run() {
                SpannableStringBuilder full = new SpannableStringBuilder(text).append(" ");
                appendLabel(full, b.lessLabel, b.lessLabelColor, new Runnable() {
                    @Override
                    public void run() {
                        collapse(view, text, cut);
                    }
                });
                view.setText(full);
            }
        });
        view.setText(s);
    }

    private void appendLabel(SpannableStringBuilder s, String label, final int color, final Runnable action) {
        int start = s.length();
        s.append(label);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(b.labelUnderLine);
            }
        }, start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static class Builder {
        private int length = 100;
        private String moreLabel = "read more";
        private String lessLabel = "read less";
        private int moreLabelColor = Color.BLUE;
        private int lessLabelColor = Color.BLUE;
        private boolean labelUnderLine;

        public Builder(Context context) {
        }

        /** Counts lines: only type TYPE_LINE (1) is supported. */
        public Builder textLength(int length, int type) {
            this.length = Math.max(1, length);
            return this;
        }

        public Builder moreLabel(String moreLabel) {
            this.moreLabel = moreLabel;
            return this;
        }

        public Builder lessLabel(String lessLabel) {
            this.lessLabel = lessLabel;
            return this;
        }

        public Builder moreLabelColor(int color) {
            moreLabelColor = color;
            return this;
        }

        public Builder lessLabelColor(int color) {
            lessLabelColor = color;
            return this;
        }

        public Builder labelUnderLine(boolean underline) {
            labelUnderLine = underline;
            return this;
        }

        /** Accepted for compatibility; the text changes without animation. */
        public Builder expandAnimation(boolean animate) {
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}
