package com.belvator.techexcel.bean;

/**
 * A smart pen found by a BLE scan, as the pen pairing views receive it. Nothing reads its members.
 */
public class EverPen {
}
