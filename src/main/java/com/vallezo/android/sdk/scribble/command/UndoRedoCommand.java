/*
 * Records shapes added to and removed from pages. Undo takes the added shapes off each given page
 * and puts the removed ones back, and redo does the reverse. Each page only receives shapes whose
 * page and sub-page ids match it, so one command can span several pages and touch only those
 * passed in.
 */
package com.vallezo.android.sdk.scribble.command;

import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UndoRedoCommand extends Command {

    /**
     * Both lists start empty, so a command with only one side set loops over nothing for the
     * other. The setters store the given list by reference, and a null list would throw
     * NullPointerException in the for-each loop.
     */
    private List<Shape> addedShapes = new ArrayList<>();
    private List<Shape> removedShapes = new ArrayList<>();

    public UndoRedoCommand setAddedShapes(final List<Shape> shapes) {
        addedShapes = shapes;
        return this;
    }

    public UndoRedoCommand setRemovedShapes(final List<Shape> shapes) {
        removedShapes = shapes;
        return this;
    }

    @Override
    void undo(NotePage page) {
        undo(Collections.singletonList(page));
    }

    @Override
    void redo(NotePage page) {
        redo(Collections.singletonList(page));
    }

    @Override
    void undo(List<NotePage> pageList) {
        for (NotePage page : pageList) {
            page.removeShapeList(getShapesOnPage(page, addedShapes));
            page.addShapeList(getShapesOnPage(page, removedShapes));
        }
    }

    private List<Shape> getShapesOnPage(final NotePage page, final List<Shape> shapeList) {
        List<Shape> list = new ArrayList<>();
        for (Shape shape : shapeList) {
            // A shape is kept only when its page unique id equals the page's (equals is called on
            // the page's id, so that must not be null) and its sub-page id matches the page's
            // sub-page name.
            if (!page.getPageUniqueId().equals(shape.getPageUniqueId()) ||
                    !StringUtils.safelyEquals(page.getSubPageName(), shape.getSubPageUniqueId())) {
                continue;
            }
            list.add(shape);
        }
        return list;
    }

    @Override
    void redo(List<NotePage> pageList) {
        // Redo repeats the original edit per page: removed shapes are taken off, then added shapes
        // are put on.
        for (NotePage page : pageList) {
            page.removeShapeList(getShapesOnPage(page, removedShapes));
            page.addShapeList(getShapesOnPage(page, addedShapes));
        }
    }
}
