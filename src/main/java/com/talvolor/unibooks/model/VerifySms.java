package com.talvolor.unibooks.model;

/**
 * Reply to an SMS code check. On success it carries the member's new Token and CatalogCount; an
 * empty Avatar means the profile has not been completed yet.
 */
public class VerifySms extends VerifyToken {

    /**
     * Token : 4f1b0c6a9e2d4c0b8f3e5a7d9c1b2e3f
     * Avatar :
     */

    private String Token;
    private String Avatar;

    public String getToken() {
        return Token;
    }

    public String getAvatar() {
        return Avatar;
    }
}
