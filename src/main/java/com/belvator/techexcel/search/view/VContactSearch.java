package com.belvator.techexcel.search.view;

import com.belvator.techexcel.info.Customer;

import java.util.List;

/**
 * 搜索contact 组件
 */
public interface VContactSearch {

    /**
     * 开始搜索
     */
    void showLoading();

    /**
     * 搜索到内容，展示
      */
    void showContacts(List<Customer> spaces,String key);

    /**
     * 搜索到内容为空
     */
    void showEmpty(String key);
}
