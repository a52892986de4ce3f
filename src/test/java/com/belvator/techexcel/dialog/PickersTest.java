/*
 * Robolectric tests that drive the company-type picker, the admin and sync-room member pickers and
 * the contact card by tapping their views, while StandInServerRule's server answers their
 * requests. Each test then checks what the screens report: listener callbacks, roles the server
 * records, result codes and intents, or dialog labels. tapRow and tapCustomer turn a list position
 * or a customer name into a click on a freshly built row. Screens that open other screens are
 * followed by taking the intent Robolectric recorded and building the next activity from it.
 */
package com.belvator.techexcel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;
import com.belvator.techexcel.bean.AddSyncRoomTypeBean;
import com.belvator.techexcel.bean.ContactDetailData;
import com.belvator.techexcel.bean.FriendContact;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.docment.AddSyncRoomCustomerActivity;
import com.belvator.techexcel.info.Customer;
import com.belvator.techexcel.personal.CompanyMemberListActivity;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company-type picker, the company admin and sync-room member pickers as their screens open
 * them, and the contact card.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Supplies rule.server, which the tests seed with users and companies and later read roles
     * from.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    /** Binds a row of the list as it would be shown and taps it. */
    static void tapRow(RecyclerView list, int position) {
        // A holder of the row's own view type is created and bound, so anything set up during
        // binding is in place before the click. The holder is never attached to the list, so the
        // RecyclerView need not be measured or laid out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    /**
     * Every item is cast to Customer, and every item whose name matches is clicked, not only the
     * first. A fresh row view is built for each click, so the ListView needs no layout either.
     */
    private static void tapCustomer(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Customer) list.getAdapter().getItem(i)).getName())) {
                list.getAdapter().getView(i, null, list).performClick();
            }
        }
    }

    @Test
    public void companyTypeThenItsCategory() throws Exception {
        // A bare activity only hosts the dialog; the dialog shows itself over the TextView given
        // to show.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The language id is read while the dialog works and is set back to 0 just before the
        // assertions.
        AppConfig.LANGUAGEID = 1;
        // Gson accepts the unquoted keys and single quotes here. Position 0 is Education (TypeID
        // 1) and position 1 is Government (TypeID 2).
        List<AddSyncRoomTypeBean.RetDataBean> types = Arrays.asList(new Gson().fromJson(
                "[{TypeID:1,Name:'Education'},{TypeID:2,Name:'Government'}]", AddSyncRoomTypeBean.RetDataBean[].class));
        // Each callback is stored as "type categoryId category", so one toString comparison checks
        // both the count and the content.
        List<String> chosen = new CopyOnWriteArrayList<>();
        SelectCompanyTypeDialog dialog = new SelectCompanyTypeDialog(activity, types);
        dialog.setOnSpaceSelectedListener((type, category) -> chosen.add(type.getName() + " " + category.getTypeID() + " " + category.getName()));
        dialog.show(new TextView(activity));
        View content = dialog.dialog.getContentView();
        RecyclerView typeList = content.findViewById(R.id.companytyperecyclerview);
        RecyclerView categories = content.findViewById(R.id.companytyperecyclerviewitem);
        // Holding this reference only works while the dialog refills the same list object; a
        // replaced list would never show the new first id.
        List<AddSyncRoomTypeBean.RetDataBean> shown = ReflectionHelpers.getField(dialog, "mCategoryList");
        // Tapping Education fetches its categories from the server, which returns three of them.
        tapRow(typeList, 0);
        StandInServerRule.idleUntil(() -> categories.getAdapter().getItemCount() == 3);
        // Back returns the flipper to child 0, the type list, before a second type is tapped.
        content.findViewById(R.id.back).performClick();
        assertEquals(0, ((ViewFlipper) content.findViewById(R.id.view_flipper)).getDisplayedChild());
        tapRow(typeList, 1);
        // Government's categories have replaced Education's once the first entry has id 21.
        StandInServerRule.idleUntil(() -> shown.get(0).getTypeID() == 21);
        // Row 1 is Government's second category, id 22, named Enterprise, which fires the listener
        // once.
        tapRow(categories, 1);
        AppConfig.LANGUAGEID = 0;
        assertEquals("[Government 22 Enterprise]", chosen.toString());
        // Choosing a category also dismisses the popup and clears the dialog field.
        assertEquals(null, dialog.dialog);
    }

    @Test
    public void adminsPickedFromTheListOrFoundBySearch() throws Exception {
        // Ann signs in with a company of her own; Bob and Cat join it as members, so the picker
        // lists three people.
        SignedIn me = new SignedIn(rule.server, "Ann");
        Data.User bob = me.member(rule.server, "+8613700000001", "Bob");
        Data.User cat = me.member(rule.server, "+8613700000002", "Cat");
        // MEMBERTYPE 0 together with the company id opens the admin list that the add button
        // extends.
        CompanyMemberListActivity admins = Robolectric.buildActivity(CompanyMemberListActivity.class, new Intent()
                .putExtra(CompanyMemberListActivity.MEMBERTYPE, 0).putExtra("schoolId", me.company.id)).setup().get();
        admins.findViewById(R.id.layout_add).performClick();
        // The intent is kept and used again to open a second picker for the search path.
        Intent open = shadowOf(admins).getNextStartedActivity();
        AddCompanyMemberActivity picker = Robolectric.buildActivity(AddCompanyMemberActivity.class, open).setup().get();
        ListView list = picker.findViewById(R.id.lv_group);
        StandInServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        tapCustomer(list, "Bob");
        picker.findViewById(R.id.btn_groups_yes).performClick();
        // Role 7 on the server is what confirming Bob records; the picker then finishes itself.
        StandInServerRule.idleUntil(() -> me.company.roles.get(bob.id) == 7);
        assertTrue(picker.isFinishing());

        AddCompanyMemberActivity search = Robolectric.buildActivity(AddCompanyMemberActivity.class, open).setup().get();
        RecyclerView found = search.findViewById(R.id.list_contact);
        StandInServerRule.idleUntil(() -> found.getAdapter().getItemCount() == 3);
        EditText text = search.findViewById(R.id.et_search);
        // A name that matches nobody shows the no-data view, and clearing the text hides it again.
        text.setText("Zed");
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchnodata).getVisibility());
        text.setText("");
        assertEquals(View.GONE, search.findViewById(R.id.searchnodata).getVisibility());
        // After filtering for Cat, row 0 is Cat, and tapping it opens the contact detail dialog.
        text.setText("Cat");
        tapRow(found, 0);
        Dialog detail = ShadowDialog.getLatestDialog();
        TextView invite = detail.findViewById(R.id.inviteorgin);
        // The invite label reads "invite as company admin"; clicking it gives Cat role 7.
        assertEquals("邀请为公司管理员", invite.getText().toString());
        invite.performClick();
        StandInServerRule.idleUntil(() -> me.company.roles.get(cat.id) == 7);
        // The admin list reloads with both new admins.
        RecyclerView adminList = admins.findViewById(R.id.list_company_member_list);
        StandInServerRule.idleUntil(() -> adminList.getAdapter().getItemCount() == 3);
    }

    @Test
    public void syncRoomMembersPickedOrAnUnknownNumberInvited() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        me.member(rule.server, "+8613700000001", "Bob");
        me.member(rule.server, "+8613700000002", "Cat");
        // The company id tells the room screen whose members the picker offers.
        AddSyncRoomCustomerActivity room = Robolectric.buildActivity(AddSyncRoomCustomerActivity.class,
                new Intent().putExtra("companyId", me.company.id)).setup().get();
        room.findViewById(R.id.rl_nc_member).performClick();
        // The started request is kept so that the picker's result can be delivered back to the
        // room as Android would.
        Intent request = shadowOf(room).getNextStartedActivityForResult().intent;
        AddGroupActivity2 picker = Robolectric.buildActivity(AddGroupActivity2.class, request).setup().get();
        ListView list = picker.findViewById(R.id.lv_group);
        // Everyone but oneself.
        StandInServerRule.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        tapCustomer(list, "Cat");
        picker.findViewById(R.id.btn_groups_yes).performClick();
        // The room screen takes result code 3 as a member selection.
        assertEquals(3, shadowOf(picker).getResultCode());
        shadowOf(room).receiveResult(request, 3, shadowOf(picker).getResultIntent());
        // Only Cat was picked, so the room's new member list holds one row.
        assertEquals(1, ((RecyclerView) room.findViewById(R.id.rv_new_sync_room_member)).getAdapter().getItemCount());

        AddGroupActivity2 search = Robolectric.buildActivity(AddGroupActivity2.class, request).setup().get();
        StandInServerRule.idleUntil(() -> ((RecyclerView) search.findViewById(R.id.list_contact)).getAdapter().getItemCount() == 3);
        ((EditText) search.findViewById(R.id.et_search)).setText("13600000000");
        search.findViewById(R.id.searchnodata).performClick();
        // The dialog may appear only after the server answers the lookup, hence the wait.
        StandInServerRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView invite = ShadowDialog.getLatestDialog().findViewById(R.id.inviteorgin);
        assertEquals("发送邀请", invite.getText().toString());
        invite.performClick();
        // Confirming the invitation starts an SMS intent addressed to the searched number.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent sms = shadowOf(search).getNextStartedActivity();
        assertEquals("smsto:13600000000", sms.getDataString());
    }

    @Test
    public void contactCardOffersWhatTheContactAllows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> done = new CopyOnWriteArrayList<>();
        ContactDetailDialog card = new ContactDetailDialog(activity);
        // Each callback records its own name, so the final list shows which action each contact
        // state led to.
        card.setContactOperationListener(new ContactDetailDialog.ContactOperationListener() {
            public void addFriend() { done.add("addFriend"); }
            public void applyChat() { done.add("applyChat"); }
            public void startChat() { done.add("startChat"); }
            public void sendShortMessage() { done.add("sendShortMessage"); }
        });
        Gson gson = new Gson();
        ContactDetailData data = gson.fromJson("{userName:'Bob',primaryPhone:'13700000001'}", ContactDetailData.class);
        // A registered contact with contactType 2 and status 1 is offered chat, so the operation
        // button starts a chat.
        card.setData(data, gson.fromJson("{contactType:2,status:1}", FriendContact.class));
        card.show();
        Dialog dialog = card.mPopupWindow;
        TextView operation = dialog.findViewById(R.id.operation);
        assertEquals("开始聊天", operation.getText().toString());
        operation.performClick();
        // The same card, given contactType 1, turns its operation into adding a friend without
        // being shown again.
        card.setData(data, gson.fromJson("{contactType:1}", FriendContact.class));
        operation.performClick();
        // Without details the contact is not registered.
        card.setData(null, gson.fromJson("{userName:'Dan',phone:'13700000004',contactType:3}", FriendContact.class));
        assertEquals("联系人状态:未注册", ((TextView) dialog.findViewById(R.id.status)).getText().toString());
        operation.performClick();
        // The three taps led to three different actions, in this order.
        assertEquals("[startChat, addFriend, sendShortMessage]", done.toString());
    }
}
