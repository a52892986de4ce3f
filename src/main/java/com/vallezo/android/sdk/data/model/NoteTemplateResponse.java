/*
 * Wraps a list of cloud templates in one public, mutable field.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.model.cloudnote.CloudTemplate;

import java.util.List;

public class NoteTemplateResponse {
    /**
     * Starts as null until assigned, since no default list is created.
     */
    public List<CloudTemplate> list;
}
