package agora;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the meeting's video engine (Agora), an outside service that can't be had here. No
 * file of the app names its classes, so this is a plain engine with only what MeetingKit uses: it
 * keeps each member's audio and video mute state (both on at first), tells it when asked and reports
 * each change to its listener.
 */
public class VideoEngine {

    public interface Listener {
        void onAudioMuted(int userId, boolean muted);

        void onVideoMuted(int userId, boolean muted);
    }

    private final Map<Integer, boolean[]> states = new HashMap<>();
    private final Listener listener;

    public VideoEngine(Listener listener) {
        this.listener = listener;
    }

    public synchronized void muteAudio(int userId, boolean muted) {
        if (state(userId)[0] != muted) {
            state(userId)[0] = muted;
            listener.onAudioMuted(userId, muted);
        }
    }

    public synchronized void muteVideo(int userId, boolean muted) {
        if (state(userId)[1] != muted) {
            state(userId)[1] = muted;
            listener.onVideoMuted(userId, muted);
        }
    }

    public synchronized boolean isAudioMuted(int userId) {
        return state(userId)[0];
    }

    public synchronized boolean isVideoMuted(int userId) {
        return state(userId)[1];
    }

    private boolean[] state(int userId) {
        boolean[] state = states.get(userId);
        if (state == null) {
            state = new boolean[2];
            states.put(userId, state);
        }
        return state;
    }
}
