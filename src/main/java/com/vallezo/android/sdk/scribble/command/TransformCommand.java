/*
 * Records one matrix per shape. Redo post-concatenates each shape's matrix, and undo
 * post-concatenates its inverse, so the two cancel out. The single-page overloads delegate to the
 * list overloads, which never look at the pages.
 */
package com.vallezo.android.sdk.scribble.command;

import android.graphics.Matrix;

import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TransformCommand extends Command {

    private Map<Shape, Matrix> matrices;

    public TransformCommand(final Map<Shape, Matrix> matrices) {
        this.matrices = matrices;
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
        for (Map.Entry<Shape, Matrix> entry : matrices.entrySet()) {
            // Matrix.invert leaves reverse as the identity when the matrix can't be inverted, so
            // that shape is left unchanged by undo.
            Matrix reverse = new Matrix();
            Matrix matrix =  entry.getValue();
            matrix.invert(reverse);
            // For a matrix that translates by (10, 0), the inverse translates by (−10, 0), so undo
            // after redo leaves the shape where it began.
            entry.getKey().postConcat(reverse);
        }
    }

    @Override
    void redo(List<NotePage> pageList) {
        for (Map.Entry<Shape, Matrix> entry : matrices.entrySet()) {
            Matrix matrix =  entry.getValue();
            entry.getKey().postConcat(matrix);
        }
    }
}
