/*
 * Declares view callbacks for a favorite document search: loading, documents with their search
 * key, or empty.
 */
package com.belvator.techexcel.search.view;

import com.ub.belvator.activity.Document;

import java.util.List;

/**
 * 搜索最爱document
 */
public interface VFavoriteDocumentSearch {

    void showLoading();

    void showDocuments(List<Document> spaces, String key);

    void showEmpty(String key);
}
