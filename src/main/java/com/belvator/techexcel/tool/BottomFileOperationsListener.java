/*
 * Callbacks for each source a file can be added from; three of them carry a document id.
 */
package com.belvator.techexcel.tool;

public interface BottomFileOperationsListener {
    void addFromFileSystem();

    void addFromCamera();

    void addFromPictures();

    void addFromFavorite(int docId);

    void addFromCameraDocImage(int docId);

    void addFromTeam(int docId);

    void addBlankFile();
}
