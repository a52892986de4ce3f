/*
 * Shows the members of a sync room, chosen by the integer type argument: type 1 lists all room
 * members with the organizer moved to the top, and type 2 lists only members whose member type is
 * 11. getAllMembers fetches the list from the server and builds a new adapter over mMemberList.
 * Inviting, promoting to admin and removing each call getAllMembers again on the server reply, so
 * the list is refreshed. A search box filters the loaded list in place. Each row's more button
 * opens a settings popup whose choices come back through the OnMemberSettingChanged callbacks.
 */
package com.belvator.techexcel.frgment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.EventRefreshMembers;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.bean.MeetingConfig;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.dialog.PopSyncroomMemberSetting;
import com.belvator.techexcel.httpgetimage.ImageLoader;
import com.belvator.techexcel.ui.DocAndMeetingActivity;
import com.belvator.techexcel.view.CircleImageView;
import com.ub.belvator.activity.TeamSpaceInterfaceListener;
import com.ub.belvator.activity.TeamSpaceInterfaceTools;
import com.ub.techexcel.bean.SyncRoomMember;
import com.ub.techexcel.tools.CalListviewHeight;
import com.ub.techexcel.tools.InviteContactMeetingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SyncroomMemberFragment extends MyFragment implements PopSyncroomMemberSetting.OnMemberSettingChanged ,View.OnClickListener{
    /**
     * 1 or 2, read from the arguments; selects which list is loaded and searched, and which member
     * type new invites get.
     */
    private int type;
    /**
     * Unfiltered server list for type 1, kept so search can rebuild from it.
     */
    private List<SyncRoomMember> mMeetingMembers;
    /**
     * Source list for type 2, holding only members of member type 11.
     */
    private List<SyncRoomMember> mAllMembers;
    /**
     * The list the adapter shows; search and reloads clear and refill this same instance, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private List<SyncRoomMember> mMemberList = new ArrayList<>();
    private MeetingConfig meetingConfig;
    /**
     * Cached root view, see onCreateView.
     */
    private View view;
    private ListView membersList;
    private SyncRoomMemberAdapter memberAdapter;
    private EditText mEtMemberName;
    private RelativeLayout mRlyMemberAdd;
    private InviteContactMeetingDialog inviteContactMeetingDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type argument reads as 0, which matches neither branch, so no members are
        // loaded.
        type = getArguments().getInt("type");
        // Read from a static field, so DocAndMeetingActivity must have set it before this fragment
        // is created.
        meetingConfig = DocAndMeetingActivity.meetingConfig;
        // Registered here and unregistered in onDestroy, so the subscription follows the
        // fragment's lifetime rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMeetingMembers(EventRefreshMembers refreshMembers) {
    }

    @Override
    protected void lazyLoad() {

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and members fetched only on the first call; later calls return the
        // same view without reloading.
        if (null == view){
            view = inflater.inflate(R.layout.fragment_syncroom_members, container, false);
            initview(view);
            getAllMembers();
        }
        return  view;

    }

    private void initview(View view) {
        membersList = (ListView) view.findViewById(R.id.list_members1);
        mEtMemberName = view.findViewById(R.id.et_syncroom_member_name);
        mRlyMemberAdd = view.findViewById(R.id.rly_syncroom_member_add);
        mRlyMemberAdd.setOnClickListener(this);
        mEtMemberName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds mMemberList from the unfiltered source for the current
                // type.
                mMemberList.clear();
                List<SyncRoomMember> members = null;//选择要会员列表
                if (type == 1) {
                    members = mMeetingMembers;
                } else if (type == 2) {
                    members = mAllMembers;
                }
                if(members == null){
                    return;
                }
                for (int j = 0; j < members.size(); j++) {
                    SyncRoomMember bean = members.get(j);
                    String name = mEtMemberName.getText().toString();
                    String getName = bean.getMemberName().toLowerCase();
                    String lowerName = name.toLowerCase();
                    // Case-insensitive substring match, e.g. typing "an" keeps "Anna" and "Dan";
                    // empty text matches nothing here and is handled below.
                    if (getName.contains(lowerName)&&name.length()>0){
                        mMemberList.add(bean);
                    }
                }
                // Empty text restores the whole source list, so clearing the box undoes the
                // filter.
                if(mEtMemberName.getText().toString().length() == 0){
                    if(type == 1){
                        members = mMeetingMembers;
                    }else  if(type == 2){
                        members = mAllMembers;
                    }
                    mMemberList.addAll(members);
                }
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Fetches members for the current type and builds a new adapter; any other type value fetches
     * nothing.
     */
    private final void getAllMembers() {
        // The list is cleared in the callback, right before it is refilled.
        if (type == 1){
            // Both types call the same endpoint; they differ in the request method, the request
            // code and how the reply is filtered.
            String url = AppConfig.URL_PUBLIC + "Topic/MemberList?TeamTopicID="+meetingConfig.getLessionId();
            TeamSpaceInterfaceTools.getinstance().getMemberList(url, 4369, new
            TeamSpaceInterfaceListener() {
                    @Override
                    public void getServiceReturnData(Object object) {
                        // Kept as the unfiltered source that search filters from.
                        mMeetingMembers = (List<SyncRoomMember>) object;
                        mMemberList.clear();
                        mMemberList.addAll(mMeetingMembers);
                        // Swaps each organizer (member type 2) into index 0. With several
                        // organizers, the last one scanned ends up first; e.g. organizers at 3 and
                        // 5 leave the one from 5 at 0 and the one from 3 at 5.
                        for (int i = 0; i < mMemberList.size(); i++) {
                            SyncRoomMember syncRoomMember = mMemberList.get(i);
                            if(syncRoomMember.getMemberType()==2 && i != 0){//找到组长
                                SyncRoomMember tempBean = mMemberList.get(0);
                                SyncRoomMember tempBean1 = mMemberList.get(i);
                                mMemberList.set(0, tempBean1);
                                mMemberList.set(i, tempBean);
                            }
                        }
                        // A new adapter on every reload makes its constructor recompute the
                        // viewer's own member type from the fresh list.
                        memberAdapter = new SyncRoomMemberAdapter(getActivity(), mMemberList);
                        membersList.setAdapter(memberAdapter);
                        // Resizes the ListView height from its rows; it runs after setAdapter so
                        // the new rows are the ones measured.
                        CalListviewHeight.setListViewHeightBasedOnChildren(membersList);

                    }
                });

        }else if (type == 2){
            String url = AppConfig.URL_PUBLIC + "Topic/MemberList?TeamTopicID="+meetingConfig.getLessionId();

               TeamSpaceInterfaceTools.getinstance().getMemberList2(url, 4385, new TeamSpaceInterfaceListener() {
                    @Override
                    public void getServiceReturnData(Object object) {
                        List<SyncRoomMember> meetingMembers = (List<SyncRoomMember>) object;
                        mAllMembers = new ArrayList<>();
                        mMemberList.clear();
                        for (int i = 0; i < meetingMembers.size(); i++) {
                           SyncRoomMember syncRoomMember =  meetingMembers.get(i);
                           // Only member type 11 is kept, both in the search source and in the
                           // shown list.
                           if(syncRoomMember.getMemberType()==11){
                               mAllMembers.add(syncRoomMember);
                               mMemberList.add(syncRoomMember);
                           }
                        }
                        memberAdapter = new SyncRoomMemberAdapter(getActivity(), mMemberList);
                        membersList.setAdapter(memberAdapter);
                        CalListviewHeight.setListViewHeightBasedOnChildren(membersList);
                    }
                });

        }

    }

    @Override
    public void onClick(View view) {
        //邀请成员
        if(view.getId() == R.id.rly_syncroom_member_add ){//添加成员按钮
            goToShare();
        }
    }

    private void goToShare() {
        // Only one invite dialog exists at a time; a dialog that is still showing is closed before
        // a fresh one is built.
        if(inviteContactMeetingDialog!=null && inviteContactMeetingDialog.isShowing()){
            inviteContactMeetingDialog.dismiss();
            inviteContactMeetingDialog  = null;
        }
        inviteContactMeetingDialog = new InviteContactMeetingDialog(getActivity(), meetingConfig);
        inviteContactMeetingDialog.setOnMemberInviteChanged(new InviteContactMeetingDialog.OnMemberInviteChanged() {
            @Override
            public void inviteSyncroomMember(FriendContact friendContact) {
                String url = AppConfig.URL_PUBLIC + "Invite/InviteCompanyMemberToSyncRoom";
                // Invites join as member type 0 for type 1 and as 11 for type 2, which matches the
                // type 2 list filter; the server reply triggers a full reload.
                TeamSpaceInterfaceTools.getinstance().inviteCompanyMemberToSyncRoom(url, 4388, meetingConfig.getLessionId(), ""+friendContact.getUserId(), type==1?0:11 ,new TeamSpaceInterfaceListener() {
                    @Override
                    public void getServiceReturnData(Object object) {
                        getAllMembers();
                    }
                });
            }
        });
        inviteContactMeetingDialog.show();
    }


    /**
     * The host passes on the contacts permission the open invite dialog asked for (601).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Contact names are loaded only when the grant arrives while the dialog that asked for it
        // is still open.
        if (requestCode == 601 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && inviteContactMeetingDialog != null && inviteContactMeetingDialog.isShowing()) {
            inviteContactMeetingDialog.getcontactname();
        }
    }

    private void showMemberSetting(SyncRoomMember syncRoomMember , View view,int memberType) {

        // Replaces any earlier popup, so only one member-settings popup is shown.
        if (popMeetingMemberSetting != null) {
            if (popMeetingMemberSetting.isShowing()) {
                popMeetingMemberSetting.dismiss();
            }
            popMeetingMemberSetting = null;
        }
        popMeetingMemberSetting = new PopSyncroomMemberSetting(getActivity());
        popMeetingMemberSetting.setOnMemberSettingChanged(this);
        // Passes the viewer's own member type, as computed by the adapter, along with the chosen
        // member.
        popMeetingMemberSetting.showAtLeft(syncRoomMember,view, meetingConfig,memberType);
    }


    @Override
    public void setSyncroomAdmin(SyncRoomMember syncRoomMember) {
        // Asks the server to set this member's type to 1, then reloads the list on reply.
        String url = AppConfig.URL_PUBLIC + "Topic/ChangeMemberType?TopicID="+meetingConfig.getLessionId()+"&MemberID="+syncRoomMember.getMemberID()+"&MemberType=1";
        TeamSpaceInterfaceTools.getinstance().changeMemberType(url, 4386, new TeamSpaceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                getAllMembers();
            }
        });
    }

    @Override
    public void removeSyncroom(SyncRoomMember syncRoomMember) {
        // Removes the member on the server and reloads the list on reply.
        String url = AppConfig.URL_PUBLIC + "Topic/RemoveMember?TopicID="+meetingConfig.getLessionId()+"&MemberID="+syncRoomMember.getMemberID();
        TeamSpaceInterfaceTools.getinstance().removSyncroomeMember(url, 4387, new TeamSpaceInterfaceListener() {
            @Override
            public void getServiceReturnData(Object object) {
                getAllMembers();
            }
        });
    }
    /**
     * Current member-settings popup, or null before one is opened.
     */
    PopSyncroomMemberSetting popMeetingMemberSetting;


    // 成员列表适配器
    public class SyncRoomMemberAdapter extends BaseAdapter {

        private Context context;// 运行上下文
        private List<SyncRoomMember> list;    // 信息集合
        public ImageLoader imageLoader;

        // 构造器
        public SyncRoomMemberAdapter(Context context, List<SyncRoomMember> list) {
            this.context = context;
            this.list = list;
            imageLoader = new ImageLoader(context);
            for (int i = 0; i < list.size(); i++) {
                SyncRoomMember syncRoomMember = list.get(i);
                if (String.valueOf(syncRoomMember.getMemberID()).equals(AppConfig.UserID)){
                    mMemberType = syncRoomMember.getMemberType();
                }
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * The logged-in user's own member type, handed to the settings popup from every row.
         */
        private int mMemberType;
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: a new one is inflated only when none is passed in, and its child
            // views are cached in a ViewHolder tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.syncroom_member_popup_item, null);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.icon = (CircleImageView) view.findViewById(R.id.icon);
                holder.mRllMemberType = view.findViewById(R.id.item_rll_member_type);
                // An alpha of 26 out of 255 draws the type badge background at about 10% opacity.
                holder.mRllMemberType.getBackground().setAlpha(26);
                holder.mTvMemberType = view.findViewById(R.id.item_tv_member_type);
                holder.more = (ImageView) view.findViewById(R.id.more);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final SyncRoomMember syncRoomMember = list.get(i);
            holder.name.setText(syncRoomMember.getMemberName());

            final String url = syncRoomMember.getMemberAvatar();

            // Members without an avatar URL get the default image, which also replaces a recycled
            // row's previous avatar.
            if (url != null && url.length() >= 1) {
                imageLoader.DisplayImage(url, holder.icon);

            } else {
                holder.icon.setImageResource(R.drawable.hello);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
            // Organizers show the organizer badge and no more button; member types 1, 3 and 0 show
            // the more button instead.
            if (syncRoomMember.getMemberType() == 2){
                holder.more.setVisibility(View.GONE);
                holder.mRllMemberType.setVisibility(View.VISIBLE);
                holder.mTvMemberType.setText(R.string.organizer);
                params.addRule(RelativeLayout.LEFT_OF,R.id.item_rll_member_type); // 将名字放在成员类型标签的左边
            }else if (syncRoomMember.getMemberType() == 1 || syncRoomMember.getMemberType() == 3||syncRoomMember.getMemberType() == 0){
                holder.more.setVisibility(View.VISIBLE);
                holder.mRllMemberType.setVisibility(View.GONE);
                params.addRule(RelativeLayout.LEFT_OF,R.id.more); // 将名字放在更多按钮的左边

            }
            holder.name.setLayoutParams(params); //使设置好的布局参数应用到TextView上
            // The listener is set on every bind, so a recycled row opens settings for the member
            // it now shows.
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMemberSetting(syncRoomMember,holder.more,mMemberType);
                }
            });
            return view;
        }

        class ViewHolder {
            CircleImageView icon;
            TextView name,mTvMemberType;
            ImageView more;
            RelativeLayout mRllMemberType;
        }

    }
}
