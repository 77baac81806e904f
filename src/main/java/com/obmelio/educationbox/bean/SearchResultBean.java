/*
 * Holds one page of keyword matches: Result carries IsNext and the list of hits, each with only
 * ID, Title and Content. There are no setters, so a page is read as delivered.
 */
package com.obmelio.educationbox.bean;

import java.util.List;

/**
 * One page of keyword search results from /api/Home/SearchByKey.
 */
public class SearchResultBean {
    private int Status;
    private ResultBean Result;

    public ResultBean getResult() {
        return Result;
    }

    public static class ResultBean {
        /** True while a further page exists. */
        private boolean IsNext;
        /**
         * Null until the reply fills it, since the field has no initializer.
         */
        private List<ListBean> List;

        public boolean isIsNext() {
            return IsNext;
        }

        public List<ListBean> getList() {
            return List;
        }

        public static class ListBean {
            private String ID;
            private String Title;
            private String Content;

            public String getID() {
                return ID;
            }

            public String getTitle() {
                return Title;
            }

            public String getContent() {
                return Content;
            }
        }
    }
}
