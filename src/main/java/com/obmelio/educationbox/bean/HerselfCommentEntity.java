/*
 * Holds another user's profile reply: Status and a Result with the user name, the follow flag, the
 * next-page flag and that user's comments. Each comment carries its post id and content, its vote
 * counts, the viewer's vote and a Comments list of reply entries. Only the viewer's vote has
 * setters, on comments and replies, so a local vote changes just that field and leaves both counts
 * as the server sent them.
 */
package com.obmelio.educationbox.bean;

import java.util.List;

/**
 * Another user's profile and comments, from /api/User/GetUserDetailByCom.
 */
public class HerselfCommentEntity {
    private int Status;
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String ToUserName;
        /** Whether I follow this user. */
        private boolean Isfllow;
        /** True while a further page exists. */
        private boolean IsNext;
        /**
         * A field called List does not hide the type java.util.List, because Java looks up field
         * and type names separately, so the getter's return type still resolves.
         */
        private List<ListBean> List;

        public String getToUserName() {
            return ToUserName;
        }

        public boolean isIsfllow() {
            return Isfllow;
        }

        public boolean isIsNext() {
            return IsNext;
        }

        public List<ListBean> getList() {
            return List;
        }

        /**
         * One comment of the user, with the post it belongs to and its replies.
         */
        public static class ListBean {
            /**
             * CommentID identifies this comment and NewsID the post it sits under; the two are
             * kept apart.
             */
            private String CommentID;
            private String NewsID;
            private String NickName;
            private String CityName;
            private long CreateTime;
            private String CommentContent;
            private String NewsContent;
            /** Credible (like) count. */
            private int SameView;
            /** Not credible (dislike) count. */
            private int OppositionCount;
            /** The user's own vote: -1 none, 0 not credible, 1 credible. */
            private int UserViewpoint;
            /** The comment itself and its replies; the reply list shows all but the last entry. */
            private List<CommentsBean> Comments;

            public String getCommentID() {
                return CommentID;
            }

            public String getNewsID() {
                return NewsID;
            }

            public String getNickName() {
                return NickName;
            }

            public String getCityName() {
                return CityName;
            }

            public long getCreateTime() {
                return CreateTime;
            }

            public String getCommentContent() {
                return CommentContent;
            }

            public String getNewsContent() {
                return NewsContent;
            }

            public int getSameView() {
                return SameView;
            }

            public int getOppositionCount() {
                return OppositionCount;
            }

            public int getUserViewpoint() {
                return UserViewpoint;
            }

            /**
             * SameView and OppositionCount have no setters here, so changing the vote locally does
             * not move the counts.
             */
            public void setUserViewpoint(int UserViewpoint) {
                this.UserViewpoint = UserViewpoint;
            }

            public List<CommentsBean> getComments() {
                return Comments;
            }

            /**
             * One entry of Comments. Unlike ListBean it carries the author's UserID and its own
             * vote state.
             */
            public static class CommentsBean {
                private String ID;
                private String UserID;
                private String NickName;
                private String CityName;
                private long CreateTime;
                /** Spelled as in FloorData. */
                private String Conetnt;
                /** Credible (like) count. */
                private int SameView;
                /** Not credible (dislike) count. */
                private int OppositionCount;
                /** The user's own vote: -1 none, 0 not credible, 1 credible. */
                private int UserViewpoint;

                public String getID() {
                    return ID;
                }

                /**
                 * Only reply entries carry an author id; ListBean has none.
                 */
                public String getUserID() {
                    return UserID;
                }

                public String getNickName() {
                    return NickName;
                }

                public String getCityName() {
                    return CityName;
                }

                public long getCreateTime() {
                    return CreateTime;
                }

                /**
                 * The getter keeps the field's spelling, so callers must use getConetnt.
                 */
                public String getConetnt() {
                    return Conetnt;
                }

                public int getSameView() {
                    return SameView;
                }

                public int getOppositionCount() {
                    return OppositionCount;
                }

                public int getUserViewpoint() {
                    return UserViewpoint;
                }

                /**
                 * A vote on a reply updates only this entry's UserViewpoint, independent of its
                 * parent comment.
                 */
                public void setUserViewpoint(int UserViewpoint) {
                    this.UserViewpoint = UserViewpoint;
                }
            }
        }
    }
}
