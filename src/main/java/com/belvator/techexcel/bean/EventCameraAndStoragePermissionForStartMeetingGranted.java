/*
 * Carries no data; only its type tells receivers which case was raised.
 */
package com.belvator.techexcel.bean;

public class EventCameraAndStoragePermissionForStartMeetingGranted {
}
