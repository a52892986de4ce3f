/*
 * Connects the views of the meeting screen's layout to the fields of a ConferenceMeetingActivity,
 * and later clears them. bind first lets the parent binder fill the fields it handles. It then
 * works through each field in turn: it looks up a view by resource id in the source, casts it to
 * the field's type and stores it on the target. unbind runs the parent's unbind and then nulls
 * every field that bind set, in the same order. bind needs a source whose layout already contains
 * all of these ids, and the fields hold views only between bind and unbind.
 */
package com.belvator.techexcel.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belvator.techexcel.R;

/**
 * The type parameter lets any subclass of ConferenceMeetingActivity reuse this binder. Extending
 * the parent binder splits the work: the fields listed here are bound in this class, and the
 * parent's fields are left to its own bind and unbind.
 */
public class ConferenceMeetingActivity$$ViewBinder<T extends ConferenceMeetingActivity> extends BaseWebActivity$$ViewBinder<T> {
  /**
   * The finder is the object that does the lookups, and source is what it searches for each id.
   * Each step below fills exactly one field on target, so bind writes to the target and never
   * reads from it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent-level fields are bound first. If one of their views is missing, the failure happens
    // before any field in this class has been set.
    super.bind(finder, target, source);

    // One local is reused for every lookup. It only carries the found view from findRequiredView
    // to castView, and its last value is never used after the method ends.
    View view;
    // findRequiredView throws an exception when the id is absent instead of returning null, and
    // the quoted text names the field in that message. The exception propagates out of bind, so a
    // layout missing any id stops binding there and leaves every later field unset. The result is
    // cast to the field's type when it is assigned, so a view of another class also fails inside
    // bind rather than later.
    view = finder.findRequiredView(source, R.id.layout_real_meeting, "field 'meetingLayout'");
    target.meetingLayout = finder.castView(view, R.id.layout_real_meeting, "field 'meetingLayout'");
    // Every pair below repeats the same lookup-then-assign step. The id and the quoted field name
    // must be changed together: the name only feeds the error text, so a mismatch would blame the
    // wrong field when a lookup fails.
    view = finder.findRequiredView(source, R.id.layout_toggle_camera, "field 'toggleCameraLayout'");
    target.toggleCameraLayout = finder.castView(view, R.id.layout_toggle_camera, "field 'toggleCameraLayout'");
    view = finder.findRequiredView(source, R.id.image_toggle_camera, "field 'toggleCameraImage'");
    target.toggleCameraImage = finder.castView(view, R.id.image_toggle_camera, "field 'toggleCameraImage'");
    view = finder.findRequiredView(source, R.id.image_select_speaker, "field 'selectSpeakerImage'");
    target.selectSpeakerImage = finder.castView(view, R.id.image_select_speaker, "field 'selectSpeakerImage'");
    view = finder.findRequiredView(source, R.id.member_camera_list, "field 'cameraList'");
    target.cameraList = finder.castView(view, R.id.member_camera_list, "field 'cameraList'");
    view = finder.findRequiredView(source, R.id.full_camera_list, "field 'fullCameraList'");
    target.fullCameraList = finder.castView(view, R.id.full_camera_list, "field 'fullCameraList'");
    view = finder.findRequiredView(source, R.id.meeting_menu, "field 'meetingMenu'");
    target.meetingMenu = finder.castView(view, R.id.meeting_menu, "field 'meetingMenu'");
    view = finder.findRequiredView(source, R.id.layout_note, "field 'noteLayout'");
    target.noteLayout = finder.castView(view, R.id.layout_note, "field 'noteLayout'");
    // The quoted text repeats the field name exactly as it is spelled on the activity. Renaming
    // that field means changing both the assignment and the string.
    view = finder.findRequiredView(source, R.id.layout_full_camera, "field 'fullCamereLayout'");
    target.fullCamereLayout = finder.castView(view, R.id.layout_full_camera, "field 'fullCamereLayout'");
    view = finder.findRequiredView(source, R.id.icon_back_full_screen, "field 'backFullCameraImage'");
    target.backFullCameraImage = finder.castView(view, R.id.icon_back_full_screen, "field 'backFullCameraImage'");
    view = finder.findRequiredView(source, R.id.icon_back_return_screen, "field 'returnCameraImage'");
    target.returnCameraImage = finder.castView(view, R.id.icon_back_return_screen, "field 'returnCameraImage'");
    view = finder.findRequiredView(source, R.id.layout_vedio, "field 'vedioLayout'");
    target.vedioLayout = finder.castView(view, R.id.layout_vedio, "field 'vedioLayout'");
    view = finder.findRequiredView(source, R.id.image_vedio_close, "field 'closeVedioImage'");
    target.closeVedioImage = finder.castView(view, R.id.image_vedio_close, "field 'closeVedioImage'");
    view = finder.findRequiredView(source, R.id.layout_camera, "field 'cameraLayout'");
    target.cameraLayout = finder.castView(view, R.id.layout_camera, "field 'cameraLayout'");
    view = finder.findRequiredView(source, R.id.layout_meeting_default_document, "field 'meetingDefaultDocument'");
    target.meetingDefaultDocument = finder.castView(view, R.id.layout_meeting_default_document, "field 'meetingDefaultDocument'");
    view = finder.findRequiredView(source, R.id.tv_doc_organiser_name, "field 'organiserNameTxt'");
    target.organiserNameTxt = finder.castView(view, R.id.tv_doc_organiser_name, "field 'organiserNameTxt'");
    view = finder.findRequiredView(source, R.id.txt_meeting_id, "field 'meetingIdText'");
    target.meetingIdText = finder.castView(view, R.id.txt_meeting_id, "field 'meetingIdText'");
    view = finder.findRequiredView(source, R.id.tv_doc_and_meeting_progress, "field 'mTvMeetingInProgress'");
    target.mTvMeetingInProgress = finder.castView(view, R.id.tv_doc_and_meeting_progress, "field 'mTvMeetingInProgress'");
    view = finder.findRequiredView(source, R.id.layout_remote_share, "field 'remoteShareLayout'");
    target.remoteShareLayout = finder.castView(view, R.id.layout_remote_share, "field 'remoteShareLayout'");
    view = finder.findRequiredView(source, R.id.frame_remote_share, "field 'remoteShareFrame'");
    target.remoteShareFrame = finder.castView(view, R.id.frame_remote_share, "field 'remoteShareFrame'");
    view = finder.findRequiredView(source, R.id.layout_share_wait, "field 'layout_share_wait'");
    target.layout_share_wait = finder.castView(view, R.id.layout_share_wait, "field 'layout_share_wait'");
    view = finder.findRequiredView(source, R.id.layout_create_blank_page, "field 'createBlankPageLayout'");
    target.createBlankPageLayout = finder.castView(view, R.id.layout_create_blank_page, "field 'createBlankPageLayout'");
    view = finder.findRequiredView(source, R.id.audiosyncll, "field 'audiosyncll'");
    target.audiosyncll = finder.castView(view, R.id.audiosyncll, "field 'audiosyncll'");
    view = finder.findRequiredView(source, R.id.timeshow, "field 'timeshow'");
    target.timeshow = finder.castView(view, R.id.timeshow, "field 'timeshow'");
    view = finder.findRequiredView(source, R.id.recordstatus, "field 'recordstatus'");
    target.recordstatus = finder.castView(view, R.id.recordstatus, "field 'recordstatus'");
    view = finder.findRequiredView(source, R.id.layout_role_host, "field 'roleHostLayout'");
    target.roleHostLayout = finder.castView(view, R.id.layout_role_host, "field 'roleHostLayout'");
    view = finder.findRequiredView(source, R.id.layout_role_member, "field 'roleMemberLayout'");
    target.roleMemberLayout = finder.castView(view, R.id.layout_role_member, "field 'roleMemberLayout'");
    view = finder.findRequiredView(source, R.id.layout_invite, "field 'inviteLayout'");
    target.inviteLayout = finder.castView(view, R.id.layout_invite, "field 'inviteLayout'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.layout_share, "field 'shareLayout'");
    // _layout_invite and layout_invite are separate ids, bound to separate fields (_inviteLayout
    // and inviteLayout). Both must be present in the layout, so the screen holds both views at the
    // same time.
    view = finder.findRequiredView(source, R.id._layout_invite, "field '_inviteLayout'");
    target._inviteLayout = finder.castView(view, R.id._layout_invite, "field '_inviteLayout'");
    view = finder.findRequiredView(source, R.id._layout_share, "field '_shareLayout'");
    target._shareLayout = finder.castView(view, R.id._layout_share, "field '_shareLayout'");
    view = finder.findRequiredView(source, R.id.txt_role, "field 'roleText'");
    target.roleText = finder.castView(view, R.id.txt_role, "field 'roleText'");
    view = finder.findRequiredView(source, R.id.meeting_menu_member, "field 'meetingMenuMemberImage'");
    target.meetingMenuMemberImage = finder.castView(view, R.id.meeting_menu_member, "field 'meetingMenuMemberImage'");
    view = finder.findRequiredView(source, R.id.layout_note_container, "field 'noteContainer'");
    target.noteContainer = finder.castView(view, R.id.layout_note_container, "field 'noteContainer'");
    view = finder.findRequiredView(source, R.id.layout_soundtrack_play, "field 'soundtrackPlayLayout'");
    target.soundtrackPlayLayout = finder.castView(view, R.id.layout_soundtrack_play, "field 'soundtrackPlayLayout'");
    view = finder.findRequiredView(source, R.id.sync_web, "field 'syncWeb'");
    target.syncWeb = finder.castView(view, R.id.sync_web, "field 'syncWeb'");
    view = finder.findRequiredView(source, R.id.sondtrack_load_bar, "field 'soundtrackLoadingBar'");
    target.soundtrackLoadingBar = finder.castView(view, R.id.sondtrack_load_bar, "field 'soundtrackLoadingBar'");
    view = finder.findRequiredView(source, R.id.test_click, "field 'clickLayout'");
    target.clickLayout = finder.castView(view, R.id.test_click, "field 'clickLayout'");
    view = finder.findRequiredView(source, R.id.layout_waiting_meeting, "field 'waitingMeetingLayout'");
    target.waitingMeetingLayout = finder.castView(view, R.id.layout_waiting_meeting, "field 'waitingMeetingLayout'");
    view = finder.findRequiredView(source, R.id.image_meeting_hands_up, "field 'handsUpImage'");
    target.handsUpImage = finder.castView(view, R.id.image_meeting_hands_up, "field 'handsUpImage'");
    // rootView is found inside source by its own id, view_root, like any other view. It is not
    // taken to be source itself.
    view = finder.findRequiredView(source, R.id.view_root, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.view_root, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.layout_coach_with, "field 'coachLayout'");
    target.coachLayout = finder.castView(view, R.id.layout_coach_with, "field 'coachLayout'");
    view = finder.findRequiredView(source, R.id.layout_coach_audiences, "field 'coachAudienceLayout'");
    target.coachAudienceLayout = finder.castView(view, R.id.layout_coach_audiences, "field 'coachAudienceLayout'");
    view = finder.findRequiredView(source, R.id.talkallstudent, "field 'talkallstudent'");
    target.talkallstudent = finder.castView(view, R.id.talkallstudent, "field 'talkallstudent'");
    view = finder.findRequiredView(source, R.id.img_first_frame, "field 'firstFrameImage'");
    target.firstFrameImage = finder.castView(view, R.id.img_first_frame, "field 'firstFrameImage'");
    view = finder.findRequiredView(source, R.id.img_play_doc_video, "field 'docVideoPlayImage'");
    target.docVideoPlayImage = finder.castView(view, R.id.img_play_doc_video, "field 'docVideoPlayImage'");
    view = finder.findRequiredView(source, R.id.layout_doc_video_frame, "field 'docVideoFrameLayout'");
    target.docVideoFrameLayout = finder.castView(view, R.id.layout_doc_video_frame, "field 'docVideoFrameLayout'");
    view = finder.findRequiredView(source, R.id.rll_doc_video_play_menu, "field 'mRllDocVideoPlayMenu'");
    target.mRllDocVideoPlayMenu = finder.castView(view, R.id.rll_doc_video_play_menu, "field 'mRllDocVideoPlayMenu'");
    view = finder.findRequiredView(source, R.id.txt_room_id, "field 'roomIdText'");
    target.roomIdText = finder.castView(view, R.id.txt_room_id, "field 'roomIdText'");
    view = finder.findRequiredView(source, R.id.ivWaitClose, "field 'ivWaitClose'");
    target.ivWaitClose = finder.castView(view, R.id.ivWaitClose, "field 'ivWaitClose'");
    view = finder.findRequiredView(source, R.id.ivDocVideoPre, "field 'ivDocVideoPre'");
    target.ivDocVideoPre = finder.castView(view, R.id.ivDocVideoPre, "field 'ivDocVideoPre'");
    view = finder.findRequiredView(source, R.id.ivDocVideoNext, "field 'ivDocVideoNext'");
    target.ivDocVideoNext = finder.castView(view, R.id.ivDocVideoNext, "field 'ivDocVideoNext'");
    // This step only stores the reference to the view found under doc_vedio_surface. No surface
    // setup, callback or playback happens in bind.
    view = finder.findRequiredView(source, R.id.doc_vedio_surface, "field 'docVideoSurface'");
    target.docVideoSurface = finder.castView(view, R.id.doc_vedio_surface, "field 'docVideoSurface'");
    // This is the last lookup. Once it returns, every field listed in this method holds a view,
    // because a missing or mistyped one would already have thrown.
    view = finder.findRequiredView(source, R.id.layout_video_type_doc, "field 'docTypeVideoViewLayout'");
    target.docTypeVideoViewLayout = finder.castView(view, R.id.layout_video_type_doc, "field 'docTypeVideoViewLayout'");
  }

  /**
   * Clearing the fields drops the target's references to its views, so they are no longer held
   * through the activity once the layout is gone. After this call every field here reads as null,
   * and any code that dereferences one throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    // The parent's fields are cleared first, which mirrors the order used in bind.
    super.unbind(target);

    // Each field assigned in bind is set back to null here. A field added to bind without a
    // matching line here would keep its view after unbind.
    target.meetingLayout = null;
    target.toggleCameraLayout = null;
    target.toggleCameraImage = null;
    target.selectSpeakerImage = null;
    target.cameraList = null;
    target.fullCameraList = null;
    target.meetingMenu = null;
    target.noteLayout = null;
    target.fullCamereLayout = null;
    target.backFullCameraImage = null;
    target.returnCameraImage = null;
    target.vedioLayout = null;
    target.closeVedioImage = null;
    target.cameraLayout = null;
    target.meetingDefaultDocument = null;
    target.organiserNameTxt = null;
    target.meetingIdText = null;
    target.mTvMeetingInProgress = null;
    target.remoteShareLayout = null;
    target.remoteShareFrame = null;
    target.layout_share_wait = null;
    target.createBlankPageLayout = null;
    target.audiosyncll = null;
    target.timeshow = null;
    target.recordstatus = null;
    target.roleHostLayout = null;
    target.roleMemberLayout = null;
    target.inviteLayout = null;
    target.shareLayout = null;
    target._inviteLayout = null;
    target._shareLayout = null;
    target.roleText = null;
    target.meetingMenuMemberImage = null;
    target.noteContainer = null;
    target.soundtrackPlayLayout = null;
    target.syncWeb = null;
    target.soundtrackLoadingBar = null;
    target.clickLayout = null;
    target.waitingMeetingLayout = null;
    target.handsUpImage = null;
    target.rootView = null;
    target.coachLayout = null;
    target.coachAudienceLayout = null;
    target.talkallstudent = null;
    target.firstFrameImage = null;
    target.docVideoPlayImage = null;
    target.docVideoFrameLayout = null;
    target.mRllDocVideoPlayMenu = null;
    target.roomIdText = null;
    target.ivWaitClose = null;
    target.ivDocVideoPre = null;
    target.ivDocVideoNext = null;
    target.docVideoSurface = null;
    // Only the references are dropped. Listeners, visibility and any playback on these views are
    // left as they are.
    target.docTypeVideoViewLayout = null;
  }
}
