/*
 * Checks QuoteBetData against the contract snapshot for SHFE|F|CU|2701: its fields, its change
 * against the previous settlement, and its limit check. It also checks how KLinePeriod maps an
 * hour period and round-trips through its stored string.
 */
package com.zenbenia.data.quote.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenbenia.data.api.EsDataApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;

/** What the quote screens read: the bet data from the stand-in's snapshot, and the K-line periods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteBeansTest {

    @Test
    public void betDataReadsTheContractsSnapshotAndDepth() {
        QuoteBetData data = new QuoteBetData(EsDataApi.getQuoteContract("SHFE|F|CU|2701"));
        assertTrue(data.isValid());
        assertEquals(77430, data.getLastPrice(), 0);
        assertEquals(78250, data.getPreSettlePrice(), 0);
        assertEquals(83730, data.getLimitUpPrice(), 0);
        assertEquals(77420, data.getBuyPrice(), 0);
        assertEquals(BigInteger.valueOf(36), data.getSellQty());
        assertEquals(BigInteger.valueOf(59351), data.getPosition());
        assertEquals(BigInteger.valueOf(24), data.getLastQty());
        assertEquals(BigInteger.valueOf(20261216), data.getTradeDay());
    }

    @Test
    public void betDataComparesTheLastPriceWithThePreviousSettlement() {
        QuoteBetData data = new QuoteBetData(EsDataApi.getQuoteContract("SHFE|F|CU|2701"));
        // The change is the last price 77430 minus the previous settlement 78250, which gives
        // -820. As a percentage, -820 / 78250 is -1.0479%, which shows as -1.05%. The sign gives
        // -1.
        assertEquals(-1, data.priceUpOrDown());
        assertEquals("-820", data.getPriceChangeString());
        assertEquals("-1.05%", data.getPriceChangePercentageString());
    }

    @Test
    public void betDataAcceptsOnlyPricesWithinTheLimits() {
        QuoteBetData data = new QuoteBetData(EsDataApi.getQuoteContract("SHFE|F|CU|2701"));
        // The upper limit of 83730 itself is accepted, while 83740, one tick above it, is refused.
        // 72760 lies below the lower limit.
        assertTrue(data.isPriceValid(83730));
        assertFalse(data.isPriceValid(83740));
        assertFalse(data.isPriceValid(72760));
    }

    @Test
    public void betDataWithoutSnapshotIsNotValid() {
        // With no snapshot, the data is not valid, the direction is 0 and the last price shows as
        // "--".
        QuoteBetData data = new QuoteBetData();
        data.setContractData(null);
        assertFalse(data.isValid());
        assertEquals(0, data.priceUpOrDown());
        assertEquals("--", data.getLastPriceString());
    }

    @Test
    public void hourPeriodAsksForSixtyMinuteBars() {
        // An hour is requested from the server as 60-minute bars, while the show type keeps 'H'
        // for display.
        KLinePeriod hour = new KLinePeriod('H', 1);
        assertEquals('M', hour.getKLineType());
        assertEquals(60, hour.getKLineSlice());
        assertEquals('H', hour.getKLineShowType());
    }

    @Test
    public void storedPeriodReadsBackAsTheSamePeriod() {
        KLinePeriod period = new KLinePeriod('M', 15);
        // getPeriodObject parses the string that getPeriodString wrote and gives an equal period.
        assertEquals(period, KLinePeriod.getPeriodObject(period.getPeriodString()));
    }
}
