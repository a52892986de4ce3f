/*
 * Stand-in for the tqltech pen SDK's PenCommAgent (not served by any registry): the pen's BLE
 * manager as IMainActivityView names it. Nothing in the app calls it.
 */
package com.tqltech.tqlpencomm;

public class PenCommAgent {
}
