/*
 * Builds one history record whose fields all hold different values, then checks which of them each
 * conversion copies. The K-line bar keeps the opening price and position, takes the last price as
 * its close and the bar quantity as its volume. The tick takes the last price and last quantity.
 */
package com.star.mobile;

import static org.junit.Assert.assertEquals;

import com.zenbenia.data.quote.bean.HisDetailData;
import com.zenbenia.data.quote.bean.HisQuoteData;

import org.junit.Test;

import java.math.BigInteger;

/** A history record from the quote server becomes a K-line bar or a tick, as the charts read them. */
public class SHisQuoteDataTest {

    private static SHisQuoteData record() {
        SHisQuoteData s = new SHisQuoteData();
        s.setQOpeningPrice(10.5);
        s.setQLastPrice(11.0);
        s.setQKLineQty(BigInteger.valueOf(7));
        // The total of 700 differs from the bar quantity of 7, so the volume assertion shows which
        // of the two the bar reads.
        s.setQTotalQty(BigInteger.valueOf(700));
        s.setQLastQty(3);
        s.setQPositionQty(BigInteger.valueOf(50));
        return s;
    }

    @Test
    public void barTakesLastPriceAsCloseAndBarQuantityAsVolume() {
        HisQuoteData bar = record().toHisQuoteData();
        assertEquals(10.5, bar.getOpenPrice(), 0);
        assertEquals(11.0, bar.getClosePrice(), 0);
        assertEquals(BigInteger.valueOf(7), bar.getVolume());
        assertEquals(BigInteger.valueOf(50), bar.getPosition());
    }

    @Test
    public void tickTakesLastPriceAndLastQuantity() {
        HisDetailData tick = record().toHisDetailData();
        assertEquals(11.0, tick.getLastPrice(), 0);
        assertEquals(3, tick.getLastQty());
    }
}
