/*
 * Drives the new-word book through the static OnyxNewWordGroupCenter and OnyxNewWordCenter
 * helpers, which both take the application context. The group and word helpers build items with
 * the fields these tests need. Group insert works as an upsert by name, and updateGroupState
 * leaves one group checked. A word is filed under whichever group is checked when it is inserted,
 * and words are removed by save-date range.
 */
package com.vallezo.android.sdk.data.newword;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The new-word book through its content provider.
 */
@RunWith(RobolectricTestRunner.class)
public class NewWordBookTest {

    /**
     * One application context is shared by every call in both tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private OnyxNewWordGroupItem group(String name) {
        OnyxNewWordGroupItem group = new OnyxNewWordGroupItem();
        group.setGroup(name);
        group.setSaveDate("2024-01-01");
        return group;
    }

    private OnyxNewWordItem word(String text, String date) {
        OnyxNewWordItem word = new OnyxNewWordItem();
        word.setNewWord(text);
        word.setExplanation("of " + text);
        word.setSaveDate(date);
        return word;
    }

    @Test
    public void groupsAreUpsertedByNameAndOneIsChecked() {
        OnyxNewWordGroupItem daily = group("daily");
        assertTrue(OnyxNewWordGroupCenter.insert(context, daily));
        // Inserting a second "daily" still returns true but adds no row: the count stays at 2.
        assertTrue(OnyxNewWordGroupCenter.insert(context, group("daily")));
        assertTrue(OnyxNewWordGroupCenter.insert(context, group("exam")));
        assertEquals(2, OnyxNewWordGroupCenter.getAllGroup(context).size());

        // Checking "exam" leaves "daily" unchecked, as the two getCurrentGroup lookups by state
        // show.
        OnyxNewWordGroupCenter.updateGroupState(context, OnyxNewWordGroupCenter.query(context, "exam"));
        assertEquals("exam", OnyxNewWordGroupCenter.getCurrentGroup(context, OnyxNewWordGroupItem.GROUP_STATE_CHECK).getGroup());
        assertEquals("daily", OnyxNewWordGroupCenter.getCurrentGroup(context, OnyxNewWordGroupItem.GROUP_STATE_UNCHECK).getGroup());

        // After the rename, update reaches the stored row: the query by the new name finds it, and
        // that row can then be deleted.
        daily.setGroup("everyday");
        assertTrue(OnyxNewWordGroupCenter.update(context, daily));
        assertTrue(OnyxNewWordGroupCenter.delete(context, OnyxNewWordGroupCenter.query(context, "everyday")));
        // An item with no fields set is refused.
        assertFalse(OnyxNewWordGroupCenter.insert(context, new OnyxNewWordGroupItem()));
        assertEquals(1, OnyxNewWordGroupCenter.getAllGroup(context).size());
    }

    @Test
    public void wordsGoToTheCheckedGroupAndAreClearedByDate() {
        // Saved while no group is checked, so it has none.
        assertTrue(OnyxNewWordCenter.insert(context, word("kiwi", "2024-01-05")));
        // "exam" is inserted already checked, so every word saved after this point goes to it.
        OnyxNewWordGroupItem exam = group("exam");
        exam.setState(OnyxNewWordGroupItem.GROUP_STATE_CHECK);
        OnyxNewWordGroupCenter.insert(context, exam);

        OnyxNewWordItem apple = word("apple", "2024-01-02");
        assertTrue(OnyxNewWordCenter.insert(context, apple));
        // Saving "apple" again returns true and replaces the save date instead of adding a row, so
        // "exam" holds two words: apple and pear.
        assertTrue(OnyxNewWordCenter.insert(context, word("apple", "2024-01-03")));
        assertTrue(OnyxNewWordCenter.insert(context, word("pear", "2024-02-01")));
        // A word without a save date is refused.
        assertFalse(OnyxNewWordCenter.insert(context, word("plum", null)));
        assertEquals("exam", OnyxNewWordCenter.query(context, "apple").getGroup());
        assertEquals("2024-01-03", OnyxNewWordCenter.query(context, "apple").getSaveDate());
        // Passing false counts the words in "exam". Passing true counts the one outside it, kiwi,
        // which has no group.
        assertEquals(2, OnyxNewWordCenter.queryGroupNewWord(context, "exam", false));
        // The order string is applied as a sort, so "new_word DESC" puts pear before apple.
        assertEquals("pear", OnyxNewWordCenter.getAllNewWord(context, "exam", false, "new_word DESC").get(0).getNewWord());
        assertEquals(1, OnyxNewWordCenter.queryGroupNewWord(context, "exam", true));
        assertEquals("kiwi", OnyxNewWordCenter.getAllNewWord(context, "exam", true, null).get(0).getNewWord());

        apple.setExplanation("a fruit");
        assertTrue(OnyxNewWordCenter.update(context, apple));
        assertEquals("a fruit", OnyxNewWordCenter.query(context, "apple").getExplanation());
        // The range covers the saved dates of kiwi and apple but not pear, so only pear is left
        // for the delete below.
        assertTrue(OnyxNewWordCenter.clearNewWord(context, "2024-01-01", "2024-01-31"));
        assertNull(OnyxNewWordCenter.query(context, "apple"));
        assertTrue(OnyxNewWordCenter.delete(context, OnyxNewWordCenter.query(context, "pear")));
        // After the clear and the delete, the count with no group name is 0.
        assertEquals(0, OnyxNewWordCenter.queryGroupNewWord(context, null, false));
    }
}
