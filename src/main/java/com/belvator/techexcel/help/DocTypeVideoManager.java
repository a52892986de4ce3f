/*
 * Plays a document's video with one shared ExoPlayer into a SurfaceView, and drives its control
 * menu: play/pause, stop, seek bar, time labels, volume popup and bottom menu. Each play, pause,
 * seek and stop, plus a playing event once per second, is reported as a RecordVideoBean to the
 * listener while the meeting is syncing. Presenters also broadcast the status through
 * SocketMessageManager. Recorded events can be replayed: doProcess fills mVideoEvents from a cache
 * or an HTTP download, and setPlayTime walks that list on an io thread, applying due events on the
 * main thread. Callers need getInstance, initView, initSurface, setDocVideoPlayerListener and
 * initData before playback, because most methods dereference the views, mMeetingConfig and the
 * listener without null checks.
 */
package com.belvator.techexcel.help;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvator.techexcel.R;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.bean.DocVideoData;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.RecordVideoBean;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.service.ConnectService;
import com.belvator.techexcel.tool.MyProgressBar;
import com.belvator.techexcel.tool.SocketMessageManager;
import com.belvator.techexcel.tool.SyncVideoEventsCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description : 文档视频播放器管理类
 */
public class DocTypeVideoManager implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Player.EventListener, VideoListener {
    private static final String TAG = DocTypeVideoManager.class.getSimpleName();
    /**
     * Singleton slot; release() clears it, so the next getInstance call builds a new player and
     * manager.
     */
    private static DocTypeVideoManager instance;
    private Context context;
    private SimpleExoPlayer mPlayer;
    private MyProgressBar mSeekBarDocVideo;
    private TextView mTvDocVideoCurrentTime;
    private TextView mTvDocVideoAllTime;
    /**
     * Repeating one-second task that polls the player position; startTime creates a new pair only
     * when either of these is null.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Show types accepted by openVideoPlayMenu; any other value is ignored there.
     */
    public static final int SHOW_DOC_VIDEO_PLAY_MENU = 1;
    public static final int HIDE_DOC_VIDEO_PLAY_MENU = 2;
    public static final int PLAY_SOUND_TRACK_HIDE_DOC_VIDEO_PLAY_MENU = 3;
    private RelativeLayout mRllDocVideoPlayMenu;
    private ImageView mIvDocVideoStop;
    private ImageView mIvDocVideoPlayOrPause;
    private ImageView mIvVideoPlayVoice;
    private ImageView mIvVideoMenu;
    private ImageView mMenuIcon;
    private TextView mTvSmallTime;
    /**
     * When true, the position timer writes the player position into the seek bar and labels. It is
     * false while the user drags, so onProgressChanged updates the labels from the thumb instead.
     */
    private boolean mIsUpdateSeek;
    /**
     * A value of 2 makes updateTime forward each position to mOnAudioInfoCallBack while playback
     * is not stopped.
     */
    private int mDocSoundtrackType;
    /**
     * Set by stop() and release() and cleared by play(); it blocks position forwarding to the
     * audio callback after a stop.
     */
    private boolean mIsStop;
    /**
     * Displayed width over height of the video; 0 until the first size report, and changeVideoSize
     * treats 0 as 1.
     */
    private float mVideoAspectRatio;
    private SurfaceView surfaceView;
    private MeetingConfig mMeetingConfig;
    public SoundtrackAudioManagerV2.OnAudioInfoCallBack mOnAudioInfoCallBack;
    /**
     * Recorded events filled by doProcess and read on an io thread by executeNoteEvents; the
     * copy-on-write list lets that iteration run while other threads append or clear.
     */
    private volatile CopyOnWriteArrayList<RecordVideoBean> mVideoEvents = new CopyOnWriteArrayList<>();
    /**
     * Pending seek target in milliseconds, as a decimal string, together with whether the
     * recording was playing there. Both are set when play() leaves the player ended or idle, and
     * STATE_READY applies the seek and then clears the string.
     */
    private String mSoundtrackVideoCurrentPlayTime;
    private boolean mSoundtrackIsPlayingVideo;
    private volatile long playTime;
    private long mVideoDuration;
    private AudioManager audioManager;
    /**
     * Music-stream volume saved by enableVolume(false); -1 means nothing is saved.
     */
    private int mVolumeBeforeDisable = -1;
    /**
     * Current video; its prepared flag mirrors the player reaching STATE_READY and is cleared by
     * stop() and release().
     */
    private DocVideoData docVideoData;
    private DefaultTrackSelector trackSelector;
    private DocVideoPlayerListener docVideoPlayerListener;
    /**
     * Auto-hide countdown for the control menu; hiddenTime counts the milliseconds added by its
     * one-second ticks.
     */
    private Timer hiddenMenuTimer;
    private int hiddenTime;

