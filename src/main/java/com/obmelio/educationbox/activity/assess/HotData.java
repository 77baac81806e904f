package com.obmelio.educationbox.activity.assess;

import java.io.Serializable;
import java.util.List;

/**
 * Hot comments of one post, from /api/Posting/GetNewsHotEva.
 */
public class HotData {
    private int Status;
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * One hot comment; Serializable because the list is passed on as the extra "list".
     */
    public static class ResultBean implements Serializable {
        private String ID;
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

        public String getNickName() {
            return NickName;
        }

        public String getCityName() {
            return CityName;
        }

        public long getCreateTime() {
            return CreateTime;
        }

        public String getConetnt() {
            return Conetnt;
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

        public void setUserViewpoint(int UserViewpoint) {
            this.UserViewpoint = UserViewpoint;
        }
    }
}
