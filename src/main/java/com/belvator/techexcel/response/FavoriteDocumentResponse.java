/*
 * Holds a list of Document objects through a plain getter and setter; unlike its neighbours, it
 * extends nothing.
 */
package com.belvator.techexcel.response;

import com.ub.belvator.activity.Document;

import java.util.List;

public class FavoriteDocumentResponse {

    private List<Document> List;

    public List<Document> getList() {
        return List;
    }

    public void setList(List<Document> list) {
        List = list;
    }
}
