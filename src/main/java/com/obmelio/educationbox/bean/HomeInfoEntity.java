package com.obmelio.educationbox.bean;

import java.util.List;

/**
 * Posts shown as tags in the home tag cloud, from /api/Home/Info.
 */
public class HomeInfoEntity {
    private int Status;
    private List<ResultEntity> Result;

    public List<ResultEntity> getResult() {
        return Result;
    }

    public static class ResultEntity {
        /** Sent to WatchMsgActivity as the extra "id". */
        private String ID;
        /** Tag text. */
        private String Title;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }
    }
}
