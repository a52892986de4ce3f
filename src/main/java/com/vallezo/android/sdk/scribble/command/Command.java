/*
 * Base type for reversible edits: each subclass defines undo and redo for one page or a list of
 * pages. The methods are package-private, so only classes in this package, such as CommandManager,
 * can run them.
 */
package com.vallezo.android.sdk.scribble.command;

import com.vallezo.android.sdk.scribble.data.NotePage;

import java.util.List;

public abstract class Command {

    abstract void undo(final NotePage page);
    abstract void undo(final List<NotePage> pageList);
    abstract void redo(final NotePage page);
    abstract void redo(final List<NotePage> pageList);

}
