/*
 * Turns stored shape rows into live shapes and back. The handwriting path splits one shape across
 * two rows: a shape row holds geometry and style, and a data row holds the recognised text, place
 * and bounds. Each loader builds the shape through createShape by type, copies the fields across,
 * fills in a missing point list, converts the stored matrix and marks the result saved. Matrices
 * pass between an Android Matrix and their stored nine-value form through toMatrix and
 * toMatrixValues.
 */
package com.vallezo.android.sdk.scribble.shape;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.MatrixValues;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.ResourceDataProvider;
import com.vallezo.android.sdk.scribble.data.ShapeExtraAttributes;
import com.vallezo.android.sdk.scribble.data.ShapeModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRShapeModel;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Date;

/**
 * Makes shapes from their stored models and models from shapes. A shape always gets a point list,
 * empty when the model has none.
 */
public class ShapeFactory {
    /**
     * Stored models carry these codes and createShape reads them to pick a class, so changing a
     * value changes how already saved shapes load.
     */
    public static final int SHAPE_RECTANGLE = 1;
    public static final int SHAPE_PENCIL_SCRIBBLE = 2;
    public static final int SHAPE_LINE = 7;
    public static final int SHAPE_ANNOTATION = 9;
    public static final int SHAPE_FORM_TEXT = 13;
    public static final int SHAPE_ERASE_OVERLAY = 14;
    public static final int SHAPE_MARKER_SCRIBBLE = 15;
    public static final int SHAPE_EDIT_TEXT = 16;
    public static final int SHAPE_POLYGON = 17;
    public static final int SHAPE_IMAGE = 19;

    /**
     * The shape of the given type; an unknown type gives a pencil stroke.
     */
    public static BaseShape createShape(int type) {
        switch (type) {
            case SHAPE_RECTANGLE:
                return new RectangleShape();
            case SHAPE_LINE:
                return new LineShape();
            case SHAPE_ANNOTATION:
                return new AnnotationShape();
            case SHAPE_FORM_TEXT:
                return new FormTextShape();
            case SHAPE_ERASE_OVERLAY:
                return new EraseOverlayShape();
            case SHAPE_MARKER_SCRIBBLE:
                return new MarkerScribbleShape();
            case SHAPE_EDIT_TEXT:
                return new EditTextShape();
            case SHAPE_POLYGON:
                return new PolygonShape();
            case SHAPE_IMAGE:
                return new ImageShape();
            // SHAPE_PENCIL_SCRIBBLE has no case of its own and lands here. So does any unknown
            // code such as 0 or 3, so a model with an unexpected type still loads as a pencil
            // stroke.
            default:
                return new NormalPencilShape();
        }
    }

    public static Shape shapeFromModel(ShapeModel model) {
        BaseShape shape = createShape(model.getShapeType());
        shape.setShapeUniqueId(model.getShapeUniqueId());
        shape.setCreatedAt(model.getCreatedAt());
        shape.setPageUniqueId(model.getPageUniqueId());
        shape.setSubPageName(model.getSubPageName());
        shape.setGroupId(model.getGroupId());
        shape.setText(model.getText());
        shape.setColor(model.getColor());
        shape.setStrokeWidth(model.getThickness());
        shape.setTextStyle(model.getTextStyle());
        shape.setShapeExtraAttributes(model.getExtraAttributesBean());
        // The resource is looked up only for NewShapeModel rows whose resource id is not blank;
        // for any other row setResource is not called.
        if (model instanceof NewShapeModel && StringUtils.isNotBlank(((NewShapeModel) model).getResourceId())) {
            shape.setResource(ResourceDataProvider.load(((NewShapeModel) model).getResourceId()));
        }
        // A missing point list becomes an empty one, so this path never leaves the shape with null
        // points.
        shape.setPoints(model.getPoints() != null ? model.getPoints() : new TouchPointList(0));
        // No stored matrix gives a null matrix, which Shape reads as never transformed.
        shape.setMatrix(toMatrix(model.getMatrixValues()));
        shape.setSaved(true);
        return shape;
    }

