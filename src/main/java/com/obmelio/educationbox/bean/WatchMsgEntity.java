/*
 * Holds one page of post cards as a plain list, with no IsNext flag. Each card carries its author,
 * text, counters, the user's own vote, its images and its hot comments. Setters exist only for
 * title, content, time, comment count, both vote counts and the vote, so those can be changed on a
 * card already in memory. All other fields are read-only.
 */
package com.obmelio.educationbox.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of post cards from /api/Posting/AlbumMode.
 */
public class WatchMsgEntity {
    private int Status;
    /**
     * Null until filled in; WatchMsgListAdapter.addAll skips a null list and still refreshes.
     */
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * One post card.
     */
    public static class ResultBean {
        private String ID;
        private String UserID;
        private String UserName;
        private boolean IsAnonymous;
        private String Title;
        private String Content;
        /** Timestamp, shown through DateTransform.TimestampToDate2. */
        private long CreateTime;
        /** View count. */
        private int Browsing;
        private int CommentCount;
        /** Credible (like) count. */
        private int SameView;
        /** Not credible (dislike) count. */
        private int OppositionCount;
        /** The user's own vote: -1 none, 0 not credible, 1 credible. */
        private int UserViewpoint;
        /** Passed to the detail screen as the Serializable extra "img". */
        private List<ImageBean> Image;
        /** Hot comments, comma-separated comment IDs as in FloorData; passed as the extra "list_hot". */
        private List<String> HostEva;

        public String getID() {
            return ID;
        }

        public String getUserID() {
            return UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public boolean isIsAnonymous() {
            return IsAnonymous;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public long getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(long CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getBrowsing() {
            return Browsing;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public int getSameView() {
            return SameView;
        }

        public void setSameView(int SameView) {
            this.SameView = SameView;
        }

        public int getOppositionCount() {
            return OppositionCount;
        }

        public void setOppositionCount(int OppositionCount) {
            this.OppositionCount = OppositionCount;
        }

        public int getUserViewpoint() {
            return UserViewpoint;
        }

        /**
         * Changing the vote here leaves SameView and OppositionCount as they were; callers adjust
         * those through their own setters.
         */
        public void setUserViewpoint(int UserViewpoint) {
            this.UserViewpoint = UserViewpoint;
        }

        public List<ImageBean> getImage() {
            return Image;
        }

        public List<String> getHostEva() {
            return HostEva;
        }

        /**
         * ImageBean is the only bean here that implements Serializable, which lets its elements be
         * written into an Intent extra.
         */
        public static class ImageBean implements Serializable {
            /** Image URL. */
            private String Image;

            public String getImage() {
                return Image;
            }
        }
    }
}
