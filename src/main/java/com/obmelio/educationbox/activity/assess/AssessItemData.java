/*
 * Carries a list of FloorData comment detail entries; the list stays null until setList is called.
 */
package com.obmelio.educationbox.activity.assess;

import java.util.List;

public class AssessItemData {

    private List<FloorData.ResultBean.CommentDetailBean> list;

    public List<FloorData.ResultBean.CommentDetailBean> getList() {
        return list;
    }

    public void setList(List<FloorData.ResultBean.CommentDetailBean> list) {
        this.list = list;
    }
}
