package com.zenbenia.ui.quote.favorite;

import com.zenbenia.ui.BaseView;

/**
 * UI operations the favourites edit presenter calls.
 */
public interface EsFavoriteEditView extends BaseView {
    void updateThemeUI(boolean dark);

    void restoreUIAfterDelete();
}
