/*
 * Outgoing payload that pairs a catalog id and a new name with a token and a list of book ids;
 * callers fill it through the setters, and every field stays null until set.
 */
package com.talvolor.unibooks.model;

import java.util.List;

public class ChangeBooksCatalogRequest {
    private String Name;
    private String MyBookCatalogId;
    private String Token;
    /**
     * Stored by reference, so later changes to the passed list show up here.
     */
    private List<String> MyBookIds;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMyBookCatalogId() {
        return MyBookCatalogId;
    }

    public void setMyBookCatalogId(String myBookCatalogId) {
        MyBookCatalogId = myBookCatalogId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public List<String> getMyBookIds() {
        return MyBookIds;
    }

    public void setMyBookIds(List<String> myBookIds) {
        MyBookIds = myBookIds;
    }
}
