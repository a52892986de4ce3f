/*
 * Wraps one SoundtrackDetail reference, null until set; the getter returns the stored object
 * itself.
 */
package com.belvator.techexcel.bean;

public class SoundtrackDetailData {

    private SoundtrackDetail soundtrackDetail;

    public SoundtrackDetail getSoundtrackDetail() {
        return soundtrackDetail;
    }

    public void setSoundtrackDetail(SoundtrackDetail soundtrackDetail) {
        this.soundtrackDetail = soundtrackDetail;
    }
}
