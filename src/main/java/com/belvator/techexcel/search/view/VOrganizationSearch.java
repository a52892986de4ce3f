package com.belvator.techexcel.search.view;

import com.belvator.techexcel.info.School;

import java.util.List;

/**
 * 搜索Organization 组件
 */
public interface VOrganizationSearch {

    /**
     * 开始搜索
     */
    void showLoading();

    /**
     * 搜索到内容，展示
     */
    void showOrganizations(List<School> organizations, String key);

    /**
     * 搜索到内容为空
     */
    void showEmpty(String key);
}
