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

    public boolean isSuccess() {
        return Success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
