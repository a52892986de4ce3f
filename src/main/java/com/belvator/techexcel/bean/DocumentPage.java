package com.belvator.techexcel.bean;

/**
 * One page of a document, carried by the thumbnail events; nothing reads a field of it yet.
 */
public class DocumentPage {
}
