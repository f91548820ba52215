package com.belvaza.basebusiness.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.topic.support.KeywordHighlighter;

/**
 * A post found by the search: its author and its text, the searched words marked.
 */
public class SearchBbsItemWidget extends SearchItemRow {

    private KeywordHighlighter highlighter;
    /** Label of the search tab the row belongs to, for the click statistics. */
    private String keyword;
    private BbsInfoResult data;

    public SearchBbsItemWidget(Context context) {
        this(context, null);
    }

    public SearchBbsItemWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHighlighter(KeywordHighlighter highlighter) {
        this.highlighter = highlighter;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public BbsInfoResult getData() {
        return data;
    }

    public void bindData(BbsInfoResult result) {
        this.data = result;
        showIcon(null);
        setTitle(result.getName());
        String content = result.getContent() == null ? "" : result.getContent();
        showDetail(highlighter != null ? highlighter.highlight(content) : content);
    }
}
