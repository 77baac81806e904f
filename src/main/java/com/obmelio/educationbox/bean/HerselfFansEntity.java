package com.obmelio.educationbox.bean;

import java.util.List;

/**
 * Another user's follows or fans, from /api/User/GetUserFollow.
 */
public class HerselfFansEntity {
    private int Status;
    private List<ResultBean> Result;
    /** True while a further page exists; sent beside Result, which is the page itself. */
    private boolean IsNext;

    public List<ResultBean> getResult() {
        return Result;
    }

    public boolean isIsNext() {
        return IsNext;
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
