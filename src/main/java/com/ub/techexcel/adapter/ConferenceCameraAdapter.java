/*
 * Feeds a RecyclerView of meeting participants' camera tiles from an internal list of AgoraMember
 * objects, in one of two modes held in displayType. TYPE_ALL and TYPE_SELECT_SPEAKER show every
 * member; any other mode shows a single tile bound to speakerMember. Callers push changes through
 * setMembers, addUser, removeUser, refreshConferenceMember and the mute, coaching and selection
 * setters, and each of these finds the member by list equality, updates its flags and requests a
 * rebind. onBindViewHolder rebuilds a tile from those flags and from meetingConfig, while viewType
 * separately picks one of three tile layouts for every position.
 */
package com.ub.techexcel.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.CameraHolder;
import com.belvator.techexcel.bean.EventShowFullAgora;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.bean.MeetingMember;
import com.ub.techexcel.bean.AgoraMember;
import com.ub.techexcel.tools.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConferenceCameraAdapter extends AgoraCameraAdapterV2 {
    /**
     * These three values serve twice: as view types that choose a layout size in
     * onCreateViewHolder, and as display modes stored in displayType.
     */
    public static final int TYPE_ALL=1;
    public static final int TYPE_ACTIVIE_SPEAKER=2;
    public static final int TYPE_SELECT_SPEAKER=3;
    private ConferenceCameraAdapter.OnCameraOptionsListener onCameraOptionsListener;
    /**
     * Every position reports this same value from getItemViewType, so all tiles share one layout
     * size at a time; refreshSize changes it.
     */
    private int viewType;
    private Context mContext;
    public int displayType=TYPE_ALL;  //视频 副屏模式全显 or 主屏模式
    /**
     * The member bound to the single tile when displayType is neither TYPE_ALL nor
     * TYPE_SELECT_SPEAKER; it may be null, in which case that tile is left unbound.
     */
    private AgoraMember speakerMember;

    public MeetingConfig getMeetingConfig() {
        return meetingConfig;
    }

    public void setMeetingConfig(MeetingConfig meetingConfig) {
        this.meetingConfig = meetingConfig;
    }

    /**
     * Read by onBindViewHolder to choose between coaching badges and plain selection marks, and by
     * setMembers and updateFirst to find the presenter, where it must not be null.
     */
    private MeetingConfig meetingConfig;


    public void setViewType(int viewType){
        this.viewType=viewType;
    }

    private LayoutInflater inflater;

    /**
     * The adapter's own list of members, filled by copying in setMembers or by rebuilding in
     * refreshConferenceMember; getUsers hands out this live list rather than a copy.
     */
    private List<AgoraMember> users;

    public ConferenceCameraAdapter(Context context) {
        super(context);
        mContext=context;
        inflater=LayoutInflater.from(mContext);
        users=new ArrayList<>();
    }

    /**
     * Returns the live backing list, so a caller that changes it must also notify the adapter.
     */
    public List<AgoraMember> getUsers() {
        return users;
    }

    public interface OnCameraOptionsListener {
        void onCameraFrameClick(View view, AgoraMember user, int position);
    }

    public void setOnCameraOptionsListener(ConferenceCameraAdapter.OnCameraOptionsListener onCameraOptionsListener) {
        this.onCameraOptionsListener = onCameraOptionsListener;
    }

    @Override
    public CameraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // TYPE_ALL uses the small layout, the same as the fallback.
        if (viewType == ConferenceCameraAdapter.TYPE_ALL) {
            view = this.inflater.inflate(R.layout.small_conference_camera_item, parent, false);
        }else if (viewType == ConferenceCameraAdapter.TYPE_ACTIVIE_SPEAKER){
            view = this.inflater.inflate(R.layout.medium_camera_item, parent, false);
        }else if(viewType== ConferenceCameraAdapter.TYPE_SELECT_SPEAKER){
            view = this.inflater.inflate(R.layout.large_camera_item, parent, false);
        }else{
            view = this.inflater.inflate(R.layout.small_conference_camera_item, parent, false);
        }
        return new CameraHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position: whatever viewType was last set applies to every row.
        return viewType;
    }

    @Override
    public void onBindViewHolder(final CameraHolder holder, final int position) {
        final AgoraMember user;

        // The member is picked by the same rule as getItemCount and getItem: by position in the
        // list modes, and speakerMember for the one tile in any other mode, whatever the position.
        if(displayType==TYPE_ALL||displayType==TYPE_SELECT_SPEAKER){
            user=users.get(position);
        }else if(displayType==TYPE_ACTIVIE_SPEAKER){
            user=speakerMember;
        }else{
            user=speakerMember;
        }

        Log.e("check_speaker","onBindViewHolder,display_type:"+displayType+",speakerMember:"+speakerMember);
        // A null speakerMember leaves the holder exactly as it was last bound.
        if(null==user){
            return;
        }
        holder.vedioFrame.removeAllViews();
        // Right after removeAllViews the frame has no children, so this check always passes and
        // every bind rebuilds the frame from scratch.
        if (holder.vedioFrame.getChildCount() == 0) {  //画面没有这显示,需要加载框架
            // The label is inflated with no root and then pulled out of its inflated parent,
            // because a view that still has a parent cannot be added to another container.
            TextView imageView = (TextView) this.inflater.inflate(R.layout.framelayout_head, null).findViewById(R.id.videoname);
            ViewParent parent = imageView.getParent();
            if (parent != null) {
                ((RelativeLayout) parent).removeView(imageView);
            }
            holder.vedioFrame.addView(imageView);
            final SurfaceView target = user.getSurfaceView();
            Log.e("agora_camera_adapter", "is_mute_video:" + user.isMuteVideo() + ",surfaceview:" + user.getSurfaceView());
            // surfaceShowing records what this bind actually displayed; refreshVideoStatus
            // compares it with the mute flag to decide whether a rebind is needed.
            if (!user.isMuteVideo()) {
                if (null != target) {  //显示视频
                    user.setSurfaceShowing(true);
                    target.setVisibility(View.VISIBLE);
                    // stripSurfaceView is the superclass helper and runs before the surface goes
                    // into this holder's frame.
                    this.stripSurfaceView(target);
                    // Index 0 puts the video under the name label added above.
                    holder.vedioFrame.addView(target, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            } else {  //隐藏视频
                user.setSurfaceShowing(false);
                Log.e("onBindViewHolder", "target_gone");
                if (null != target) {
                    this.stripSurfaceView(target);
                    target.setVisibility(View.INVISIBLE);
                }
            }

            // The click handler captures the member and the position as they were at this bind.
            final AgoraMember _user = user;
            Log.e("check_selecr_coach", "meeting_config:" + meetingConfig);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onCameraOptionsListener) {
                        onCameraOptionsListener.onCameraFrameClick(holder.itemView, _user, position);
                    }
                }
            });

            // The speaking badge appears for role 6 or whenever the member carries a speaking
            // status; presenter 1 chooses the "now" image and any other value the default one.
            if (user.getRole() == 6||user.isHasSpeakingStatus()) {
                holder.conferenceSpeakingIcon.setVisibility(View.VISIBLE);
                if (user.getPresenter() == 1) {
                    holder.conferenceSpeakingIcon.setImageResource(R.drawable.conference_speaker_now);
                } else {
                    holder.conferenceSpeakingIcon.setImageResource(R.drawable.conference_speaker_default);
                }
            }else{
                holder.conferenceSpeakingIcon.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getUserName())) {
                holder.nameText.setText(user.getUserName());
            } else {
                holder.nameText.setText("");
            }
            // While audio is on, this marks that the unmuted microphone image has been drawn;
            // refreshAudioStatus rebinds a live member that has not yet had this flag set.
            if(user.isMuteAudio()){
                holder.audioStatusImage.setImageResource(R.drawable.microphone);
            }else{
                holder.audioStatusImage.setImageResource(R.drawable.microphone_enable);
                user.setHaveShowUnMuteAudioImage(true);
            }

            holder.audioStatusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.centername.setText(user.getUserName());
            Uri imageUri;
            String url = user.getIconUrl();
            // An empty or null icon URL falls back to a bundled drawable, so setImageURI always
            // receives a URI.
            if (!TextUtils.isEmpty(url)) {
                imageUri = Uri.parse(url);
            } else {
                imageUri = Tools.getUriFromDrawableRes(mContext, R.drawable.hello);
            }
            holder.iconImage.setImageURI(imageUri);
            // With video off, a member with no icon URL shows the centred name and hides the icon
            // and the bottom name, while one with an icon URL shows the icon and the bottom name;
            // with video on only the bottom name stays visible over the surface.
            if (user.isMuteVideo()) {
                if (TextUtils.isEmpty(user.getIconUrl())) {
                    holder.iconImage.setVisibility(View.GONE);
                    holder.centername.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.GONE);
                } else {
                    holder.iconImage.setVisibility(View.VISIBLE);
                    holder.centername.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.VISIBLE);
                }


            } else {
                holder.iconImage.setVisibility(View.GONE);
                holder.centername.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.VISIBLE);
            }

            // Three badge states follow: when the pause flag and the coaching flag are both set,
            // at most one coaching badge is drawn, checked in the order student, audience,
            // to-be-audience; when paused but not coaching, the selected-coach mark is drawn;
            // otherwise, including when meetingConfig is null, the plain selection mark is drawn.
            if (null != meetingConfig) {   //设置选中教练状态
                if (meetingConfig.isMeetingPause()) {  //已开启教练模式
                    if (meetingConfig.isCoaching()) {
                        holder.selectMemberContainer.setBackgroundResource(R.drawable.shape_transparent);
                        holder.selectCoachImage.setImageResource(R.drawable.shape_transparent);
                        holder.selectPeopleImage.setImageResource(R.drawable.shape_transparent);
                        if (user.isCoachingStudent()) { // 私人教练
                            holder.coachStudentImage.setImageResource(R.drawable.icon_private_coach);
                            holder.coachAudienceImage.setImageResource(R.drawable.shape_transparent);
                            holder.coachToBeAudienceImage.setImageResource(R.drawable.shape_transparent);
                        } else if (user.isCoachingAudience()) { //教练选中的观众
                            holder.coachStudentImage.setImageResource(R.drawable.shape_transparent);
                            holder.coachAudienceImage.setImageResource(R.drawable.icon_coach_audience);
                            holder.coachToBeAudienceImage.setImageResource(R.drawable.shape_transparent);
                        } else if (user.isCoachingTobeAudience()) { //做为观众的学员
                            holder.coachStudentImage.setImageResource(R.drawable.shape_transparent);
                            holder.coachAudienceImage.setImageResource(R.drawable.shape_transparent);
                            holder.coachToBeAudienceImage.setImageResource(R.drawable.icon_coach_to_be_audience);
                        } else {
                            holder.coachStudentImage.setImageResource(R.drawable.shape_transparent);
                            holder.coachAudienceImage.setImageResource(R.drawable.shape_transparent);
                            holder.coachToBeAudienceImage.setImageResource(R.drawable.shape_transparent);
                        }
                    } else {
                        holder.coachStudentImage.setImageResource(R.drawable.shape_transparent);
                        holder.coachAudienceImage.setImageResource(R.drawable.shape_transparent);
                        holder.coachToBeAudienceImage.setImageResource(R.drawable.shape_transparent);
                        if (user.isSelectedCoach()) {
                            holder.selectMemberContainer.setBackgroundResource(R.drawable.bg_select_member);
                            holder.selectCoachImage.setImageResource(R.drawable.icon_select_coach);
                        } else {
                            holder.selectMemberContainer.setBackgroundResource(R.drawable.shape_transparent);
                            holder.selectCoachImage.setImageResource(R.drawable.shape_transparent);
                        }
                    }
                } else {
                    holder.coachStudentImage.setImageResource(R.drawable.shape_transparent);
                    holder.coachAudienceImage.setImageResource(R.drawable.shape_transparent);
                    holder.coachToBeAudienceImage.setImageResource(R.drawable.shape_transparent);
                    holder.selectCoachImage.setImageResource(R.drawable.shape_transparent);
                    if (user.isSelect()) {
                        holder.selectMemberContainer.setBackgroundResource(R.drawable.bg_select_member);
                        holder.selectPeopleImage.setImageResource(R.drawable.icon_select_people);
                    } else {
                        holder.selectMemberContainer.setBackgroundResource(R.drawable.shape_transparent);
                        holder.selectPeopleImage.setImageResource(R.drawable.shape_transparent);
                    }
                }
            } else {
                if (user.isSelect()) {
                    holder.selectMemberContainer.setBackgroundResource(R.drawable.bg_select_member);
                    holder.selectPeopleImage.setImageResource(R.drawable.icon_select_people);
                } else {
                    holder.selectMemberContainer.setBackgroundResource(R.drawable.shape_transparent);
                    holder.selectPeopleImage.setImageResource(R.drawable.shape_transparent);
                }
            }
        }
    }



    @Override
    public int getItemCount() {
        // In the single-speaker mode the count is fixed at 1 even when speakerMember is null; the
        // bind then returns early for that tile.
        if(displayType==TYPE_ALL||displayType==TYPE_SELECT_SPEAKER){
            return users.size();
        }else{
            return 1;
        }
    }

    /**
     * Uses the same mode mapping as onBindViewHolder; in list modes the position must lie inside
     * users or get throws IndexOutOfBoundsException.
     */
    public AgoraMember getItem(int position){
        if(displayType==TYPE_ALL||displayType==TYPE_SELECT_SPEAKER){
            return users.get(position);
        }else if(displayType==TYPE_ACTIVIE_SPEAKER){
            return speakerMember;
        }else{
            return speakerMember;
        }

    }

    public void muteOrOpenCamera(int userId, boolean isMute) {
        // Looks the member up by list equality against an AgoraMember built from the id alone; an
        // id not in the list changes nothing and triggers no refresh.
        int position = users.indexOf(new AgoraMember(userId));
        if (position >= 0 && position < users.size()) {
            users.get(position).setMuteVideo(isMute);
            Log.e("muteOrOpenCamera","isMute:"+isMute);
            notifyDataSetChanged();
        }
    }

    @Override
    public void setMembers(List<AgoraMember> users) {
        if (null != users) {
            for (AgoraMember user:users){
                // Moves the presenter to the front of the caller's own list, changing it in place;
                // meetingConfig must be set, and a non-empty presenter id that is not numeric
                // throws NumberFormatException. The swap only replaces elements, so the for-each
                // loop goes on without a concurrent-modification error.
                if (!TextUtils.isEmpty(meetingConfig.getPresenterId()) && user.getUserId() == Integer.parseInt(meetingConfig.getPresenterId())) { // 将主持人放置在第一个
                    int mainSpeakIndex=users.indexOf(user);
                    Collections.swap(users,mainSpeakIndex,0);
                }
            }

            this.users.clear();
            this.users.addAll(users);
            // Orders by presenter descending, then by speakingPosition ascending. Example:
            // presenter values 0 and 1 give 0-1 = -1, so the sort returns 1-0 = 1 and the
            // presenter comes first; two non-presenters at positions 3 and 1 give 3-1 = 2, so
            // position 1 comes first. Collections.sort is stable, so ties keep the order left by
            // the swap above.
            Collections.sort(this.users, new Comparator<AgoraMember>() {
                @Override
                public int compare(AgoraMember o1, AgoraMember o2) {
                    if(o1.getPresenter()-o2.getPresenter()!=0){
                        return o2.getPresenter()-o1.getPresenter();
                    }else{
                        return o1.getSpeakingPosition()-o2.getSpeakingPosition();
                    }
                }
            });
        }
        // Only the full-list mode is refreshed here; in other modes the new list appears at the
        // next full refresh, such as changeDisplayType or expandedListForSelected.
        if(displayType==TYPE_ALL){
            notifyDataSetChanged();
        }
    }

    @Override
    public void updateFirst() {
        // With zero or one member there is nothing to move to the front. Otherwise meetingConfig
        // must be set and its presenter id, when not empty, must be numeric.
        if(users==null||users.size()<=1){
            return;
        }
        // Swaps in place without re-sorting, so unlike setMembers the presenter stays at index 0
        // even if the comparator order would put it elsewhere.
        for (AgoraMember user:users){
            if (!TextUtils.isEmpty(meetingConfig.getPresenterId()) && user.getUserId() == Integer.parseInt(meetingConfig.getPresenterId())) { // 将主持人放置在第一个
                int mainSpeakIndex=users.indexOf(user);
                Collections.swap(users,mainSpeakIndex,0);
            }
        }
        if(displayType==TYPE_ALL){
            notifyDataSetChanged();
        }
    }


    public void addUser(AgoraMember user) {
        // An incoming member already in the list is merged rather than added twice: its mute flags
        // are copied over, and its surface is adopted only when the stored member has none yet.
        int position = this.users.indexOf(user);
        Log.e("check_size999",position+"");
        if (position >= 0) {
            AgoraMember containUser = users.get(position);
            containUser.setMuteVideo(user.isMuteVideo());
            containUser.setMuteAudio(user.isMuteAudio());
            if(null==containUser.getSurfaceView()){
                containUser.setSurfaceView(user.getSurfaceView());
                if(!user.isMuteVideo()){
                    containUser.setMuteVideo(user.isMuteVideo());
                }

            }
            if(displayType==TYPE_ALL){
                notifyItemChanged(position);
            }
            Log.e("AgoraCameraAdapter","contain,user,return");
            return;
        }
        Log.e("AgoraCameraAdapter","do add,user");
        this.users.add(user);
        // New members go in by AgoraMember's natural ordering, and the insert notification uses
        // the index after sorting, so the animation lands at the member's final place.
        Collections.sort(users);
        if(displayType==TYPE_ALL){
            notifyItemInserted(users.indexOf(user));
        }
    }


    public void removeUser(AgoraMember user) {
        int position=users.indexOf(user);
        if(position>=0){
            // Removes the first element equal to the argument, which is the one found at position.
            users.remove(user);
            Collections.sort(users);
            // Reports the index the member had before the list was re-sorted, and does so only
            // while the list is shown in full.
            if(displayType==TYPE_ALL||displayType==TYPE_SELECT_SPEAKER){
                notifyItemRemoved(position);
            }
        }

    }

    /**
     * Each member's surface is stripped before the list is emptied; the full refresh runs in every
     * display mode.
     */
    public void reset(){
        for (AgoraMember user:users) {
            SurfaceView target = user.getSurfaceView();
            if (null != target) {
                stripSurfaceView(target);
            }
        }
        users.clear();
        notifyDataSetChanged();
    }

    public void muteVideo(AgoraMember user, boolean isMute){
        // Both mute setters take the index in users, which matches the adapter position only in
        // the list modes.
        int position=users.indexOf(user);
        if(position>=0){
            users.get(position).setMuteVideo(isMute);
            notifyItemChanged(position);
        }


    }


    public void muteAudio(AgoraMember user, boolean isMute){

        int position=users.indexOf(user);
        Log.e("AgoraCameraAdapter","muteAudio:"+isMute+",index:"+position);
        if(position>=0){
            users.get(position).setMuteAudio(isMute);
            notifyItemChanged(position);
        }


    }


    /**
     * Changes no data; it only rebinds the member's tile, for callers that have already updated
     * the shared AgoraMember object.
     */
    public void refreshAgoraMember(AgoraMember agoraMember){
        int position=users.indexOf(agoraMember);
        if(position>=0){
            Log.e("AgoraCameraAdapter","refresh_agora_member");
            notifyItemChanged(position);
        }
    }


    public void refreshVideoStatus(AgoraMember user){
        int position=users.indexOf(user);
        if(position>=0){
            AgoraMember containMember=users.get(position);
            // Acts only when the incoming flag already matches the stored one, and then rebinds
            // only when the displayed surface disagrees. Example: stored video on with
            // surfaceShowing false triggers a rebind; stored video on with surfaceShowing true
            // does nothing.
            if(user.isMuteVideo()==containMember.isMuteVideo()){  //数据同步
                if(!containMember.isMuteVideo()){  //需要打开视频,这个时候如果没显示，则刷新一次
                    if(!containMember.isSurfaceShowing()){
                        notifyItemChanged(position);
                    }
                }else{    //需要关闭视频
                    if(containMember.isSurfaceShowing()){
                        notifyItemChanged(position);
                    }
                }
            }

        }
    }

    public void refreshAudioStatus(AgoraMember user){
        int position=users.indexOf(user);
        if (position>=0){
            AgoraMember containMember=users.get(position);
            // A differing flag is copied and redrawn. When the flags match, a live microphone that
            // has never been drawn as unmuted is still redrawn once; after that bind sets the
            // flag, further calls with the same state do nothing.
            if(containMember.isMuteAudio()!=user.isMuteAudio()){   //当前的状态和传入的状态不一致
                Log.e("refreshAudioStatus","member:"+user.isMuteAudio()+",agoraMember:"+containMember.isMuteAudio());
                containMember.setMuteAudio(user.isMuteAudio());
                notifyItemChanged(position);
            }else{
                Log.e("refreshAudioStatus","member:"+user.isMuteAudio()+",agoraMember:"+containMember.isMuteAudio());
                Log.e("refreshAudioStatus","have_show_un_mute:"+containMember.isHaveShowUnMuteAudioImage());
                if(!containMember.isMuteAudio()&&!containMember.isHaveShowUnMuteAudioImage()){
                    notifyItemChanged(position);
                }
            }
        }
    }





    /**
     * Does not change the adapter: it publishes an EventShowFullAgora on the default EventBus for
     * any subscriber. The position must be a valid index in users.
     */
    public void showFull(int position){
        EventShowFullAgora showFullAgora=new EventShowFullAgora();
        showFullAgora.setAgoraMember(users.get(position));
        EventBus.getDefault().post(showFullAgora);
    }

    public void showFull(AgoraMember user){
        EventShowFullAgora showFullAgora=new EventShowFullAgora();
        showFullAgora.setAgoraMember(user);
        EventBus.getDefault().post(showFullAgora);
    }

    @Override
    public void setMySelfVedioSurface(SurfaceView surfaceView,int myId) {
        // Installs the local camera surface only while the member has none, so later calls with a
        // different surface are ignored.
        int position=users.indexOf(new AgoraMember(myId));
        if(position>=0&&null==users.get(position).getSurfaceView()){
                users.get(position).setSurfaceView(surfaceView);
                notifyItemChanged(position);
        }

    }

    @Override
    public void refreshMyAgoraStatus(AgoraMember agoraMember) {
        int position=users.indexOf(agoraMember);
        if(position>=0){
            // Unlike refreshVideoStatus, this copies both mute flags without comparing them and
            // always rebinds when the member is found.
            AgoraMember _member=users.get(position);
            _member.setMuteAudio(agoraMember.isMuteAudio());
            _member.setMuteVideo(agoraMember.isMuteVideo());
            Log.e("refreshMyAgoraStatus","notifyItemChanged,user:"+String.valueOf(users.get(position)));
            notifyItemChanged(position);
        }
    }

    public void clearSelectedMember() {
        // Index 0 is refreshed because the speaker occupies the only tile in the single-speaker
        // mode.
        if(speakerMember!=null){
            speakerMember.setSelect(false);
            notifyItemChanged(0);
        }
        // Clears only the first selected member it finds and then stops, so any other selected
        // members keep their mark.
        for(int i=0;i<users.size();i++){
            AgoraMember user=users.get(i);
            if(user.isSelect()){
                user.setSelect(false);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void clearSelectedCoachMember() {
        // Follows the same pattern as clearSelectedMember, but for the selected-coach flag: the
        // speaker tile first, then the first matching member in the list.
        if(speakerMember!=null){
            speakerMember.setSelectedCoach(false);
            notifyItemChanged(0);
        }
        for(int i=0;i<users.size();i++){
            AgoraMember user=users.get(i);
            if(user.isSelectedCoach()){
                user.setSelectedCoach(false);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * The size value becomes the view type for every row, so a full refresh is needed to have
     * RecyclerView create holders with the new layout.
     */
    public void refreshSize(int size){
        viewType=size;
        notifyDataSetChanged();
    }


    public void changeDisplayType(int displayType, AgoraMember agoraMember) {
        // A full refresh runs only when the mode actually changes, yet speakerMember is replaced
        // on every call, even with the same mode and without a refresh.
        if(this.displayType!=displayType){  //刷新数据状态
            notifyDataSetChanged();
            this.displayType=displayType;
        }

        speakerMember=agoraMember;
    }

    /**
     * A null argument keeps the previous speaker. Otherwise the speaker's selection flag is
     * cleared and no refresh is requested.
     */
    public void initSpeakerMember(AgoraMember speakerMember){  //初始化发言人
        if(null==speakerMember){
            return;
        }else{
            this.speakerMember=speakerMember;
            this.speakerMember.setSelect(false);
        }
    }



    public void setCoachStudent(AgoraMember coachMember) {
        int index=users.indexOf(coachMember);
        // Each of the three coaching setters sets its own flag and clears the other two, so a
        // member carries at most one coaching role at a time.
        if(index>=0){
            users.get(index).setCoachingStudent(true);
            users.get(index).setCoachingAudience(false);
            users.get(index).setCoachingTobeAudience(false);
            notifyItemChanged(index);
        }

    }

    public void setCoachToBeAudience(AgoraMember toBeAudience) {
        int index=users.indexOf(toBeAudience);
        if(index>=0){
            users.get(index).setCoachingTobeAudience(true);
            users.get(index).setCoachingAudience(false);
            users.get(index).setCoachingStudent(false);
            notifyItemChanged(index);
        }
    }

    public void setCoachAudience(String userId) {
        // The id arrives as a string and is parsed, so a non-numeric id throws
        // NumberFormatException before any lookup.
        int index=users.indexOf(new AgoraMember(Integer.parseInt(userId)));
        if(index>=0){
            users.get(index).setCoachingAudience(true);
            users.get(index).setCoachingTobeAudience(false);
            users.get(index).setCoachingStudent(false);
            notifyItemChanged(index);
        }
    }

    /**
     * Clears every coaching role and the selected-coach mark on all members, then refreshes
     * everything.
     */
    public void clearCoach() {
       for (AgoraMember user:users) {
           user.setCoachingAudience(false);
           user.setCoachingStudent(false);
           user.setCoachingTobeAudience(false);
           user.setSelectedCoach(false);
       }
       notifyDataSetChanged();
    }

    public void updateUser(int userId) {
        // Resets the coaching flags only on members whose id matches, but refreshes the whole list
        // even when no member matches.
        for (AgoraMember user:users) {
            if(user.getUserId()==userId){
                user.setCoachingAudience(false);
                user.setCoachingStudent(false);
                user.setCoachingTobeAudience(false);
                user.setSelectedCoach(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The member must not be null, because setSelect is called on it straight away; item 0 is then
     * rebound as the single speaker tile.
     */
    public void setSpeakerMember(AgoraMember member) {
        speakerMember=member;
        speakerMember.setSelect(false);
        Log.e("check_speaker","setSpeakerMember,display_type:"+displayType+",speakerMember:"+speakerMember);
        notifyItemChanged(0);
    }

    /**
     * Switching to TYPE_SELECT_SPEAKER turns the single tile back into the full member list; the
     * per-item refreshes from clearSelectedMember are covered by the full refresh that follows.
     */
    public void expandedListForSelected() {
        displayType=TYPE_SELECT_SPEAKER;
        clearSelectedMember();
        notifyDataSetChanged();
    }


    public void refreshConferenceMember(List<MeetingMember> allMembers1) {
        // Rebuilds the list from fresh AgoraMember objects, so existing members, along with any
        // surface views they held, are dropped; the list passed in must not be null. The sort that
        // follows uses the same presenter-then-speakingPosition order as setMembers, and the
        // refresh runs in every mode.
        users.clear();
        for(MeetingMember member:allMembers1){
            users.add(parseMember(member));
        }
        Collections.sort(users, new Comparator<AgoraMember>() {
            @Override
            public int compare(AgoraMember o1, AgoraMember o2) {
                if(o1.getPresenter()-o2.getPresenter()!=0){
                    return o2.getPresenter()-o1.getPresenter();
                }else{
                    return o1.getSpeakingPosition()-o2.getSpeakingPosition();
                }
            }
        });
        notifyDataSetChanged();
    }

    private AgoraMember parseMember(MeetingMember member){
        AgoraMember agoraMember=new AgoraMember();
        agoraMember.setUserName(member.getUserName());
        agoraMember.setUserId(member.getUserId());
        agoraMember.setIconUrl(member.getAvatarUrl());
        agoraMember.setSpeakingPosition(member.getSpeakingPosition());
        // Camera and microphone count as on only for status 2; any other value is treated as
        // muted. A speaking status of 1 means speaking, and -1 means the member has no speaking
        // status, which hides the speaking badge unless the role is 6.
        agoraMember.setMuteVideo(member.getCameraStatus()==2?false:true);
        agoraMember.setMuteAudio(member.getMicrophoneStatus()==2?false:true);
        agoraMember.setRole(member.getRole());
        agoraMember.setSpeaking(member.getSpeakingStatus()==1?true:false);
        agoraMember.setHasSpeakingStatus(member.getSpeakingStatus()==-1?false:true);
        agoraMember.setPresenter(member.getPresenter());
        return agoraMember;
    }
}
