/*
 * Shows a document's most recent lock or unlock entry and lets the user open the full history or
 * move on to LockDocumentDialog. startPop shows the dialog, labels the OK button, then calls
 * getHistory. getHistory fetches the item's history from the server and fills in the note, time
 * and title from the first entry returned. The OK click opens a new LockDocumentDialog for the
 * same document and drops this dialog, so a later getPopwindow call on this object builds a fresh
 * one.
 */
package com.belvator.techexcel.help;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.ui.HistoryLockActivity;
import com.ub.belvator.activity.Document;
import com.ub.techexcel.bean.LockHistory;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *  文档锁定状态提示对话框
 */
public class LockDocumentProptDialog implements View.OnClickListener{
    public Context mContext;
    public Dialog mPopupWindow;
    private TextView title;
    private TextView ok;
    private TextView cancel;
    private TextView history;
    /**
     * Display-only text that shows the action note of the latest history entry.
     */
    private TextView editText;
    private TextView date;

    private Document document;

    public LockDocumentProptDialog() {

    }


    public void getPopwindow(Context context) {
        mContext = context;
        getPopupWindowInstance();
    }

    /**
     * Builds the dialog only when none exists. With an existing dialog, it just dismisses it and
     * returns.
     */
    public void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    public void initPopuptWindow() {
        // 获取自定义布局文件的视图
        View popupWindow = LayoutInflater.from(mContext).inflate(
                R.layout.lockdocumentproptdialog, null);
        ok = (TextView)popupWindow.findViewById(R.id.ok);
        cancel = (TextView)popupWindow.findViewById(R.id.cancel);
        title = (TextView)popupWindow.findViewById(R.id.title);
        date = (TextView)popupWindow.findViewById(R.id.date);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        editText = (TextView)popupWindow.findViewById(R.id.edittext);
        history = (TextView)popupWindow.findViewById(R.id.history);
        history.setOnClickListener(this);

        mPopupWindow = new Dialog(mContext,R.style.my_dialog);
        mPopupWindow.setContentView(popupWindow);
        Window window = mPopupWindow.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * The OK label follows the same rule as LockDocumentDialog: lock when getLockedByUserID is 0
     * or below, unlock when it is above 0.
     */
    public void startPop(Document document) {
        this.document = document;
        if (null != mPopupWindow) {
            mPopupWindow.show();
            if(document.getLockedByUserID()<=0){
                ok.setText(mContext.getString(R.string.lock));
            }else {
                ok.setText(mContext.getString(R.string.unlock));
            }

            getHistory();
        }

    }

    /**
     * Requests the history for this item id and copies the result into a list. With an empty list,
     * the views keep whatever text they already had. Otherwise only the first entry is used.
     */
    private void getHistory() {
        String url = AppConfig.URL_PUBLIC + "SpaceAttachment/FileHistory?itemID="+document.getItemID();
        ServiceInterfaceTools.getinstance().getLockFileHistory(url, 4469, new ServiceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                List<LockHistory> lockHistories = new ArrayList<>();
                lockHistories.addAll((Collection<LockHistory>)object);
                if(lockHistories.size()>0){
                    LockHistory lockHistory = lockHistories.get(0);
                    editText.setText(lockHistory.getActionNote());

                    // The action time is read as epoch milliseconds and formatted in the device's
                    // default time zone. For example, "0" in a UTC zone gives 1970-01-01 00:00:00.
                    String t = lockHistory.getActionTime();
                    if(!TextUtils.isEmpty(t)){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String time = sdf.format(Long.parseLong(t));
                        date.setText(time);
                    }
                    // An unlocked document gets a title saying who unlocked it, and a locked one
                    // gets a title saying who locked it. Each title pairs "文件被" with the first
                    // entry's user name.
                    if(document.getLockedByUserID()<=0) {
                        title.setText("文件被" + lockHistory.getUserBean().getName() + mContext.getString(R.string.unlock));
                    }else {
                        title.setText("文件被" + lockHistory.getUserBean().getName() + mContext.getString(R.string.lock));
                    }
                }
            }
        });
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens HistoryLockActivity with this document's item id; the dialog stays open.
            case R.id.history:
                Intent intent = new Intent(mContext,HistoryLockActivity.class);
                intent.putExtra("itemId",document.getItemID());
                mContext.startActivity(intent);
                break;
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
            // Hands the same document to a new LockDocumentDialog before closing this one.
            case R.id.ok:
                LockDocumentDialog lockDocumentDialog = new LockDocumentDialog();
                lockDocumentDialog.getPopwindow(mContext);
                lockDocumentDialog.startPop(document);
                mPopupWindow.dismiss();
                // Clearing the field makes the next getPopwindow call on this object build a new
                // dialog instead of only dismissing the old one.
                mPopupWindow = null;
                break;

        }
    }
}
