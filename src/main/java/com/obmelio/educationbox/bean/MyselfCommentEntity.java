package com.obmelio.educationbox.bean;

/**
 * My comments, from /api/User/GetMyDetailByCom: the same shape as another user's, whose
 * ToUserName and Isfllow this reply leaves out.
 */
public class MyselfCommentEntity extends HerselfCommentEntity {
}
