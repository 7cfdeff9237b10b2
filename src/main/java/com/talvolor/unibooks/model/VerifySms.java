package com.talvolor.unibooks.model;

/**
 * Reply to an SMS code check. On success it carries the member's new Token; an empty Avatar means
 * the profile has not been completed yet.
 */
public class VerifySms {

    /**
     * Token : 4f1b0c6a9e2d4c0b8f3e5a7d9c1b2e3f
     * Avatar :
     * CatalogCount : 0
     * Success : true
     * ErrorMessage : null
     * ErrorNumber : 0
     */

    private String Token;
    private String Avatar;
    private int CatalogCount;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public int getCatalogCount() {
        return CatalogCount;
    }

    public void setCatalogCount(int CatalogCount) {
        this.CatalogCount = CatalogCount;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int ErrorNumber) {
        this.ErrorNumber = ErrorNumber;
    }
}
