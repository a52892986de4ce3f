/*
 * Supports text search over handwritten notes. It splits a query into words and finds every
 * case-insensitive occurrence of a keyword in a shape's text. Each match is wrapped in a
 * SearchResult carrying document ids, page index and the surrounding text. Other methods map
 * pages, rectangles and group ids to matching shapes, and page indexes come from the document's
 * page name list.
 */
package com.vallezo.android.sdk.scribble.utils;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.vallezo.android.sdk.scribble.data.NoteDocument;
import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.data.SearchResult;
import com.vallezo.android.sdk.scribble.data.ShapeModel;
import com.vallezo.android.sdk.scribble.hwr.HWRDataModel;
import com.vallezo.android.sdk.scribble.hwr.HWRPage;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchUtils {


    /**
     * When StringUtils.isAlpha rejects the content, every character becomes its own search word;
     * otherwise the content is split on single spaces. Arrays.asList returns a fixed-size list, so
     * callers cannot add or remove items in that branch.
     */
    @NonNull
    public static List<String> convertToSearchWord(@NonNull String content) {
        List<String> searchWords = new ArrayList<>();
        if (!StringUtils.isAlpha(content)) {
            int length = content.length();
            for (int i = 0; i < length; ++i) {
                searchWords.add(String.valueOf(content.charAt(i)));
            }
        } else {
            String[] words = content.split(" ");
            searchWords = Arrays.asList(words);
        }
        return searchWords;
    }

    /**
     * Matches never overlap: the next search starts right after the previous match, so "aa" in
     * "aaaa" yields positions 0 and 2. The stored search term is the lowercased keyword.
     */
    @NonNull
    public static List<SearchResult> searchShapeText(String search, NoteDocument noteDocument, ShapeModel shape) {
        String keyword = search.toLowerCase();
        List<SearchResult> searchResults = new ArrayList<>();
        // an empty keyword would match at the same position forever
        if (keyword.isEmpty()) {
            return searchResults;
        }
        String shapeText = shape.getText().toLowerCase();
        int pos = 0, end = 0;
        while (pos != -1) {
            pos = shapeText.indexOf(keyword, end);
            end = Math.min(pos + keyword.length(), shapeText.length());
            if (pos != -1) {
                SearchResult searchResult = createSearchResult(keyword, noteDocument, shape, pos);
                searchResults.add(searchResult);
            }
        }
        return searchResults;
    }

    private static SearchResult createSearchResult(final String keyword, final NoteDocument noteDocument, final ShapeModel shape,
                                                   final int pos) {
        // Prefix and suffix are cut from the original-case text, using the position found in its
        // lowercase copy.
        String text = shape.getText();
        String prefixStr = text.substring(0, pos);
        String suffixStr = text.substring(pos + keyword.length(), text.length());
        SearchResult searchResult = new SearchResult()
                .setParentId(noteDocument.getParentUniqueId())
                .setDocumentId(noteDocument.getDocumentUniqueId())
                .setSearch(keyword)
                .setPageIndex(getPageIndex(noteDocument, shape))
                .setHighlightTextShapeId(shape.getShapeUniqueId());
        searchResult.setPrefix(prefixStr);
        searchResult.setSuffix(suffixStr);
        return searchResult;
    }

    /**
     * Returns 0 when the page name list is null and -1 when the page id is not in it.
     */
    public static int getHWRDataPageIndex(final NoteDocument noteDocument, final HWRDataModel hwrDataModel) {
        List<String> pageNames = noteDocument.getPageNameList().getPageNameList();
        if (pageNames == null) {
            return 0;
        }
        return pageNames.indexOf(hwrDataModel.getPageUniqueId());
    }

    /**
     * The test rect takes rect's horizontal span and the shape's vertical span, so only vertical
     * overlap decides. For example, rect with top 100 and bottom 200 matches a shape running from
     * 150 to 300. A group id is added once per matching shape, so repeats are possible.
     */
    public static List<String> getNearbyShapeGroupIds(final NotePage page, final RectF rect) {
        List<String> shapeGroupIds = new ArrayList<>();
        for (Shape shape : page.getShapeList()) {
            RectF shapeRect = shape.getBoundingRect();
            RectF verticalRect = new RectF(rect.left, shapeRect.top, rect.right, shapeRect.bottom);
            if (verticalRect.intersect(rect)) {
                shapeGroupIds.add(shape.getGroupId());
            }
        }
        return shapeGroupIds;
    }

    public static List<Shape> getShapeListByGroupId(final HWRPage page, final List<String> shapeGroupIds) {
        List<Shape> shapes = new ArrayList<>();
        for (Shape shape : page.getShapeList()) {
            if (shapeGroupIds.contains(shape.getGroupId())) {
                shapes.add(shape);
            }
        }
        return shapes;
    }

    private static int getPageIndex(final NoteDocument noteDocument, final ShapeModel shape) {
        List<String> pageNames = noteDocument.getPageNameList().getPageNameList();
        if (pageNames == null) {
            return 0;
        }
        return pageNames.indexOf(shape.getPageUniqueId());
    }
}
