/*
 * Rebuilds a page's handwriting shapes from stored shape and data models and writes its pending
 * changes back through HWRModelProvider. Loading pairs each stored shape model with the data model
 * of the same group id. Saving persists the inherited map of newly added shapes, deletes the
 * removed shapes, then clears both maps. The remaining methods filter the inherited shape list by
 * hwr type and keep place ids consistent between type-0 shapes and type-5 shapes when strokes are
 * removed.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HWRPage extends NotePage {

    @Override
    public void loadPage(@Nullable Context context) {
        // Unloading first keeps a reload from appending a second copy of every shape to the shape
        // list.
        unloadPage();

        List<HWRShapeModel> shapeModelList = HWRModelProvider.loadHWRShapeList(getPageUniqueId());
        List<HWRDataModel> dataModelList = HWRModelProvider.loadHWRDataList(getPageUniqueId());
        for (HWRShapeModel shapeModel : shapeModelList) {
            // The data model is null when no stored data shares the shape's group id, and it is
            // handed to the factory as null.
            HWRDataModel dataModel = findDataModel(dataModelList, shapeModel);
            getShapeList().add(ShapeFactory.shapeFromHWRModel(shapeModel, dataModel));
        }
        setLoaded(true);
    }

    /**
     * Does a linear scan and returns the first data model with an equal group id; a shape with a
     * null group id never matches.
     */
    @Nullable
    private HWRDataModel findDataModel(List<HWRDataModel> dataModelList, HWRShapeModel shapeModel) {
        if (dataModelList == null || dataModelList.isEmpty()) {
            return null;
        }

        for (HWRDataModel dataModel : dataModelList) {
            if (shapeModel.getGroupId() != null && shapeModel.getGroupId().equals(dataModel.getGroupId())) {
                return dataModel;
            }
        }
        return null;
    }

    @Override
    public boolean savePage(Context context) {
        //save new added shapes.
        List<HWRShapeModel> modelList = new ArrayList<>();
        List<HWRDataModel> dataModelList = new ArrayList<>();
        // Each newly added shape yields one shape model and one data model, so both lists grow
        // together.
        for (Map.Entry<String, Shape> entry : getNewAddedShapeMap().entrySet()) {
            Shape shape = entry.getValue();
            modelList.add(ShapeFactory.hwrShapeModelFromShape(shape));
            dataModelList.add(ShapeFactory.hwrDataModelFromShape(shape));
        }
        if (modelList.size() > 0) {
            // Returning false here leaves shapes unmarked as saved and both pending maps
            // uncleared, so the changes stay pending.
            if (!HWRModelProvider.saveHWRShapeList(modelList)) {
                return false;
            }
        }
        if (dataModelList.size() > 0) {
            if (!HWRModelProvider.saveHWRDataList(dataModelList)) {
                return false;
            }
        }

        //set shape saved status
        for (Map.Entry<String, Shape> entry : getNewAddedShapeMap().entrySet()) {
            entry.getValue().setSaved(true);
        }
        modelList.clear();
        dataModelList.clear();

        //remove removed shapes
        List<String> shapeIdList = new ArrayList<>();
        List<String> hwrDataIdList = new ArrayList<>();
        // Keys are shape ids, while group ids are deduplicated, e.g. three removed shapes of group
        // "g" give three shape ids but one data id.
        for (Map.Entry<String, Shape> entry : getRemovedShapeMap().entrySet()) {
            shapeIdList.add(entry.getKey());
            String id = entry.getValue().getGroupId();
            if (!hwrDataIdList.contains(id)) {
                hwrDataIdList.add(id);
            }
        }
        // The removal results are not checked; the method returns true regardless.
        HWRModelProvider.removeHWRShapeModel(context, shapeIdList);
        HWRModelProvider.removeHWRDataModel(context, hwrDataIdList);

        //clear data structure
        clearNewAddedShapeMap();
        clearRemovedShapeMap();
        return true;
    }

    /**
     * Returns the first type-4 shape in list order, or null when there is none.
     */
    @Nullable
    public Shape getHWRPageText() {
        for (Shape shape : getShapeList()) {
            if (shape.getHwrType() == 4) {
                return shape;
            }
        }
        return null;
    }

    /**
     * remove placement shapes
     */
    public void removePlacementShapes() {
        // Matches are collected first and removed afterwards, so the shape list is not modified
        // while it is being iterated.
        List<Shape> placementShapeList = new ArrayList<>();
        for (Shape shape : getShapeList()) {
            if (shape.getHwrType() == 5) {
                placementShapeList.add(shape);
            }
        }
        removeShapeList(placementShapeList);
    }

    /**
     * Builds a fresh list on every call; changing it does not change the page's shape list.
     */
    @NonNull
    public List<Shape> getHWRTextShapes() {
        List<Shape> shapeList = new ArrayList<>();
        for (Shape shape : getShapeList()) {
            if (shape.getHwrType() == 0) {
                shapeList.add(shape);
            }
        }
        return shapeList;
    }

    @NonNull
    public List<Shape> getHWRPlacementShapes() {
        List<Shape> shapeList = new ArrayList<>();
        for (Shape shape : getShapeList()) {
            if (shape.getHwrType() == 5) {
                shapeList.add(shape);
            }
        }
        return shapeList;
    }

    /**
     * Only the first shape with that id is updated; later duplicates keep their place id.
     */
    public void setShapePlaceId(String shapeUniqueId, String placeId) {
        for (Shape shape : getShapeList()) {
            if (StringUtils.safelyEquals(shape.getShapeUniqueId(), shapeUniqueId)) {
                shape.setPlaceId(placeId);
                return;
            }
        }
    }

    /**
     * Returns true when there are no type-0 shapes or any type-0 or type-5 shape lacks a place id,
     * and false only when every one of them has one.
     */
    public boolean checkPlacementChange() {
        List<Shape> textShapeList = getHWRTextShapes();
        if (textShapeList.size() == 0) {
            return true;
        }
        for (Shape shape : textShapeList) {
            if (StringUtils.isNullOrEmpty(shape.getPlaceId())) {
                return true;
            }
        }

        List<Shape> placementShapes = getHWRPlacementShapes();
        for (Shape shape : placementShapes) {
            if (StringUtils.isNullOrEmpty(shape.getPlaceId())) {
                return true;
            }
        }
        return false;
    }

    public void removeHWRShape(@Nullable final Shape strokeShape) {
        if (strokeShape == null) {
            return;
        }

        // Removes every shape in the stroke's group, then clears the place id of each placement
        // shape that a removed shape pointed to.
        clearPlacemenShapePlaceId(removeShapesByGroupId(strokeShape.getGroupId()));
    }

    public void clearPlacemenShapePlaceId(@Nullable final List<Shape> hwrShapes) {
        if (hwrShapes == null) {
            return;
        }
        for (Shape shape : hwrShapes) {
            clearPlacemenShapePlaceId(shape.getPlaceId());
        }
    }

    public void clearPlacemenShapePlaceId(final String placeId) {
        // This guard keeps a null or empty id from matching placement shapes whose own place id is
        // also empty.
        if (StringUtils.isNullOrEmpty(placeId)) {
            return;
        }
        for (Shape shape : getHWRPlacementShapes()) {
            if (StringUtils.safelyEquals(placeId, shape.getPlaceId())) {
                shape.setPlaceId(null);
                // After its place id is nulled, the shape is passed to addShape again.
                addShape(shape);
            }
        }
    }

}
