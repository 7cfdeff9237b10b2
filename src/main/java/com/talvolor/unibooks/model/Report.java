package com.talvolor.unibooks.model;

/**
 * Plain reply of the requests that answer only whether they worked. Success reads false when the
 * reply leaves it out.
 */
public class Report {

    /**
     * Success : true
     * ErrorMessage : null
     * ErrorNumber : 0
     */

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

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
