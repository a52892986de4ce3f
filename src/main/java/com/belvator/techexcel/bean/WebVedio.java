package com.belvator.techexcel.bean;

/**
 * A video a web page asks to play, carried by EventPlayWebVedio; nothing reads a field of it yet.
 */
public class WebVedio {
}
