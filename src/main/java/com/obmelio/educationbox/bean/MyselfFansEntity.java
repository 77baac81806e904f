package com.obmelio.educationbox.bean;

/**
 * My follows or fans, from /api/User/GetMyFollow: the same shape as another user's.
 */
public class MyselfFansEntity extends HerselfFansEntity {
}
