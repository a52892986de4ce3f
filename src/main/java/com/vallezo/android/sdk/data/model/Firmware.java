package com.vallezo.android.sdk.data.model;

import java.io.Serializable;

/**
 * The firmware a log collection was taken on. Serializable, as LogCollection is.
 */
public class Firmware implements Serializable {
}
