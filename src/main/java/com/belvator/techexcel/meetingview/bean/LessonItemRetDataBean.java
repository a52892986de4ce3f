/*
 * Holds one lesson record with its identity, title and description, planned start and end text,
 * course data, many numeric status and flag fields, recurrence links, two recording booleans, and
 * two lists of MemberInfoListBean. LessonItemResponse carries it as its RetData. Every method only
 * reads or writes one field, with no validation, conversion or defaults beyond Java's own. Int
 * fields read 0 and object fields read null until they are set.
 */
package com.belvator.techexcel.meetingview.bean;

import java.util.List;

public class LessonItemRetDataBean {

    /**
     * Identifies the lesson. Each MemberInfoListBean element also holds its own LessonID, and
     * nothing here checks that the two match.
     */
    private int LessonID;
    private String Title;
    private String Description;
    private int StatusID;
    /**
     * The planned start and end are kept as raw text. Nothing in this class parses or orders them,
     * so callers must parse the format themselves and must not assume start comes before end.
     */
    private String PlanedStartDate;
    private String PlanedEndDate;
    private int CourseID;
    private String CourseName;
    /**
     * LectureIDs is a single String, not a list, and this class does not split it.
     */
    private String LectureIDs;
    /**
     * Index and TotalLessonCount are stored independently, and nothing checks that Index falls
     * within the count.
     */
    private int Index;
    private int TotalLessonCount;
    /**
     * The Is-prefixed fields are ints, not booleans, so any number that arrives is kept unchanged.
     * Callers decide which values count as set.
     */
    private int IsInstant;
    private int IsInClassroom;
    private int IsOnGoing;
    /**
     * ClassroomID is a String, while the other IDs here are ints.
     */
    private String ClassroomID;
    private int LessonType;
    /**
     * The recurrence and master-lesson IDs are plain ints with no link checking. An unset one
     * reads 0.
     */
    private int IsRecurring;
    private int RecurringID;
    private int RecurringItemID;
    private int MasterLessonID;
    private int RoleInLesson;
    private int IsTemp;
    private int IsFinished;
    private int TimeZone;
    private int SchoolID;
    private int Style;
    private int SystemType;
    private int Category;
    private int AccessLevel;
    private String PreludeTime;
    /**
     * These are the only two boolean fields. Their getters use the JavaBeans "is" prefix.
     */
    private boolean HasRecording;
    private boolean IfRecordingConverted;
    /**
     * Both lists use MemberInfoListBean as their element type. Either list is null until its
     * setter runs.
     */
    private List<MemberInfoListBean> MemberInfoList;
    private List<MemberInfoListBean> AttachmentList;

    public int getLessonID() {
        return LessonID;
    }

    public void setLessonID(int LessonID) {
        this.LessonID = LessonID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getStatusID() {
        return StatusID;
    }

    public void setStatusID(int StatusID) {
        this.StatusID = StatusID;
    }

    public String getPlanedStartDate() {
        return PlanedStartDate;
    }

    public void setPlanedStartDate(String PlanedStartDate) {
        this.PlanedStartDate = PlanedStartDate;
    }

    public String getPlanedEndDate() {
        return PlanedEndDate;
    }

    public void setPlanedEndDate(String PlanedEndDate) {
        this.PlanedEndDate = PlanedEndDate;
    }

    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int CourseID) {
        this.CourseID = CourseID;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public String getLectureIDs() {
        return LectureIDs;
    }

    public void setLectureIDs(String LectureIDs) {
        this.LectureIDs = LectureIDs;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int Index) {
        this.Index = Index;
    }

    public int getTotalLessonCount() {
        return TotalLessonCount;
    }

    public void setTotalLessonCount(int TotalLessonCount) {
        this.TotalLessonCount = TotalLessonCount;
    }

    public int getIsInstant() {
        return IsInstant;
    }

    public void setIsInstant(int IsInstant) {
        this.IsInstant = IsInstant;
    }

    public int getIsInClassroom() {
        return IsInClassroom;
    }

    public void setIsInClassroom(int IsInClassroom) {
        this.IsInClassroom = IsInClassroom;
    }

    public int getIsOnGoing() {
        return IsOnGoing;
    }

    public void setIsOnGoing(int IsOnGoing) {
        this.IsOnGoing = IsOnGoing;
    }

    public String getClassroomID() {
        return ClassroomID;
    }

    public void setClassroomID(String ClassroomID) {
        this.ClassroomID = ClassroomID;
    }

    public int getLessonType() {
        return LessonType;
    }

    public void setLessonType(int LessonType) {
        this.LessonType = LessonType;
    }

    public int getIsRecurring() {
        return IsRecurring;
    }

    public void setIsRecurring(int IsRecurring) {
        this.IsRecurring = IsRecurring;
    }

    public int getRecurringID() {
        return RecurringID;
    }

    public void setRecurringID(int RecurringID) {
        this.RecurringID = RecurringID;
    }

    public int getRecurringItemID() {
        return RecurringItemID;
    }

    public void setRecurringItemID(int RecurringItemID) {
        this.RecurringItemID = RecurringItemID;
    }

    public int getMasterLessonID() {
        return MasterLessonID;
    }

    public void setMasterLessonID(int MasterLessonID) {
        this.MasterLessonID = MasterLessonID;
    }

    public int getRoleInLesson() {
        return RoleInLesson;
    }

    public void setRoleInLesson(int RoleInLesson) {
        this.RoleInLesson = RoleInLesson;
    }

    public int getIsTemp() {
        return IsTemp;
    }

    public void setIsTemp(int IsTemp) {
        this.IsTemp = IsTemp;
    }

    public int getIsFinished() {
        return IsFinished;
    }

    public void setIsFinished(int IsFinished) {
        this.IsFinished = IsFinished;
    }

    public int getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(int TimeZone) {
        this.TimeZone = TimeZone;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public void setSchoolID(int SchoolID) {
        this.SchoolID = SchoolID;
    }

    public int getStyle() {
        return Style;
    }

    public void setStyle(int Style) {
        this.Style = Style;
    }

    public int getSystemType() {
        return SystemType;
    }

    public void setSystemType(int SystemType) {
        this.SystemType = SystemType;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int Category) {
        this.Category = Category;
    }

    public int getAccessLevel() {
        return AccessLevel;
    }

    public void setAccessLevel(int AccessLevel) {
        this.AccessLevel = AccessLevel;
    }

    public String getPreludeTime() {
        return PreludeTime;
    }

    public void setPreludeTime(String PreludeTime) {
        this.PreludeTime = PreludeTime;
    }

    public boolean isHasRecording() {
        return HasRecording;
    }

    public void setHasRecording(boolean HasRecording) {
        this.HasRecording = HasRecording;
    }

    public boolean isIfRecordingConverted() {
        return IfRecordingConverted;
    }

    public void setIfRecordingConverted(boolean IfRecordingConverted) {
        this.IfRecordingConverted = IfRecordingConverted;
    }

    /**
     * Returns the stored list itself, not a copy, so any edits made through it change this bean.
     */
    public List<MemberInfoListBean> getMemberInfoList() {
        return MemberInfoList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through the getter.
     */
    public void setMemberInfoList(List<MemberInfoListBean> MemberInfoList) {
        this.MemberInfoList = MemberInfoList;
    }

    public List<MemberInfoListBean> getAttachmentList() {
        return AttachmentList;
    }

    public void setAttachmentList(List<MemberInfoListBean> AttachmentList) {
        this.AttachmentList = AttachmentList;
    }
}
