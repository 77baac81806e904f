/*
 * Holds the logged-in user's reply: under Result, the nickname and the IsAnonymous and IsClearance
 * flags, all read-only.
 */
package com.obmelio.educationbox.bean;

/**
 * The logged-in user from /api/User/Info.
 */
public class UserInfoEntity {
    private int Status;
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private String NickName;
        private boolean IsAnonymous;
        private boolean IsClearance;

        public String getNickName() {
            return NickName;
        }

        public boolean isIsAnonymous() {
            return IsAnonymous;
        }

        public boolean isIsClearance() {
            return IsClearance;
        }
    }
}
