package com.belvator.techexcel.search.view;

import com.belvator.techexcel.bean.Team;

import java.util.List;

/**
 * 搜索 team 组件
 */
public interface VTeamSearch {

    /**
     * 开始搜索
     */
    void showLoading();

    /**
     * 搜索到内容，展示
     */
    void showTeams(List<Team> spaces,String key);

    /**
     * 搜索到内容为空
     */
    void showEmpty(String key);
}
