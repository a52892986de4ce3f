/*
 * Declares one view with separate loading, result and empty states for spaces and for documents,
 * plus showEmpty for when both end empty. No search key is passed.
 */
package com.belvator.techexcel.search.view;

import com.ub.belvator.activity.Document;
import com.ub.belvator.activity.TeamSpaceBean;

import java.util.List;

/**
 * 搜索结果 view
 */
public interface VTeamAndDocSearch {

    /**
     * 显示搜索到的Spaces
     */
    void showSpaces(List<TeamSpaceBean> spaces);

    /**
     * Spaces 搜索失败要显示的页面
     */
    void showEmptySpaces();

    void showSpacesLoading();


    /**
     * 显示搜索到的document
     */
    void showDoces(List<Document> documents);

    /**
     * Documents 搜索结果失败页面
     */
    void showEmptyDocs();

    void showDocsLoading();


    /**
     * 搜索完成之后都为空要显示的页面
     */
    void showEmpty();

}
