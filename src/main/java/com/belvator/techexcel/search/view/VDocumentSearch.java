package com.belvator.techexcel.search.view;

import com.ub.belvator.activity.Document;

import java.util.List;

/**
 * 搜索Document 组件
 */
public interface VDocumentSearch {
    /**
     * 开始搜索
     */
    void showLoading();

    /**
     * 搜索到内容，展示
     */
    void showDocuments(List<Document> spaces, String key);

    /**
     * 搜索到内容为空
     */
    void showEmpty(String key);
}
