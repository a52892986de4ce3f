/*
 * Keeps two stacks of Command objects, with the last list element as the top. The recording
 * methods build a command, push it on the undo stack and clear the redo stack; they change no
 * shape themselves, so undo assumes the edit was already applied. undo pops the top undo command,
 * reverts it on the given pages and pushes it onto redo. redo does the mirror-image move, so a
 * command always sits on exactly one stack.
 */
package com.vallezo.android.sdk.scribble.command;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.vallezo.android.sdk.pen.data.MirrorType;
import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommandManager {

    /**
     * Commands that have been undone, with the most recently undone last.
     */
    private List<Command> redoCommands = new ArrayList<>();
    /**
     * Commands that can still be undone, with the most recent edit last.
     */
    private List<Command> undoCommands = new ArrayList<>();

    public boolean canUndo() {
        return undoCommands != null && undoCommands.size() > 0;
    }

    public boolean canRedo() {
        return redoCommands != null && redoCommands.size() > 0;
    }

    public boolean undo(final NotePage page) {
        // Wrapping the page lets every command go through its list overload.
        return undo(Collections.singletonList(page));
    }

    public boolean undo(final List<NotePage> pageList) {
        if (!canUndo()) {
            return false;
        }

        // Last in, first out: after translate then rotate, the first undo reverts the rotate and
        // the second reverts the translate.
        final Command command = undoCommands.remove(undoCommands.size() - 1);
        command.undo(pageList);
        redoCommands.add(command);
        return true;
    }

    public boolean redo(final NotePage page) {
        return redo(Collections.singletonList(page));
    }

    public boolean redo(final List<NotePage> pageList) {
        if (!canRedo()) {
            return false;
        }

        final Command command = redoCommands.remove(redoCommands.size() - 1);
        command.redo(pageList);
        undoCommands.add(command);
        return true;
    }

    public void transform(final NotePage page, final Map<Shape, Matrix> matrices) {
        final TransformCommand command = new TransformCommand(matrices);
        // A new edit drops the redo stack, so an older undone command can't be redone on top of a
        // state it was never recorded against.
        redoCommands.clear();
        undoCommands.add(command);
    }

    public void scale(final NotePage page, final List<Shape> shapeList, float sx, float sy) {
        final ScaleCommand command = new ScaleCommand(shapeList, sx, sy);
        redoCommands.clear();
        undoCommands.add(command);
    }

    public void rotate(final NotePage page, final List<Shape> shapeList, float rotate, PointF centerPoint) {
        final RotateCommand command = new RotateCommand(shapeList, rotate, centerPoint);
        redoCommands.clear();
        undoCommands.add(command);
    }

    public void translate(final NotePage page, final List<Shape> shapeList, float dx, float dy) {
        final TranslateCommand command = new TranslateCommand(shapeList, dx, dy);
        redoCommands.clear();
        undoCommands.add(command);
    }

    public void mirror(final NotePage page, List<Shape> shapeList, MirrorType mirrorType, final PointF centerPoint) {
        final MirrorCommand command = new MirrorCommand(shapeList, mirrorType, centerPoint);
        redoCommands.clear();
        undoCommands.add(command);
    }

    /**
     * On undo, these shapes are taken off the matching pages; on redo they are put back.
     */
    public void addShapes(final List<Shape> shapeList) {
        final UndoRedoCommand command = new UndoRedoCommand();
        command.setAddedShapes(shapeList);
        redoCommands.clear();
        undoCommands.add(command);
    }

    /**
     * On undo, these shapes are restored to the matching pages; on redo they are removed again.
     */
    public void removeShapes(final List<Shape> shapeList) {
        final UndoRedoCommand command = new UndoRedoCommand();
        command.setRemovedShapes(shapeList);
        redoCommands.clear();
        undoCommands.add(command);
    }

    /**
     * Empties both stacks, after which canUndo and canRedo return false until the next recorded
     * edit.
     */
    public void reset() {
        undoCommands.clear();
        redoCommands.clear();
    }
}
