/*
 * Lists company contacts in a ListView with a check mark on each contact the user has selected,
 * keeping the selection in its own list separate from the displayed contacts. Selection is matched
 * by contact ID rather than by object or position, so it carries over to a re-sorted or replaced
 * contact list. updateListView sorts a new list with ContactPinyinComparator before showing it.
 * getPositionForSection finds where a given sort letter first appears in such a list.
 */
package com.belvator.techexcel.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvator.techexcel.R;
import com.belvator.techexcel.bean.Contact;
import com.belvator.techexcel.httpgetimage.ImageLoader;
import com.belvator.techexcel.tool.ContactPinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompanyContactAdapter extends BaseAdapter {

    private Context context;
    private List<Contact> contacts;
    private int selPosition = -1;
    /**
     * Selected contacts in the order they were toggled on; each ID appears at most once, because
     * setSelPosition removes an existing match instead of adding a duplicate.
     */
    private List<Contact> selContacts = new ArrayList<>();
    public ImageLoader imageLoader;

    public CompanyContactAdapter(Context context, List<Contact> contacts) {
        this.context = context;
        this.contacts = contacts;
        imageLoader = new ImageLoader(context.getApplicationContext());
    }
    /**
     * Toggles selection: a contact whose ID is not yet selected is appended, otherwise the
     * selected one with that ID is removed. The list is redrawn either way.
     */
    public void setSelPosition(Contact contact) {
        int index = -1;
        for (int i = 0; i < selContacts.size(); i++) {
            if (contact.getContactID().equals(selContacts.get(i).getContactID())) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            selContacts.add(contact);
        } else {
            selContacts.remove(index);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, null);
            holder.iv_item_contact_logo = convertView.findViewById(R.id.iv_item_contact_logo);
            holder.tv_item_contact_name = convertView.findViewById(R.id.tv_item_contact_name);
            holder.iv_item_contact_check = convertView.findViewById(R.id.iv_item_contact_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Contact bean = contacts.get(position);
        holder.tv_item_contact_name.setText(bean.getContactName());
        String imageurl = bean.getAvatarUrl();
        // A null URL maps to a null Uri, so the view gets no remote image to load.
        Uri imageUri = imageurl == null ? null : Uri.parse(imageurl);
        holder.iv_item_contact_logo.setImageURI(imageUri);
        // Reset to unselected first because the row view may be recycled from a selected contact.
        // A linear scan over the selection then switches it to selected on the first matching ID.
        holder.iv_item_contact_check.setImageResource(R.drawable.accompany_unselect);
        for (int i = 0; i < selContacts.size(); i++) {
            if (contacts.get(position).getContactID().equals(selContacts.get(i).getContactID())) {
                holder.iv_item_contact_check.setImageResource(R.drawable.accompany_select);
                break;
            }
        }
        return convertView;
    }


    class ViewHolder {
        SimpleDraweeView iv_item_contact_logo;
        TextView tv_item_contact_name;
        ImageView iv_item_contact_check;
    }

    /**
     * Returns the index of the first contact whose sort letters begin with section, skipping
     * contacts with null sort letters, or -1 if none match. For example, a list sorted as A, A, B
     * gives 2 for 'B'.
     */
    public static int getPositionForSection(List<Contact> list, char section) {
        for (int i = 0; i < list.size(); i++) {
            String sortStr = (list.get(i)).getSortLetters();
            if (sortStr != null) {
                char firstChar = sortStr.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void updateListView(List<Contact> list) {
        // The given list is sorted in place and then becomes the adapter's list, so the caller's
        // own list object is reordered.
        AddRobetinfo(list);
        notifyDataSetChanged();
    }

    private void AddRobetinfo(List<Contact> list) {
        SortCustomers(list);
        this.contacts = list;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public void SortCustomers(List<Contact> list) {
        Collections.sort(list, new ContactPinyinComparator());
    }

    /**
     * Returns the selection list itself, so later toggles show up in it and changes made through
     * it affect the check marks.
     */
    public List<Contact> getSeContacts() {
        return selContacts;
    }

}
