package com.vallezo.android.sdk.scribble.data;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shapes of one page (and sub-page) of a note document, loaded from NewShapeDataProvider.
 * Shapes added or removed since the last save are kept by shape id until savePage writes them.
 */
public class NotePage {
    private String documentUniqueId;
    private String pageUniqueId;
    private String subPageName;
    private final List<Shape> shapeList = new ArrayList<>();
    private final Map<String, Shape> newAddedShapeMap = new LinkedHashMap<>();
    private final Map<String, Shape> removedShapeMap = new LinkedHashMap<>();
    private boolean loaded;

    public NotePage() {
    }

    public NotePage(String documentUniqueId, String pageUniqueId, @Nullable String subPageName) {
        this.documentUniqueId = documentUniqueId;
        this.pageUniqueId = pageUniqueId;
        this.subPageName = subPageName;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public void setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
    }

    public String getSubPageName() {
        return subPageName;
    }

    /**
     * Replaces the shapes with the stored ones, oldest first; unsaved changes are dropped.
     */
    public void loadPage(@Nullable Context context) {
        unloadPage();
        for (NewShapeModel model : NewShapeDataProvider.loadShapeList(context, documentUniqueId, pageUniqueId, subPageName)) {
            shapeList.add(ShapeFactory.shapeFromModel(model));
        }
        setLoaded(true);
    }

    /**
     * Writes the added shapes (replacing their stored rows) and deletes the removed ones. A failed
     * write returns false and keeps the shapes pending.
     */
    public boolean savePage(Context context) {
        List<NewShapeModel> models = new ArrayList<>();
        for (Shape shape : newAddedShapeMap.values()) {
            models.add(ShapeFactory.modelFromShape(shape, documentUniqueId));
        }
        if (!models.isEmpty() && !NewShapeDataProvider.updateShapeList(context, models)) {
            return false;
        }
        for (Shape shape : newAddedShapeMap.values()) {
            shape.setSaved(true);
        }
        if (!removedShapeMap.isEmpty()) {
            NewShapeDataProvider.removeShapesByIdList(context, new ArrayList<>(removedShapeMap.keySet()));
        }
        clearNewAddedShapeMap();
        clearRemovedShapeMap();
        return true;
    }

    public void unloadPage() {
        shapeList.clear();
        clearNewAddedShapeMap();
        clearRemovedShapeMap();
        setLoaded(false);
    }

    public void ensurePageLoaded(@Nullable Context context) {
        if (!loaded) {
            loadPage(context);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * The page's live list.
     */
    public List<Shape> getShapeList() {
        return shapeList;
    }

    /**
     * Puts the shape on this page (and sub-page) and marks it to be saved; a shape already on the
     * page is only marked.
     */
    public void addShape(Shape shape) {
        shape.setPageUniqueId(pageUniqueId);
        shape.setSubPageName(subPageName);
        if (!shapeList.contains(shape)) {
            shapeList.add(shape);
        }
        removedShapeMap.remove(shape.getShapeUniqueId());
        newAddedShapeMap.put(shape.getShapeUniqueId(), shape);
    }

    public void addShapeList(List<Shape> shapes) {
        for (Shape shape : shapes) {
            addShape(shape);
        }
    }

    public void removeShapeList(List<Shape> shapes) {
        for (Shape shape : shapes) {
            shapeList.remove(shape);
            newAddedShapeMap.remove(shape.getShapeUniqueId());
            removedShapeMap.put(shape.getShapeUniqueId(), shape);
        }
    }

    /**
     * Removes every shape of the group and returns them.
     */
    public List<Shape> removeShapesByGroupId(String groupId) {
        List<Shape> groupShapes = new ArrayList<>();
        for (Shape shape : shapeList) {
            if (StringUtils.safelyEquals(groupId, shape.getGroupId())) {
                groupShapes.add(shape);
            }
        }
        removeShapeList(groupShapes);
        return groupShapes;
    }

    /**
     * The union of the bounding rects of the group's shapes; empty when the page has none.
     */
    public RectF getGroupShapesRect(String groupId) {
        RectF rect = new RectF();
        for (Shape shape : shapeList) {
            if (StringUtils.safelyEquals(groupId, shape.getGroupId())) {
                rect.union(shape.getBoundingRect());
            }
        }
        return rect;
    }

    public Map<String, Shape> getNewAddedShapeMap() {
        return newAddedShapeMap;
    }

    public Map<String, Shape> getRemovedShapeMap() {
        return removedShapeMap;
    }

    public void clearNewAddedShapeMap() {
        newAddedShapeMap.clear();
    }

    public void clearRemovedShapeMap() {
        removedShapeMap.clear();
    }
}
