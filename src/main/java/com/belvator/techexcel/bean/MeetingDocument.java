/*
 * Holds one row of a meeting's or topic's document list, either a document or a category row as
 * catogaryType tells, plus selection and temp flags, a progress value and a prompt. Callers fill
 * it through the setters and read it back through the getters, and none of them checks or converts
 * a value. Identity rests on itemID alone, because equals and hashCode both read only that field.
 * So list lookups, removals and hash sets treat rows with the same id as one document, whatever
 * their other fields hold.
 */
package com.belvator.techexcel.bean;

/**
 * A document of a meeting or one of its topics, parsed from the meeting server's document lists
 * (itemID, fileType, attachmentUrl, fileName, thumbnailName, title, contentType ...).
 * fileType: 1 doc, 2 image, 3 audio, 4 video. contentType: 0 about, 1 speaking.
 * catogaryType: 1 a document row, 2 a category row.
 * Two are the same document when their item ids match.
 */
public class MeetingDocument {

    /**
     * Sole key of equality and of the hash; it reads 0 until set, and every row left at 0 equals
     * every other such row.
     */
    private int itemID;
    private int fileType;
    /**
     * These three start as empty strings rather than null, so their getters return non-null until
     * a setter is given null.
     */
    private String attachmentUrl = "";
    private String fileName = "";
    private String thumbnailName = "";
    /**
     * Unlike the three fields above, title and the other strings below start as null.
     */
    private String title;
    private int contentType;
    private String attachmentID;
    private int topicID;
    /**
     * Kept as a string here, while MeetingMember keeps its user id as an int, so comparing the two
     * ids needs a conversion.
     */
    private String userId;
    private String userName;
    private String avatarUrl;
    private String speakerId;
    private int catogaryType;
    private String createdDate;
    private int syncCount;
    private boolean hasAboutFile;
    private boolean select;
    private boolean temp;
    private int progress;
    private String tempDocPrompt;

    public MeetingDocument() {
    }

    /**
     * Enough to build a lookup key: since equality reads only itemID, new MeetingDocument(7) finds
     * or removes the row with id 7 in a list through indexOf, contains or remove.
     */
    public MeetingDocument(int itemID) {
        this.itemID = itemID;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbnailName() {
        return thumbnailName;
    }

    public void setThumbnailName(String thumbnailName) {
        this.thumbnailName = thumbnailName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getAttachmentID() {
        return attachmentID;
    }

    public void setAttachmentID(String attachmentID) {
        this.attachmentID = attachmentID;
    }

    public int getTopicID() {
        return topicID;
    }

    public void setTopicID(int topicID) {
        this.topicID = topicID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public int getCatogaryType() {
        return catogaryType;
    }

    public void setCatogaryType(int catogaryType) {
        this.catogaryType = catogaryType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getSyncCount() {
        return syncCount;
    }

    public void setSyncCount(int syncCount) {
        this.syncCount = syncCount;
    }

    public boolean isHasAboutFile() {
        return hasAboutFile;
    }

    public void setHasAboutFile(boolean hasAboutFile) {
        this.hasAboutFile = hasAboutFile;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isTemp() {
        return temp;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getTempDocPrompt() {
        return tempDocPrompt;
    }

    public void setTempDocPrompt(String tempDocPrompt) {
        this.tempDocPrompt = tempDocPrompt;
    }


    @Override
    public boolean equals(Object o) {
        // instanceof also rules out null, so equals(null) is false; an instance of a subclass with
        // the same id counts as equal.
        return o instanceof MeetingDocument && ((MeetingDocument) o).itemID == itemID;
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals: two rows with id 42 both hash to
        // 42.
        return itemID;
    }
}
