/*
 * Offers a chooser dialog for picking a video to pass to a page in a WebView. The video can come
 * from the team documents, the user's saved favorites, the camera or a file picker. getPopwindow
 * stores the Context and builds the dialog, and show records the WebView that later receives the
 * choice. Each option starts its flow and then closes the chooser. Chosen videos reach the page as
 * a JSON object passed to the JavaScript function VideoTagAfterSelect. Camera and picker results
 * return to the hosting Activity, and uploadmp4ToFavorite uploads a file to favorites and then
 * sends a favorite to the page.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.AddFileFromDocumentDialog;
import com.belvator.techexcel.dialog.UploadFileDialog;
import com.belvator.techexcel.filepicker.FilePickerActivity;
import com.belvator.techexcel.help.AddDocumentTool;
import com.belvator.techexcel.start.LoginGet;
import com.belvator.techexcel.tool.DocumentUploadTool;
import com.ub.belvator.activity.Document;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SelectVideoPopup implements View.OnClickListener {
    public Dialog mPopupWindow;
    public Context mContext;
    public int width;
    private View view;
    private LinearLayout lin_document;
    private ImageView cancel;
    private LinearLayout lin_file_system;
    private LinearLayout lin_file_camrea;
    private LinearLayout lin_save;
    private UploadFileDialog uploadFileDialog;
    private WebView webView;
    private FavoriteVideoPopup selectVideoDialog;
    private AddFileFromDocumentDialog addFileFromDocumentDialog;
    /**
     * Holds the index of the favorite chosen in the saved-videos dialog; -1 means none.
     * fromMySaved resets it to -1 each time, so an earlier pick is not sent again.
     */
    private int currentPosition = -1;

    public void getPopwindow(Context context) {
        mContext = context;
        width = mContext.getResources().getDisplayMetrics().widthPixels;
        getPopupWindowInstance();
    }

    /*单例弹出popwindow*/
    public void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        } else {
            initPopuptWindow();
        }

    }

    public void initPopuptWindow() {
        view = LayoutInflater.from(mContext).inflate
                (R.layout.selectvideo_popup, null);
        lin_save = (LinearLayout) view.findViewById(R.id.lin_save);
        lin_save.setOnClickListener(this);
        lin_document = (LinearLayout) view.findViewById(R.id.lin_document);
        lin_document.setOnClickListener(this);
        lin_file_system = (LinearLayout) view.findViewById(R.id.lin_file_system);
        lin_file_camrea = (LinearLayout) view.findViewById(R.id.lin_file_camrea);
        cancel = (ImageView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        lin_file_system.setOnClickListener(this);
        lin_file_camrea.setOnClickListener(this);

        mPopupWindow = new Dialog(mContext, R.style.my_dialog);
        mPopupWindow.setContentView(view);
        mPopupWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


    }

    /**
     * The casts require mContext to be an Activity. Portrait width is 9/10 of the decor view's
     * measured width. Landscape width is 3/5 of the display width, so 1920 px gives 1152.
     */
    public void show(WebView webView) {
        this.webView = webView;

        android.view.WindowManager.LayoutParams params = mPopupWindow.getWindow().getAttributes();
        if (Tools.isOrientationPortrait((Activity) mContext)) {

            View decorView = (((Activity) mContext)).getWindow().getDecorView();
            params.width = decorView.getMeasuredWidth() * 9 / 10;

        } else {
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels; //窗口的宽度
            params.width = screenWidth * 3 / 5;
        }
        mPopupWindow.show();
    }

    @Override
    public void onClick(View v) {
        // Every option other than cancel starts its flow before the chooser is dismissed; cancel
        // only dismisses.
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;

            case R.id.lin_document:
                openTeamDocument();
                dismiss();
                break;
            case R.id.lin_save:
                fromMySaved();
                dismiss();
                break;
            case R.id.lin_file_camrea:
                uploadVideo();
                dismiss();
                break;
            case R.id.lin_file_system:
                uploadFileSystem();
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * One favorites dialog is reused for the life of this popup, and its listener is registered
     * only when the dialog is first created. Type 2 data is requested after the dialog is shown.
     */
    private void fromMySaved() {
        currentPosition = -1;
        if (selectVideoDialog == null) {

            selectVideoDialog = new FavoriteVideoPopup((mContext));
            selectVideoDialog.setFavoritePoPListener(new FavoriteVideoPopup.FavoriteVideoPoPListener() {
                @Override
                public void selectFavorite(int position) {
                    currentPosition = position;
                }

                @Override
                public void cancel() {

                }

                @Override
                public void save(int type, boolean isOnlyMySaved) {
                    // Only type 2 saves are handled. The chosen favorite's own JSON goes to the
                    // page unchanged, and if nothing was chosen since opening, nothing is sent.
                    if (type == 2) {
                        if (currentPosition >= 0) {
                            JSONObject jsonObject = selectVideoDialog.getData().get(currentPosition).getJsonObject();
                            Log.e("selectVideoDialog", jsonObject.toString());
                            // The JSON text is joined straight into the script, so the page
                            // receives it as an object literal argument.
                            webView.loadUrl("javascript:VideoTagAfterSelect(" + jsonObject + ")", null);
                        }
                    }
                }

                //本地上传类型
                @Override
                public void uploadFile(int type) {
                    // A type 2 upload request from the favorites dialog opens video capture, just
                    // like the chooser's camera option.
                    if (type == 2) {
                        uploadVideo();
                    }
                }

                @Override
                public void dismiss() {
                }

                @Override
                public void open() {

                }
            });

        }
        selectVideoDialog.show();

        selectVideoDialog.setData(2, false);
    }

    /**
     * A new team-document dialog is created on every call, after any earlier one is dismissed, so
     * each selection goes through a fresh listener.
     */
    private void openTeamDocument() {
        if (addFileFromDocumentDialog != null)
            addFileFromDocumentDialog.dismiss();


        addFileFromDocumentDialog = new AddFileFromDocumentDialog((mContext));

        addFileFromDocumentDialog.setOnDocVideoSelectedListener(new AddFileFromDocumentDialog.OnDocVideoSelectedListener() {
            @Override
            public void onDocVideoSelect(List<Document> list) {


                try {
                    JSONObject jsonObject = null;
                    // Only the first document whose attachment URL ends in ".mp4" is sent and the
                    // rest are skipped. If none match, nothing is sent and no message is shown.
                    for (int i = 0; i < list.size(); i++) {
                        Document document = list.get(i);
                        if (document.getAttachmentUrl().endsWith(".mp4")) {

                            // Fields that Document does not supply get fixed values: SyncCount 0,
                            // IsTemporary false, an empty QueryToken, and null for SourceFileName,
                            // BlankPageNumber and TagList.
                            jsonObject = new JSONObject();
                            jsonObject.put("UserID", document.getCreatedBy());
                            jsonObject.put("SchoolID", AppConfig.SchoolID);
                            jsonObject.put("SyncCount", 0);
                            // Integer.parseInt throws on a non-numeric ID. The catch below then
                            // drops the whole selection and tells the user it failed.
                            jsonObject.put("ItemID", Integer.parseInt(document.getItemID()));
                            jsonObject.put("Title", document.getTitle());
                            jsonObject.put("Description", document.getDescription());
                            jsonObject.put("AttachmentFileID", Integer.parseInt(document.getAttachmentFileID()));
                            jsonObject.put("AttachmentID", Integer.parseInt(document.getAttachmentID()));
                            jsonObject.put("FileID", Integer.parseInt(document.getFileID()));
                            jsonObject.put("FileName", document.getFileName());
                            jsonObject.put("SourceFileName", JSONObject.NULL);
                            jsonObject.put("AttachmentUrl", document.getAttachmentUrl());
                            jsonObject.put("SourceFileUrl", document.getSourceFileUrl());
                            jsonObject.put("CreatedDate", document.getCreatedDate());
                            jsonObject.put("Status", document.getStatus());
                            jsonObject.put("PageCount", document.getPageCount());
                            jsonObject.put("BlankPageNumber", JSONObject.NULL);
                            jsonObject.put("FileType", document.getFileType());
                            jsonObject.put("VideoSize", document.getVideoSize());
                            jsonObject.put("VideoDuration", document.getVideoDuration());
                            jsonObject.put("IsTemporary", false);
                            jsonObject.put("QueryToken", "");
                            jsonObject.put("TagList", JSONObject.NULL);
                            break;

                        }
                    }

                    if (jsonObject != null) {
                        webView.loadUrl("javascript:VideoTagAfterSelect(" + jsonObject + ")", null);
                        Log.e("selectVideoDialog--", jsonObject.toString());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, mContext.getString(R.string.operate_failure), Toast.LENGTH_SHORT).show();
                }
            }
        });

        addFileFromDocumentDialog.setAddType(744);
        addFileFromDocumentDialog.getTeamList(true);
        addFileFromDocumentDialog.show();
    }

    /**
     * Starts the system video capture. The result goes to the hosting Activity's onActivityResult
     * with request code 202, not back to this class.
     */
    private void uploadVideo() {
        Intent i = new Intent();
        i.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        ((Activity) mContext).startActivityForResult(i, 202);
    }

    /**
     * Opens FilePickerActivity with fileType 2. Its result returns to the hosting Activity under
     * request code 203.
     */
    private void uploadFileSystem() {
        Intent directoryIntent = new Intent(mContext, FilePickerActivity.class);
        directoryIntent.putExtra("fileType", 2);
        ((Activity) mContext).startActivityForResult(directoryIntent, 203);

    }


    /**
     * Requests the user's type 2 favorites and sends the last entry of the returned list to the
     * page. An empty list sends nothing, and webView must already be set by show.
     */
    public void setVideoTagAfterSelect() {


        LoginGet loginGet = new LoginGet();
        loginGet.setMyFavoritesGetListener(new LoginGet.MyFavoritesGetListener() {
            @Override
            public void getFavorite(ArrayList<Document> documentList) {
                List<Document> dataSources = new ArrayList<>();
                dataSources.addAll(documentList);
                if (dataSources.size() > 0) {
                    JSONObject jsonObject = dataSources.get(dataSources.size() - 1).getJsonObject();
                    Log.e("selectVideoDialog", jsonObject.toString());
                    webView.loadUrl("javascript:VideoTagAfterSelect(" + jsonObject + ")", null);
                }

            }
        });
        loginGet.MyFavoriteRequest(mContext, 2);


    }

    /**
     * Uploads the file at filepath to favorites and mirrors progress in an UploadFileDialog. Each
     * callback posts its work to the UI thread because it touches dialogs.
     */
    public void uploadmp4ToFavorite(String filepath) {
        AddDocumentTool.addDocumentToFavorite((Activity) mContext, filepath, new DocumentUploadTool.DocUploadDetailLinstener() {
            @Override
            public void uploadStart() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any dialog left from an earlier upload is cancelled first, so only one
                        // progress dialog is on screen.
                        if (uploadFileDialog != null) {
                            uploadFileDialog.cancel();
                        }
                        uploadFileDialog = new UploadFileDialog(mContext);
                        uploadFileDialog.setTile("uploading");
                        uploadFileDialog.show();
                    }
                });
            }

            @Override
            public void uploadFile(final int progress) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadFileDialog != null && uploadFileDialog.isShowing()) {
                            uploadFileDialog.setProgress(progress);

                        }
                    }
                });
            }

            @Override
            public void convertFile(int progress) {

            }

            @Override
            public void uploadFinished(final Object result) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page is updated only if the progress dialog is still showing and the
                        // result is non-null. If the dialog was closed first, the finished upload
                        // is not forwarded.
                        if (uploadFileDialog != null && uploadFileDialog.isShowing()) {
                            uploadFileDialog.cancel();
                            if (result != null) {
                                setVideoTagAfterSelect();
                            }
                        }
                    }
                });
            }

            @Override
            public void uploadError(final String error) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                                if(uploadFileDialog!=null&&uploadFileDialog.isShowing()) {
                                    uploadFileDialog.cancel();
                                }

                                String errorstr = error;
                                // A null or empty error falls back to the generic failure text.
                                if (TextUtils.isEmpty(error)) {
                                    errorstr = mContext.getString(R.string.operate_failure);
                                }
                                Toast.makeText(mContext, errorstr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });


    }


    public boolean isShowing() {
        if (mPopupWindow == null)
            return false;
        return mPopupWindow.isShowing();
    }

    /**
     * The dialog stays referenced after dismissing, so show can display it again without
     * rebuilding.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();

        }
    }
}
