package com.zenbenia.ui.quote;

/**
 * Order of a list sorted by change: DEFAULT keeps the stored order, POSITIONSEQ is ascending and
 * REVERSEDORDER descending.
 */
public enum SortType {
    DEFAULT,
    POSITIONSEQ,
    REVERSEDORDER
}
