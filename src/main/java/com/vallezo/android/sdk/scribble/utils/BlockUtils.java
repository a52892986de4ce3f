/*
 * Groups handwriting shapes into a Block and starts its alignment. Each path gives every shape a
 * raw point rect, sorts the list in place by that rect's top, and hands it to createBlock.
 * createBlock seeds a Block with the first shape and adds the rest, and then startAlign runs.
 * getShapeListText separately joins shape texts into one string.
 */
package com.vallezo.android.sdk.scribble.utils;

import com.vallezo.android.sdk.scribble.data.Block;
import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.hwr.HWRLayoutConfig;
import com.vallezo.android.sdk.scribble.hwr.HWRPage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BlockUtils {

    /**
     * Separator placed between two adjacent texts that both start with a letter. It is public and
     * not final, so other code can reassign it.
     */
    public static String SPACE_STR = " ";

    /**
     * Keeps only shapes of HWR type 0, in their original order; null or empty input gives a new
     * empty list, never null.
     */
    private static List<Shape> filterHwrShapes(List<Shape> shapeList) {
        List<Shape> tempList = new ArrayList<>();
        if (shapeList == null || shapeList.isEmpty()) {
            return tempList;
        }
        for (Shape shape : shapeList) {
            if (shape.getHwrType() != 0) {
                continue;
            }
            tempList.add(shape);
        }
        return tempList;
    }

    /**
     * Uses each shape's own bounding rect as its raw rect and, unlike alignShape, keeps shapes of
     * any HWR type. The page's placement list itself is sorted in place, so the caller sees it
     * reordered by top.
     */
    @Nullable
    public static Block alignPlacementShapes(HWRPage hwrPage, HWRLayoutConfig layoutConfig) {
        List<Shape> shapeList = hwrPage.getHWRPlacementShapes();
        if (shapeList.isEmpty()) {
            return null;
        }
        for (Shape shape : shapeList) {
            shape.setRawPointRect(shape.getBoundingRect());
        }
        Collections.sort(shapeList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByRawTop((Shape) o1, (Shape) o2);
            }

            public int compareByRawTop(Shape s1, Shape s2) {
                return Float.compare(s1.getRawPointRect().top, s2.getRawPointRect().top);
            }
        });

        Block block = createBlock(shapeList, layoutConfig);
        block.startAlign();
        return block;
    }

    @Nullable
    public static Block alignPageShapes(final NotePage notePage, HWRPage hwrPage, HWRLayoutConfig layoutConfig) {
        List<Shape> shapeList = hwrPage.getShapeList();
        return alignShape(notePage, shapeList, layoutConfig);
    }

    /**
     * Each shape's raw rect is the rect of its whole group, so shapes of one group share a top and
     * keep their relative order, since Collections.sort is stable. Sorting happens before
     * filtering, so the filtered list inherits this order.
     */
    public static Block alignShape(final NotePage notePage, List<Shape> shapeList, HWRLayoutConfig layoutConfig) {
        if (shapeList == null || shapeList.isEmpty()) {
            return null;
        }
        for (Shape shape : shapeList) {
            shape.setRawPointRect(notePage.getGroupShapesRect(shape.getGroupId()));
        }
        Collections.sort(shapeList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByRawTop((Shape) o1, (Shape) o2);
            }

            public int compareByRawTop(Shape s1, Shape s2) {
                return Float.compare(s1.getRawPointRect().top, s2.getRawPointRect().top);
            }
        });

        return alignShape(shapeList, layoutConfig);
    }

    /**
     * Returns null when the input is null, empty, or has no shape of HWR type 0; filtering builds
     * a new list and does not shrink the caller's list.
     */
    @Nullable
    public static Block alignShape(List<Shape> shapeList, HWRLayoutConfig layoutConfig) {
        if (shapeList == null || shapeList.isEmpty()) {
            return null;
        }

        shapeList = filterHwrShapes(shapeList);
        if (shapeList.isEmpty()) {
            return null;
        }

        Block block = createBlock(shapeList, layoutConfig);
        block.startAlign();
        return block;
    }

    /**
     * Requires a non-empty list, since get(0) would throw otherwise; every caller checks this
     * before calling.
     */
    private static Block createBlock(List<Shape> shapeList, HWRLayoutConfig layoutConfig) {
        int size = shapeList.size();
        Shape firstShape = shapeList.get(0);
        Block block = new Block(firstShape, layoutConfig);
        for (int i = 1; i < size; ++i) {
            Shape shape = shapeList.get(i);
            block.addShape(shape);
        }
        return block;
    }

    /**
     * Adds a space only when this text and the very next shape's text both start with a letter.
     * Example: texts "ab", "cd", "1" give "ab cd1"; texts "ab", "", "cd" give "abcd", because the
     * empty neighbour suppresses the space and is then skipped.
     */
    public static String getShapeListText(final List<Shape> shapes) {
        StringBuilder stringBuilder = new StringBuilder();
        int size = shapes.size();
        for (int i = 0; i < size; i++) {
            Shape shape = shapes.get(i);
            String text = shape.getText();
            if (StringUtils.isNullOrEmpty(text)) {
                continue;
            }

            stringBuilder.append(shape.getText());
            if ((i + 1) < size) {
                String nextShapeText = shapes.get(i + 1).getText();
                if (StringUtils.isNullOrEmpty(nextShapeText)) {
                    continue;
                }
                if (StringUtils.isAlpha(text.charAt(0)) && StringUtils.isAlpha(nextShapeText.charAt(0))) {
                    stringBuilder.append(SPACE_STR);
                }
            }
        }
        return stringBuilder.toString();
    }

}
