/*
 * Stand-in for the socialview library's SocialView (com.hendraanggrian.appcompat), which no
 * registry serves: the listener type that SocialTextView calls for a tapped #hashtag or @mention.
 */
package com.hendraanggrian.appcompat.widget;

public interface SocialView {

    interface OnClickListener {
        void onClick(SocialView view, CharSequence text);
    }
}
