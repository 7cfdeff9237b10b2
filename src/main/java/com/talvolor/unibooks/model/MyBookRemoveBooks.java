package com.talvolor.unibooks.model;

import java.util.List;

/**
 * Request body for removing books from the shelf: the token and the ids of the books. Sent as one
 * JSON text, so the field names are the JSON keys.
 */
public class MyBookRemoveBooks {
    private String Token;
    private List<String> MyBookIds;

    public void setToken(String token) {
        Token = token;
    }

    public void setMyBookIds(List<String> myBookIds) {
        MyBookIds = myBookIds;
    }
}
