/*
 * Stand-in for the tqltech pen SDK's Dot (not served by any registry): one point the smart pen
 * writes. The BLE-pen view interfaces only name the type; nothing in the app makes or reads one.
 */
package com.tqltech.tqlpencomm;

public class Dot {
}
