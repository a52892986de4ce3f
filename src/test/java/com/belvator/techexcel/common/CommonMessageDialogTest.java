/*
 * Shows the confirm dialog twice, once for each button, with a new dialog and listener each round.
 * Each click must close the popup and reach the matching listener method. As a result, the answers
 * list records confirm and then cancel, in that order.
 */
package com.belvator.techexcel.common;

import android.app.Activity;

import com.belvator.techexcel.R;
import com.belvator.techexcel.common.ui.dialog.CommonMessageDialog;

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
 * The confirm dialog as LetMemberLeavePop uses it: the message shown, each button reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonMessageDialogTest {

    @Test
    public void confirmAndCancelReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        for (int button : new int[]{R.id.confirm, R.id.cancel}) {
            CommonMessageDialog dialog = new CommonMessageDialog();
            // The popup and its message are built before the listener is set and before show is
            // called.
            dialog.getPopwindow(activity, "Let Bob leave?");
            dialog.setListener(new CommonMessageDialog.OnCommonMessageListener() {
                @Override
                public void cancel() {
                    answers.add("cancel");
                }

                @Override
                public void confirm() {
                    answers.add("confirm");
                }
            });
            dialog.show();
            assertTrue(dialog.isShowing());
            // The button is reached through the dialog's mPopupWindow view. The click must both
            // hide the popup and call the listener.
            dialog.mPopupWindow.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("[confirm, cancel]", answers.toString());
    }
}
