/*
 * Holds the NoteProviderBase passed to the constructor and returns it unchanged; there is no other
 * state or logic.
 */
package com.vallezo.android.sdk.scribble;

import com.vallezo.android.sdk.scribble.provider.NoteProviderBase;

public class NoteDataManager {

    private NoteProviderBase noteProvider;

    public NoteDataManager(NoteProviderBase noteProvider) {
        this.noteProvider = noteProvider;
    }

    public NoteProviderBase getNoteProvider() {
        return noteProvider;
    }
}
