/*
 * Reads every phone-number row from the device contacts provider and turns each row into a
 * FriendContact holding a display name and a number. The instance method and the static method run
 * the same query. The instance form uses the Context given to the constructor, while the static
 * form takes a Context on each call.
 */
package com.ub.techexcel.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.belvator.techexcel.bean.FriendContact;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {

	/**
	 * These column names serve both as the query projection and as the keys for looking up column
	 * indexes in the cursor.
	 */
	public final static String NAME = "display_name";
	public final static String NUM = "data1";
	private static Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

	private Context context;

	public PhoneUtil(Context context) {
		this.context = context;
	}

	public List<FriendContact> getPhone() {
		List<FriendContact> phoneDtos = new ArrayList<FriendContact>();
		ContentResolver cr = context.getContentResolver();
		// There is no selection and no sort order, so rows come back in provider order with one
		// row per phone number. A contact with two numbers yields two entries.
		Cursor cursor = cr.query(phoneUri, new String[]{NUM, NAME}, null, null, null);
		while (cursor.moveToNext()) {
			FriendContact phoneDto = new FriendContact(cursor.getString(cursor.getColumnIndex(NAME)), cursor.getString(cursor.getColumnIndex(NUM)));
			phoneDtos.add(phoneDto);
		}
		cursor.close();
		return phoneDtos;
	}

	public static List<FriendContact> getPhoneContacts(Context context) {
		List<FriendContact> phoneDtos = new ArrayList<FriendContact>();
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(phoneUri, new String[]{NUM, NAME}, null, null, null);
		while (cursor.moveToNext()) {
			FriendContact phoneDto = new FriendContact(cursor.getString(cursor.getColumnIndex(NAME)), cursor.getString(cursor.getColumnIndex(NUM)));
			phoneDtos.add(phoneDto);
		}
		cursor.close();
		return phoneDtos;
	}
}
