/*
 * Serializable bundle of an email, description, zip file string and Firmware object.
 */
package com.vallezo.android.sdk.data.model;

import java.io.Serializable;

public class LogCollection implements Serializable{
	public String email;
	public String desc;
	public String zipFile;
	public Firmware firmware;
}
