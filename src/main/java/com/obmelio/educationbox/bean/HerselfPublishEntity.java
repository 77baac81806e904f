package com.obmelio.educationbox.bean;

import java.util.List;

/**
 * Another user's posts, from /api/User/GetUserDetailByNew.
 */
public class HerselfPublishEntity {
    private int Status;
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }

        /**
         * One post.
         */
        public static class ListBean {
            private String ID;
            private String Title;
            private String Content;
            private String CityName;
            private long CreateTime;
            /** 0 when the post has no images. */
            private int IsMap;
            /** Credible (like) count. */
            private int SameView;
            /** Not credible (dislike) count. */
            private int OppositionCount;
            /** The user's own vote: -1 none, 0 not credible, 1 credible. */
            private int UserViewpoint;

            public String getID() {
                return ID;
            }

            public String getTitle() {
                return Title;
            }

            public String getContent() {
                return Content;
            }

            public String getCityName() {
                return CityName;
            }

            public long getCreateTime() {
                return CreateTime;
            }

            public int getIsMap() {
                return IsMap;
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

            public void setUserViewpoint(int UserViewpoint) {
                this.UserViewpoint = UserViewpoint;
            }
        }
    }
}
