/*
 * Robolectric tests of the access-option screen, which is opened with an Access value, an
 * AccessSame value and optionally isSpace. The test class itself subscribes on the default
 * EventBus and collects the events the screen posts into a list. It registers before each test and
 * unregisters after it. One test picks an option as a team and checks both posted events; the
 * other checks that a space following its team cannot change anything.
 */
package com.belvator.techexcel.docment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.params.EventAccessOption2;
import com.belvator.techexcel.bean.params.EventAccessSame;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The access option of a team (its own, or the same for its spaces) and of a space that follows
 * its team.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccessOptionTest {

    /**
     * Events are kept in posting order; the first test expects the access event before the
     * AccessSame event.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onAccess(EventAccessOption2 event) {
        posted.add(event);
    }

    @Subscribe
    public void onSame(EventAccessSame event) {
        posted.add(event);
    }

    @Before
    public void listen() {
        // Registering before each test and unregistering after it keeps events from one test out
        // of another test's list.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    private static RadioGroup options(ChangeAccessOptionActivity activity) {
        // The radio group is the first child of the accessall layout. Its child index matches the
        // Access value: Access 2 checks child 2, and Access 1 checks child 1.
        return (RadioGroup) ((LinearLayout) activity.findViewById(R.id.accessall)).getChildAt(0);
    }

    @Test
    public void teamPicksAnOptionAndConfirms() {
        ChangeAccessOptionActivity activity = Robolectric.buildActivity(ChangeAccessOptionActivity.class,
                new Intent().putExtra("Access", 2).putExtra("AccessSame", 1)).setup().get();
        RadioGroup options = options(activity);
        assertTrue(((RadioButton) options.getChildAt(2)).isChecked());
        // Choosing child 1 and confirming posts two events: access 1 with the button's label, then
        // AccessSame still 1.
        options.getChildAt(1).performClick();
        activity.findViewById(R.id.createbtn).performClick();
        assertEquals(2, posted.size());
        EventAccessOption2 access = (EventAccessOption2) posted.get(0);
        assertEquals(1, access.getAccess());
        assertEquals(((RadioButton) options.getChildAt(1)).getText().toString(), access.getName());
        assertEquals(1, ((EventAccessSame) posted.get(1)).getAccessSame());
    }

    @Test
    public void spaceFollowingItsTeamCannotChange() {
        // For a space with AccessSame 1, the options are disabled and the confirm button is
        // hidden, so no event can be posted.
        ChangeAccessOptionActivity activity = Robolectric.buildActivity(ChangeAccessOptionActivity.class,
                new Intent().putExtra("Access", 1).putExtra("isSpace", true).putExtra("AccessSame", 1)).setup().get();
        RadioGroup options = options(activity);
        assertTrue(((RadioButton) options.getChildAt(1)).isChecked());
        assertFalse(options.getChildAt(0).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.createbtn).getVisibility());
    }
}
