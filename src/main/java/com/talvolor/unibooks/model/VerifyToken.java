package com.talvolor.unibooks.model;

/**
 * Reply to a token check. CatalogCount is the number of catalogs the member has chosen; 0 when the
 * reply leaves it out.
 */
public class VerifyToken {

    /**
     * CatalogCount : 3
     * Success : true
     * ErrorMessage : null
     * ErrorNumber : 0
     */

    private int CatalogCount;
    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;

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
