package com.obmelio.educationbox.bean;

import java.util.List;

/**
 * Start-up ads from /api/Sys/GetStartMsg; only the first Index entry is shown.
 */
public class HomeAdBean {
    private int Status;
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        private List<IndexBean> Index;

        public List<IndexBean> getIndex() {
            return Index;
        }

        public static class IndexBean {
            /** Ad image URL. */
            private String Image;
            /** Page opened on tap. */
            private String Url;
            /** Whether a tap opens Url. */
            private boolean IsJump;

            public String getImage() {
                return Image;
            }

            public String getUrl() {
                return Url;
            }

            public boolean isIsJump() {
                return IsJump;
            }
        }
    }
}
