/*
 * Immutable holder for one announcement row; all six public fields are set once, in the
 * constructor.
 */
package com.bratatro.apps.android.item;

//Bir duyuru satırı; duyurunun kimliği duyurulan paylaşımın kimliğidir.
public class AnnouncementItem {
    public final String id, title, content, date, author, imageUrl;

    public AnnouncementItem(String id, String title, String content, String date, String author, String imageUrl) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.date = date;
        this.author = author;
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the id field unchanged, under a name meant for callers that open the post.
     */
    public String getPostId() {
        return id;
    }
}
