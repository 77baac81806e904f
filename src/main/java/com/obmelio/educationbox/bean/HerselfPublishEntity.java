package com.obmelio.educationbox.bean;

/**
 * Another user's posts, from /api/User/GetUserDetailByNew: the same shape as my posts.
 */
public class HerselfPublishEntity extends MyselfPublishEntity {
}
