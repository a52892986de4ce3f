/*
 * Binds each view field of a DocAndMeetingActivity to the view found under its resource id, and
 * clears those fields again on unbind. bind first lets the parent binder attach the fields
 * declared for BaseWebActivity, then looks up and casts each id in turn and stores the result on
 * the target. unbind runs the same steps in reverse: the parent clears its fields, then this
 * binder sets each of its own fields to null. bind must run after the layout holding these ids has
 * been inflated, since every lookup is required.
 */
package com.belvator.techexcel.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belvator.techexcel.R;

/**
 * Generic over T so that subclasses of DocAndMeetingActivity can reuse this binder and still have
 * their fields typed against the subclass. Extending the BaseWebActivity binder puts the base
 * class fields and these fields into one bind and unbind chain.
 */
public class DocAndMeetingActivity$$ViewBinder<T extends DocAndMeetingActivity> extends BaseWebActivity$$ViewBinder<T> {
  /**
   * The finder decides how an id is resolved inside source, the object whose view hierarchy is
   * searched. Views are looked up in the order written, so the first missing id stops binding, and
   * the fields assigned before it stay set.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Runs before any field below, so the inherited fields are bound even if a lookup later in
    // this method fails.
    super.bind(finder, target, source);

    // One local is reused for every lookup. It only carries each found view from the find step to
    // the cast step and holds no state between pairs.
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout that
    // drops any of these ids fails here, at bind time. The quoted text only labels the field in
    // that error.
    view = finder.findRequiredView(source, R.id.layout_real_meeting, "field 'meetingLayout'");
    // castView's return type is inferred from the field being assigned. If the view's class does
    // not fit the declared field type, the cast fails with an error naming this field instead of
    // failing later at the point of use.
    target.meetingLayout = finder.castView(view, R.id.layout_real_meeting, "field 'meetingLayout'");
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
    // The label quotes the field name exactly as declared, fullCamereLayout. A rename of the field
    // has to change this assignment, the label and the unbind line together.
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
    // Each id is looked up on its own, and nothing here checks where the view sits in the layout.
    // Two fields could bind views that are nested inside one another, for example a container and
    // its child.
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
    // This field keeps the underscore name layout_share_wait from its id. The label and the unbind
    // line use the same spelling.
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
    // R.id._layout_invite is a separate id from R.id.layout_invite bound above. The two fields get
    // different views, and both ids must exist in the layout.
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
    // The cast target comes only from the declared type of syncWeb, so changing that field's type
    // changes what this line requires of the view.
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
    // rootView is bound by the same required lookup as every other entry. The id must resolve
    // inside source like any other view; nothing here treats it as the activity's root.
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
    view = finder.findRequiredView(source, R.id.syncroom_empty, "field 'emptySyncroom'");
    target.emptySyncroom = finder.castView(view, R.id.syncroom_empty, "field 'emptySyncroom'");
    // Only the view's class matters to castView, so a view declared in the layout under another
    // class fails at this line.
    view = finder.findRequiredView(source, R.id.doc_vedio_surface, "field 'docVideoSurface'");
    target.docVideoSurface = finder.castView(view, R.id.doc_vedio_surface, "field 'docVideoSurface'");
    view = finder.findRequiredView(source, R.id.layout_video_type_doc, "field 'docTypeVideoViewLayout'");
    // The last required lookup. Once it succeeds, every field this binder owns is non-null on the
    // target.
    target.docTypeVideoViewLayout = finder.castView(view, R.id.layout_video_type_doc, "field 'docTypeVideoViewLayout'");
  }

  /**
   * Reverses bind for the target. It drops only the references held in the fields and leaves the
   * views themselves alone.
   */
  @Override public void unbind(T target) {
    // The parent clears the inherited fields first, which mirrors bind, where the parent binds
    // first.
    super.unbind(target);

    // Nulling each field stops the target from holding on to views after unbind. Any code that
    // reads these fields afterwards must expect null.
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
    // inviteLayout and _inviteLayout are cleared separately, just as they were bound from two
    // distinct ids.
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
    target.emptySyncroom = null;
    target.docVideoSurface = null;
    // Each field assigned in bind has a matching null here. A field added to bind needs a line in
    // this list as well, or it will keep its view after unbind.
    target.docTypeVideoViewLayout = null;
  }
}
