package com.belvator.techexcel.bean;

/**
 * One speaker entry of ConferenceDocs' speakerList; nothing reads a field of it yet.
 */
public class ConferenceSpeakingDocs {
}
