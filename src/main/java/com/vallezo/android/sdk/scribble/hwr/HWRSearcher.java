/*
 * Finds a search string in a note and gathers SearchResult entries with surrounding text and the
 * handwriting group ids to highlight. The chained setters configure the searcher, and then execute
 * runs two passes. The first pass matches typed shape text through a SQL LIKE query. The second
 * queries handwriting data by the first search word, lays out the shapes near each hit into lines,
 * and matches the full string against those lines. Results accumulate in one list that is never
 * cleared, and setAbort stops both loops at the next model, keeping the partial results.
 */
package com.vallezo.android.sdk.scribble.hwr;

import android.content.Context;

import com.vallezo.android.sdk.scribble.data.Block;
import com.vallezo.android.sdk.scribble.data.Line;
import com.vallezo.android.sdk.scribble.data.NewShapeDataProvider;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NoteDocument;
import com.vallezo.android.sdk.scribble.data.NotePage;
import com.vallezo.android.sdk.scribble.data.SearchResult;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.utils.BlockUtils;
import com.vallezo.android.sdk.scribble.utils.SearchUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HWRSearcher {

    private Context appContext;
    private NoteDocument noteDocument;
    private HWRDocument hwrDocument;
    private HWRLayoutConfig layoutConfig;
    private List<SearchResult> searchResults = new ArrayList<>();
    private String searchContent;
    /**
     * Volatile so that a setAbort call from another thread is seen by the loops in execute.
     */
    private volatile boolean aborted = false;

    public HWRSearcher setSearchContent(final String searchContent) {
        this.searchContent = searchContent;
        return this;
    }

    public HWRSearcher setNoteDocument(final NoteDocument noteDocument) {
        this.noteDocument = noteDocument;
        return this;
    }

    public HWRSearcher setHwrDocument(final HWRDocument hwrDocument) {
        this.hwrDocument = hwrDocument;
        return this;
    }

    public HWRSearcher setAppContent(final Context appContent) {
        this.appContext = appContent;
        return this;
    }

    public HWRSearcher setLayoutConfig(final HWRLayoutConfig layoutConfig) {
        this.layoutConfig = layoutConfig;
        return this;
    }

    public HWRSearcher setAbort() {
        aborted = true;
        return this;
    }

    private boolean isAborted() {
        return aborted;
    }

    public void execute() {
        // With null or empty content, or no words after conversion, nothing is added to the
        // results.
        if (StringUtils.isNullOrEmpty(searchContent)) {
            return;
        }
        List<String> searchWordList = SearchUtils.convertToSearchWord(searchContent);
        if (searchWordList.isEmpty()) {
            return;
        }

        //search text shapes
        String sqlSearchText = "%" + searchContent + "%";
        List<NewShapeModel> shapeList = NewShapeDataProvider.shapeTextSearch(sqlSearchText);
        for (NewShapeModel shapeModel : shapeList) {
            if (isAborted()) {
                return;
            }
            List<SearchResult> shapeSearchResults = SearchUtils.searchShapeText(searchContent, noteDocument, shapeModel);
            searchResults.addAll(shapeSearchResults);
        }

        //search hwr shapes
        String firstWord = searchWordList.get(0);
        // Only the first word is sent to the database, e.g. "quick fox" queries "%quick%";
        // searchPage then checks the whole content against each line.
        List<HWRDataModel> hwrDataModels = HWRModelProvider.hwrDataSearch("%" + firstWord + "%");
        for (HWRDataModel dataModel : hwrDataModels) {
            if (isAborted()) {
                return;
            }
            // Data without a group id is skipped because the page-text check and block building
            // both key on it.
            if (StringUtils.isNullOrEmpty(dataModel.getGroupId())) {
                continue;
            }
            int pageIndex = SearchUtils.getHWRDataPageIndex(noteDocument, dataModel);
            searchPage(searchResults, dataModel, pageIndex);
        }
    }

    private void searchPage(final List<SearchResult> searchResults, final HWRDataModel hwrDataModel, int pageIndex) {
        String pageId = hwrDataModel.getPageUniqueId();
        NotePage notePage = noteDocument.getNotePage(appContext, pageId);
        HWRPage hwrPage = hwrDocument.getHWRPage(pageId);
        // Both pages must be loaded before their shape lists are read below.
        hwrPage.ensurePageLoaded(appContext);
        notePage.ensurePageLoaded(appContext);
        // A hit in the group of the page's type-4 shape produces no result.
        if (isPageTextGroup(hwrPage, hwrDataModel)) {
            return;
        }
        Block block = buildBlock(notePage, hwrPage, hwrDataModel);
        if (block == null) {
            return;
        }
        for (final Line line : block.getLines()) {
            // Only lines whose combined text contains the whole search content go on to
            // shape-level matching.
            if (line.getLineText().contains(searchContent)) {
                searchLine(searchResults, line, pageIndex);
            }
        }
    }

    private void searchLine(final List<SearchResult> result, final Line line, int pageIndex) {
        // Copied because removeAll below would otherwise alter the line's own shape list.
        final List<Shape> shapeList = new ArrayList<>(line.getShapes());

        // isPrefix: no shape starting the match found yet; matchInOneShape: a single shape holds the whole search
        boolean isPrefix = true, matchInOneShape = false;
        final List<Shape> ignoreShapes = new ArrayList<>();
        final List<Shape> matchedShapes = new ArrayList<>();
        final List<String> highlightId = new ArrayList<>();
        for (Shape shape : shapeList) {
            if (StringUtils.isNullOrEmpty(shape.getText())) {
                continue;
            }

            // A shape starts the match when the search content begins with its text and its group
            // is not already the lead group of an earlier result.
            if (searchContent.indexOf(shape.getText()) == 0 && !isGroupHighlighted(shape.getGroupId())) {
                isPrefix = false;
            }

            // Once the match has started, a shape whose text is not part of the search content
            // ends the run.
            if (!isPrefix && !searchContent.contains(shape.getText())) {
                break;
            }

            // Before any start, a shape whose text contains the whole search content is a complete
            // match by itself.
            if (isPrefix && shape.getText().contains(searchContent) && !isGroupHighlighted(shape.getGroupId())) {
                matchedShapes.add(shape);
                highlightId.add(shape.getGroupId());
                matchInOneShape = true;
                break;
            }

            // Shapes before the start become prefix context; shapes from the start on are matched
            // and highlighted.
            if (!isPrefix) {
                matchedShapes.add(shape);
                highlightId.add(shape.getGroupId());
            } else {
                ignoreShapes.add(shape);
            }

            if (!isPrefix && StringUtils.safelyEquals(searchContent, shape.getText())) {
                break;
            }
        }

        // The check fails when nothing was highlighted, or when a multi-shape run's joined text is
        // not exactly the search content.
        if (!isMatch(matchedShapes, highlightId, searchContent, matchInOneShape)) {
            return;
        }

        shapeList.removeAll(ignoreShapes);
        shapeList.removeAll(matchedShapes);

        // Whatever shapes remain after both removals form the suffix.
        String prefix = BlockUtils.getShapeListText(ignoreShapes);
        String suffix = BlockUtils.getShapeListText(shapeList);
        // A space is added when the first character of the prefix, or of the suffix, is a letter.
        if (StringUtils.isNotBlank(prefix) && StringUtils.isAlpha(prefix.charAt(0))) {
            prefix += BlockUtils.SPACE_STR;
        }
        if (StringUtils.isNotBlank(suffix) && StringUtils.isAlpha(suffix.charAt(0))) {
            suffix = BlockUtils.SPACE_STR + suffix;
        }

        // Splits the single shape's own text around the match, e.g. "unquickly" with the search
        // "quick" gives index 2, adds "un" to the prefix and puts "ly" before the suffix.
        if (matchInOneShape) {
            String fullStr = matchedShapes.get(0).getText();
            if (StringUtils.isNotBlank(fullStr)) {
                int index = fullStr.indexOf(searchContent);
                prefix += fullStr.substring(0, index);
                suffix = fullStr.substring(index + searchContent.length(), fullStr.length()) + suffix;
            }
        }
        result.add(new SearchResult()
                .setSearch(searchContent)
                .setPrefix(prefix)
                .setSuffix(suffix)
                .setHighlightGroupIds(highlightId)
                .setPageIndex(pageIndex));
    }

    private boolean isMatch(final List<Shape> shapeList, final List<String> highlightId,
                            String searchWord, boolean matchInOneShape) {
        // Without any highlighted group there is nothing to show, so there is no match.
        if (highlightId.isEmpty()) {
            return false;
        }
        if (matchInOneShape) {
            return true;
        }
        String lineText = BlockUtils.getShapeListText(shapeList);
        return StringUtils.safelyEquals(lineText, searchWord);
    }

    private boolean isPageTextGroup(final HWRPage hwrPage, final HWRDataModel dataModel) {
        // Returns false when the page has no type-4 shape or its group id is blank; otherwise it
        // compares group ids.
        Shape pageText = hwrPage.getHWRPageText();
        if (pageText == null || !StringUtils.isNotBlank(pageText.getGroupId())) {
            return false;
        }
        return pageText.getGroupId().equals(dataModel.getGroupId());
    }

    private boolean isGroupHighlighted(String groupId) {
        // Only the first group id of each earlier result is compared, so a group later in a
        // multi-shape result does not count as highlighted.
        for (SearchResult result : searchResults) {
            List<String> highlightStrokes = result.getHighlightGroupIds();
            if (highlightStrokes == null || highlightStrokes.size() <= 0) {
                continue;
            }
            if (highlightStrokes.get(0).equals(groupId)) {
                return true;
            }
        }
        return false;
    }

    private Block buildBlock(final NotePage page, final HWRPage hwrPage, final HWRDataModel dataModel) {
        // Takes the group ids near the hit group's bounds on the note page, resolves them to
        // shapes on the hwr page, and aligns those shapes into lines with layoutConfig.
        List<String> shapeIdList = SearchUtils.getNearbyShapeGroupIds(page, page.getGroupShapesRect(dataModel.getGroupId()));
        List<Shape> shapeList = SearchUtils.getShapeListByGroupId(hwrPage, shapeIdList);
        return BlockUtils.alignShape(page, shapeList, layoutConfig);
    }

    public List<SearchResult> getSearchResults() {
        // Returns the live list that execute appends to, not a copy.
        return searchResults;
    }

}
