package com.belvator.techexcel.dialog;

/**
 * The dialog that saves a meeting document to a team space. PopConferenceDocType only keeps a
 * field of this type; its save path (saveAsSaved) is never reached.
 */
public class SaveDocumentTeamSpaceDialog {
}
