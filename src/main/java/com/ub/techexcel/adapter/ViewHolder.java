/*
 * Groups the widget references for one list row into a single holder object that has no behavior
 * of its own.
 */
package com.ub.techexcel.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    LinearLayout lineItems, issmslinear, entercustomer;
    TextView name, concern, num, status, modifyservice, confirmfinish, sendcourse, kename;
    ImageView smsicon, image;
    LinearLayout sendsms;
    LinearLayout ifclose;
}
