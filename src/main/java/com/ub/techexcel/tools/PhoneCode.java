package com.ub.techexcel.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The check-code entry: one field of CODE_LENGTH digits. A full code is handed to onSucess; after
 * setError the code shows red until it is edited, which calls resetInput.
 */
public class PhoneCode extends LinearLayout {

    public static final int CODE_LENGTH = 4;

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();

        void resetInput();
    }

    private final EditText codeEdit;
    private OnInputListener onInputListener;
    private boolean error;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeEdit = new EditText(context);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        codeEdit.setGravity(Gravity.CENTER);
        addView(codeEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputListener == null) {
                    return;
                }
                if (error) {
                    error = false;
                    codeEdit.setTextColor(Color.BLACK);
                    onInputListener.resetInput();
                }
                onInputListener.onInput();
                if (s.length() == CODE_LENGTH) {
                    onInputListener.onSucess(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void setError() {
        error = true;
        codeEdit.setTextColor(Color.RED);
    }

    public void showSoftInput() {
        codeEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(codeEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
