package com.zenbenia.ui.quote.kline.draw;

import com.zenbenia.ui.quote.kline.bean.KLineEntity;

import java.util.List;

/**
 * Draws the BIAS sub-chart: BIAS1, BIAS2, BIAS3 (index 0..2 of the BIAS list).
 */
public class BIASDraw extends LinesDraw {

    public BIASDraw() {
        super("BIAS", "BIAS1", "BIAS2", "BIAS3");
    }

    @Override
    protected List<Double> values(KLineEntity entity) {
        return entity.isBIASValid() ? entity.getBIASIndex() : null;
    }
}
