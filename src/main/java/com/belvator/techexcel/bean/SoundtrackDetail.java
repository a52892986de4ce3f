package com.belvator.techexcel.bean;

/**
 * The details of one soundtrack, carried by SoundtrackDetailData; nothing reads a field of it yet.
 */
public class SoundtrackDetail {
}
