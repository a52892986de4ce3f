/*
 * Runs a meeting's document panel: a dialog that lists the prelude documents and the meeting's
 * topics or sessions, with topics split by status into current, next and finished lists, each
 * shown in its own RecyclerView. The constructor builds the dialog once. show() sizes it for the
 * orientation, fills the header from MeetingConfig and calls loadData(), which fetches the lists
 * on an io thread and rebuilds the adapters on the main thread. Per-document menus route
 * set-about, edit and delete actions, and the add-document popups pass the chosen source to the
 * two operation listeners given to show(). Role checks against StartMeetingInfo and each topic's
 * speakers guard the edit and add paths, and closing the dialog posts an EventShowMenuIcon event.
 */
package com.belvator.techexcel.help;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventShowMenuIcon;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.belvator.techexcel.bean.StartMeetingInfo;
import com.belvator.techexcel.conference.bean.SpeakerBean;
import com.belvator.techexcel.conference.bean.TopicDocument;
import com.belvator.techexcel.conference.bean.TopicDocumentListData;
import com.belvator.techexcel.conference.bean.TopicDocumentListResponse;
import com.belvator.techexcel.conference.helper.DeleteDocumentHelper;
import com.belvator.techexcel.conference.helper.DocumentMorePopHelper;
import com.belvator.techexcel.conference.service.MeetingSessionService;
import com.belvator.techexcel.conference.support.OnDocumenSetSelectListener;
import com.belvator.techexcel.conference.support.OnDocumentClickListener;
import com.belvator.techexcel.conference.support.OnTopicAddListener;
import com.belvator.techexcel.conference.ui.EditDialog;
import com.belvator.techexcel.conference.ui.adapter.ConferenceTopicAdapter;
import com.belvator.techexcel.conference.ui.adapter.DocumentAdapter;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.service.ConnectService;
import com.belvator.techexcel.tool.BottomFileOperationsListener;
import com.belvator.techexcel.tool.ConferenceBottomFileOperationsListener;
import com.belvator.techexcel.tool.DateUtils;
import com.belvator.techexcel.tool.JSONUtil;
import com.belvator.techexcel.tool.StringUtils;
import com.belvator.techexcel.tool.ToastUtils;
import com.belvator.techexcel.view.MyDialog;
import com.belvator.techexcel.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.ub.techexcel.adapter.ConferenceFileAdapter;
import com.ub.techexcel.tools.Tools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the prelude "more" button and the add-document popup entries,
 * as the dismiss listener of its dialog, and as the receiver of doc-type choices from
 * PopConferenceDocType.
 */
public class ConferenceFileDialog implements DialogInterface.OnDismissListener, View.OnClickListener, PopConferenceDocType.ConferenceDocTypeSelectedListener {

    Context mContext;
    private InputMethodManager mImm;
    private LinearLayout filePop;

    private ConferenceBottomFileOperationsListener conferenceBottomFileOperationsListener;

    private TextView tvTitle;
    private TextView tvTitleTime;
    private TextView tvTitleState;
    private TextView tvPreludeTime;
    private ImageView ivPreludeItemDocMore;
    private TextView tvEndTime;
    private RecyclerView rvPreludeDocument;
    TextView tvTitlePresentation;
    RecyclerView rvPresentation;
    LinearLayout mLlyCurrentPresentationLayout;
    private RecyclerView mRvCurrentPresentationDocs;
    LinearLayout mLlyFilishLayout;
    private TextView mTvFinishTitle;
    private RecyclerView mRvFinishDocs;
    ImageView rlPreludeEmpty;
    /**
     * Recomputed on every load: true when any prelude document has contentType 0. The prelude
     * "more" button passes it to the doc-type popup.
     */
    boolean preludeHasAbout = false;

    private BottomFileOperationsListener bottomFileOperationsListener;
    private boolean hostHasAboutFile = false;
    /**
     * The panel dialog itself. init() creates it and later show() calls reuse it; most methods
     * assume it is non-null, which the constructor ensures.
     */
    MyDialog bottomFileWindow;
    private LinearLayout mLlyAddDoc;
    private View mView;
    private PopupWindow mPpwAddDoc;
    private ConferenceFileAdapter adapter;
    /**
     * Stored by show() and reused by openAndShowAdd(), which has no flag of its own to pass.
     */
    private boolean isPrepared;

    /**
     * Get now Session Id
     */
    private int currentSessionId = -1;

    private int mDocumentId;

    /**
     * Topic id of the document currently being added
     */
    private int mCurrentAddDocTopicId;

    private View mConferenceView;
    private PopupWindow mConferenceAddDoc;
    /**
     * Conference layout
     */
    private LinearLayout mConferenceLlyAddDocs;

