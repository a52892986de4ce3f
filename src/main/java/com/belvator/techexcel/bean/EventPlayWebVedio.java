/*
 * Wraps one WebVedio reference, which is null until setWebVedio is called.
 */
package com.belvator.techexcel.bean;

public class EventPlayWebVedio {
    private WebVedio webVedio;

    public WebVedio getWebVedio() {
        return webVedio;
    }

    public void setWebVedio(WebVedio webVedio) {
        this.webVedio = webVedio;
    }
}
