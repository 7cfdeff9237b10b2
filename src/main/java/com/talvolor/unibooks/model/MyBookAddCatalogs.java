/*
 * Holds a reply made of a success flag, an error number and message, and a list of catalog entries
 * that each pair an id string with a name. The sample reply lists nine such entries. It has the
 * same shape as the catalog list type beside it but is a distinct class, so an object of one
 * cannot stand in for the other. No logic lives here: getters return fields as stored and setters
 * overwrite them.
 */
package com.talvolor.unibooks.model;

import java.util.List;

public class MyBookAddCatalogs {


    /**
     * Success : true
     * ErrorMessage : null
     * ErrorNumber : 0
     * Catalogs : [{"BookCatalogId":"4504f6b1d62909465867a5d7ecc4da4f","Name":"充满乐趣"},{"BookCatalogId":"46673a0b44bb102a7202768129b5aeea","Name":"日常工作"},{"BookCatalogId":"4668d047beb2287c5724515f1e09ccf3","Name":"纯属消遣"},{"BookCatalogId":"4905cc79ee3e1b5d1abe0521206d695f","Name":"在朋友那本书上看到的，很不错的"},{"BookCatalogId":"bce31d4f43ecb3f1b7e92d52dfe917b4","Name":"经典大部头"},{"BookCatalogId":"ed13f84de1f4c2968fc17bcdb2c1529e","Name":"散文"},{"BookCatalogId":"f368251496bd1cd5d0235e49f8f2b250","Name":"诗歌"},{"BookCatalogId":"fabce8ec11d1f988635424de151d3e34","Name":"消遣的书"},{"BookCatalogId":"fbb769c918ce6c1e16a5df83b482ba4b","Name":"另一本很棒的书"}]
     */

    private boolean Success;
    private String ErrorMessage;
    private int ErrorNumber;
    /**
     * Null until set. The sample gives its entries in ascending id order, but nothing here sorts
     * them or checks that order.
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
         * BookCatalogId : 4504f6b1d62909465867a5d7ecc4da4f
         * Name : 充满乐趣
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
