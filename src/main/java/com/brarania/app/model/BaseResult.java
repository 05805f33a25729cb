package com.brarania.app.model;

/**
 * The answer of the app's own services: {"success":…,"msg":…,"data":…}.
 */
public class BaseResult<T> {
    private boolean success;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
