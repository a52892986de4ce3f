/*
 * Shows a popup slider that reads and writes the device's music-stream volume. getInstance keeps
 * one popup per screen context, show reloads the slider from AudioManager each time, and only
 * drags by the user are written back.
 */
package com.belvator.techexcel.help;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.belvator.techexcel.R;

/**
 * The volume slider shown above the video's voice button; it sets the music stream's volume.
 */
public class PlayVolumePpw implements SeekBar.OnSeekBarChangeListener {
    private static PlayVolumePpw instance;
    private final AudioManager audioManager;
    private final PopupWindow window;
    private final SeekBar seekBar;

    public static PlayVolumePpw getInstance(Context context) {
        // A new instance is built when none exists or the cached popup was inflated for another
        // context, so the popup is never shown over a screen it was not made for.
        if (instance == null || instance.window.getContentView().getContext() != context) {
            instance = new PlayVolumePpw(context);
        }
        return instance;
    }

    private PlayVolumePpw(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_play_volume, null);
        seekBar = view.findViewById(R.id.seekbar_play_volume);
        seekBar.setOnSeekBarChangeListener(this);
        // The last argument makes the popup focusable; with outside touch allowed and a background
        // set, a tap outside it dismisses it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
    }

    public void show(View anchor) {
        // Range and position are reloaded on every show because the volume may have changed since
        // the last one, for example through the hardware keys.
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // With BOTTOM|START gravity the y offset counts up from the window's bottom, so the
        // slider's bottom-left corner is raised by the anchor's height.
        window.showAtLocation(anchor, Gravity.BOTTOM | Gravity.START, 0, anchor.getHeight());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress in show also lands here with fromUser false, and this check keeps it from
        // writing the volume back; flag 0 shows no system volume panel.
        if (fromUser) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
