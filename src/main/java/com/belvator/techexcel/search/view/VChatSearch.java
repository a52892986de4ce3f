package com.belvator.techexcel.search.view;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 对话窗口搜索
 */
public interface VChatSearch {

    /**
     * 开始搜索
     */
    void showLoading();

    /**
     * 搜搜完成之后有对话列表内容
     */
    void showChats(List<Conversation> chats, String key);

    /**
     * 搜索完成之后无内容
     */
    void showEmpty(String key);
}
