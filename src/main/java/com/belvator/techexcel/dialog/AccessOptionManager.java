/*
 * Rebuilds the access options as radio buttons each time it is asked, enabled or disabled, and
 * reports a user's pick over EventBus. Each public method ends in drawOptions. That step needs the
 * context to be an Activity whose layout holds R.id.accessall.
 */
package com.belvator.techexcel.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.params.EventAccessOption;

import org.greenrobot.eventbus.EventBus;

/**
 * Draws the access options (R.array.access_options; an option's index is its access value) into
 * the screen's "accessall" box, the current one checked. Picking one posts an EventAccessOption.
 */
public class AccessOptionManager {

    private Context mContext;

    private AccessOptionManager(Context context) {
        mContext = context;
    }

    public static AccessOptionManager getManager(Context context) {
        return new AccessOptionManager(context);
    }

    /**
     * The access follows the team's: the team's option is shown and none can be picked.
     */
    public void sameAsTeam(int access, boolean isSpace) {
        drawOptions(access, false);
    }

    public void unSameAsTeam(int access, boolean isSpace) {
        drawOptions(access, true);
    }

    /**
     * Swaps the context first, so the options draw into the new screen.
     */
    public void initAccess(Context context, int access, boolean isSpace) {
        mContext = context;
        drawOptions(access, true);
    }

    private void drawOptions(int access, boolean canPick) {
        LinearLayout accessAll = ((Activity) mContext).findViewById(R.id.accessall);
        // Clearing first keeps repeated calls from stacking a second group under the first.
        accessAll.removeAllViews();
        RadioGroup group = new RadioGroup(mContext);
        final String[] names = mContext.getResources().getStringArray(R.array.access_options);
        for (int i = 0; i < names.length; i++) {
            final int value = i;
            RadioButton option = new RadioButton(mContext);
            // Ids start at 1, so each button gets a positive, distinct id that the group can use
            // to track the checked one.
            option.setId(i + 1);
            option.setText(names[i]);
            option.setEnabled(canPick);
            group.addView(option);
            // The access value is an index: access 2 checks the third name, and a value outside
            // the array checks none.
            if (i == access) {
                // Checked before the listener is attached, so marking the current option posts no
                // event; only a later pick does.
                option.setChecked(true);
            }
            option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // When a pick moves the check, the old button also fires with checked false,
                    // so only the newly chosen one posts.
                    if (checked) {
                        EventBus.getDefault().post(new EventAccessOption(value, names[value]));
                    }
                }
            });
        }
        accessAll.addView(group);
    }
}
