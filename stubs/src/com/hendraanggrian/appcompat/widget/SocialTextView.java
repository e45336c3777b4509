/*
 * Stand-in for the socialview library's SocialTextView (com.hendraanggrian.appcompat), which no
 * registry serves: a TextView that finds the #hashtags and @mentions in its text and calls the
 * listener set for each kind when one is tapped, with the tag's text without its sign.
 */
package com.hendraanggrian.appcompat.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocialTextView extends AppCompatTextView implements SocialView {
    private static final Pattern TAGS = Pattern.compile("([#@])([\\p{L}\\p{N}_]+)");
    private SocialView.OnClickListener hashtagListener;
    private SocialView.OnClickListener mentionListener;

    public SocialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnHashtagClickListener(SocialView.OnClickListener listener) {
        hashtagListener = listener;
    }

    public void setOnMentionClickListener(SocialView.OnClickListener listener) {
        mentionListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(null, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = TAGS.matcher(text);
        while (matcher.find()) {
            final boolean hashtag = matcher.group(1).equals("#");
            final String tag = matcher.group(2);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    SocialView.OnClickListener listener = hashtag ? hashtagListener : mentionListener;
                    if (listener != null) {
                        listener.onClick(SocialTextView.this, tag);
                    }
                }
            }, matcher.start(), matcher.end(), 0);
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
