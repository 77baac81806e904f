/*
 * Holds a parsed comment response: an integer Status and a ResultBean with two string lists, a
 * host list and a list of CommentDetailBean records. FirstAssessAdapter reads only
 * CommentDetailBean objects, using them for row text, vote state, counts and the reply-expansion
 * flag.
 */
package com.obmelio.educationbox.activity.assess;

import java.util.List;

public class FloorData {

    private int Status;

    private ResultBean Result;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        private List<String> CommentList;

        private List<CommentDetailBean> CommentDetail;

        public List<String> getCommentList() {
            return CommentList;
        }

        public void setCommentList(List<String> CommentList) {
            this.CommentList = CommentList;
        }

        public List<CommentDetailBean> getCommentDetail() {
            return CommentDetail;
        }

        public void setCommentDetail(List<CommentDetailBean> CommentDetail) {
            this.CommentDetail = CommentDetail;
        }

        /**
         * One comment record. FirstAssessAdapter treats element 0 of an entry's list as the main
         * comment and the whole list as that entry's replies.
         */
        public static class CommentDetailBean {
            private String UserID;

            public String getUserID() {
                return UserID;
            }

            public void setUserID(String userID) {
                UserID = userID;
            }

            private String Conetnt;


            public String getConetnt() {
                return Conetnt;
            }

            public void setConetnt(String Conetnt) {
                this.Conetnt = Conetnt;
            }

            private String CityName;
            /**
             * A numeric timestamp that FirstAssessAdapter formats with
             * DateTransform.TimestampToDate2.
             */
            private long CreateTime;
            /**
             * Compared against the anonymous-user literal before a profile is opened.
             */
            private String NickName;

            /**
             * Shown as the dislike count.
             */
            private int OppositionCount;
            /**
             * A display-only flag that defaults to false. It is set to true on an entry's first
             * bean to expand replies when the entry holds 6 or more beans.
             */
            private boolean is_show;

            public int getOppositionCount() {
                return OppositionCount;
            }

            public void setOppositionCount(int oppositionCount) {
                OppositionCount = oppositionCount;
            }

            public boolean is_show() {
                return is_show;
            }

            public void setIs_show(boolean is_show) {
                this.is_show = is_show;
            }

            public String getCityName() {
                return CityName;
            }

            public void setCityName(String CityName) {
                this.CityName = CityName;
            }

            public long getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(long CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            /**
             * Sent as "newid" when voting and passed as the "id" extra to BeliviableOrNotActivity.
             */
            private String ID;
            /**
             * Vote state as the adapter reads it: -1 means no vote yet, 0 means dislike and 1
             * means like. A new vote is sent only while it is -1.
             */
            private int UserViewpoint;
            /**
             * Shown as the like count, and in `tv_main_num` once the user has voted. It is also
             * passed as the "num" extra.
             */
            private int SameView;


            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public int getUserViewpoint() {
                return UserViewpoint;
            }

            public void setUserViewpoint(int UserViewpoint) {
                this.UserViewpoint = UserViewpoint;
            }

            public int getSameView() {
                return SameView;
            }

            public void setSameView(int SameView) {
                this.SameView = SameView;
            }


        }

        private List<String> HostEva;

        public List<String> getHostEva() {
            return HostEva;
        }

        public void setHostEva(List<String> hostEva) {
            HostEva = hostEva;
        }
    }
}
