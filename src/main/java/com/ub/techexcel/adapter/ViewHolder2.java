/*
 * A smaller row holder with the same kind of widget references, plus a separate selection image.
 */
package com.ub.techexcel.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder2 {
    LinearLayout lineItems;
    TextView name;
    TextView concern;
    ImageView image, img_selected;
    TextView status;
    LinearLayout entercustomer;
}
