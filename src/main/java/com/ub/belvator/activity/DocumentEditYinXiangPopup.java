/*
 * Shows a small drop-down under a soundtrack row that lets the user sync that soundtrack again or
 * record it again. getPopwindow builds the window once, and StartPop only works after that call.
 * StartPop remembers the soundtrack, shows its title, tells the listener the popup opened and
 * anchors it below the view. A tap on either choice closes the popup, which triggers the
 * listener's dismiss, and then calls syncorrecord with that soundtrack.
 */
package com.ub.belvator.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.ub.techexcel.bean.SoundtrackBean;

/**
 * Drop-down under a soundtrack row to edit it: sync it again or record it again. The choice goes
 * to syncorrecord; open and dismiss follow the popup.
 */
public class DocumentEditYinXiangPopup implements View.OnClickListener {
    public PopupWindow mPopupWindow;
    public Context mContext;
    private View view;
    private TextView title;
    /**
     * Holds the soundtrack from the latest StartPop. It is handed back with the user's choice, so
     * each opening replaces the one before.
     */
    private SoundtrackBean soundtrackBean;
    private FavoritePoPListener mFavoritePoPListener;

    public interface FavoritePoPListener {
        void dismiss();

        void open();

        void addrecord(int num);

        void addaudio(int num);

        void syncorrecord(boolean issync, SoundtrackBean soundtrackBean);
    }

    public void setFavoritePoPListener(FavoritePoPListener documentPoPListener) {
        this.mFavoritePoPListener = documentPoPListener;
    }

    public void getPopwindow(Context context) {
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_document_edit_yinxiang, null);
        title = view.findViewById(R.id.title);
        view.findViewById(R.id.sync).setOnClickListener(this);
        view.findViewById(R.id.record).setOnClickListener(this);
        // The final true makes the window focusable. Together with setOutsideTouchable, this lets
        // a tap outside the window or the back key close it, and that path also reaches the
        // dismiss callback.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mFavoritePoPListener != null) {
                    mFavoritePoPListener.dismiss();
                }
            }
        });
    }

    /**
     * Does nothing if getPopwindow has not run, because the window and the title view do not exist
     * until then.
     */
    public void StartPop(View v, SoundtrackBean soundtrackBean) {
        if (mPopupWindow != null) {
            this.soundtrackBean = soundtrackBean;
            title.setText(soundtrackBean.getTitle());
            if (mFavoritePoPListener != null) {
                mFavoritePoPListener.open();
            }
            mPopupWindow.showAsDropDown(v);
        }
    }

    private void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The popup closes first, so the dismiss callback fires for a choice as well as for a tap
        // outside.
        dismiss();
        if (mFavoritePoPListener != null) {
            // Only the sync and record views have this listener. So the sync view gives true, and
            // the record view, being any other id, gives false.
            mFavoritePoPListener.syncorrecord(v.getId() == R.id.sync, soundtrackBean);
        }
    }
}
