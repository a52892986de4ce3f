/*
 * Declares view callbacks for a space search: loading, matching spaces with the search key, or
 * empty results.
 */
package com.belvator.techexcel.search.view;

import com.ub.belvator.activity.TeamSpaceBean;

import java.util.List;

public interface VSpaceSearch {

    void showLoading();

    /**
     * 搜索到的 space
     */
    void showSpaces(List<TeamSpaceBean> spaces,String key);

    /**
     * 搜索结果为空
     */
    void showEmpty(String key);
}