    public static NewShapeModel modelFromShape(Shape shape, String documentUniqueId) {
        NewShapeModel model = new NewShapeModel();
        model.setShapeUniqueId(shape.getShapeUniqueId());
        model.setCreatedAt(shape.getCreatedAt());
        // createdAt is carried over, while updatedAt is stamped with the current time on every
        // conversion.
        model.setUpdatedAt(new Date());
        model.setDocumentUniqueId(documentUniqueId);
        model.setPageUniqueId(shape.getPageUniqueId());
        // getSubPageUniqueId returns the sub-page name, so it fills the model's sub-page name
        // field.
        model.setSubPageName(shape.getSubPageUniqueId());
        model.setGroupId(shape.getGroupId());
        model.setText(shape.getText());
        model.setShapeType(shape.getType());
        model.setColor(shape.getColor());
        model.setThickness(shape.getStrokeWidth());
        model.setTextStyle(shape.getTextStyle());
        model.setExtraAttributesBean(shape.getShapeExtraAttributes());
        // Only the resource's unique id is stored; shapeFromModel loads the resource back by that
        // id when it is not blank.
        if (shape.getResource() != null) {
            model.setResourceId(shape.getResource().getUniqueId());
        }
        // An untransformed shape stores null matrix values, which toMatrix turns back into a null
        // matrix.
        model.setMatrixValues(toMatrixValues(shape.getMatrix()));
        model.setPoints(shape.getPoints());
        // Copied into a new RectF, so the model's rect stays independent of the one the shape
        // returned.
        model.setBoundingRect(new RectF(shape.getBoundingRect()));
        return model;
    }

    /**
     * The handwriting shape with the text and place of its group's data, when there is one.
     */
    public static Shape shapeFromHWRModel(HWRShapeModel model, @Nullable HWRDataModel dataModel) {
        // The stored shape type code picks the class here, just as getShapeType does for ordinary
        // models.
        BaseShape shape = createShape(model.getHwrShapeType());
        shape.setShapeUniqueId(model.getUniqueId());
        shape.setCreatedAt(model.getCreatedAt());
        shape.setGroupId(model.getGroupId());
        shape.setPageUniqueId(model.getPageUniqueId());
        shape.setHwrType(model.getHwrType());
        shape.setColor(model.getColor());
        shape.setTextStyle(model.getTextStyle());
        // In handwriting rows the extra attributes travel as a JSON string, the reverse of the
        // toJson call in hwrShapeModelFromShape.
        shape.setShapeExtraAttributes(JSONUtils.parseObject(model.getExtraAttributes(), ShapeExtraAttributes.class));
        // Without a data row, setText and setPlaceId are skipped, so the shape keeps no recognised
        // text or place id.
        if (dataModel != null) {
            shape.setText(dataModel.getHwrResult());
            shape.setPlaceId(dataModel.getPlaceId());
        }
        shape.setPoints(model.getPoints() != null ? model.getPoints() : new TouchPointList(0));
        shape.setMatrix(toMatrix(model.getMatrixValues()));
        shape.setSaved(true);
        return shape;
    }

    /**
     * Builds the geometry and style half of a handwriting shape. The text and place id go to the
     * row from hwrDataModelFromShape instead, and both rows are keyed by the shape's id.
     */
    public static HWRShapeModel hwrShapeModelFromShape(Shape shape) {
        HWRShapeModel model = new HWRShapeModel();
        model.setUniqueId(shape.getShapeUniqueId());
        model.setGroupId(shape.getGroupId());
        model.setPageUniqueId(shape.getPageUniqueId());
        model.setCreatedAt(shape.getCreatedAt());
        model.setUpdatedAt(new Date());
        model.setHwrShapeType(shape.getType());
        model.setHwrType(shape.getHwrType());
        model.setPoints(shape.getPoints());
        model.setMatrixValues(toMatrixValues(shape.getMatrix()));
        model.setTextStyle(shape.getTextStyle());
        model.setExtraAttributes(JSONUtils.toJson(shape.getShapeExtraAttributes()));
        model.setColor(shape.getColor());
        return model;
    }

    /**
     * One data row per shape, keyed by the shape's id.
     */
    public static HWRDataModel hwrDataModelFromShape(Shape shape) {
        HWRDataModel model = new HWRDataModel();
        model.setUniqueId(shape.getShapeUniqueId());
        model.setGroupId(shape.getGroupId());
        model.setPageUniqueId(shape.getPageUniqueId());
        model.setCreatedAt(shape.getCreatedAt());
        model.setUpdatedAt(new Date());
        model.setHwrResult(shape.getText());
        model.setPlaceId(shape.getPlaceId());
        model.setBoundingRect(new RectF(shape.getBoundingRect()));
        return model;
    }

    /**
     * Null values, or values whose array is null, give a null matrix. Otherwise Matrix.setValues
     * loads the stored floats, reading nine of them.
     */
    private static Matrix toMatrix(MatrixValues values) {
        if (values == null || values.getValues() == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.setValues(values.getValues());
        return matrix;
    }

    private static MatrixValues toMatrixValues(Matrix matrix) {
        if (matrix == null) {
            return null;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        MatrixValues matrixValues = new MatrixValues();
        matrixValues.setValues(values);
        return matrixValues;
    }
}
