/*
 * Holds one form field value as text, a check flag or an index, with a static create overload for
 * each kind. Each constructor sets only its own field and leaves the rest at Java defaults. For
 * example, create(3) yields getIndex 3, isCheck false and getText null, so the object does not
 * record which kind it holds.
 */
package com.vallezo.android.sdk.scribble.formshape;

public class FormValue {

    private String text;
    private boolean check;
    private int index;

    public FormValue() {
    }

    public FormValue(boolean check) {
        this.check = check;
    }

    public FormValue(String text) {
        this.text = text;
    }

    public FormValue(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static FormValue create(boolean isCheck) {
        return new FormValue(isCheck);
    }

    public static FormValue create(String text) {
        return new FormValue(text);
    }

    public static FormValue create(int index) {
        return new FormValue(index);
    }
}
