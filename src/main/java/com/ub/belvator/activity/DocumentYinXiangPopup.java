/*
 * Shows one soundtrack's actions as a dialog that spans the width of the screen at its bottom.
 * getPopwindow builds the dialog once from pop_document_yinxiang and wires five buttons. StartPop
 * fills in the title, reports open and shows the dialog. A tap on any button closes the dialog
 * first, then calls the listener method that matches the button. Because no soundtrack is stored
 * here and the action callbacks take no arguments, the caller has to remember which soundtrack it
 * opened the sheet for.
 */
package com.ub.belvator.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.ub.techexcel.bean.SoundtrackBean;

/**
 * Bottom sheet of one soundtrack's actions (play, share, edit, delete). Each choice closes the
 * sheet and goes to the FavoritePoPListener; open and dismiss follow the sheet.
 */
public class DocumentYinXiangPopup implements View.OnClickListener {
    public Dialog mPopupWindow;
    public Context mContext;
    private View view;
    private TextView title;
    private FavoritePoPListener mFavoritePoPListener;

    public interface FavoritePoPListener {
        void play();

        void share();

        void edit();

        void delete();

        void open();

        void dismiss();
    }

    public void setFavoritePoPListener(FavoritePoPListener documentPoPListener) {
        this.mFavoritePoPListener = documentPoPListener;
    }

    public void getPopwindow(Context context) {
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.pop_document_yinxiang, null);
        title = view.findViewById(R.id.title);
        view.findViewById(R.id.play).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.edit).setOnClickListener(this);
        view.findViewById(R.id.delete).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // A styled Dialog is used here, not a PopupWindow, so the sheet is laid out by window
        // attributes and not by an anchor view.
        mPopupWindow = new Dialog(mContext, R.style.my_dialog);
        mPopupWindow.setContentView(view);
        mPopupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mFavoritePoPListener != null) {
                    mFavoritePoPListener.dismiss();
                }
            }
        });
        // The width is set to MATCH_PARENT and the gravity to BOTTOM on the dialog's window.
        // Without these two steps the dialog would use the default size and position of my_dialog.
        WindowManager.LayoutParams params = mPopupWindow.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        mPopupWindow.getWindow().setAttributes(params);
        mPopupWindow.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Does nothing before getPopwindow has run. The title is set before the dialog shows, so the
     * sheet never appears with the previous title.
     */
    public void StartPop(SoundtrackBean soundtrackBean) {
        if (mPopupWindow != null) {
            title.setText(soundtrackBean.getTitle());
            if (mFavoritePoPListener != null) {
                mFavoritePoPListener.open();
            }
            mPopupWindow.show();
        }
    }

    private void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button closes the sheet, including cancel, and the dialog's dismiss listener
        // passes that close on to the listener.
        dismiss();
        // With no listener set, a tap only closes the sheet.
        if (mFavoritePoPListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.play:
                mFavoritePoPListener.play();
                break;
            case R.id.share:
                mFavoritePoPListener.share();
                break;
            case R.id.edit:
                mFavoritePoPListener.edit();
                break;
            case R.id.delete:
                mFavoritePoPListener.delete();
                break;
            // Cancel falls through to here, so besides closing the sheet it calls no action
            // method.
            default:
                break;
        }
    }
}
