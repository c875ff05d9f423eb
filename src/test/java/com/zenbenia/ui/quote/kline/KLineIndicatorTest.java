/*
 * Checks the candle chart's indicator categories by feeding Indicators a short synthetic bar
 * series and reading the KLineEntity it fills for each bar. Bars are built from close prices
 * alone, with high and low one away, and parameters are plain numbers named N1, N2 and so on. Each
 * test installs one category, runs calIndicator and compares the results against sums worked out
 * by hand.
 */
package com.zenbenia.ui.quote.kline;

import android.app.Application;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.bean.KLineParam;
import com.zenbenia.ui.quote.kline.indicator.BOLLCategory;
import com.zenbenia.ui.quote.kline.indicator.ICategory;
import com.zenbenia.ui.quote.kline.indicator.Indicators;
import com.zenbenia.ui.quote.kline.indicator.KDJCategory;
import com.zenbenia.ui.quote.kline.indicator.MACategory;
import com.zenbenia.ui.quote.kline.indicator.RSICategory;
import com.zenbenia.ui.quote.kline.indicator.TRIXCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Indicator rules of the candle chart, against values worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KLineIndicatorTest {

    /**
     * High and low sit one above and one below the close, so a close of 10 gives a range of 9 to
     * 11; other fields keep their defaults.
     */
    private static List<HisQuoteData> bars(double[] closes) {
        List<HisQuoteData> list = new ArrayList<>();
        for (double close : closes) {
            HisQuoteData bar = new HisQuoteData();
            bar.setClosePrice(close);
            bar.setHighPrice(close + 1);
            bar.setLowPrice(close - 1);
            list.add(bar);
        }
        return list;
    }

    /**
     * Names the values N1, N2 and so on, in the order given.
     */
    private static ArrayList<KLineParam> params(int... values) {
        ArrayList<KLineParam> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            list.add(new KLineParam("N" + (i + 1), values[i]));
        }
        return list;
    }

    /**
     * calIndicator fills the fresh array in place; its return code is ignored here and checked
     * only in kdjRefusesZeroSmoothing.
     */
    private static KLineEntity[] run(ICategory category, List<HisQuoteData> data, ArrayList<KLineParam> params) {
        KLineEntity[] lines = new KLineEntity[data.size()];
        Indicators indicators = new Indicators();
        indicators.setICategory(category);
        indicators.calIndicator(data, lines, params);
        return lines;
    }

    @Test
    public void movingAverageSkipsZeroPeriodAndTurnsValidAtLongestPeriod() {
        // With periods 3 and 0, the zero period gets no line at all, and validity is expected from
        // bar 3, not bar 2.
        KLineEntity[] lines = run(new MACategory(), bars(new double[]{1, 2, 3, 4, 5, 6}), params(3, 0));
        // bar 1: (1+2)/2, bar 5: (4+5+6)/3
        assertEquals(1.5, lines[1].getMAIndex().get(0), 1e-9);
        assertEquals(5.0, lines[5].getMAIndex().get(0), 1e-9);
        assertTrue(lines[5].getMAIndex().indexOfKey(1) < 0);
        assertFalse(lines[2].isMAValid());
        assertTrue(lines[3].isMAValid());
    }

    @Test
    public void bollingerBandDeviationCoversTheLastNCloses() {
        KLineEntity[] lines = run(new BOLLCategory(), bars(new double[]{1, 2, 3, 4}), params(3, 2));
        // Bar 3: the closes 2, 3, 4 have mean 3 and deviation sqrt(2/3); the middle line is the
        // previous bar's mean (1+2+3)/3 = 2.
        double std = Math.sqrt(2.0 / 3);
        ArrayList<Double> boll = lines[3].getBOLLIndex();
        assertTrue(lines[3].isBOLLValid());
        // With the deviation about 0.8165, the upper band is about 3.633 and the lower about
        // 0.367, two deviations either side of the middle line.
        assertEquals(2 + 2 * std, boll.get(0), 1e-9);
        assertEquals(2.0, boll.get(1), 1e-9);
        assertEquals(2 - 2 * std, boll.get(2), 1e-9);
    }

    @Test
    public void kdjSmoothsRsvFromFifty() {
        KLineEntity[] lines = run(new KDJCategory(), bars(new double[]{10, 12}), params(2, 3, 3));
        // Bar 1: lowest low 9, highest high 13, RSV = (12-9)/(13-9)*100 = 75.
        // Bar 0: RSV = (10-9)/(11-9)*100 = 50, so K = D = 50.
        // K = (75 + 2*50)/3 = 58.33, D = (2*50 + 58.33)/3 = 52.78, J = 3K - 2D.
        double k = (75 + 100) / 3.0;
        double d = (100 + k) / 3.0;
        assertEquals(k, lines[1].getKDJIndex().get(0), 1e-9);
        assertEquals(d, lines[1].getKDJIndex().get(1), 1e-9);
        assertEquals(3 * k - 2 * d, lines[1].getKDJIndex().get(2), 1e-9);
        assertTrue(lines[1].isKDJValid());
    }

    @Test
    public void kdjRefusesZeroSmoothing() {
        KLineEntity[] lines = new KLineEntity[2];
        Indicators indicators = new Indicators();
        indicators.setICategory(new KDJCategory());
        // A zero second parameter makes calIndicator return -3; the second call uses a fresh array
        // so nothing carries over from the first.
        assertEquals(-3, indicators.calIndicator(bars(new double[]{1, 2}), lines, params(2, 0, 3)));
        // A zero window, which the parameter screen accepts, is refused the same way.
        assertEquals(-3, indicators.calIndicator(bars(new double[]{1, 2}), new KLineEntity[2], params(0, 3, 3)));
    }

    @Test
    public void trixStaysInvalidWithFewerBarsThanItNeeds() {
        // Five bars are far fewer than periods 12 and 20, so even the last bar stays invalid.
        KLineEntity[] lines = run(new TRIXCategory(), bars(new double[]{1, 2, 3, 4, 5}), params(12, 20));
        assertFalse(lines[4].isTRIXValid());
    }

    @Test
    public void rsiOfSteadyRiseIsHundredFromItsPeriodOn() {
        // Every close rises by 1, so there are no down moves and RSI is 100 wherever a line
        // exists. With periods 2, 3 and 4, bar 2 has only the first line, bar 3 is still invalid
        // and bar 4 is the first valid bar.
        KLineEntity[] lines = run(new RSICategory(), bars(new double[]{1, 2, 3, 4, 5, 6}), params(2, 3, 4));
        assertEquals(100.0, lines[2].getRSIIndex().get(0), 1e-9);
        assertTrue(lines[2].getRSIIndex().indexOfKey(1) < 0);
        assertFalse(lines[3].isRSIValid());
        assertTrue(lines[4].isRSIValid());
        assertEquals(100.0, lines[5].getRSIIndex().get(2), 1e-9);
    }
}
