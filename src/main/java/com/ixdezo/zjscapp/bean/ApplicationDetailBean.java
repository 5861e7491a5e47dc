/*
 * Models the app detail answer in four parts: the app's own info, comment statistics, image
 * strings, and a list of other apps. Only commentStatis can be replaced after parsing, so its
 * counts can be refreshed on screen.
 */
package com.ixdezo.zjscapp.bean;

import java.util.List;

/**
 * The app detail answer:
 * {info{id,type,name,origin,description,icon,size,downloads,tags,accessUrl},
 * commentStatis{starSum,commentCount,starCount}, images[], otherApps[{id,name,icon}]}.
 */
public class ApplicationDetailBean {

    private InfoBean info;
    private CommentStatisBean commentStatis;
    /**
     * Plain strings per image, not ImageBean objects.
     */
    private List<String> images;
    private List<OtherAppsBean> otherApps;

    public InfoBean getInfo() {
        return info;
    }

    public CommentStatisBean getCommentStatis() {
        return commentStatis;
    }

    /**
     * The only settable part, so the statistics object can be swapped, e.g. for one built with the
     * three-argument constructor.
     */
    public void setCommentStatis(CommentStatisBean commentStatis) {
        this.commentStatis = commentStatis;
    }

    public List<String> getImages() {
        return images;
    }

    public List<OtherAppsBean> getOtherApps() {
        return otherApps;
    }

    /**
     * Core app fields, all read-only after parsing.
     */
    public static class InfoBean {
        private String id;
        private String type;
        private String name;
        private String origin;
        private String description;
        private String icon;
        /**
         * A long, so byte counts above Integer.MAX_VALUE (about 2 GB) still fit.
         */
        private long size;
        private long downloads;
        private String tags;
        private String accessUrl;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getOrigin() {
            return origin;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        /** size in bytes */
        public long getSize() {
            return size;
        }

        public long getDownloads() {
            return downloads;
        }

        public String getTags() {
            return tags;
        }

        public String getAccessUrl() {
            return accessUrl;
        }
    }

    public static class CommentStatisBean {
        private float starSum;
        private int commentCount;
        private int starCount;

        public CommentStatisBean() {
        }

        /**
         * Fills all three values directly. The explicit no-arg constructor stays because declaring
         * this one removes Java's implicit default constructor.
         */
        public CommentStatisBean(float starSum, int commentCount, int starCount) {
            this.starSum = starSum;
            this.commentCount = commentCount;
            this.starCount = starCount;
        }

        public float getStarSum() {
            return starSum;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * commentCount is settable on its own, so it can be raised after a comment is posted
         * without rebuilding the object.
         */
        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }
    }

    /**
     * Holds only the id, name and icon of each related app.
     */
    public static class OtherAppsBean {
        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
