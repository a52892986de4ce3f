/*
 * Shows a small popup menu next to an anchor view with up to three document rows (speaking, about,
 * done) and passes the picked row to a listener. The constructor inflates the layout and builds
 * the popup once, and the topic-id setter decides whether the done row is visible. Each show call
 * stores the document, meeting config, about flag and anchor, then places the popup. A click reads
 * those stored values, calls the listener and closes the popup, so show must run before any row
 * can be clicked.
 */
package com.belvator.techexcel.help;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.SaveDocumentTeamSpaceDialog;
import com.belvator.techexcel.start.LoginGet;
import com.belvator.techexcel.tool.DensityUtil;
import com.ub.techexcel.tools.ServiceInterfaceListener;
import com.ub.techexcel.tools.ServiceInterfaceTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PopConferenceDocType implements View.OnClickListener {
    private Context mContext;
    RelativeLayout speakingType;
    private RelativeLayout aboutType;
    private View mView;
    private PopupWindow mPpw;
    private RelativeLayout doneType;
    private TextView mDocMoreDivider;
    private LinearLayout ll_pop_doc_operate;

    private MeetingDocument mMeetingDocument;
    private MeetingConfig mMeetingConfig;
    private int mTopicId;
    private Dialog mDialog;
    private SaveDocumentTeamSpaceDialog mSaveDocumentTeamSpaceDialog;
    private boolean hasAbout;
    private boolean onlyAddNormalFile;
    private View targetView;
    /**
     * Null is allowed: each click then only closes the popup.
     */
    public ConferenceDocTypeSelectedListener docTypeSelectedListener;

    public void setDocTypeSelectedListener(ConferenceDocTypeSelectedListener docTypeSelectedListener) {
        this.docTypeSelectedListener = docTypeSelectedListener;
    }

    /**
     * The topic id is kept for onSelectDone; the done row and its divider show once it is known.
     */
    public void setDocTypeSelectedListener(ConferenceDocTypeSelectedListener docTypeSelectedListener, int topicId) {
        this.docTypeSelectedListener = docTypeSelectedListener;
        mTopicId = topicId;
        // Zero means no topic, so the done row stays hidden; for example, topicId 12 makes it
        // visible. Because this runs after construction, it can also reveal the done row in
        // add-document mode.
        doneType.setVisibility(mTopicId == 0 ? View.GONE : View.VISIBLE);
        // The second divider copies the done row's visibility so that no separator is left hanging
        // when the row is gone.
        mView.findViewById(R.id.tv_ppw_doc_more_divider_2).setVisibility(doneType.getVisibility());
    }

    public PopConferenceDocType(Context context) {
        this.mContext = context;
        initPopupwindow();
    }

    public PopConferenceDocType(Context context, boolean onlyAddNormalFile) {
        this.mContext = context;
        this.onlyAddNormalFile = onlyAddNormalFile;
        initPopupwindow();
    }

    private void initPopupwindow() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_conference_doc_type, null);

        speakingType = mView.findViewById(R.id.type_speaking);
        aboutType = mView.findViewById(R.id.type_about);
        doneType = mView.findViewById(R.id.type_done);
        mDocMoreDivider = mView.findViewById(R.id.tv_ppw_doc_more_divider);
        View doneTypeDivider = mView.findViewById(R.id.tv_ppw_doc_more_divider_2);

        ll_pop_doc_operate = mView.findViewById(R.id.ll_pop_doc_operate);

        ImageView ivSpeaking = mView.findViewById(R.id.ivSpeaking);
        TextView tvSpeaking = mView.findViewById(R.id.tvSpeaking);

        speakingType.setOnClickListener(this);
        aboutType.setOnClickListener(this);
        doneType.setOnClickListener(this);

        // Focusable plus outside-touchable with a non-null background lets a tap outside or the
        // back key close the popup.
        mPpw = new PopupWindow(this.mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPpw.setBackgroundDrawable(new ColorDrawable());
        mPpw.setOutsideTouchable(true);
        mPpw.setFocusable(true);
        // 204 out of 255 gives the operations panel a background at about 80% opacity.
        ll_pop_doc_operate.getBackground().setAlpha(204);

        // No topic id yet: the done row and its divider stay hidden until the setter stores one.
        if (mTopicId == 0) {
            doneType.setVisibility(View.GONE);
            doneTypeDivider.setVisibility(View.GONE);
        }

        // In this mode the speaking row is relabelled as "add document"; beside it only the done
        // row can show, once a topic id is set. A click still reports onSelectSpeaking.
        if (onlyAddNormalFile) {
            speakingType.setVisibility(View.VISIBLE);
            ivSpeaking.setImageResource(R.drawable.icon_menu_file);
            tvSpeaking.setText(R.string.add_document);
            aboutType.setVisibility(View.GONE);
            doneType.setVisibility(View.GONE);
        }
    }

    public void show(View target, MeetingDocument meetingDocument, MeetingConfig meetingConfig, boolean hasAbout) {
        this.hasAbout = hasAbout;
        this.targetView = target;
        if (mPpw != null) {
            mMeetingDocument = meetingDocument;
            mMeetingConfig = meetingConfig;
            // Measuring with unspecified specs gives natural sizes, which the position helper
            // needs before anything is laid out.
            mView.measure(0, 0);
            target.measure(0, 0);
            // The helper gets the anchor, the measured menu and a 187dp width in pixels, and
            // returns an x,y pair that is used as the popup's top-left corner.
            int[] result = PopShowDialogLocationHelper.calculateShowPos(target, mView, DensityUtil.dp2px(mContext, 187.0f));
            mPpw.showAtLocation(target, Gravity.LEFT | Gravity.TOP, result[0], result[1]);
        }
    }

    public void dismissPpw() {
        if (mPpw == null) return;
        mPpw.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each case needs the document or config stored by show; a click before show would
        // dereference null.
        switch (v.getId()) {
            case R.id.type_speaking:
                if (docTypeSelectedListener != null) {
                    // In add-document mode the relabelled row still ends up here with the document
                    // owner's user id.
                    docTypeSelectedListener.onSelectSpeaking(mMeetingDocument.getUserId(), targetView);
                }
                dismissPpw();
                break;
            case R.id.type_about:
                // When the caller says an about file already exists, a short toast replaces the
                // listener call, so at most one about file is offered.
                if (hasAbout) {
                    Toast.makeText(mContext, "只能上传一个简介文件", Toast.LENGTH_SHORT).show();
                } else {
                    if (docTypeSelectedListener != null) {
                        docTypeSelectedListener.onSelectAbout(mMeetingDocument.getUserId(), targetView);
                    }
                }
                dismissPpw();
                break;
            case R.id.type_done:
                if (docTypeSelectedListener != null) {
                    // The lesson id comes from the meeting config stored by show, and the topic id
                    // from the setter, which may still be zero.
                    docTypeSelectedListener.onSelectDone(mMeetingConfig.getLessionId(), mTopicId, targetView);
                }
                dismissPpw();
                break;

        }
        // Every row has already closed the popup. This call also covers any other id that reaches
        // the handler, and calling it again on a popup that is already closed has no further
        // effect.
        dismissPpw();
    }

    /**
     * Saves the document's attachment as a favourite through the public service and reports the
     * reply in a long toast.
     */
    private void saveAsSaved(MeetingDocument item) {
        try {
            String api = AppConfig.URL_PUBLIC + "FavoriteAttachment/SaveAsFavorite?attachmentID=" + item.getAttachmentID() + "&title="
                    + URLEncoder.encode(LoginGet.getBase64Password(item.getTitle()), "UTF-8");
            ServiceInterfaceTools.getinstance().saveAsFavorite(api, 4485, new ServiceInterfaceListener() {
                @Override
                public void getServiceReturnData(Object object) {
                    String ss = (String) object;
                    // An empty reply counts as success and shows the fixed message; any other text
                    // is shown to the user as it came back.
                    if (TextUtils.isEmpty(ss)) {
                        Toast.makeText(mContext, "收藏成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, ss, Toast.LENGTH_LONG).show();
                    }

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each callback receives the anchor view that the menu was shown for, so the receiver can
     * place follow-up UI beside it.
     */
    public interface ConferenceDocTypeSelectedListener {
        void onSelectSpeaking(String presenterUserId, View anchorView);

        void onSelectAbout(String hostUserId, View anchorView);

        void onSelectDone(int lessonId, int topId, View anchorView);
    }

}
