/*
 * Plain data holder for a reply that carries a success flag, an error number and message, and a
 * list of catalog entries, each an id string with a name. It has no logic, so callers check
 * isSuccess() before walking getCatalogs(). Field names are spelled exactly like the keys in the
 * sample above, so renaming one breaks that match.
 */
package com.talvolor.unibooks.model;

import java.util.List;

public class BookListCatalogs {


    /**
     * Success : true
     * ErrorMessage : null
     * ErrorNumber : 0
     * Catalogs : [{"BookCatalogId":"454b7ebef836862901f81a035b23aa3c","Name":"心理问题"}]
     */

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Stays null until setCatalogs is called, and getCatalogs hands back this same list, so a
     * caller that edits it changes this object.
     */
    private List<CatalogsBean> Catalogs;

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

    public List<CatalogsBean> getCatalogs() {
        return Catalogs;
    }

    public void setCatalogs(List<CatalogsBean> Catalogs) {
        this.Catalogs = Catalogs;
    }

    public static class CatalogsBean {
        /**
         * BookCatalogId : 454b7ebef836862901f81a035b23aa3c
         * Name : 心理问题
         */

        private String BookCatalogId;
        private String Name;

        public String getBookCatalogId() {
            return BookCatalogId;
        }

        public void setBookCatalogId(String BookCatalogId) {
            this.BookCatalogId = BookCatalogId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
