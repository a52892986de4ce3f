/*
 * Robolectric test that builds a sync room by walking through every picker screen the room screen
 * opens: room type, company selection, new company and company contacts. started waits for the
 * opener's pending startActivityForResult, checks which screen it targets and builds that screen
 * from the same intent. answer then consumes that pending request and delivers the picker's result
 * code and intent to the opener. For each picker, started must come before answer, because started
 * only peeks at the request that answer later consumes. At the end the test checks the room's
 * name, space and member roles as stored on the server.
 */
package com.belvator.techexcel.docment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.SignedIn;
import com.belvator.techexcel.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a sync room with its type, a new partner company and two of its contacts, each picker
 * started from the intent its opener makes and answering it as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateSyncRoomTest {

    /**
     * Supplies rule.server, whose partners and sync rooms the test seeds and then reads back.
     */
    @Rule
    public StandInServerRule rule = new StandInServerRule();

    private static <T extends Activity> T started(Activity opener, Class<T> type) throws Exception {
        // peek leaves the request queued, so answer can later consume the same entry and pass it
        // to receiveResult.
        StandInServerRule.idleUntil(() -> shadowOf(opener).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(opener).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The picker's result handed to its opener. */
    private static void answer(Activity opener, Activity picker) {
        // This consumes the request that started peeked at and hands the picker's result to the
        // opener's onActivityResult.
        Intent request = shadowOf(opener).getNextStartedActivityForResult().intent;
        shadowOf(opener).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void roomWithTypePartnerCompanyAndContacts() throws Exception {
        SignedIn me = new SignedIn(rule.server, "Ann");
        AddSyncRoomCustomerActivity add = Robolectric.buildActivity(AddSyncRoomCustomerActivity.class,
                new Intent().putExtra("companyId", me.company.id).putExtra("spaceId", 55)).setup().get();

        // The type row is clicked again on every polling pass until the room screen has started an
        // activity for a result.
        StandInServerRule.idleUntil(() -> {
            add.findViewById(R.id.lly_new_syncrooom_type).performClick();
            return shadowOf(add).peekNextStartedActivityForResult() != null;
        });
        SyncRoomTypeActivity types = started(add, SyncRoomTypeActivity.class);
        RecyclerView typeList = types.findViewById(R.id.rv_sync_room_type);
        // Measuring and laying out at 480x800 makes the RecyclerView create its visible rows, so
        // getChildAt(2) is the third type.
        typeList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        typeList.layout(0, 0, 480, 800);
        typeList.getChildAt(2).performClick();
        answer(add, types);
        // Once that type is chosen, the partner-company section becomes visible.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_nc_company).getVisibility());

        add.findViewById(R.id.ll_nc_create).performClick();
        CompanySelectActivity select = started(add, CompanySelectActivity.class);
        select.findViewById(R.id.iv_new_company).performClick();
        AddCompanyActivity newCompany = started(select, AddCompanyActivity.class);
        // An empty name only shows the "please enter a name" toast and keeps the screen open.
        newCompany.findViewById(R.id.tv_nc_create).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        assertFalse(newCompany.isFinishing());
        ((EditText) newCompany.findViewById(R.id.ed_nc_name)).setText("Partner Co");
        newCompany.findViewById(R.id.tv_nc_create).performClick();
        // With a name entered, the screen finishes once the server has created the company.
        StandInServerRule.idleUntil(newCompany::isFinishing);
        answer(select, newCompany);
        ListView companies = select.findViewById(R.id.lv_company);
        // Answering the select screen makes it reload its list, which now holds the one new
        // company.
        StandInServerRule.idleUntil(() -> companies.getAdapter() != null && companies.getAdapter().getCount() == 1);
        companies.performItemClick(null, 0, 0);
        answer(add, select);

        // The company created above is the only partner, so its id is the first key.
        int partnerId = rule.server.partners.keySet().iterator().next();
        // Contacts 901 and 902 are added on the server directly, so the contact screen lists
        // exactly two.
        rule.server.partners.addContact(rule.server.partners.get(partnerId), 901, "Pat");
        rule.server.partners.addContact(rule.server.partners.get(partnerId), 902, "Quinn");
        add.findViewById(R.id.ll_nc_contact).performClick();
        CompanyContactActivity contacts = started(add, CompanyContactActivity.class);
        ListView contactList = contacts.findViewById(R.id.lv_contact);
        StandInServerRule.idleUntil(() -> contactList.getAdapter() != null && contactList.getAdapter().getCount() == 2);
        contactList.performItemClick(null, 0, 0);
        // Both rows are selected before confirming, so the room gets both contacts.
        contactList.performItemClick(null, 1, 1);
        contacts.findViewById(R.id.tv_cc_confirm).performClick();
        answer(add, contacts);

        // The name field drops the emoji (U+1F600) and keeps the ideograph U+20BB7.
        ((EditText) add.findViewById(R.id.ed_nc_name)).setText("Room X\uD842\uDFB7\uD83D\uDE00");
        add.findViewById(R.id.as_tv_save).performClick();
        StandInServerRule.idleUntil(add::isFinishing);
        Data.SyncRoom room = rule.server.data.syncRooms.values().iterator().next();
        assertEquals("Room X\uD842\uDFB7", room.name);
        assertEquals(55, room.spaceId);
        // Map equality ignores order, so the insertion order here does not matter. Both contacts
        // get role 10, and the signed-in creator gets role 2.
        Map<Integer, Integer> members = new LinkedHashMap<>();
        members.put(901, 10);
        members.put(902, 10);
        members.put(me.user.id, 2);
        assertEquals(members, room.members);
    }
}
