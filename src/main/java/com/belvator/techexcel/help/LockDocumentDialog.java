/*
 * Asks the user for a note and then locks or unlocks a document on the server. Whether it locks or
 * unlocks depends on whether the document currently has a locking user. getPopwindow builds the
 * dialog once, and startPop stores the document and sets the title. The OK click checks the note,
 * picks the lock or unlock endpoint and sends the request through ServiceInterfaceTools. When that
 * call returns, the dialog posts a TeamSpaceBean on the EventBus and closes.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.ui.HistoryLockActivity;
import com.ub.belvator.activity.Document;
import com.ub.belvator.activity.TeamSpaceBean;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import org.greenrobot.eventbus.EventBus;

/**
 *  锁定/解锁文档对话框
 */
public class LockDocumentDialog implements View.OnClickListener{
    public Context mContext;
    public Dialog mPopupWindow;
    private TextView title;
    private TextView history;
    private TextView ok;
    private TextView cancel;
    /**
     * Holds the user's note, which is required and sent along with the lock or unlock request.
     */
    private EditText editText;

    private Document document;
    public LockDocumentDialog() {

    }


    public void getPopwindow(Context context) {
        mContext = context;
        getPopupWindowInstance();
    }

    public void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
            return;
        } else {
            initPopuptWindow();
        }
    }

    /**
     * The history link is hidden here, but its click handler is still registered.
     */
    public void initPopuptWindow() {
        // 获取自定义布局文件的视图
        View popupWindow = LayoutInflater.from(mContext).inflate(
                R.layout.lockdocumentdialog, null);
        ok = (TextView)popupWindow.findViewById(R.id.ok);
        cancel = (TextView)popupWindow.findViewById(R.id.cancel);
        title = (TextView)popupWindow.findViewById(R.id.title);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        editText = (EditText)popupWindow.findViewById(R.id.edittext);
        history = (TextView)popupWindow.findViewById(R.id.history);
        history.setVisibility(View.GONE);
        history.setOnClickListener(this);

        mPopupWindow = new Dialog(mContext,R.style.my_dialog);
        mPopupWindow.setContentView(popupWindow);
        Window window = mPopupWindow.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The title says lock when getLockedByUserID is 0 or negative, for example -1, and unlock when
     * it is positive, for example 17.
     */
    public void startPop(Document document) {
        this.document = document;
        if (null != mPopupWindow) {
            mPopupWindow.show();
            if(document.getLockedByUserID()<=0){
                title.setText(mContext.getString(R.string.lock));
            }else {
                title.setText(mContext.getString(R.string.unlock));
            }
        }
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens HistoryLockActivity for this document's item id; the dialog stays open behind
            // it.
            case R.id.history:
                Intent intent = new Intent(mContext,HistoryLockActivity.class);
                intent.putExtra("itemId",document.getItemID());
                mContext.startActivity(intent);
                break;
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.ok:
                String inviteemails = editText.getText().toString();
                // An empty note shows a toast and returns before any request, so the dialog stays
                // open for another try.
                if (TextUtils.isEmpty(inviteemails)) {
                    Toast.makeText(mContext,"请输入日志", Toast.LENGTH_LONG).show();
                    return;
                }
                String url;
                // Uses the same test as startPop, so the endpoint always matches the title the
                // user saw.
                if(document.getLockedByUserID()<=0){
                    url = AppConfig.URL_PUBLIC + "SpaceAttachment/LockFile";
                }else {
                    url = AppConfig.URL_PUBLIC + "SpaceAttachment/UnlockFile";
                }
                // The dialog closes only inside this callback, so it stays on screen until the
                // service reports back. After that, a new TeamSpaceBean is posted for EventBus
                // subscribers.
                ServiceInterfaceTools.getinstance().lockUnLockDocument(url, 4470,document, inviteemails, new ServiceInterfaceListener() {
                    @Override
                    public void getServiceReturnData(Object object) {
                        TeamSpaceBean teamSpaceBean = new TeamSpaceBean();
                        EventBus.getDefault().post(teamSpaceBean);
                        mPopupWindow.dismiss();

                    }
                });
                break;

        }
    }
}