    /**
     * Double-checked lazy creation. Only the context passed on the first call (or the first after
     * release) is kept; later arguments are ignored.
     */
    public static DocTypeVideoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DocTypeVideoManager.class) {
                if (instance == null) {
                    instance = new DocTypeVideoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The player is built at construction, so it exists before any view is attached.
     */
    private DocTypeVideoManager(Context context) {
        this.context = context;
        initExoPlayer();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Uses the platform decoders only (extension renderers off) and adaptive track selection, and
     * registers this object for both playback-state and video-size events.
     */
    private void initExoPlayer() {
        int extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context, extensionRendererMode);
        TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        mPlayer = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector);
        mPlayer.addListener(this);
        mPlayer.addVideoListener(this);
    }

    /**
     * Must run before playback because stop(), updateTime and the control handlers use these views
     * without null checks. Showing the menu starts the auto-hide countdown, and mTvSmallTime must
     * be assigned before that call because openVideoPlayMenu hides it.
     */
    public void initView(RelativeLayout docVideoPlayMenu, ImageView menuIcon, TextView tvDocVideoSmallTime) {
        mRllDocVideoPlayMenu = docVideoPlayMenu;
        mMenuIcon = menuIcon;
        mTvSmallTime = tvDocVideoSmallTime;
        openVideoPlayMenu(SHOW_DOC_VIDEO_PLAY_MENU);
        mIvDocVideoStop = (ImageView) mRllDocVideoPlayMenu.findViewById(R.id.iv_doc_video_stop);
        mIvDocVideoPlayOrPause = (ImageView) mRllDocVideoPlayMenu.findViewById(R.id.iv_doc_video_play_or_pause);
        mSeekBarDocVideo = (MyProgressBar) mRllDocVideoPlayMenu.findViewById(R.id.seekbar_doc_video);
        mTvDocVideoCurrentTime = (TextView) mRllDocVideoPlayMenu.findViewById(R.id.tv_doc_video_current_time);
        mTvDocVideoAllTime = (TextView) mRllDocVideoPlayMenu.findViewById(R.id.tv_doc_video_all_time);
        mIvVideoPlayVoice = (ImageView) mRllDocVideoPlayMenu.findViewById(R.id.iv_doc_video_play_voice);
        mIvVideoMenu = (ImageView) mRllDocVideoPlayMenu.findViewById(R.id.iv_doc_video_menu);
        // Without an external menu icon, the in-menu menu button is made INVISIBLE, so it keeps
        // its layout space. With one, the external icon is hidden while the menu is open.
        if (mMenuIcon == null) {
            mIvVideoMenu.setVisibility(View.INVISIBLE);
        } else {
            mIvVideoMenu.setVisibility(View.VISIBLE);
            mMenuIcon.setVisibility(View.GONE);
        }

        mIvDocVideoStop.setOnClickListener(this);
        mIvDocVideoPlayOrPause.setOnClickListener(this);
        mSeekBarDocVideo.setOnSeekBarChangeListener(this);
        mTvSmallTime.setOnClickListener(this);
        mIvVideoPlayVoice.setOnClickListener(this);
        mIvVideoMenu.setOnClickListener(this);
    }

    /**
     * The show case runs on the caller's thread. The two hide cases post to the main thread
     * because the auto-hide task calls them from its Timer thread. Nothing happens before initView
     * has supplied the menu layout.
     */
    public void openVideoPlayMenu(int showType) {
        if (mRllDocVideoPlayMenu != null) {
            switch (showType) {
                case SHOW_DOC_VIDEO_PLAY_MENU:
                    mRllDocVideoPlayMenu.setVisibility(View.VISIBLE);
                    mTvSmallTime.setVisibility(View.GONE);
                    if (mMenuIcon != null) {
                        mMenuIcon.setVisibility(View.GONE);
                    }
                    //取消之前的隐藏任务
                    if (hiddenMenuTimer != null) {
                        // Cancelling the previous countdown keeps only one auto-hide timer running
                        // per show.
                        hiddenMenuTimer.cancel();
                        hiddenTime = 0;
                        hiddenMenuTimer = null;
                    }
                    //5s后自动隐藏
                    hiddenMenuTimer = new Timer();
                    hiddenTime = 0;
                    // Ticks start at once and repeat every 1000 ms. The first tick makes
                    // hiddenTime 1000, so the tick at about 5 s reaches 6000 and hides the menu.
                    // While syncing, every tick resets the count, so the menu stays open. With no
                    // meeting config the count grows but never hides.
                    hiddenMenuTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            hiddenTime = hiddenTime + 1000;
                            if (hiddenTime > 5000 && mMeetingConfig != null && !mMeetingConfig.isSyncing()) {
                                openVideoPlayMenu(HIDE_DOC_VIDEO_PLAY_MENU);
                            } else if (mMeetingConfig != null && mMeetingConfig.isSyncing()) {
                                hiddenTime = 0;
                            }
                        }
                    }, 0, 1000);
                    break;
                case PLAY_SOUND_TRACK_HIDE_DOC_VIDEO_PLAY_MENU:
                    // Hides the menu without bringing back the small time label or the menu icon,
                    // unlike HIDE_DOC_VIDEO_PLAY_MENU.
                    Observable.just("")
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    mRllDocVideoPlayMenu.setVisibility(View.INVISIBLE);
                                    mTvSmallTime.setVisibility(View.GONE);
                                    if (mMenuIcon != null) {
                                        mMenuIcon.setVisibility(View.GONE);
                                    }
                                    //同步隐藏时，取消之前的隐藏任务
                                    if (hiddenMenuTimer != null) {
                                        hiddenMenuTimer.cancel();
                                        hiddenTime = 0;
                                        hiddenMenuTimer = null;
                                    }
                                }
                            }).subscribe();
                    break;
                case HIDE_DOC_VIDEO_PLAY_MENU:
                    // Hides the menu and shows the small time label and menu icon, which are the
                    // taps that reopen it.
                    Observable.just("")
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    mRllDocVideoPlayMenu.setVisibility(View.INVISIBLE);
                                    mTvSmallTime.setVisibility(View.VISIBLE);
                                    if (mMenuIcon != null) {
                                        mMenuIcon.setVisibility(View.VISIBLE);
                                    }
                                    //同步隐藏时，取消之前的隐藏任务
                                    if (hiddenMenuTimer != null) {
                                        hiddenMenuTimer.cancel();
                                        hiddenTime = 0;
                                        hiddenMenuTimer = null;
                                    }
                                }
                            }).subscribe();

                    break;
            }
        }
    }

    /**
     * 初始化播放器数据
     */
    public void initData(MeetingConfig meetingConfig, DocVideoData docVideoData) {
        this.mMeetingConfig = meetingConfig;
        this.docVideoData = docVideoData;
        stop();
        if (mPlayer != null) {
            mPlayer.stop(true);
        }
        if (isMeetintType()) {
            //1.meeting，主持人有暂停按钮，非主持人无
            refreshVideoControlBtn();
        } else if (isSyncRoomType()) {
            //2.syncroom,停止按钮没有，默认可拖动进度条
            mIvDocVideoStop.setVisibility(View.GONE);
            mIvDocVideoPlayOrPause.setVisibility(View.VISIBLE);
            mSeekBarDocVideo.setTouch(true);
        }
    }

    /**
     * 设置文档视频声音播放类型
     * 2.文档视频跟随音频播放播放器进行播放
     *
     * @param docSoundtrackType
     */
    public void setDocSoundtrackType(int docSoundtrackType) {
        this.mDocSoundtrackType = docSoundtrackType;
    }

    /**
     * 播放视频
     */
    public void play(Context context, DocVideoData mDocVideoData) {
        mIsStop = false;
        //判断是否已经加载缓冲视频,如果没有加载则加载缓冲
        if (((mPlayer.getPlaybackState() == Player.STATE_ENDED || mPlayer.getPlaybackState() == Player.STATE_IDLE) && !mPlayer.getPlayWhenReady())
                || docVideoData.getVideoId() != mDocVideoData.getVideoId()) {
            // Produces DataSource instances through which media data is loaded.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DataSource.Factory dataSourceFactory =
                    new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getResources().getString(R.string.app_name)), bandwidthMeter);
            // Produces Extractor instances for parsing the media data.
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // This is the MediaSource representing the media to be played.
            docVideoData = mDocVideoData;
            MediaSource videoSource = new ExtractorMediaSource(Uri.parse(docVideoData.getUrl()),
                    dataSourceFactory, extractorsFactory, null, null);
            mPlayer.prepare(videoSource);
            // The position timer is not started here; onTimelineChanged starts it once the
            // prepared media reports its timeline.
            innerStartPlay(mPlayer);
        } else {
            restart();
        }
    }

    /**
     * The 401 record captures isPlaying() before playWhenReady is set, so its flag describes the
     * state just before starting.
     */
    private void innerStartPlay(SimpleExoPlayer mp) {
        if (docVideoPlayerListener != null) {
            docVideoPlayerListener.onDocVideoPlaying();
        }
        recordVideoAction(401, mMeetingConfig.getDocument().getItemID(), mp.getCurrentPosition(), isPlaying(), 1);
        setPlayOrPauseIcon(true);

        mIsUpdateSeek = true;
        mPlayer.setPlayWhenReady(true);
    }

    /**
     * 重新开始播放,需要重新开始计时器
     */
    public void restart() {
        if (docVideoPlayerListener != null) {
            docVideoPlayerListener.onDocVideoPlaying();
        }
        recordVideoAction(401, mMeetingConfig.getDocument().getItemID(), mPlayer.getCurrentPosition(), isPlaying(), 1);
        setPlayOrPauseIcon(true);
        startTime();

        mIsUpdateSeek = true;
        mPlayer.setPlayWhenReady(true);
    }

    /**
     * 暂停
     */
    public void pause() {
        if (docVideoPlayerListener != null && mPlayer != null && isPlaying()) {
            docVideoPlayerListener.onDocVideoPause();
            setPlayOrPauseIcon(false);

            mPlayer.setPlayWhenReady(false);
            recordVideoAction(400, mMeetingConfig.getDocument().getItemID(), mPlayer.getCurrentPosition(), isPlaying(), 1);
            recordVideoAction(405, mMeetingConfig.getDocument().getItemID(), mPlayer.getCurrentPosition(), isPlaying(), 1);
        }
        stopTime();
    }

    /**
     * 临时暂停,不参与视频操作事件回调暂停
     */
    public void originPause() {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        Log.i(TAG, "stop()");
        if (docVideoPlayerListener != null && mPlayer != null) {
            docVideoPlayerListener.onDocVideoCompletion();
            mPlayer.seekTo(0);
            mPlayer.setPlayWhenReady(false);
            recordVideoAction(403, mMeetingConfig.getDocument().getItemID(), mPlayer.getCurrentPosition(), isPlaying(), 1);
            recordVideoAction(405, mMeetingConfig.getDocument().getItemID(), mPlayer.getCurrentPosition(), isPlaying(), 1);
            if (docVideoData != null) {
                docVideoData.setPrepared(false);
            }
        }
        mIsStop = true;
        mSeekBarDocVideo.setProgress(0);
        updateTime(0);
        setPlayOrPauseIcon(false);
        stopTime();
    }

    /**
     * The selected state marks the button as playing.
     */
    private void setPlayOrPauseIcon(boolean isSelect) {
        mIvDocVideoPlayOrPause.setSelected(isSelect);
    }

    /**
     * 记录视频操作事件
     *
     * @param actionType
     * @param videoCurrentPlayTime
     * @param videoItemId
     * @param isPlayingVideo
     */
    private void recordVideoAction(int actionType, int videoItemId, long videoCurrentPlayTime, boolean isPlayingVideo, int page) {
        if (mMeetingConfig.isSyncing()) {
            RecordVideoBean recordVideoBean = new RecordVideoBean();
            recordVideoBean.setActionType(actionType);
            recordVideoBean.setVideoItemId(videoItemId);
            recordVideoBean.setVideoCurrentPlayTime(videoCurrentPlayTime);
            recordVideoBean.setIsPlayingVideo(isPlayingVideo);
            recordVideoBean.setPage(page);
            docVideoPlayerListener.onRecordVideoAction(recordVideoBean);
        }
    }

    /**
     * True only when the player is buffering or ready with playWhenReady set; idle or ended counts
     * as not playing even if playWhenReady is true.
     */
    public boolean isPlaying() {
        if (mPlayer == null)
            return false;
        Log.i(TAG, "getPlaybackState:" + (mPlayer.getPlaybackState() != Player.STATE_ENDED) + "_getPlaybackState:"
                + (mPlayer.getPlaybackState() != Player.STATE_IDLE) + "_getPlaybackState:" + mPlayer.getPlayWhenReady());
        return mPlayer.getPlaybackState() != Player.STATE_ENDED && mPlayer.getPlaybackState() != Player.STATE_IDLE
                && mPlayer.getPlayWhenReady();
    }

    public long getCurrentPosition() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    /**
     * Reports the flag set on STATE_READY, not the player state; false with no current data.
     */
    public boolean isPrepared() {
        if (mPlayer != null && docVideoData != null) {
            return docVideoData.isPrepared();
        } else {
            return false;
        }
    }

    /**
     * Document type (2) follows the sync-session flag. Syncroom type (1) gives control only to the
     * sponsor once real-time sharing has started, nobody while sharing is on but not started, and
     * otherwise follows the sync-session flag. Every other type compares the presenter id with
     * AppConfig.UserID.
     */
    public boolean isPresenter() {
        if (mMeetingConfig.getType() == 2) {
            //文档要根据领头羊判断
            if (mMeetingConfig.isSyncSession()) {
                return true;
            } else {
                return false;
            }
        } else if (isSyncRoomType()) {
            //是否实时共享
            Log.e("isPresenter", "是否在实时共享   " + mMeetingConfig.isIfInRealtimeSharing());
            if (mMeetingConfig.isIfInRealtimeSharing()) {
                //实时共享已开始，根据实时共享的发起人判断
                if (mMeetingConfig.isStartRealTimeSharing()) {
                    return mMeetingConfig.isRealTimeShareSponsor();
                } else {
                    return false;
                }
            }
            //没有实时共享，根据领头羊判断
            Log.e("isPresenter", "是否是领头羊   " + mMeetingConfig.isSyncSession());
            if (mMeetingConfig.isSyncSession()) {
                return true;
            } else {
                return false;
            }

        } else {
            return mMeetingConfig.getPresenterId().equals(AppConfig.UserID);
        }
    }

    private boolean isDocType() {
        return mMeetingConfig.getType() == 2;
    }

    private boolean isSyncRoomType() {
        return mMeetingConfig.getType() == 1;
    }

    private boolean isMeetintType() {
        return mMeetingConfig.getType() == 0;
    }

    /**
     * 获取总视频时间
     */
    private String getVideoDuration() {
        String allTime;
        long allVideoTime = mVideoDuration / 1000;
        long allhour_t = allVideoTime / 3600;
        long allmin_t = allVideoTime / 60 % 60;
        long allsec_t = allVideoTime % 60;
        if (allhour_t != 0) {
            allTime = String.format("%02d:%02d:%02d", allhour_t, allmin_t, allsec_t);
        } else {
            allTime = String.format("%02d:%02d", allmin_t, allsec_t);
        }
        return allTime;
    }

    /**
     * Callbacks to the hosting screen. onRecordVideoAction receives each event recorded while
     * syncing, and onDocVideoLoading toggles a loading indicator around buffering.
     */
    public interface DocVideoPlayerListener {

        void onDocVideoPause();

        void onDocVideoPlaying();

        void onDocVideoCompletion();

        void onDocVideoLoading(boolean show);

        void onRecordVideoAction(RecordVideoBean recordVideoBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_doc_video_stop:
                if (!isPresenter()) {
                    return;
                }
                if (isPresenter()) {
                    SocketMessageManager.getManager(App.getAppContext()).sendMessage_docVideoPlayedStatus(0, 0, docVideoData.getVideoId());
                }
                stop();
                break;
            case R.id.iv_doc_video_play_or_pause:
                if (!isPresenter()) {
                    return;
                }
                if (isPlaying()) {
                    pause();
                    if (isPresenter()) {
                        SocketMessageManager.getManager(App.getAppContext()).sendMessage_docVideoPlayedStatus(2, mPlayer.getCurrentPosition() / 1000, docVideoData.getVideoId());
                    }
                } else {
                    play(context, docVideoData);
                    if (isPresenter()) {
                        SocketMessageManager.getManager(App.getAppContext()).sendMessage_docVideoPlayedStatus(1, 0, docVideoData.getVideoId());
                    }
                }
                break;
            case R.id.tv_doc_video_play_menu_small_time:
                mRllDocVideoPlayMenu.setVisibility(View.VISIBLE);
                mTvSmallTime.setVisibility(View.GONE);
                break;
            case R.id.iv_doc_video_play_voice:
                PlayVolumePpw.getInstance(context).show(mIvVideoPlayVoice);
                break;
            case R.id.iv_doc_video_menu:
                handleMenuClicked();
                break;


        }
    }

    /**
     * Passed to the bottom menu each time it is shown.
     */
    PopBottomMenu.BottomMenuOperationsListener bottomMenuOperationsListener;

    public void setBottomMenuOperationsListener(PopBottomMenu.BottomMenuOperationsListener bottomMenuOperationsListener) {
        this.bottomMenuOperationsListener = bottomMenuOperationsListener;
    }

    PopBottomMenu bottomMenuPop;

    /**
     * Toggles the bottom menu. The popup is built on the first click with the meeting config
     * current at that moment and reused afterwards.
     */
    private void handleMenuClicked() {
        if (bottomMenuPop != null) {
            if (bottomMenuPop.isShowing()) {
                dismissMenuClicked();
            } else {
                bottomMenuPop.show(mIvVideoMenu, bottomMenuOperationsListener);
            }
        } else {
            bottomMenuPop = new PopBottomMenu(context,mMeetingConfig);
            bottomMenuPop.show(mIvVideoMenu, bottomMenuOperationsListener);
        }
    }

    private void dismissMenuClicked() {
        if (bottomMenuPop != null && bottomMenuPop.isShowing()) {
            bottomMenuPop.hide();
        }
    }

    /**
     * Runs only while position updates are off, which means while dragging or after stopTime, so
     * the labels follow the thumb. updateTime itself sets the progress while the flag is true, and
     * the flag keeps that call from feeding back into updateTime.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!mIsUpdateSeek)
            updateTime(progress);
    }

    /**
     * Stops the timer so its ticks cannot move the thumb while the user drags.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        stopTime();
        mIsUpdateSeek = false;
    }

    /**
     * Seek bar progress is in milliseconds because its maximum is set to the duration in ms. A
     * presenter broadcasts code 5 with whole seconds; for example, progress 65432 is sent as 65.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.i(TAG, "" + seekBar.getProgress());
        mPlayer.seekTo(seekBar.getProgress());
        recordVideoAction(402, mMeetingConfig.getDocument().getItemID(), seekBar.getProgress(), isPlaying(), 1);

        startTime();
        mIsUpdateSeek = true;
        if (isPresenter()) {
            SocketMessageManager.getManager(App.getAppContext()).sendMessage_docVideoPlayedStatus(5, seekBar.getProgress() / 1000, docVideoData.getVideoId());
        }
    }

    /**
     * Reads the current window's duration and skips non-positive values such as an unknown
     * duration. The seek bar maximum is the duration in ms cast to int. The timer starts for any
     * non-empty timeline, and startTime ignores repeat calls while a timer exists.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        Timeline.Window window = new Timeline.Window();
        int currentWindowIndex = mPlayer.getCurrentWindowIndex();
        if (!timeline.isEmpty()) {
            window = timeline.getWindow(currentWindowIndex, window);
            if (window.getDurationMs() > 0) {
                mVideoDuration = window.getDurationMs();
                mSeekBarDocVideo.setMax((int) mVideoDuration);
                mTvDocVideoAllTime.setText(getVideoDuration());
            }
            startTime();
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.i(TAG, "isloading:" + isLoading);
    }

    /**
     * BUFFERING and READY call the listener without a null check, so it must be set before media
     * is prepared. ENDED notifies the listener and the audio callback, then runs stop(), which
     * rewinds to 0 and notifies completion again.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        switch (playbackState) {
            case Player.STATE_BUFFERING:
                docVideoPlayerListener.onDocVideoLoading(true);
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_ENDED:
                if (docVideoPlayerListener != null)
                    docVideoPlayerListener.onDocVideoCompletion();
                if (mOnAudioInfoCallBack != null)
                    mOnAudioInfoCallBack.onCompletionCalled();

                stop();
                stopTime();
                break;
            case Player.STATE_READY:
                if (docVideoData != null) {
                    docVideoData.setPrepared(true);
                }

                // A pending seek saved while the player was not ready is applied here, then
                // cleared. For example, a stored "42000" seeks to 42 s and pauses there if the
                // recorded event was not playing.
                docVideoPlayerListener.onDocVideoLoading(false);
                if (mSoundtrackVideoCurrentPlayTime != null) {
                    // proceed with seekTo here
                    mPlayer.seekTo(Long.parseLong(mSoundtrackVideoCurrentPlayTime));
                    if (!mSoundtrackIsPlayingVideo) {
                        pause();
                    }
                    Log.i(TAG, "onPlayerStateChanged:" + mSoundtrackIsPlayingVideo + mSoundtrackVideoCurrentPlayTime);
                    mSoundtrackVideoCurrentPlayTime = null;
                }
                break;

        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Aspect ratio is width times pixel ratio over height. For example, 1280x720 with square
     * pixels gives about 1.78, and a zero dimension gives 1.
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        mVideoAspectRatio = height == 0 || width == 0 ? 1 : (width * pixelWidthHeightRatio) / height;

        changeVideoSize();
        Log.i(TAG + "size", "onVideoSizeChanged = width:" + width + "height:" + height);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Log.i(TAG + "size", "onSurfaceSizeChanged = width:" + width + "height:" + height);

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    /**
     * Releases the player and clears the singleton, so the next getInstance builds a fresh
     * manager. This object keeps its views and listeners but no longer has current data.
     */
    public void release() {
        Log.i(TAG, "release()");
        if (mPlayer != null) {
            mPlayer.stop();
            mIsStop = true;
            mPlayer.release();
        }
        stopTime();
        if (docVideoData != null) {
            docVideoData.setPrepared(false);
        }
        docVideoData = null;
        instance = null;
    }

    /**
     * 同步播放结束时，清空事件列表
     */
    public void syncPlayCompletion() {
        mVideoEvents.clear();
    }

    /**
     * 初始化Surface
     */
    public void initSurface(SurfaceView svDocVideo) {
        surfaceView = svDocVideo;
        svDocVideo.getHolder().addCallback(new SurfaceCallBack());
    }

    /**
     * 再次初始化SurfaceHolder
     */
    public void refreshSurface() {
        if (surfaceView != null) {
            surfaceView.getHolder().addCallback(new SurfaceCallBack());
        }
    }

    /**
     * SurfaceView回调
     */
    private class SurfaceCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.i(TAG + "size", "surfaceCreated");
            if (mPlayer != null) {
                mPlayer.setVideoSurfaceHolder(holder);
            }
            //适配视频尺寸
            changeVideoSize();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (mPlayer != null) {
                mPlayer.setVideoSurfaceHolder(holder);
            }
            Log.i(TAG + "size", "surfaceChanged = width:" + width + "height:" + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.i(TAG, "surfaceDestroyed");
        }
    }

    /**
     * 兼容处理Surface的大小
     */
    public void changeVideoSize() {
        if (mVideoAspectRatio == 0) {
            mVideoAspectRatio = 1;
        }
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        float screenAspectRatio = (float) width / (float) height;
        float aspectDeformation = mVideoAspectRatio / screenAspectRatio - 1;
        Log.i(TAG + "size", "changeVideoSize1 = width:" + width + "height:" + height
                + "aspectDeformation:" + aspectDeformation + "mVideoAspectRatio:" + mVideoAspectRatio);
        // The switch value is the constant 0, so only the default branch runs.
        switch (0) {
            case 1:
                height = (int) (width / mVideoAspectRatio);
                break;
            case 2:
                width = (int) (height * mVideoAspectRatio);
                break;
            default:
                if (aspectDeformation > 0) {
                    height = (int) (width / mVideoAspectRatio);
                } else {
                    width = (int) (height * mVideoAspectRatio);
                }
                break;
        }
        Log.i(TAG + "size", "changeVideoSize2 = width:" + width + "height:" + height);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(layoutParams);
    }

    /**
     * Creates the timer only when none is active. It ticks every 1000 ms from now on a Timer
     * thread and posts each tick to the main thread. Each tick updates the labels when enabled,
     * records a 405 while syncing, and for a presenter broadcasts code 4 with whole seconds.
     */
    private void startTime() {
        if (mTimer == null || mTimerTask == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mPlayer == null) {
                        return;
                    }
                    Observable.just("DocTypeVideoStartTime")
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    final long progress = mPlayer.getCurrentPosition();
                                    // A tick that arrives after release() cleared the singleton
                                    // does nothing.
                                    if (instance == null || mPlayer == null) {
                                        return;
                                    }
                                    if (mIsUpdateSeek)
                                        updateTime(progress);
                                    recordVideoAction(405, mMeetingConfig.getDocument().getItemID(), mPlayer.getCurrentPosition(), isPlaying(), 1);
                                    if (isPresenter()) {
                                        SocketMessageManager.getManager(App.getAppContext()).sendMessage_docVideoPlayedStatus(4, progress / 1000, docVideoData.getVideoId());
                                    }
                                }
                            }).subscribe();

                }
            };
            mIsUpdateSeek = true;
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * Formats like getVideoDuration; for example, 65432 ms gives "01:05", and the small label
     * shows "01:05/02:05" for a 125 s video. Setting the progress fires onProgressChanged, which
     * ignores it while mIsUpdateSeek is true. With soundtrack type 2 and no stop, the audio
     * callback must be set.
     */
    private void updateTime(long progress) {
        String time;
        long second = progress / 1000;
        long hour_t = second / 3600;
        long min_t = second / 60 % 60;
        long sec_t = second % 60;
        if (hour_t != 0) {
            time = String.format("%02d:%02d:%02d", hour_t, min_t, sec_t);
        } else {
            time = String.format("%02d:%02d", min_t, sec_t);
        }
        mSeekBarDocVideo.setProgress((int) progress);
        mTvDocVideoCurrentTime.setText(time);
        mTvSmallTime.setText(time + "/" + getVideoDuration());

        //是否跟随音频播放
        if (mDocSoundtrackType == 2 && !mIsStop) {
            mOnAudioInfoCallBack.onAudioPlayTimeInfo(progress);
        }
    }

    /**
     * Also cancels the menu auto-hide countdown, so pausing or dragging keeps the menu open. A
     * cancelled Timer cannot be reused, and startTime builds a new one because mTimerTask is now
     * null.
     */
    private void stopTime() {
        if (mTimer != null && mTimerTask != null) {
            mIsUpdateSeek = false;
            mTimerTask.cancel();
            mTimer.cancel();
            mTimerTask = null;
            mTimerTask = null;
        }
        if (hiddenMenuTimer != null) {
            hiddenMenuTimer.cancel();
            hiddenTime = 0;
            hiddenMenuTimer = null;
        }
    }

    /**
     * 设置历史同步事件
     *
     * @param cdnUrl
     */
    public void doProcess(final String cdnUrl) {
        final SyncVideoEventsCache videoEventsCache = SyncVideoEventsCache.getInstance(context);
        String noteEvents = "";
        if (videoEventsCache.containVideoEvents(cdnUrl)) {
            noteEvents = videoEventsCache.getCacheVideoEvents(cdnUrl);
        }
        final String finalEvents = noteEvents;
        Observable.just(finalEvents).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (!TextUtils.isEmpty(finalEvents)) {
                    Log.e("check_videoEvents", "note_events:" + s);
                    try {
                        Gson gson = new Gson();
                        List<RecordVideoBean> noteEventsData = gson.fromJson(s, new TypeToken<List<RecordVideoBean>>() {
                        }.getType());
                        if (noteEventsData != null && noteEventsData.size() > 0) {
                            mVideoEvents.addAll(noteEventsData);
                        }
                    } catch (Exception e) {

                    }

                } else {
                    Log.e("check_videoEvents", "download_url:" + cdnUrl);
                    String response = ConnectService.getResponseStringbyHttpGet(cdnUrl);

                    try {
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            List<RecordVideoBean> noteEventsData = gson.fromJson(response, new TypeToken<List<RecordVideoBean>>() {
                            }.getType());
                            if (noteEventsData != null && noteEventsData.size() > 0) {
                                mVideoEvents.addAll(noteEventsData);
                            }
                            videoEventsCache.cacheVideoEvents(cdnUrl, response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.e("check__videoEvents", "_videoEvents_size:" + mVideoEvents.size());
            }
        }).subscribe();
    }

    /**
     * Returns the live list itself, so changes made by the caller affect replay.
     */
    public CopyOnWriteArrayList<RecordVideoBean> getNoteEvents() {
        return mVideoEvents;
    }

    /**
     * Replay runs on an io thread; each due event is then applied on the main thread.
     */
    public void setPlayTime(final long playTime) {
        this.playTime = playTime;
        Observable.just(playTime)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        executeNoteEvents(aLong);
                    }
                });
    }


    /**
     * Finds the first event whose sync second is at or after the play second, defaulting to the
     * last index, then offers events up to it to executeEvent. For sync times 1000, 5000 and 9000
     * ms and playTime 5400, 5 <= 5 stops at index 1, so the first two are offered. For playTime
     * 12000 all three are offered.
     */
    private void executeNoteEvents(long playTime) {
        int index = mVideoEvents.size() - 1;
        for (RecordVideoBean noteEvent : mVideoEvents) {
            if (playTime / 1000 <= noteEvent.getSyncTime() / 1000) {
                index = mVideoEvents.indexOf(noteEvent);
                break;
            }
        }
        for (int i = 0; i < index + 1 && i < mVideoEvents.size(); i++) {
            RecordVideoBean eventBean = mVideoEvents.get(i);
            executeEvent(eventBean, playTime);
        }
    }

    /**
     * Applies only unexecuted events whose sync second is at or before the play second; the
     * comparison is in whole seconds, so 5400 ms counts as due for an event at 5999 ms. The locals
     * b and b1 feed only the log line.
     */
    private void executeEvent(final RecordVideoBean action, final long playTime) {
        Log.e("check_video_event", "action:" + action);
        if (action != null && !action.isExecuted()) {
            boolean b = !action.isExecuted();
            boolean b1 = playTime / 1000 >= action.getSyncTime() / 1000;
            Log.e("check_video_event", "b:" + b + "---------b1:" + playTime / 1000 + "---" + action.getSyncTime() / 1000 + b1);
            if (!action.isExecuted() && playTime / 1000 >= action.getSyncTime() / 1000) {
                Observable.just(action)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<RecordVideoBean>() {
                            @Override
                            public void accept(RecordVideoBean eventBean) throws Exception {
                                doExecuteNoteEvent(eventBean);
                            }
                        });
            }
        }
    }

    /**
     * The executed flag is set first, so the same event is not applied again by later setPlayTime
     * calls.
     */
    private void doExecuteNoteEvent(RecordVideoBean recordVideoBean) {
        recordVideoBean.setExecuted(true);
        Log.i(TAG, "doExecuteNoteEvent,videoBean:" + recordVideoBean.toString());
        switch (recordVideoBean.getActionType()) {
            // If playing, jump to the recorded position. Otherwise start playback, and when play()
            // leaves the player ended or idle, keep the target for STATE_READY instead of seeking
            // now.
            case 401:
                //开始播放
                //如果正在播放,比较时间
                if (isPlaying()) {
                    mPlayer.seekTo(recordVideoBean.getVideoCurrentPlayTime());
                } else {
                    //未播放的情况,开始播放,比较时间
                    play(context, docVideoData);
                    if (mPlayer.getPlaybackState() == Player.STATE_ENDED || mPlayer.getPlaybackState() == Player.STATE_IDLE) {
                        mSoundtrackVideoCurrentPlayTime = String.valueOf(recordVideoBean.getVideoCurrentPlayTime());
                        mSoundtrackIsPlayingVideo = recordVideoBean.isIsPlayingVideo();
                        Log.i(TAG, "doExecuteNoteEvent:401+false+playSoundtrackSeekTo()");
                    } else {
                        mPlayer.seekTo(recordVideoBean.getVideoCurrentPlayTime());
                        Log.i(TAG, "doExecuteNoteEvent:401+true+playSoundtrackSeekTo()");
                    }
                }
                break;

            // A pause event matters only while playing, and the player is first aligned to the
            // recorded position.
            case 400:
                //暂停播放
                //如果正在播放,比较时间
                if (isPlaying()) {
                    mPlayer.seekTo(recordVideoBean.getVideoCurrentPlayTime());
                    pause();
                }

                break;

            // Same handling as a start event: seek if playing, otherwise start and seek now or on
            // READY.
            case 402:
                //拖动进度
                if (isPlaying()) {
                    mPlayer.seekTo(recordVideoBean.getVideoCurrentPlayTime());
                } else {
                    //未播放的情况,开始播放,比较时间
                    play(context, docVideoData);
                    if (mPlayer.getPlaybackState() == Player.STATE_ENDED || mPlayer.getPlaybackState() == Player.STATE_IDLE) {
                        mSoundtrackVideoCurrentPlayTime = String.valueOf(recordVideoBean.getVideoCurrentPlayTime());
                        mSoundtrackIsPlayingVideo = recordVideoBean.isIsPlayingVideo();
                        Log.i(TAG, "doExecuteNoteEvent:402+false+playSoundtrackSeekTo()");
                    } else {
                        mPlayer.seekTo(recordVideoBean.getVideoCurrentPlayTime());
                        Log.i(TAG, "doExecuteNoteEvent:402+true+playSoundtrackSeekTo()");
                    }
                }
                break;

            // Applied only while playing; stop() rewinds to 0.
            case 403:
                //停止播放
                if (isPlaying()) {
                    stop();
                }
                break;
            // Re-seeks only when the drift exceeds 2000 ms. For example, player at 10500 and
            // record at 8000 gives 2500, so it seeks. A drift equal to the recorded time is
            // skipped: player at 0 and record at 8000 gives 8000, so no seek. Pauses afterwards
            // when the recording was not playing.
            case 405:
                //播放中
                if (isPlaying()) {
                    //比较时间
                    long d = mPlayer.getCurrentPosition() - recordVideoBean.getVideoCurrentPlayTime();
                    Log.i(TAG, "C:" + mPlayer.getCurrentPosition() + "VC:" + recordVideoBean.getVideoCurrentPlayTime() + "d:" + d);
                    if (Math.abs(d) > 2 * 1000 && Math.abs(d) != recordVideoBean.getVideoCurrentPlayTime())
                        mPlayer.seekTo(recordVideoBean.getVideoCurrentPlayTime());
                    if (!recordVideoBean.isIsPlayingVideo()) {
                        pause();
                    }
                } else {
                    //未播放的情况,开始播放,比较时间
                    play(context, docVideoData);
                    long d = mPlayer.getCurrentPosition() - recordVideoBean.getVideoCurrentPlayTime();
                    Log.i(TAG, "C:" + mPlayer.getCurrentPosition() + "VC:" + recordVideoBean.getVideoCurrentPlayTime() + "d:" + d);
                    if (mPlayer.getPlaybackState() == Player.STATE_ENDED || mPlayer.getPlaybackState() == Player.STATE_IDLE) {
                        mSoundtrackVideoCurrentPlayTime = String.valueOf(recordVideoBean.getVideoCurrentPlayTime());
                        mSoundtrackIsPlayingVideo = recordVideoBean.isIsPlayingVideo();
                        Log.i(TAG, "doExecuteNoteEvent:405+false+playSoundtrackSeekTo()");
                    } else {
                        if (Math.abs(d) > 2 * 1000 && Math.abs(d) != recordVideoBean.getVideoCurrentPlayTime())
                            mPlayer.seekTo(recordVideoBean.getVideoCurrentPlayTime());
                        if (!recordVideoBean.isIsPlayingVideo()) {
                            pause();
                        }
                        Log.i(TAG, "doExecuteNoteEvent:405+true+playSoundtrackSeekTo()");
                    }
                }
                break;
        }
    }

    /**
     * seek到某个时间点
     *
     * @param msec 时间
     */
    public void playSoundtrackSeekTo(int msec) {
        for (int i = 0; i < mVideoEvents.size(); i++) {
            RecordVideoBean recordVideoBean = mVideoEvents.get(i);
            if (msec >= recordVideoBean.getSyncTime()) {
                continue;
            }
            //由于跳过操作，将后面的事件都设置为未执行
            for (int j = i; j < mVideoEvents.size(); j++) {
                mVideoEvents.get(j).setExecuted(false);
            }
            if (recordVideoBean.getActionType() == 405) {
                if (isPlaying()) {
                    mPlayer.seekTo(recordVideoBean.getVideoCurrentPlayTime());
                    if (!recordVideoBean.isIsPlayingVideo()) {
                        pause();
                    }
                } else {
                    play(context, docVideoData);
                    //播放器未就绪时在加载完成后seek,否则直接seek
                    if (mPlayer.getPlaybackState() == Player.STATE_ENDED || mPlayer.getPlaybackState() == Player.STATE_IDLE) {
                        mSoundtrackVideoCurrentPlayTime = String.valueOf(recordVideoBean.getVideoCurrentPlayTime());
                        mSoundtrackIsPlayingVideo = recordVideoBean.isIsPlayingVideo();
                        Log.i(TAG, "doExecuteNoteEvent:405+false+playSoundtrackSeekTo()");
                    } else {
                        mPlayer.seekTo(recordVideoBean.getVideoCurrentPlayTime());
                        if (!recordVideoBean.isIsPlayingVideo()) {
                            pause();
                        }
                        Log.i(TAG, "doExecuteNoteEvent:405+true+playSoundtrackSeekTo()");
                    }

                }

                Log.i(TAG, "seekTo():recordVideoBean:" + recordVideoBean.toString() + isPlaying());
            }
            break;
        }

    }

    /**
     * 直接跳转到某个时间点播放
     *
     * @param currentDuration
     * @param isPlayingVideo
     */
    public void preparedSeekToVideo(int currentDuration, boolean isPlayingVideo) {
        if (isPlaying()) {
            mPlayer.seekTo(currentDuration);
            if (!isPlayingVideo) {
                pause();
            }
        } else {
            play(context, docVideoData);
            //播放器未就绪时在加载完成后seek,否则直接seek
            if (mPlayer.getPlaybackState() == Player.STATE_ENDED || mPlayer.getPlaybackState() == Player.STATE_IDLE) {
                mSoundtrackVideoCurrentPlayTime = String.valueOf(currentDuration);
                mSoundtrackIsPlayingVideo = isPlayingVideo;
                Log.i(TAG, "doExecuteNoteEvent:405+false+playSoundtrackSeekTo()");
            } else {
                mPlayer.seekTo(currentDuration);
                if (!isPlayingVideo) {
                    pause();
                }
            }
        }
        mSeekBarDocVideo.setProgress(currentDuration);
    }

    /**
     * 视频拖动到指定进度
     *
     * @param currentDuration
     */
    public void seekVideoTo(int currentDuration) {
        mPlayer.seekTo(currentDuration);
        mSeekBarDocVideo.setProgress(currentDuration);
    }

    /**
     * 设置系统默认音量
     *
     * @param enableVolume
     */
    public void enableVolume(boolean enableVolume) {
        if (!enableVolume) {
            if (mVolumeBeforeDisable < 0) {
                mVolumeBeforeDisable = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            setVolumeValue(0);
        } else {
            try {
                int currentVolume = mVolumeBeforeDisable >= 0 ? mVolumeBeforeDisable : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mVolumeBeforeDisable = -1;
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获取系统最大音量
                int currentVolumeValue = (currentVolume * 100) / maxVolume;
                setVolumeValue(currentVolumeValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置音量
     *
     * @param volumeValue 0-100
     */
    public void setVolumeValue(int volumeValue) {
        try {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = (volumeValue * maxVolume) / 100;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新视频播放器暂停显示
     */
    public void refreshVideoControlBtn() {
        if (isMeetintType()) {
            if (isPresenter()) {
                mIvDocVideoStop.setVisibility(View.GONE);
                mIvDocVideoPlayOrPause.setVisibility(View.VISIBLE);
                mSeekBarDocVideo.setTouch(true);
            } else {
                mIvDocVideoStop.setVisibility(View.GONE);
                mIvDocVideoPlayOrPause.setVisibility(View.GONE);
                mSeekBarDocVideo.setTouch(false);
            }
        } else if (isSyncRoomType()) {
            //2.syncroom,实时共享时仅发起人可操作，否则默认可操作
            if(mMeetingConfig.isStartRealTimeSharing()){
                if(mMeetingConfig.isRealTimeShareSponsor()){
                    mIvDocVideoStop.setVisibility(View.GONE);
                    mIvDocVideoPlayOrPause.setVisibility(View.VISIBLE);
                    mSeekBarDocVideo.setTouch(true);
                }else {
                    mIvDocVideoStop.setVisibility(View.GONE);
                    mIvDocVideoPlayOrPause.setVisibility(View.GONE);
                    mSeekBarDocVideo.setTouch(false);
                }
            }else {
                mIvDocVideoStop.setVisibility(View.GONE);
                mIvDocVideoPlayOrPause.setVisibility(View.VISIBLE);
                mSeekBarDocVideo.setTouch(true);
            }

        }
    }

    /**
     * Null after release().
     */
    public DocVideoData getVideoData() {
        return docVideoData;
    }

    public void setOnAudioInfoCallBack(SoundtrackAudioManagerV2.OnAudioInfoCallBack onAudioInfoCallBack) {
        this.mOnAudioInfoCallBack = onAudioInfoCallBack;
    }

    /**
     * Needed before media is prepared, because buffering and ready states call it without a null
     * check.
     */
    public void setDocVideoPlayerListener(DocVideoPlayerListener docVideoPlayerListener) {
        this.docVideoPlayerListener = docVideoPlayerListener;
    }
}
