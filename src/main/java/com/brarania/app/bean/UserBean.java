package com.brarania.app.bean;

/**
 * The logged-in user, kept in preferences as JSON. Nothing reads its fields yet.
 */
public class UserBean {
}
