package com.brarania.app.panorama.krpano100;

import java.io.Serializable;

/**
 * The logged-in new-platform user. Only type 3 may log in on the phone; status 0 is a blocked
 * account; expire_time is "yyyy-MM-dd HH:mm:ss". The token is copied in after the login.
 */
public class LoginInfo implements Serializable {
    private int id;
    private int type;
    private int status;
    private String expire_time;
    private String token;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
