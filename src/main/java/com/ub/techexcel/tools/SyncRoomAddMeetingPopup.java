/*
 * Collects a meeting title and a deduplicated set of contacts in a dialog, then posts them with
 * the room id to the lesson endpoint. getPopwindow must run first, because it builds the dialog
 * and the views that StartPop, addContacts and onClick use. StartPop records the room id, sizes
 * the dialog and shows it. save builds the request off the main thread and handles the answer on
 * it. dismiss drops the dialog, so getPopwindow must run again before the next StartPop.
 */
package com.ub.techexcel.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;
import com.belvator.techexcel.info.Customer;
import com.belvator.techexcel.service.ConnectService;
import com.belvator.techexcel.tool.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Schedules a meeting in a sync room: its title and the contacts the room screen adds. Saving
 * creates the lesson on the server (Lesson/AddSyncRoomLesson) and reports success().
 */
public class SyncRoomAddMeetingPopup implements View.OnClickListener {

    public Context mContext;
    public Dialog mPopupWindow;
    private EditText title;
    private TextView attendees;
    /**
     * Set by StartPop and read when save's request runs.
     */
    private String syncroomid;
    /**
     * Only addContacts changes this list and dismiss does not empty it; entries are compared by
     * getUserID.
     */
    private final List<Customer> contacts = new ArrayList<>();
    private FavoritePoPListener favoritePoPListener;

    public void getPopwindow(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.syncroom_add_meeting_popup, null);
        title = view.findViewById(R.id.meeting_title);
        attendees = view.findViewById(R.id.meeting_attendees);
        view.findViewById(R.id.save).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        // Until this has run, StartPop shows nothing and isShowing returns false.
        mPopupWindow = new Dialog(mContext, R.style.my_dialog);
        mPopupWindow.setContentView(view);
    }

    public interface FavoritePoPListener {
        void success();
    }

    public void setFavoritePoPListener(FavoritePoPListener favoritePoPListener) {
        this.favoritePoPListener = favoritePoPListener;
    }

    public void StartPop(View view, String syncroomid) {
        this.syncroomid = syncroomid;
        if (mPopupWindow != null) {
            onConfigChange();
            mPopupWindow.show();
        }
    }

    /** The contacts picked for the meeting; a contact already added is not added twice. */
    public void addContacts(List<Customer> customerList) {
        // Each customer is checked against contacts as the list grows, so duplicates inside
        // customerList are dropped too: with contacts [A(id 1)], adding [A(1), B(2), B(2)] leaves
        // [A, B].
        for (Customer customer : customerList) {
            boolean known = false;
            for (Customer added : contacts) {
                known |= added.getUserID().equals(customer.getUserID());
            }
            if (!known) {
                contacts.add(customer);
            }
        }
        // The label lists every contact picked so far, not just this batch, e.g. "A, B"; attendees
        // exists only after getPopwindow.
        StringBuilder names = new StringBuilder();
        for (Customer customer : contacts) {
            names.append(names.length() == 0 ? "" : ", ").append(customer.getName());
        }
        attendees.setText(names);
    }

    /** Sizes the popup for the current orientation: 9/10 of a portrait screen, half a landscape one. */
    public void onConfigChange() {
        if (mPopupWindow != null) {
            WindowManager.LayoutParams attributes = mPopupWindow.getWindow().getAttributes();
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            // This cast needs an Activity context. A 1080 px wide portrait screen gives 972 px; a
            // 1920 px wide landscape one gives 960 px.
            attributes.width = Tools.isOrientationPortrait((Activity) mContext) ? screenWidth * 9 / 10 : screenWidth / 2;
            attributes.gravity = Gravity.CENTER;
            mPopupWindow.getWindow().setAttributes(attributes);
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // A title of only spaces counts as empty, and the toast leaves the dialog open.
                if (TextUtils.isEmpty(title.getText().toString().trim())) {
                    ToastUtils.show(mContext, mContext.getString(R.string.meeting_title_required));
                    return;
                }
                save(title.getText().toString().trim());
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    private void save(final String meetingTitle) {
        // Ids are joined with commas and no spaces, e.g. "12,34", and the string is empty when
        // there are no contacts. It is built before the request, so contacts added later are not
        // sent.
        final StringBuilder ids = new StringBuilder();
        for (Customer customer : contacts) {
            ids.append(ids.length() == 0 ? "" : ",").append(customer.getUserID());
        }
        // just emits on the caller's thread, and observeOn moves the map, with its blocking
        // network call, onto an io thread.
        Observable.just(meetingTitle).observeOn(Schedulers.io()).map(new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String s) throws Exception {
                JSONObject params = new JSONObject();
                params.put("syncRoomID", syncroomid);
                params.put("title", s);
                params.put("attendeeIDs", ids.toString());
                return ConnectService.submitDataByJson(AppConfig.URL_PUBLIC + "Lesson/AddSyncRoomLesson", params);
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject result) throws Exception {
                // A missing RetCode reads as -1 and fails like any non-zero code: the whole JSON
                // answer is toasted and the dialog stays open.
                if (result.optInt("RetCode", -1) == 0) {
                    if (favoritePoPListener != null) {
                        favoritePoPListener.success();
                    }
                    dismiss();
                } else {
                    ToastUtils.show(mContext, result.toString());
                }
            }
        }).subscribe();
    }
}
