package com.brarania.app.panorama.vgoyun;

/**
 * Answer of every old-platform API call: success, an error text in msg, and the payload in data.
 */
public class BasePanoResult<T> {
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
