/*
 * Robolectric tests of the document video player as the meeting screen wires it up. open serves a
 * generated 10-second MP4 header and builds the video menu views with the ids the manager looks
 * up. It then hands the manager a surface, a meeting config with a presenter id and the video's
 * URL, and records every player callback in events. The first test plays, pauses and seeks as the
 * presenter, driving time with the main looper. The second shows that a user who is not the
 * presenter cannot start playback. The manager is released after every test.
 */
package com.belvator.techexcel.help;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.DocVideoData;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingDocument;
import com.belvator.techexcel.bean.RecordVideoBean;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.tool.MyProgressBar;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.DialogsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The document video as the meeting screen sets it up and SendMessageHandleHelper drives it
 * (play, pause at a second, seekVideoTo), over the stand-in player and a 10 s MP4 on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DocTypeVideoManagerTest {

    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /**
     * Player callbacks in the order they arrived; the first test compares the last "completion"
     * against the last "playing".
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Kept in a field so release() runs after every test, even when an assertion fails.
     */
    private DocTypeVideoManager manager;
    private TextView allTime;

    @After
    public void release() {
        if (manager != null) {
            manager.release();
        }
    }

    /**
     * An MP4 box is a 4-byte big-endian size that counts its own 8-byte header, a 4-byte type, and
     * then the concatenated parts. For example, an mvhd body of 100 bytes yields a box of size
     * 108.
     */
    private static byte[] box(String type, byte[]... parts) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part);
        }
        return ByteBuffer.allocate(8 + body.size()).putInt(8 + body.size()).put(type.getBytes("ISO-8859-1"))
                .put(body.toByteArray()).array();
    }

    /** An MP4 header of a 640x360 video lasting seconds s (timescale 1000); the meeting screen test serves it too. */
    public static byte[] mp4(int seconds) throws Exception {
        // Version and flags, creation time and modification time are all 0, the timescale is 1000
        // and the duration is seconds*1000. For 10 seconds that is a duration of 10000 units,
        // which the player shows as "00:10". The rest of the 100 bytes stays zero.
        byte[] mvhd = ByteBuffer.allocate(100).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000).array();
        // In a version-0 tkhd, width and height sit at offset 76 as 16.16 fixed point, so 640<<16
        // means 640.0.
        byte[] tkhd = ByteBuffer.allocate(84).position(76).putInt(640 << 16).putInt(360 << 16).array();
        // moov holds only the header boxes a player reads for duration and size.
        return box("moov", box("mvhd", mvhd), box("trak", box("tkhd", tkhd)));
    }

    private DocTypeVideoManager open(String presenterId) throws Exception {
        DialogsApi.serve(rule.server, "/media/lesson.mp4", mp4(10));
        // The manager compares this user id with the presenter id: open("7") makes the user the
        // presenter, and open("8") does not.
        AppConfig.UserID = "7";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The meeting screen's video menu, with the ids the manager looks up.
        RelativeLayout menu = new RelativeLayout(activity);
        int[] images = {R.id.iv_doc_video_stop, R.id.iv_doc_video_play_or_pause, R.id.iv_doc_video_play_voice, R.id.iv_doc_video_menu};
        for (int id : images) {
            ImageView image = new ImageView(activity);
            image.setId(id);
            menu.addView(image);
        }
        MyProgressBar seekBar = new MyProgressBar(activity);
        seekBar.setId(R.id.seekbar_doc_video);
        menu.addView(seekBar);
        TextView current = new TextView(activity);
        current.setId(R.id.tv_doc_video_current_time);
        menu.addView(current);
        allTime = new TextView(activity);
        allTime.setId(R.id.tv_doc_video_all_time);
        menu.addView(allTime);
        SurfaceView surface = new SurfaceView(activity);
        RelativeLayout screen = new RelativeLayout(activity);
        screen.addView(menu);
        screen.addView(surface);
        activity.setContentView(screen);

        manager = DocTypeVideoManager.getInstance(activity);
        manager.setDocVideoPlayerListener(new DocTypeVideoManager.DocVideoPlayerListener() {
            public void onDocVideoPause() { events.add("pause"); }
            public void onDocVideoPlaying() { events.add("playing"); }
            public void onDocVideoCompletion() { events.add("completion"); }
            public void onDocVideoLoading(boolean show) { events.add("loading " + show); }
            public void onRecordVideoAction(RecordVideoBean bean) { }
        });
        // initView finds the controls by id inside menu; the second argument is left null.
        manager.initView(menu, null, new TextView(activity));
        manager.initSurface(surface);
        MeetingConfig config = new MeetingConfig();
        config.setPresenterId(presenterId);
        // The config's document is set by reflection; it carries itemID 5.
        ReflectionHelpers.setField(config, "document", new Gson().fromJson("{itemID:5}", MeetingDocument.class));
        DocVideoData video = new Gson().fromJson("{videoId:3,url:'" + rule.server.address() + "/media/lesson.mp4'}", DocVideoData.class);
        manager.initData(config, video);
        return manager;
    }

    @Test
    public void presenterPlaysPausesSeeksAndReachesTheEnd() throws Exception {
        open("7");
        // A play tap from the presenter starts preparing the video; the total time shows once it
        // is prepared.
        manager.onClick(activityView(R.id.iv_doc_video_play_or_pause));
        StandInServerRule.idleUntil(() -> manager.isPrepared());
        assertEquals("00:10", allTime.getText().toString());
        assertTrue(manager.isPlaying());
        // Three seconds of looper time advance the player to about 3000 ms, with 100 ms of
        // tolerance.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(3000, manager.getCurrentPosition(), 100);

        // What SendMessageHandleHelper does for stat 2 with time 1: seekVideoTo(1000), pause().
        manager.seekVideoTo(1000);
        manager.pause();
        // While paused, two more seconds leave the position exactly at the 1000 ms seek target.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(manager.isPlaying());
        assertEquals(1000, manager.getCurrentPosition());

        // Stat 5 with time 8, then play: two seconds later the video has ended and is back at 0.
        manager.seekVideoTo(8000);
        manager.play(null, manager.getVideoData());
        // Starting at 8000 ms, three seconds pass the 10000 ms end, so playback completes and the
        // position returns to 0.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(manager.isPlaying());
        assertEquals(0, manager.getCurrentPosition());
        assertTrue(events.contains("pause"));
        assertTrue(events.lastIndexOf("completion") > events.lastIndexOf("playing"));
    }

    @Test
    public void onlyThePresenterControlsPlayback() throws Exception {
        open("8");
        // User 7 is not presenter 8, so the tap neither prepares nor plays, and no "playing" event
        // is recorded.
        manager.onClick(activityView(R.id.iv_doc_video_play_or_pause));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(manager.isPrepared());
        assertFalse(manager.isPlaying());
        assertFalse(events.contains("playing"));
    }

    private View activityView(int id) {
        // allTime's parent is the menu built in open, so this finds the controls the manager wired
        // up.
        return ((View) allTime.getParent()).findViewById(id);
    }
}
