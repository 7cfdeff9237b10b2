/*
 * Result holder for an SMS code request: whether the mobile number is registered, plus the same
 * success flag, error text and error number as the other result models.
 */
package com.talvolor.unibooks.model;

public class SendSmsCode {

    /**
     * MobileRegistered and Success are separate flags, both false until set, so a failed result
     * still reads as unregistered by default.
     */
    private boolean MobileRegistered;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

    public boolean isMobileRegistered() {
        return MobileRegistered;
    }

    public void setMobileRegistered(boolean MobileRegistered) {
        this.MobileRegistered = MobileRegistered;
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
