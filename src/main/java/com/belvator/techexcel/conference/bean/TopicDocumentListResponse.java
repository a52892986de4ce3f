/*
 * Response type that adds a TopicDocumentListData payload to BaseResponse through a plain getter
 * and setter.
 */
package com.belvator.techexcel.conference.bean;

import com.belvator.techexcel.bean.BaseResponse;

public class TopicDocumentListResponse extends BaseResponse {
    private TopicDocumentListData data;

    public TopicDocumentListData getData() {
        return data;
    }

    public void setData(TopicDocumentListData data) {
        this.data = data;
    }
}
