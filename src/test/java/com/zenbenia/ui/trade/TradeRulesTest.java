/*
 * Pins which exchange, price type and commodity type combinations make the shared table offer
 * FOK/FAK.
 */
package com.zenbenia.ui.trade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbenia.ui.util.EsFOKFAKHelper;

import org.junit.Test;

/** The FOK/FAK table that decides whether the price keyboard offers the two valid types. */
public class TradeRulesTest {

    @Test
    public void fokFakIsOfferedByExchangePriceTypeAndCommodityType() {
        EsFOKFAKHelper table = EsFOKFAKHelper.getInstance();
        assertTrue(table.isShowFAKFOK("SHFE", "limit", EsFOKFAKHelper.FUTURE_TYPE));
        // Only the price type differs from the case above, so market pricing alone turns it off.
        assertFalse(table.isShowFAKFOK("SHFE", "market", EsFOKFAKHelper.FUTURE_TYPE));
        // Only the commodity type differs from the first case; combination futures get no FOK/FAK.
        assertFalse(table.isShowFAKFOK("SHFE", "limit", EsFOKFAKHelper.FUTURE_COMBINATION_TYPE));
        assertTrue(table.isShowFAKFOK("SSE", "market", EsFOKFAKHelper.OPTION_TYPE));
        assertFalse(table.isShowFAKFOK("SSE", "limit", EsFOKFAKHelper.FUTURE_TYPE));
        // Even limit futures are expected to get no FOK/FAK on this exchange.
        assertFalse(table.isShowFAKFOK("COMEX", "limit", EsFOKFAKHelper.FUTURE_TYPE));
    }
}
