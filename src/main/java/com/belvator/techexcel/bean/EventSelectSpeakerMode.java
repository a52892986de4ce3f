/*
 * Carries one Android View reference, which is null until set; holding it keeps that view
 * reachable while this object lives.
 */
package com.belvator.techexcel.bean;

import android.view.View;

public class EventSelectSpeakerMode {
    private View container;

    public View getContainer() {
        return container;
    }

    public void setContainer(View container) {
        this.container = container;
    }
}
