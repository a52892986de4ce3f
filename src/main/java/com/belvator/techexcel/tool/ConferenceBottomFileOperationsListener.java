/*
 * Conference variant of the file-source callbacks. Each one carries a from string and a page
 * number, and the favorite, camera document image and team sources also carry a document id.
 */
package com.belvator.techexcel.tool;

public interface ConferenceBottomFileOperationsListener {
    void addFromFileSystem(String from, int page);

    void addFromCamera(String from, int page);

    void addFromPictures(String from, int page);

    void addFromFavorite(String from, int page, int docId);

    void addFromCameraDocImage(String from, int page, int docId);

    void addFromTeam(String from, int page, int docId);

    void addBlankFile(String from, int page);
}
