/*
 * A plain Activity subclass that adds no fields or methods of its own.
 */
package com.belvator.techexcel.app;

import android.app.Activity;

public class ActivityWrapper extends Activity {
}
