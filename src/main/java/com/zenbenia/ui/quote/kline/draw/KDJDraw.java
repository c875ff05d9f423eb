package com.zenbenia.ui.quote.kline.draw;

import com.zenbenia.ui.quote.kline.bean.KLineEntity;

import java.util.List;

/**
 * Draws the KDJ sub-chart: K, D, J (index 0..2 of the KDJ list).
 */
public class KDJDraw extends LinesDraw {

    public KDJDraw() {
        super("KDJ", "K", "D", "J");
    }

    @Override
    protected List<Double> values(KLineEntity entity) {
        return entity.isKDJValid() ? entity.getKDJIndex() : null;
    }
}
