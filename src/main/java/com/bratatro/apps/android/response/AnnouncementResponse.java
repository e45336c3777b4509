/*
 * Gson model for the announcement reply: a top-level duyurular array whose elements map Turkish
 * JSON keys onto English field names.
 */
package com.bratatro.apps.android.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//duyurular.php yanıtı.
public class AnnouncementResponse {
    /**
     * Null rather than empty when the reply has no duyurular key, so callers must check before
     * iterating.
     */
    @SerializedName("duyurular")
    private List<Announcement> announcements;

    public List<Announcement> getAnnouncements() {
        return announcements;
    }

    /**
     * Static, so Gson can build elements without an outer instance; each field is null when its
     * key is absent from that element.
     */
    public static class Announcement {
        @SerializedName("id")
        private String id;
        @SerializedName("baslik")
        private String title;
        @SerializedName("icerik")
        private String content;
        @SerializedName("tarih")
        private String date;
        @SerializedName("yazar")
        private String author;
        /**
         * The resim value is kept exactly as the server sends it, with no parsing or checking
         * here.
         */
        @SerializedName("resim")
        private String imageUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getAuthor() {
            return author;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
