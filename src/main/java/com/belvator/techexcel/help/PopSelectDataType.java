/*
 * Drop-down picker that reports day, month or year as index 0, 1 or 2 to
 * FavoritePoPListener.select and then closes. The constructor builds the window once, and any
 * dismissal sets it to null, so getPopupWindow must run again before a second show.
 */
package com.belvator.techexcel.help;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belvator.techexcel.R;

public class PopSelectDataType implements PopupWindow.OnDismissListener {
    private Context host ;
    private PopupWindow window;
    private LinearLayout day,month,year;
    /**
     * Must be set before a row is tapped; all three click handlers call it without a null check.
     */
    FavoritePoPListener favoritePoPListener;

    public PopSelectDataType(Context context){
        this.host = context;
        getPopupWindow();
    }

    /**
     * Dismisses an existing window instead of rebuilding it; init runs only while the field is
     * null.
     */
    public void getPopupWindow(){
        if(null != window){
            window.dismiss();
            return;
        }else {
            init();
        }
    }

    public void init(){
        View view = LayoutInflater.from(host).inflate(R.layout.pop_select_datatype,null);
        day = (LinearLayout) view.findViewById(R.id.day);
        month = (LinearLayout) view.findViewById(R.id.month);
        year = (LinearLayout) view.findViewById(R.id.year);
        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoritePoPListener.select(0);
                dismiss();
            }
        });
        month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoritePoPListener.select(1);
                dismiss();
            }
        });
        year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoritePoPListener.select(2);
                dismiss();
            }
        });
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setFocusable(true);
        window.setOnDismissListener(this);
        window.setOutsideTouchable(true);
        // Focusable and outside-touchable with a background drawable, so both the back key and
        // taps outside close the picker.
        window.setBackgroundDrawable(new BitmapDrawable());
    }

    public void show(LinearLayout view){
        window.showAsDropDown(view);
    }

    public boolean isShowing(){
        if(null != window){
            return window.isShowing();
        }else {
            return false;
        }
    }

    /**
     * Sets the field to null whether or not onDismiss has already done so.
     */
    public void dismiss(){
        if(null != window){
            window.dismiss();
        }
        window = null;
    }


    @Override
    public void onDismiss() {
        window = null;
    }

    public interface FavoritePoPListener {
        void select(int index);
    }

    public void setFavoritePoPListener(FavoritePoPListener favoritePoPListener) {
        this.favoritePoPListener = favoritePoPListener;
    }
}
