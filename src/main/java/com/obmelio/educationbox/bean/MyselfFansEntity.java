package com.obmelio.educationbox.bean;

import java.util.List;

/**
 * My follows or fans, from /api/User/GetMyFollow.
 */
public class MyselfFansEntity {
    private int Status;
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String UserID;
        private String NickName;
        /** Number of posts. */
        private int NewsCount;
        /** Whether I follow this user. */
        private boolean IsFollw;

        public String getUserID() {
            return UserID;
        }

        public String getNickName() {
            return NickName;
        }

        public int getNewsCount() {
            return NewsCount;
        }

        public boolean isIsFollw() {
            return IsFollw;
        }

        public void setIsFollw(boolean IsFollw) {
            this.IsFollw = IsFollw;
        }
    }
}
