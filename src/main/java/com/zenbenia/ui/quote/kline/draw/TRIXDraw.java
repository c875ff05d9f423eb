package com.zenbenia.ui.quote.kline.draw;

import com.zenbenia.ui.quote.kline.bean.KLineEntity;

import java.util.List;

/**
 * Draws the TRIX sub-chart: TRIX, MATRIX (index 0..1 of the TRIX list).
 */
public class TRIXDraw extends LinesDraw {

    public TRIXDraw() {
        super("TRIX", "TRIX", "MATRIX");
    }

    @Override
    protected List<Double> values(KLineEntity entity) {
        return entity.isTRIXValid() ? entity.getTRIXIndex() : null;
    }
}
