package com.vallezo.android.sdk.scribble.data;

/**
 * The line layout a RenderContext carries for a page; nothing in the SDK reads it yet.
 */
public class LineLayoutArgs {
}
