/*
 * A RecyclerView holder for a video member tile. It looks up the video container, the name labels,
 * the avatar and the status and role icons once, when the row is inflated. The fields are public
 * so the binding adapter can set text, images and visibility on them directly.
 */
package com.belvator.techexcel.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;

public class CameraHolder extends RecyclerView.ViewHolder {
    public FrameLayout vedioFrame;
    public TextView nameText;
    /**
     * Several icons share one declaration, but the constructor binds each to its own id.
     */
    public ImageView audioStatusImage, selectPeopleImage,selectCoachImage,coachStudentImage,coachAudienceImage,coachToBeAudienceImage,conferenceSpeakingIcon;
    public TextView centername;
    public RelativeLayout selectMemberContainer;
    public SimpleDraweeView iconImage;

    /**
     * Lookups happen once here, so binds avoid repeated findViewById calls. An id missing from the
     * layout leaves its field null, and each cast assumes the view at that id has that type.
     */
    public CameraHolder(View itemView) {
        super(itemView);
        vedioFrame = (FrameLayout) itemView.findViewById(R.id.video_view_container);
        nameText = (TextView) itemView.findViewById(R.id.txt_name);
        centername = (TextView) itemView.findViewById(R.id.centername);
        audioStatusImage = (ImageView) itemView.findViewById(R.id.image_audio_status);
        iconImage = (SimpleDraweeView) itemView.findViewById(R.id.member_icon);
        selectMemberContainer = (RelativeLayout) itemView.findViewById(R.id.select_peple_container);
        selectPeopleImage = (ImageView) itemView.findViewById(R.id.icon_select_people);
        selectCoachImage = (ImageView) itemView.findViewById(R.id.icon_select_coach);
        coachStudentImage = (ImageView) itemView.findViewById(R.id.icon_coach_student);
        coachAudienceImage = (ImageView) itemView.findViewById(R.id.icon_coach_audience);
        coachToBeAudienceImage = (ImageView) itemView.findViewById(R.id.icon_coach_audience_to_be_confirmed);
        conferenceSpeakingIcon = (ImageView) itemView.findViewById(R.id.ic_conference_speaker);

    }
}
