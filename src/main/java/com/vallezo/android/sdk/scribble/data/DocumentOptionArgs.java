/*
 * Holds per-document options: an eraser radius seeded from NoteModel's default at construction and
 * a pressure entry list that stays null until set. create() is a plain factory equivalent to the
 * constructor, and getPressures returns the stored list itself.
 */
package com.vallezo.android.sdk.scribble.data;

import com.vallezo.android.sdk.scribble.utils.MappingConfig;

import java.util.List;

public class DocumentOptionArgs {
    private float defaultEraserRadius;
    private List<MappingConfig.PressureEntry> pressureEntries;

    public DocumentOptionArgs() {
        defaultEraserRadius = NoteModel.getDefaultEraserRadius();
    }

    public float getDefaultEraserRadius() {
        return defaultEraserRadius;
    }

    public void setDefaultEraserRadius(float defaultEraserRadius) {
        this.defaultEraserRadius = defaultEraserRadius;
    }

    public List<MappingConfig.PressureEntry> getPressures() {
        return pressureEntries;
    }

    public void setPressureEntries(List<MappingConfig.PressureEntry> pressureEntries) {
        this.pressureEntries = pressureEntries;
    }

    public static DocumentOptionArgs create() {
        return new DocumentOptionArgs();
    }
}
