package com.zenbenia.ui.quote.kline.draw;

import com.zenbenia.ui.quote.kline.bean.KLineEntity;

import java.util.List;

/**
 * Draws the MTM sub-chart: MTM, MAMTM (index 0..1 of the MTM list).
 */
public class MTMDraw extends LinesDraw {

    public MTMDraw() {
        super("MTM", "MTM", "MAMTM");
    }

    @Override
    protected List<Double> values(KLineEntity entity) {
        return entity.isMTMValid() ? entity.getMTMIndex() : null;
    }
}
