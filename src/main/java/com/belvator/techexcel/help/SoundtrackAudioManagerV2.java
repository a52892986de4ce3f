package com.belvator.techexcel.help;

/**
 * 音轨音频播放管理
 */
public class SoundtrackAudioManagerV2 {

    /**
     * What a player following the soundtrack reports: its end, and its position in milliseconds.
     */
    public interface OnAudioInfoCallBack {
        void onCompletionCalled();

        void onAudioPlayTimeInfo(long playTime);
    }
}
