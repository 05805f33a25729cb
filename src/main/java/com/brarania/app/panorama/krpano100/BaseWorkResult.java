package com.brarania.app.panorama.krpano100;

/**
 * Answer of every new-platform API call. The error text comes in either msg or message. The login
 * answer carries the user and its token next to each other, not inside data.
 */
public class BaseWorkResult<T> {
    private boolean success;
    private String msg;
    private String message;
    private String token;
    private LoginInfo user;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public LoginInfo getUser() {
        return user;
    }

    public T getData() {
        return data;
    }
}
