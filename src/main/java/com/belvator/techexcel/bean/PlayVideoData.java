package com.belvator.techexcel.bean;

/**
 * The video being played, parsed from AtomicInfoBean's Base64 playVideoData; nothing reads a field of it yet.
 */
public class PlayVideoData {
}