    /** Document click */
    OnDocumentClickListener documentClickListener;
    /**
     * Presentation states: 0 next, 1 current, 2 finished, 3 prelude
     */
    public static final int NEXT_PRESENTATION_STATUS = 0;
    public static final int CURRENT_PRESENTATION_STATUS = 1;
    public static final int FINISH_PRESENTATION_STATUS = 2;
    public static final int PRELUDE_PRESENTATION_STATUS = 3;
    /**
     * These three lists are filled by setCurrentAndFinishPresentationData() and cleared at the
     * start of each load that returns topics.
     */
    List<TopicDocument> mCurrentTopicDocList = new ArrayList<>();
    List<TopicDocument> mNextTopicDocList = new ArrayList<>();
    List<TopicDocument> mFinishTopicDocList = new ArrayList<>();

    /**
     * Meetingconfig
     */
    MeetingConfig meetingConfig;
    /**
     * Start meeting info , check the role
     */
    StartMeetingInfo startMeetingInfo;

    /**
     * Adapter of the "next" list. It is kept so setCurrentSession() can push a new session id to
     * it, and it is replaced on every load that returns topics.
     */
    ConferenceTopicAdapter conferenceTopicAdapter;
    /**
     * 0 when set from onSelectAbout, 1 when set from onSelectSpeaking. The conference popup's
     * listeners read it at click time.
     */
    private int _docType;
    /** User id the conference add popup currently adds for */
    private String mConferenceAddUserId;

    /**
     * Is A user is already On the meeting room
     */
    boolean inMeeting;

    /**
     * Builds the dialog at once. bottomFileWindow is still null here, so getPopupWindow() always
     * reaches init().
     */
    public ConferenceFileDialog(Context context, MeetingConfig meetingConfig) {
        this.meetingConfig = meetingConfig;
        mContext = context;
        getPopupWindow();
    }

    /**
     * Chooses which endpoint and which list loadData() uses; it takes effect on the next load, not
     * on lists already shown.
     */
    public void setInMeeting(boolean inMeeting) {
        this.inMeeting = inMeeting;
    }

