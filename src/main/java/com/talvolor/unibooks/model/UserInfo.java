/*
 * Holds a single token string, which stays null until setToken is called.
 */
package com.talvolor.unibooks.model;

public class UserInfo {

    private String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }
}
