/*
 * Exercises the data layer's public entry points after a full start-up: contract lookup and
 * conversion, rounding order prices onto the tick grid, exchange-dependent market-price support,
 * error-text lookup, and two replies that arrive later. Before every test, setUp runs
 * ARouter.init, then initDataAPI, then startUpDataAPI. The reply tests register a callback, make
 * the call and idle the main looper so the posted reply runs. Only after that do they read what
 * the callback captured.
 */
package com.zenbenia.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.callback.EsLoginCallBack;
import com.zenbenia.data.api.server.EsSystemInfo;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.trade.bean.TradeLogin;
import com.zenbenia.data.trade.bean.TradeLoginRsp;
import com.zenbenia.estar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The data layer as the app reaches it, against the native stand-in's market. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EsDataApiTest {

    private Application app;

    @Before
    public void setUp() {
        // The same Application instance goes to ARouter and to both data-API calls.
        app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        EsDataApi.initDataAPI(app, "test");
        EsDataApi.startUpDataAPI(app);
    }

    @Test
    public void quoteContractIsLookedUpAndConverted() {
        // The first field of the contract number is the exchange number that the converted
        // commodity reports (SHFE). The lookup returns null for a month the market does not list,
        // as 1999 shows.
        Contract contract = EsDataApi.getQuoteContract("SHFE|F|CU|2701");
        assertEquals("SHFE|F|CU|2701", contract.getContractNo());
        assertEquals(10, contract.getCommodity().getPriceTick(), 0);
        assertEquals("SHFE", contract.getCommodity().getExchange().getExchangeNo());
        assertNull(EsDataApi.getQuoteContract("SHFE|F|CU|1999"));
    }

    @Test
    public void tradeContractOfAMainAliasIsTheRealContract() {
        // On the trade side, the MAIN alias resolves to the concrete 2702 contract rather than to
        // itself.
        assertEquals("SHFE|F|CU|2702", EsDataApi.getTradeContract("SHFE|Z|CU|MAIN").getContractNo());
    }

    @Test
    public void orderPriceMovesOntoTheTickGridAgainstTheOrder() {
        Contract copper = EsDataApi.getTradeContract("SHFE|F|CU|2701");
        // With a tick of 10, the typed 77433 lies between 77430 and 77440. A buy goes to 77430
        // below and a sell to 77440 above, so the sell is not moved to the nearer tick.
        assertEquals(77430, EsDataApi.formatOrderPrice(copper, "77433", 'B'), 0);
        assertEquals(77440, EsDataApi.formatOrderPrice(copper, "77433", 'S'), 0);
        // formatPrice writes a whole-tick price with no decimal part.
        assertEquals("77430", EsDataApi.formatPrice(copper.getCommodity(), 77430));
    }

    @Test
    public void fractionPriceIsReadInTheCommoditysDenominator() {
        Contract option = EsDataApi.getTradeContract("DCE|O|M|2705C2900");
        // The text before the plus sign is the whole part and the fraction follows it, so 12+1/2
        // reads as 12.5.
        assertEquals(12.5, EsDataApi.formatOrderPrice(option, "12+1/2", 'B'), 0);
        // A price typed up to its plus sign has no numerator yet, and reads as no price.
        assertEquals(0, EsDataApi.formatOrderPrice(option, "12+", 'B'), 0);
    }

    @Test
    public void marketPriceDependsOnTheContractsExchange() {
        // Both contracts come from the same lookup, so only their exchanges differ: SHFE says no
        // and COMEX says yes.
        assertFalse(EsDataApi.isMarketPriceAvailable(EsDataApi.getTradeContract("SHFE|F|CU|2701")));
        assertTrue(EsDataApi.isMarketPriceAvailable(EsDataApi.getTradeContract("COMEX|F|GC|2702")));
    }

    @Test
    public void errorTextsComeBySourceAndCode() {
        // The first argument picks the table: QuoteApi reads quote codes and the trade address
        // ZBQH_ESTAR reads trade codes. When the table has an entry, the server text passed third
        // is dropped, whether it is empty or "x".
        assertEquals(app.getString(R.string.es_error_quote_8), EsDataApi.getErrorMessage("QuoteApi", 8, ""));
        assertEquals(app.getString(R.string.es_error_trade_10006), EsDataApi.getErrorMessage("ZBQH_ESTAR", 10006, "x"));
        // A code without a text keeps the server's, and a trade code is not read as a quote code.
        assertEquals("server text", EsDataApi.getErrorMessage("ZBQH_ESTAR", 8, "server text"));
    }

    @Test
    public void loginReplyReachesTheLoginScreenWithItsText() {
        // A one-element array lets the anonymous callback hand the reply out, because a captured
        // local must be effectively final.
        final TradeLoginRsp[] reply = new TradeLoginRsp[1];
        EsLoginCallBack callBack = new EsLoginCallBack() {
            @Override
            protected void serviceTradeLogin(TradeLoginRsp data) {
                reply[0] = data;
            }
        };
        // Registered before the call and unregistered only after the looper has idled, because the
        // reply is delivered while the looper runs.
        callBack.register();
        TradeLogin login = new TradeLogin();
        login.setCompanyNo("HYQH");
        login.setUserNo("20001");
        login.setAddrTypeNo("HYQH_DAYSTAR");
        login.setTradeApi("DaystarTradeApi");
        // tradeLogin returns 0 here even though the reply carries error 10003, so the outcome
        // comes only through the callback.
        assertEquals(0, EsDataApi.tradeLogin(login, "123456"));
        shadowOf(Looper.getMainLooper()).idle();
        callBack.unRegister();

        assertEquals(10003, reply[0].getErrorCode());
        // The reply's text is replaced by the app's string for that code.
        assertEquals(app.getString(R.string.es_error_trade_10003), reply[0].getErrorText());
    }

    @Test
    public void systemInfoOfTheDeviceReachesTheLogin() {
        final EsSystemInfo.SystemInfo[] info = new EsSystemInfo.SystemInfo[1];
        // The info arrives through the callback on the main looper, not in the return value.
        int ret = EsDataApi.getSystemInfo("EstarTradeApi", new EsSystemInfo.SystemInfoCallback() {
            @Override
            public void onGetSystemInfo(EsSystemInfo.SystemInfo systemInfo) {
                info[0] = systemInfo;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ret);
        // The reported length matches the length of the text itself.
        assertEquals(info[0].getSystemInfo().length(), info[0].getSystemInfoLen());
        // The text begins with the device host followed by "@Android@".
        assertTrue(info[0].getSystemInfo().startsWith(com.star.mobile.AndroidSysInfoUtils.getHost() + "@Android@"));
    }
}