    /**
     * Topic adapters receive this listener when loadData() builds them, so a listener set later
     * reaches them only after the next load. The prelude item click reads the field when the click
     * happens.
     */
    public void setDocumentClickListener(OnDocumentClickListener documentClickListener) {
        this.documentClickListener = documentClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Prelude "more" button: after the host check, opens the doc-type popup with a
            // throwaway MeetingDocument that only carries the prelude about flag. Choices come
            // back through onSelectAbout, onSelectSpeaking or onSelectDone.
            case R.id.ivPreludeItemDocMore:
                if (!checkMeetingRole()) {
                    return;
                }
                PopConferenceDocType popConferenceDocType = new PopConferenceDocType(mContext, true);
                popConferenceDocType.setDocTypeSelectedListener(this);
                MeetingDocument meetingDocument = new MeetingDocument();
                meetingDocument.setHasAboutFile(preludeHasAbout);
                popConferenceDocType.show(ivPreludeItemDocMore, meetingDocument, meetingConfig,meetingDocument.isHasAboutFile());
                break;
            // The remaining cases are entries of the add-document popup. Each one closes that
            // popup first, then forwards to bottomFileOperationsListener only if show() supplied
            // one.
            case R.id.file_library:
                addDocPpwDismiss();
                if (bottomFileOperationsListener != null) {
                    bottomFileOperationsListener.addFromPictures();
                }
                break;
            case R.id.fileststem_library:
                addDocPpwDismiss();
                if (bottomFileOperationsListener != null) {
                    bottomFileOperationsListener.addFromFileSystem();
                }
                break;
            case R.id.take_photo:
                addDocPpwDismiss();
                if (bottomFileOperationsListener != null) {
                    bottomFileOperationsListener.addFromCamera();
                }
                break;
            case R.id.save_file:
                addDocPpwDismiss();
                if (bottomFileOperationsListener != null) {
                    bottomFileOperationsListener.addFromFavorite(74);
                }
                break;
            case R.id.team_document:
                addDocPpwDismiss();
                if (bottomFileOperationsListener != null) {
                    bottomFileOperationsListener.addFromTeam(74);
                }
                break;
            /** Blank file */
            case R.id.blank_file:
                addDocPpwDismiss();
                if (bottomFileOperationsListener != null) {
                    bottomFileOperationsListener.addBlankFile();
                }
                break;
            default:
                break;
        }
    }

    /**
     * PopupWindow
     */
    private void showConferenceAddDocPpw(final String userId, int docType, View targetView) {
        // Both values go into fields before the popup is built, because its listeners are created
        // only once and must read the latest user id and doc type when clicked.
        _docType = docType;
        mConferenceAddUserId = userId;
        // Built lazily on first use and reused afterwards; later calls only reposition and show
        // it.
        if (mConferenceAddDoc == null) {
            mConferenceView = LayoutInflater.from(mContext).inflate(R.layout.ppw_add_doc, null);
            mConferenceLlyAddDocs = (LinearLayout) mConferenceView.findViewById(R.id.lly_ppw_add_doc);
            // Alpha 204 of 255 makes the popup background about 80% opaque.
            mConferenceLlyAddDocs.getBackground().setAlpha(204);

            LinearLayout take_photo = (LinearLayout) mConferenceView.findViewById(R.id.take_photo);
            LinearLayout file_library = (LinearLayout) mConferenceView.findViewById(R.id.file_library);
            LinearLayout fileststem_library = (LinearLayout) mConferenceView.findViewById(R.id.fileststem_library);
            LinearLayout favorite_file = (LinearLayout) mConferenceView.findViewById(R.id.save_file);
            LinearLayout team_file = (LinearLayout) mConferenceView.findViewById(R.id.team_document);

            LinearLayout blank_file = (LinearLayout) mConferenceView.findViewById(R.id.blank_file);
            // This conference variant offers no blank-file entry.
            blank_file.setVisibility(View.GONE);

            take_photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mConferenceAddDismiss();
                    if (conferenceBottomFileOperationsListener != null) {
                        conferenceBottomFileOperationsListener.addFromCamera(mConferenceAddUserId, _docType);
                    }

                }
            });
            file_library.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mConferenceAddDismiss();
                    if (conferenceBottomFileOperationsListener != null) {
                        conferenceBottomFileOperationsListener.addFromPictures(mConferenceAddUserId, _docType);
                    }


                }
            });
            fileststem_library.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mConferenceAddDismiss();
                    if (conferenceBottomFileOperationsListener != null) {
                        conferenceBottomFileOperationsListener.addFromFileSystem(mConferenceAddUserId, _docType);
                    }


                }
            });
            favorite_file.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mConferenceAddDismiss();
                    if (conferenceBottomFileOperationsListener != null) {
                        conferenceBottomFileOperationsListener.addFromFavorite(mConferenceAddUserId, _docType, 74);
                    }

                }
            });
            team_file.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mConferenceAddDismiss();
                    if (conferenceBottomFileOperationsListener != null) {
                        conferenceBottomFileOperationsListener.addFromTeam(mConferenceAddUserId, _docType, 74);
                    }
                }
            });



            // Sized to its content. The empty ColorDrawable background together with
            // outside-touchable and focusable lets a tap outside or the back key dismiss it.
            mConferenceAddDoc = new PopupWindow(mConferenceView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mConferenceAddDoc.setBackgroundDrawable(new ColorDrawable());
            mConferenceAddDoc.setOutsideTouchable(true);
            mConferenceAddDoc.setFocusable(true);
        }

        int y = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5);

        // Measuring with a zero spec (UNSPECIFIED) gives the content's natural width before the
        // popup has been laid out.
        mConferenceLlyAddDocs.measure(0, 0);
        int width = mConferenceLlyAddDocs.getMeasuredWidth();

        int addIconWidth = targetView.getWidth();
        Log.i(ConferenceFileDialog.class.getSimpleName().toString(), "width = " + width + "addIconWidth=" + addIconWidth);

        // The popup hangs below the anchor, shifted right by its own width minus the anchor width.
        // For example, a 300px popup under a 40px icon is offset by 260px, with a 5dp vertical
        // gap.
        mConferenceAddDoc.showAsDropDown(targetView, width - addIconWidth, y);
    }

    private void showAddDocPpw(View targetView, int topicId) {
        if (mPpwAddDoc == null) {
            mCurrentAddDocTopicId = topicId;
            mView = LayoutInflater.from(mContext).inflate(R.layout.ppw_add_doc, null);
            mLlyAddDoc = (LinearLayout) mView.findViewById(R.id.lly_ppw_add_doc);
            mLlyAddDoc.getBackground().setAlpha(204);
            LinearLayout take_photo = (LinearLayout) mView.findViewById(R.id.take_photo);
            LinearLayout file_library = (LinearLayout) mView.findViewById(R.id.file_library);
            LinearLayout fileststem_library = (LinearLayout) mView.findViewById(R.id.fileststem_library);
            LinearLayout favorite_file = (LinearLayout) mView.findViewById(R.id.save_file);
            LinearLayout team_file = (LinearLayout) mView.findViewById(R.id.team_document);
            LinearLayout blank_file = (LinearLayout) mView.findViewById(R.id.blank_file);
            take_photo.setOnClickListener(this);
            file_library.setOnClickListener(this);
            fileststem_library.setOnClickListener(this);
            favorite_file.setOnClickListener(this);
            team_file.setOnClickListener(this);
            blank_file.setOnClickListener(this);
            mPpwAddDoc = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPpwAddDoc.setBackgroundDrawable(new ColorDrawable());
            mPpwAddDoc.setOutsideTouchable(true);
            mPpwAddDoc.setFocusable(true);
        }

        int y = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_5);

        mLlyAddDoc.measure(0, 0);
        int width = mLlyAddDoc.getMeasuredWidth();

        int addIconWidth = targetView.getWidth();
        Log.i(ConferenceFileDialog.class.getSimpleName().toString(), "width = " + width + "addIconWidth=" + addIconWidth);

        int statusHeight = 0;
        try {
            statusHeight = bottomFileWindow.getWindow().getAttributes().height;
        } catch (Exception e) {
            e.printStackTrace();
        }

        int[] location = PopShowDialogLocationHelper.calculateShowLeftPos(targetView, mView, statusHeight);

        mPpwAddDoc.showAtLocation(targetView, Gravity.TOP | Gravity.LEFT, location[0], location[1]);
    }


    /**
     * Null-safe and idempotent: it does nothing when the popup was never built or is already
     * hidden.
     */
    private void addDocPpwDismiss() {
        if (mPpwAddDoc != null && mPpwAddDoc.isShowing()) {
            mPpwAddDoc.dismiss();
        }
    }

    /**
     * Conference PopupWindow
     */
    private void mConferenceAddDismiss() {
        if (mConferenceAddDoc != null && mConferenceAddDoc.isShowing()) {
            mConferenceAddDoc.dismiss();
        }
    }

    /**
     * Acts as a toggle: an existing dialog is only dismissed and not rebuilt; a missing one is
     * created but not shown.
     */
    public void getPopupWindow() {
        if (null != bottomFileWindow) {
            bottomFileWindow.dismiss();
            return;
        } else {
            init();
        }
    }

    /**
     * Inflates the panel layout, caches every view the later methods update, and wraps the layout
     * in a MyDialog. Calling it again replaces the dialog and all cached views.
     */
    public void init() {
        mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.pop_conference_bottom_file, null);
        filePop = (LinearLayout) view.findViewById(R.id.popup_bottom_file);
        filePop.setOnClickListener(this);
        tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitleTime = (TextView) view.findViewById(R.id.tvTitleTime);
        tvTitleState = (TextView) view.findViewById(R.id.tvTitleState);
        tvPreludeTime = (TextView) view.findViewById(R.id.tvPreludeTime);
        ivPreludeItemDocMore = (ImageView) view.findViewById(R.id.ivPreludeItemDocMore);
        rlPreludeEmpty = (ImageView) view.findViewById(R.id.rlPreludeEmpty);
        rvPreludeDocument = (RecyclerView) view.findViewById(R.id.rvPreludeDocument);

        tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
        tvTitlePresentation = (TextView) view.findViewById(R.id.tvTitlePresentation);
        rvPresentation = (RecyclerView) view.findViewById(R.id.rvPresentation);
        mLlyCurrentPresentationLayout = (LinearLayout) view.findViewById(R.id.lly_current_presentation_layout);
        mRvCurrentPresentationDocs = (RecyclerView) view.findViewById(R.id.rv_current_presentation_doc);
        mLlyFilishLayout = (LinearLayout) view.findViewById(R.id.lly_ppw_conference_bottom_file_finish);
        mTvFinishTitle = (TextView) view.findViewById(R.id.tv_ppw_conference_bottom_file_finish);
        mRvFinishDocs = (RecyclerView) view.findViewById(R.id.rv_ppw_conference_bottom_file_finish);

        // The current and finished sections start hidden; setMeetingState() and loadData() decide
        // later whether they appear.
        mLlyCurrentPresentationLayout.setVisibility(View.GONE);
        mLlyFilishLayout.setVisibility(View.GONE);

         bottomFileWindow = new MyDialog(mContext, R.style.my_dialog);
         bottomFileWindow.setContentView(view);
         bottomFileWindow.setCanceledOnTouchOutside(true);
         // Every dismissal, whether by outside touch, hide(), or opening the edit dialog, reaches
         // onDismiss().
         bottomFileWindow.setOnDismissListener(this);
         ivPreludeItemDocMore.setOnClickListener(this);
    }

    /**
     * Repeats the sizing in show() for a new orientation. Portrait docks the panel at the bottom,
     * full width and 320dp tall. Landscape docks it at the right, 375dp wide and full height, with
     * the fullscreen flag.
     */
    public void onConfigurationChanged(Configuration config) {
        WindowManager.LayoutParams l = bottomFileWindow.getWindow().getAttributes();
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {

            bottomFileWindow.getWindow().setGravity(Gravity.BOTTOM);
            l.width = WindowManager.LayoutParams.MATCH_PARENT;
            l.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_320);
            bottomFileWindow.getWindow().setWindowAnimations(R.style.PopupAnimation5);
        } else {

            bottomFileWindow.getWindow().setGravity(Gravity.RIGHT);
            l.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_375);
            l.height = WindowManager.LayoutParams.MATCH_PARENT;
            bottomFileWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            bottomFileWindow.getWindow().setWindowAnimations(R.style.anination3);
        }
        bottomFileWindow.getWindow().setAttributes(l);
    }

    /**
     * The context must be an Activity, because of the cast in the orientation check. The listeners
     * replace any from an earlier call, even with null. The view argument is not read.
     */
    public void show(View view, boolean isPrepared, BottomFileOperationsListener bottomFileOperationsListener, ConferenceBottomFileOperationsListener conferenceBottomFileOperationsListener) {
        this.bottomFileOperationsListener = bottomFileOperationsListener;
        this.isPrepared = isPrepared;
        this.conferenceBottomFileOperationsListener = conferenceBottomFileOperationsListener;
        if (bottomFileWindow == null) {
            init();
        }
        WindowManager.LayoutParams l = bottomFileWindow.getWindow().getAttributes();
        if (Tools.isOrientationPortrait((Activity) mContext)) {

            bottomFileWindow.getWindow().setGravity(Gravity.BOTTOM);
            l.width = WindowManager.LayoutParams.MATCH_PARENT;
            l.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_320);
            bottomFileWindow.getWindow().setWindowAnimations(R.style.PopupAnimation5);
        } else {

            bottomFileWindow.getWindow().setGravity(Gravity.RIGHT);
            l.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_375);
            l.height = WindowManager.LayoutParams.MATCH_PARENT;
            bottomFileWindow.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            bottomFileWindow.getWindow().setWindowAnimations(R.style.anination3);
        }
        bottomFileWindow.getWindow().setAttributes(l);
        // The header is filled before the dialog appears. Each show also starts a fresh fetch,
        // whose results arrive asynchronously after the dialog is visible.
        setMeetingState();
        if (!bottomFileWindow.isShowing()) {
            bottomFileWindow.show();
        }
        loadData();
    }

    /** Set meeting state */
    private void setMeetingState() {
        // With no MeetingConfig the header and section visibility keep whatever they showed
        // before.
        if (meetingConfig != null) {
            tvTitle.setText(meetingConfig.getName());
            String planedStartDate = meetingConfig.getPlanedStartDate();
            String planedEndDate = meetingConfig.getPlanedEndDate();
            // The planned dates are numeric strings parsed to long. A null or non-numeric value
            // throws NumberFormatException, which is caught; labels already set stay, and the rest
            // keep their old text.
            try {
                /** A conference the period of time */
                tvTitleTime.setText(MessageFormat.format("{0} ~ {1}", DateUtils.formatData(Long.parseLong(planedStartDate)), DateUtils.formatData(Long.parseLong(planedEndDate))));
                tvPreludeTime.setText(DateUtils.formatLongHM(Long.parseLong(planedStartDate)));
                tvEndTime.setText(DateUtils.formatLongHM(Long.parseLong(planedEndDate)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Status 0 and 1 get a state label. Any other status leaves the previous label in
            // place.
            switch (meetingConfig.getMeetingStatus()) {
                case 0:
                    tvTitleState.setText(R.string.conference_prepare);
                    break;
                case 1:
                    tvTitleState.setText(R.string.conference_wait);
                    break;
                default:

                    break;
            }
            // The current and finished sections appear only when the meeting has a document and
            // its status is 1.
            if (meetingConfig.getDocument()==null||!isConferenceMeetingStart()) {
                mLlyCurrentPresentationLayout.setVisibility(View.GONE);
                mLlyFilishLayout.setVisibility(View.GONE);
            } else {
                mLlyCurrentPresentationLayout.setVisibility(View.VISIBLE);
                mLlyFilishLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /** Load data */
    private void   loadData() {
        // The map step runs on an io thread after observeOn(Schedulers.io()), so the blocking HTTP
        // call stays off the UI thread. The view updates in doOnNext run back on the main thread.
        Observable.just("request").observeOn(Schedulers.io()).map(new Function<String, TopicDocumentListResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public TopicDocumentListResponse apply(String s) throws Exception {
                String urlPath = "/meeting_topic/topic_document_list";
                // Inside a meeting the session list replaces the topic document list. The
                // response's getSessionList() or getTopicDocumentList() is read to match.
                if (inMeeting) {
                    urlPath = "/meeting_session/session_list";
                }
                JSONObject response = ConnectService.getIncidentbyHttpGet(AppConfig.URL_MEETING_BASE + urlPath + "?lessonId=" + meetingConfig.getLessionId());

                Log.e("asyncGetDocumentConferencde", "response:" + response);
                // If parsing fails, this empty response object is returned instead, so the
                // main-thread step still runs and finds no data.
                TopicDocumentListResponse topicDocumentListResponse = new TopicDocumentListResponse();
                try {
                    topicDocumentListResponse = JSONUtil.parseObject(response.toString(), TopicDocumentListResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return topicDocumentListResponse;
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<TopicDocumentListResponse>() {
            @Override
            public void accept(TopicDocumentListResponse topicDocumentListResponse) throws Exception {
                if (topicDocumentListResponse != null) {
                    TopicDocumentListData data = topicDocumentListResponse.getData();
                    if (data != null) {
                        List<MeetingDocument> documentList = data.getDocumentList();
                        // Reset before scanning so a document removed since the last load cannot
                        // leave the flag true.
                        preludeHasAbout = false;
                        if (documentList != null && documentList.size() > 0) {
                            for (MeetingDocument meetingDocument : documentList) {
                                if (meetingDocument.getContentType() == 0) {
                                    preludeHasAbout = true;
                                    break;
                                }
                            }
                            rlPreludeEmpty.setVisibility(View.GONE);
                            // A new adapter is built on each load, so listeners capture this
                            // load's adapter and list.
                            DocumentAdapter documentAdapter = new DocumentAdapter(mContext, PRELUDE_PRESENTATION_STATUS);
                            documentAdapter.setOnItemClickListener(position -> {
                                com.belvator.techexcel.bean.MeetingDocument document = documentAdapter.getItem(position);
                                if (documentClickListener != null) {
                                    documentClickListener.onDocumentClick(document);
                                }
                            });
                            // Only a null startMeetingInfo or role 2 may open a prelude document's
                            // menu; any other role gets the not-host toast.
                            documentAdapter.setSetShowListener((view, documentBeanData) -> {
                                if (null!=startMeetingInfo&&startMeetingInfo.getRole()!=2) {
                                    ToastUtils.show(mContext, R.string.you_are_not_the_host_and_cannot_operate);
                                    return;
                                }
                                DocumentMorePopHelper.showDocumentMorePop(mContext, documentBeanData, view, bottomFileWindow, new OnDocumenSetSelectListener() {
                                    @Override
                                    public void onSetAbout(com.belvator.techexcel.bean.MeetingDocument data) {
                                        setAbout(documentBeanData, documentAdapter, data);
                                    }

                                    @Override
                                    public void onEdit(@NotNull com.belvator.techexcel.bean.MeetingDocument data) {
                                        // Closing the panel before opening the editor also fires
                                        // onDismiss() and its menu-icon event.
                                        bottomFileWindow.dismiss();
                                        EditDialog editDialog = new EditDialog(mContext, meetingConfig, data);
                                        editDialog.show();
                                    }

                                    @Override
                                    public void onDelete(@NotNull com.belvator.techexcel.bean.MeetingDocument data) {
                                        DeleteDocumentHelper.deleteDocument(mContext, data);
                                    }
                                });
                            });
                            rvPreludeDocument.setAdapter(documentAdapter);
                            documentAdapter.addAllWithClear(documentList);
                        } else {
                            rlPreludeEmpty.setVisibility(View.VISIBLE);
                            rvPreludeDocument.setAdapter(null);
                        }
                        List<TopicDocument> topicDocumentList;
                        if (inMeeting) {
                            topicDocumentList = data.getSessionList();
                        } else {
                            topicDocumentList = data.getTopicDocumentList();
                        }
                        if (topicDocumentList != null && topicDocumentList.size() > 0) {
                            // setCurrentAndFinishPresentationData() appends to these lists, so
                            // without clearing, every refresh would duplicate entries.
                            mCurrentTopicDocList.clear();
                            mNextTopicDocList.clear();
                            mFinishTopicDocList.clear();
                            tvTitlePresentation.setVisibility(View.VISIBLE);
                            setCurrentAndFinishPresentationData(topicDocumentList);
                            // The next-list adapter gets the session id known at build time. Later
                            // changes reach it through setCurrentSession().
                            conferenceTopicAdapter = new ConferenceTopicAdapter(mContext, documentClickListener, NEXT_PRESENTATION_STATUS);
                            conferenceTopicAdapter.setCurrentSessionId(currentSessionId);
                            // Unlike the prelude list, this menu has no host check; any user who
                            // can see it may set about, edit or delete.
                            conferenceTopicAdapter.setSetShowListener((view, documentBeanData) -> DocumentMorePopHelper.showDocumentMorePop(mContext, documentBeanData, view, bottomFileWindow, new OnDocumenSetSelectListener() {
                                @Override
                                public void onSetAbout(com.belvator.techexcel.bean.MeetingDocument data) {
                                    setAbout(documentBeanData, conferenceTopicAdapter, data);
                                }

                                @Override
                                public void onEdit(@NotNull com.belvator.techexcel.bean.MeetingDocument data) {
                                    bottomFileWindow.dismiss();
                                    EditDialog editDialog = new EditDialog(mContext, meetingConfig,data);
                                    editDialog.show();
                                }

                                @Override
                                public void onDelete(@NotNull com.belvator.techexcel.bean.MeetingDocument data) {
                                    DeleteDocumentHelper.deleteDocument(mContext,data);
                                }
                            }));
                            conferenceTopicAdapter.setTopicAddListener(new OnTopicAddListener() {
                                @Override
                                public void showAddPop(@NotNull View view, @NotNull TopicDocument data) {
                                    // Only users listed as speakers of this topic may add
                                    // documents to it.
                                    if (!checkTopicRole(data.getSpeakerList())) {
                                        return;
                                    }
                                    PopConferenceDocType popConferenceDocType = new PopConferenceDocType(mContext, true);
                                    // The topic id goes along with the listener, and the popup's
                                    // document carries the same id in its userId field.
                                    popConferenceDocType.setDocTypeSelectedListener(ConferenceFileDialog.this, data.getTopicId());
                                    MeetingDocument meetingDocument = new MeetingDocument();
                                    meetingDocument.setUserId(String.valueOf(data.getTopicId()));
                                    boolean haseAbout = false;
                                    // Marks the topic as already having an about document
                                    // (contentType 0) so the doc-type popup can reflect it.
                                    for (MeetingDocument document : data.getDocumentList()) {
                                        if (document.getContentType() == 0) {
                                            haseAbout = true;
                                            break;
                                        }
                                    }
                                    meetingDocument.setHasAboutFile(haseAbout);
                                    popConferenceDocType.show(view, meetingDocument, meetingConfig,meetingDocument.isHasAboutFile());
                                }
                            });
                            rvPresentation.setAdapter(conferenceTopicAdapter);
                            // Before the meeting starts, mNextTopicDocList holds every topic.
                            // After it starts, it holds only status-0 topics.
                            conferenceTopicAdapter.addAllWithClear(mNextTopicDocList);
                        } else {
                            // No topics hides every topic section, including the current and
                            // finished ones that setMeetingState() may have shown.
                            tvTitlePresentation.setVisibility(View.GONE);
                            mLlyCurrentPresentationLayout.setVisibility(View.GONE);
                            mLlyFilishLayout.setVisibility(View.GONE);
                            rvPresentation.setAdapter(null);
                        }
                    }
                }
            }
        }).subscribe();
    }

    /** Set current event and finish event */
    final void setCurrentAndFinishPresentationData(List<TopicDocument> topicDocumentList) {
        // Splits by status only once the meeting has started. For example, topics with statuses
        // [1, 0, 2, 0] give one current, two next and one finished. Any other status is dropped.
        if (isConferenceMeetingStart()) {
            tvTitlePresentation.setText("Next");
            for (int i = 0; i < topicDocumentList.size(); i++) {
                TopicDocument topicDocument = topicDocumentList.get(i);
                if (topicDocument.getStatus() == 1) {
                    mCurrentTopicDocList.add(topicDocument);
                } else if (topicDocument.getStatus() == 0 && topicDocument.getType() != 3) {
                    mNextTopicDocList.add(topicDocument);
                } else if (topicDocument.getStatus() == 2 && topicDocument.getType() != 3) {
                    mFinishTopicDocList.add(topicDocument);
                }
            }
            // The current list gets the same menu and add-document handling as the next list,
            // through its own adapter instance.
            ConferenceTopicAdapter currentConferenceTopicAdapter = new ConferenceTopicAdapter(mContext, documentClickListener, CURRENT_PRESENTATION_STATUS);
            currentConferenceTopicAdapter.setCurrentSessionId(currentSessionId);
            currentConferenceTopicAdapter.setSetShowListener((view, documentBeanData) -> DocumentMorePopHelper.showDocumentMorePop(mContext, documentBeanData, view, bottomFileWindow, new OnDocumenSetSelectListener() {
                @Override
                public void onSetAbout(com.belvator.techexcel.bean.MeetingDocument data) {
                    setAbout(documentBeanData, currentConferenceTopicAdapter, data);
                }

                @Override
                public void onEdit(@NotNull com.belvator.techexcel.bean.MeetingDocument data) {
                    bottomFileWindow.dismiss();
                    EditDialog editDialog = new EditDialog(mContext, meetingConfig, data);
                    editDialog.show();
                }

                @Override
                public void onDelete(@NotNull com.belvator.techexcel.bean.MeetingDocument data) {
                    DeleteDocumentHelper.deleteDocument(mContext,data);
                }
            }));
            currentConferenceTopicAdapter.setTopicAddListener(new OnTopicAddListener() {
                @Override
                public void showAddPop(@NotNull View view, @NotNull TopicDocument data) {
                    if (!checkTopicRole(data.getSpeakerList())) {
                        return;
                    }
                    PopConferenceDocType popConferenceDocType = new PopConferenceDocType(mContext, true);
                    popConferenceDocType.setDocTypeSelectedListener(ConferenceFileDialog.this, data.getTopicId());
                    MeetingDocument meetingDocument = new MeetingDocument();
                    meetingDocument.setUserId(String.valueOf(data.getTopicId()));
                    boolean haseAbout = false;
                    for (MeetingDocument document : data.getDocumentList()) {
                        if (document.getContentType() == 0) {
                            haseAbout = true;
                            break;
                        }
                    }
                    meetingDocument.setHasAboutFile(haseAbout);
                    popConferenceDocType.show(view, meetingDocument, meetingConfig,meetingDocument.isHasAboutFile());
                }
            });
            mRvCurrentPresentationDocs.setAdapter(currentConferenceTopicAdapter);
            currentConferenceTopicAdapter.addAllWithClear(mCurrentTopicDocList);

            // Finished topics get a null click listener and no menu or add hooks, so they are
            // display-only.
            ConferenceTopicAdapter finishConferenceTopicAdapter = new ConferenceTopicAdapter(mContext, null, FINISH_PRESENTATION_STATUS);
            finishConferenceTopicAdapter.setCurrentSessionId(currentSessionId);
            mRvFinishDocs.setAdapter(finishConferenceTopicAdapter);
            finishConferenceTopicAdapter.addAllWithClear(mFinishTopicDocList);
        } else {
            // Before the start the fetched list itself becomes the next list. The reference is
            // assigned, not copied into, so the next clear() acts on that list.
            mNextTopicDocList = topicDocumentList;
        }
    }

    /** Marks the document as the about document (contentType 0) */
    final void setAbout(MeetingDocument documentBeanData, RecyclerArrayAdapter documentAdapter, MeetingDocument data) {
        // Sends the change on an io thread, then updates the UI on the main thread. The request
        // asks the server to set this item's contentType to 0 within the lesson and the chosen
        // document's topic.
        Observable.just("Request").observeOn(Schedulers.io()).map(s -> ConnectService.submitDataByJson(AppConfig.URL_PUBLIC + "EventAttachment/UpdateDocumentContentType?itemId=" + documentBeanData.getItemID() + "&contentType=0&lessonId=" + meetingConfig.getLessionId() + "&topicId=" + data.getTopicID(), null)).observeOn(AndroidSchedulers.mainThread()).doOnNext(jsonObject -> {

            // A response without RetCode changes nothing and shows no message.
            if (jsonObject.has("RetCode")) {
                int code = jsonObject.getInt("RetCode");
                // Only RetCode 0 updates the local document and the adapter; a server msg, if
                // present, is shown whatever the code.
                if (code == 0) {
                    documentBeanData.setContentType(0);
                    // Only DocumentAdapter and ConferenceTopicAdapter are refreshed. Any other
                    // adapter type keeps its rows unchanged even after success.
                    if (documentAdapter instanceof DocumentAdapter) {
                        ((DocumentAdapter) documentAdapter).setAboutDocData(documentBeanData);
                    } else if (documentAdapter instanceof ConferenceTopicAdapter) {
                        ((ConferenceTopicAdapter) documentAdapter).setAboutDocData(documentBeanData);
                    }
                }
                if (jsonObject.has("msg")) {
                    ToastUtils.show(mContext, jsonObject.getString("msg"));
                }
            }
        }).subscribe();
    }

    /**
     * check user role
     */
    private boolean checkMeetingRole() {
        // Passes when no StartMeetingInfo is set or its role is 2. Any other role gets the
        // not-host toast and false.
        if (null!=startMeetingInfo&&startMeetingInfo.getRole()!=2) {
            ToastUtils.show(mContext, R.string.you_are_not_the_host_and_cannot_operate);
            return false;
        }
        return true;
    }

    /**
     * check user role
     */
    final boolean checkTopicRole(List<SpeakerBean> speakerList) {
        // Compares each speaker id, as a string, with the logged-in user's id. The first match
        // grants access; an empty list falls through to the toast and false.
        for (SpeakerBean data : speakerList) {
            if (StringUtils.isEquals(String.valueOf(data.getUserId()), AppConfig.UserID)) {
                return true;
            }
        }
        ToastUtils.show(mContext, R.string.you_are_not_the_presenter_and_cannot_operate);
        return false;
    }

    /**
     * Re-runs the full fetch; every adapter is rebuilt rather than updated.
     */
    public void refresh() {
        loadData();
    }

    /**
     * False when the dialog was never created.
     */
    public boolean isShowing() {
        if (null != bottomFileWindow) {
            return bottomFileWindow.isShowing();
        }
        return false;
    }

    public void hide() {
        if (null != bottomFileWindow) {
            bottomFileWindow.dismiss();
        }
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Posted on the default EventBus on every dismissal, whatever caused it.
        EventBus.getDefault().post(new EventShowMenuIcon());
    }

    public void addTempDoc(TopicDocument tempDoc) {
    }

    public void refreshTempDoc(String name, int progress) {
        if(adapter != null){
            adapter.refreshTempDoc( progress,name);
        }
    }

    public void removeTempDoc() {
        if(adapter !=null){
            adapter.removeTempDoc();
        }
    }

    /**
     * Reuses the isPrepared value from the previous show() call. Before any call it is false.
     */
    public void openAndShowAdd(View tab, BottomFileOperationsListener bottomOperationsListener, ConferenceBottomFileOperationsListener conferenceBottomFileOperationsListener) {
        show(tab, isPrepared, bottomOperationsListener, conferenceBottomFileOperationsListener);

    }

    @Override
    public void onSelectAbout(String userId, View targetView) {
        // Doc type 0 is the about slot; the same popup handles both doc types, with _docType
        // telling them apart.
        showConferenceAddDocPpw(userId, 0, targetView);
    }

    @Override
    public void onSelectSpeaking(String userId, View targetView) {
        showConferenceAddDocPpw(userId, 1, targetView);
    }

    @Override
    public void onSelectDone(int lessonID, int topicId, View targetView) {
        // Ends the chosen session directly. The ids are sent as strings, and no popup is shown.
        MeetingSessionService.finishSession(mContext, String.valueOf(lessonID), String.valueOf(topicId));
    }

    public void setStartMeetingInfo(StartMeetingInfo startMeetingInfo) {
        this.startMeetingInfo = startMeetingInfo;
    }

    /**
     * Only meeting status 1 counts as started; a missing MeetingConfig counts as not started.
     */
    private boolean isConferenceMeetingStart() {
        if (meetingConfig==null){
            return false;
        }
        return meetingConfig.getMeetingStatus() == 1 ? true : false;
    }

    /**
     * The stored id is used by every adapter built on the next load. An existing next-list adapter
     * is updated now only while the dialog is showing; the current and finished adapters wait for
     * the next load.
     */
    public void setCurrentSession(int currentSessionId) {
        this.currentSessionId=currentSessionId;
        if (null!=conferenceTopicAdapter&&isShowing()){
            conferenceTopicAdapter.setCurrentSessionId(currentSessionId);
        }
    }
}
