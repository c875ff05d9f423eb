/*
 * Drives the native layer end to end through EsDataApi, EsQuoteApi and the callback classes. Each
 * test registers anonymous callbacks that append to the events or reports lists, makes a request,
 * then idles the main looper so the posted callbacks run before the assertions. start()
 * initialises ARouter and the data API before each test and asserts that both calls return 0.
 * Trade tests first log in through login(), which also records login and bill-confirmation notices
 * in events. The order tests then call listenTrade() to collect order reports and fills.
 */
package com.zenbenia.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.callback.EsKLineDataCallback;
import com.zenbenia.data.api.callback.EsLoginCallBack;
import com.zenbenia.data.api.callback.EsQueryNewsCallBack;
import com.zenbenia.data.api.callback.EsQuoteLoginCallback;
import com.zenbenia.data.api.callback.EsQuoteInfoCallback;
import com.zenbenia.data.api.callback.EsTradeInfoCallback;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.F10Content;
import com.zenbenia.data.common.bean.NewsContentInfo;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.quote.bean.KLinePeriod;
import com.zenbenia.data.quote.bean.Plate;
import com.zenbenia.data.quote.bean.PlateContent;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.BillConfirmReq;
import com.zenbenia.data.trade.bean.BillData;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.data.trade.bean.MatchData;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.PositionData;
import com.zenbenia.data.trade.bean.TradeLogin;
import com.zenbenia.data.trade.bean.TradeLoginRsp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/** The native stand-in as the app uses it, through EsDataApi and the callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeTest {

    /**
     * This contract serves for the quote push, the K-line data, the orders, and as the first
     * contract of the MAIN plate.
     */
    private static final String CU = "SHFE|F|CU|2702";
    /**
     * JUnit 4 creates a new instance for each test method, so events starts empty in every test;
     * tradeLoginWithAWrongPasswordIsRefused relies on that when it asserts isEmpty.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // The first call must return 0 so that initRunsOnceWithoutTheLibrary can tell the second
        // call apart by its result.
        assertEquals(0, EsDataApi.initDataAPI(app, "key"));
        assertEquals(0, EsDataApi.startUpDataAPI(app));
    }

    /**
     * Every callback in these tests is delivered through tasks posted to the main looper, so
     * nothing reaches the lists until this runs.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initRunsOnceWithoutTheLibrary() {
        assertEquals("000100", EsDataApi.getPackageNo());
        // A second initDataAPI in the same test returns 1 instead of 0, because start() has
        // already performed the initialisation.
        assertEquals(1, EsDataApi.initDataAPI(app, "key"));
    }

    @Test
    public void quoteLoginThenPushForSubscribedContract() {
        // quoteLogin fires once the quote side logs in, and readQuote fires with the contract
        // number of each pushed snapshot.
        new EsQuoteInfoCallback() {
            @Override
            protected void quoteLogin() {
                events.add("login");
            }

            @Override
            protected void readQuote(String contractNo) {
                events.add(contractNo);
            }
        }.register();
        EsDataApi.subQuote(CU);
        idle();
        // Only the first and last events are checked, so other pushes arriving between them do not
        // fail the test.
        assertEquals("login", events.get(0));
        assertEquals(CU, events.get(events.size() - 1));
        // QuoteBetData reads the snapshot the push left for the contract. The limit prices must
        // enclose the last price, and the bid must sit below the ask.
        QuoteBetData bet = new QuoteBetData(EsDataApi.getQuoteContract(CU));
        assertTrue(bet.isValid());
        assertTrue(bet.getLimitDownPrice() < bet.getLastPrice() && bet.getLastPrice() < bet.getLimitUpPrice());
        assertTrue(bet.getBuyPrice() < bet.getSellPrice());
    }

    @Test
    public void quoteAccountLoginAnswersWith122() {
        new EsQuoteLoginCallback() {
            @Override
            protected void loginCompleteKeepLoginInfo(String userNo, int errorCode, String errorText) {
                events.add(userNo + " " + errorCode);
            }
        }.register();
        // The replies arrive in call order: the bad password first with its nonzero code, then the
        // good one with 0.
        EsQuoteApi.quoteLogin("zbquote01", "bad");
        EsQuoteApi.quoteLogin("zbquote01", "123456");
        idle();
        // List.toString joins the entries as "[a, b]".
        assertEquals("[zbquote01 9, zbquote01 0]", events.toString());
        // The login info keeps the account of the successful attempt.
        assertEquals("zbquote01", EsQuoteApi.quoteLoginInfo().getLoginNo());
    }

    @Test
    public void mainPlateResolvesMainContracts() {
        // Only the plate number is set; it is enough for the content lookup, and each content then
        // yields its contracts.
        Plate main = new Plate();
        main.setPlateNo("MAIN");
        List<Contract> contracts = new ArrayList<>();
        for (PlateContent content : EsDataApi.getContentOfPlate(main)) contracts.addAll(EsDataApi.getContractOfContent(content));
        assertEquals(CU, contracts.get(0).getContractNo());
        assertEquals("沪铜2702", contracts.get(0).getContractName());
        assertTrue(EsBaseApi.isMainContract(CU));
        // A month the market does not list yields no quote contract.
        assertNull(EsDataApi.getQuoteContract("SHFE|F|CU|2799"));
    }

    @Test
    public void kLineAndMinuteBarsReachTheChart() {
        new EsKLineDataCallback() {
            @Override
            protected void updateHisQuote(String contractNo, char type) {
                events.add(contractNo);
            }
        }.register();
        Contract cu = EsDataApi.getQuoteContract(CU);
        // subHisQuote returns 0 at once; the update callback fires later with the contract number,
        // once the bars are ready.
        assertEquals(0, EsDataApi.subHisQuote(CU));
        idle();
        assertEquals(CU, events.get(0));
        // A one-day period from offset 0 with 30 bars gives 30 bars in ascending time. Each bar
        // links to the bar before it, so index 29 points to index 28.
        List<HisQuoteData> days = EsDataApi.getKLineData(cu, new KLinePeriod('D', 1), 0, 30);
        assertEquals(30, days.size());
        assertTrue(days.get(29).getDateTimeStamp().compareTo(days.get(0).getDateTimeStamp()) > 0);
        assertEquals(days.get(28), days.get(29).getPreKlineEntity());
        List<HisQuoteData> minutes = EsDataApi.getMinData(cu);
        // The minute data has as many bars as the commodity's trading calendar has time buckets.
        assertEquals(EsDataApi.getCalTimeBucketData(cu.getCommodity().getCommodityNo()).size(), minutes.size());
        assertTrue(minutes.get(minutes.size() - 1).isValidity());
    }

    /**
     * Logs in the account 10086001, which needs no bill confirmation.
     */
    private TradeLoginRsp login(String password) {
        return login("10086001", password);
    }

    /**
     * Each call registers a fresh callback, makes the login request and idles. It returns the
     * reply captured by serviceTradeLogin, which stays null if no reply arrived.
     */
    private TradeLoginRsp login(String user, String password) {
        final TradeLoginRsp[] reply = new TradeLoginRsp[1];
        new EsLoginCallBack() {
            @Override
            protected void serviceTradeLogin(TradeLoginRsp data) {
                reply[0] = data;
            }

            @Override
            protected void serviceTradeLogined(String userNo, String companyNo, String addressNo) {
                // Recorded as user/company/address, which tradeLoginWithTheRightPassword matches
                // exactly.
                events.add(userNo + "/" + companyNo + "/" + addressNo);
            }

            @Override
            protected void billConfirmNotice(BillData billData) {
                events.add(billData.getContent());
            }

            @Override
            protected void billConfirm(int errorCode, String userNo, String companyNo, String addressNo) {
                events.add("confirmed " + errorCode);
            }
        }.register();
        TradeLogin login = new TradeLogin();
        login.setCompanyNo("ZBQH");
        login.setUserNo(user);
        login.setAddrTypeNo("ZBQH_ESTAR");
        login.setTradeApi("EstarTradeApi");
        // The request itself returns 0 even for a wrong password; refusal shows only in the
        // reply's error code.
        assertEquals(0, EsDataApi.tradeLogin(login, password));
        idle();
        return reply[0];
    }

    @Test
    public void tradeLoginWithTheRightPassword() {
        assertEquals(0, login("888888").getErrorCode());
        assertEquals("[10086001/ZBQH/ZBQH_ESTAR]", events.toString());
        // A trade date is readable once the login has succeeded.
        assertEquals("20261216", EsDataApi.getTradeDate("ZBQH", "10086001")[0]);
        // This account starts with three summed position rows when the contract is empty and the
        // direction is '\0'.
        assertEquals(3, EsDataApi.getSumPositionData("ZBQH", "10086001", "ZBQH_ESTAR", "", '\0', true).size());
    }

    @Test
    public void tradeLoginWithAWrongPasswordIsRefused() {
        // The reply carries a nonzero code with a text, no logged-in notice is recorded, and the
        // trade date stays an empty string.
        TradeLoginRsp rsp = login("000000");
        assertTrue(rsp.getErrorCode() != 0);
        assertFalse(rsp.getErrorText().isEmpty());
        assertTrue(events.isEmpty());
        assertEquals("", EsDataApi.getTradeDate("ZBQH", "10086001")[0]);
    }

    @Test
    public void tradeLoginWaitsForTheBillConfirmation() {
        // This account logs in with code 0, but its first event is the bill notice rather than a
        // completed login. Its trade date stays empty until billConfirm succeeds and the confirm
        // callback reports 0.
        assertEquals(0, login("10086002", "888888").getErrorCode());
        assertTrue(events.get(0).contains("10086002"));
        assertEquals(0, EsDataApi.getTradeDate("ZBQH", "10086002")[0].length());
        BillConfirmReq confirm = new BillConfirmReq();
        confirm.setCompanyNo("ZBQH");
        confirm.setUserNo("10086002");
        confirm.setAddressNo("ZBQH_ESTAR");
        confirm.setBillDate("20261215");
        confirm.setConfirmed((byte) 1);
        assertEquals(0, EsDataApi.billConfirm(confirm));
        idle();
        assertEquals("confirmed 0", events.get(1));
        assertEquals("20261216", EsDataApi.getTradeDate("ZBQH", "10086002")[0]);
    }

    /**
     * Builds a one-lot order on CU for the default account at the given price and direction; the
     * other fields keep the InsertOrder defaults.
     */
    private InsertOrder order(String price, char direct) {
        InsertOrder order = new InsertOrder();
        order.setContractNo(CU);
        order.setCompanyNo("ZBQH");
        order.setUserNo("10086001");
        order.setAddressNo("ZBQH_ESTAR");
        order.setDirect(direct);
        order.setHedge('T');
        order.setOrderType('2');
        order.setOrderPrice(price);
        order.setOrderQty(BigInteger.ONE);
        return order;
    }

    /**
     * Order reports in the order they arrive, so index 0 is the first state of the first order.
     */
    private final List<OrderData> reports = new ArrayList<>();

    /**
     * Every test that calls this does so after login().
     */
    private void listenTrade() {
        new EsTradeInfoCallback() {
            @Override
            protected void tradeOrder(String userNo, String companyNo, String addressNo, OrderData orderData) {
                reports.add(orderData);
            }

            @Override
            protected void tradeMatchUpdate(String userNo, String companyNo, String addressNo, MatchData matchData) {
                events.add("match " + matchData.getMatchQty());
            }
        }.register();
    }

    @Test
    public void insertedOrderIsReportedAndCancelled() {
        login("888888");
        listenTrade();
        // openTradeOrder returns a positive request id, and the first report carries the same id.
        // At 60000 the buy stays in the book as state '4' and is listed by getPutOrderData.
        int id = EsDataApi.openTradeOrder(order("60000", 'B'));
        idle();
        assertTrue(id > 0);
        OrderData queued = reports.get(0);
        assertEquals(id, queued.getOrderReqId());
        assertEquals('4', queued.getOrderState());
        assertEquals(1, EsDataApi.getPutOrderData("ZBQH", "10086001", "ZBQH_ESTAR", '\0', "", -1, true).size());
        // Cancelling takes the reported OrderData rather than the request id. The next report
        // shows state '9', and the open-order list is then empty.
        assertTrue(EsDataApi.deleteTradeOrder(queued) > 0);
        idle();
        assertEquals('9', reports.get(1).getOrderState());
        assertTrue(EsDataApi.getPutOrderData("ZBQH", "10086001", "ZBQH_ESTAR", '\0', "", -1, true).isEmpty());
    }

    @Test
    public void orderAtTheAskFillsAndOpensPosition() {
        login("888888");
        listenTrade();
        Contract cu = EsDataApi.getTradeContract(CU);
        PositionData before = EsDataApi.getContractPositionData("ZBQH", "10086001", "ZBQH_ESTAR", cu, 'B', 'T');
        // Buying at the snapshot's ask fills at once: the last report is state '6', a one-lot
        // match is recorded, and the long position grows by exactly one lot.
        String ask = String.valueOf(new QuoteBetData(cu).getSellPrice());
        EsDataApi.openTradeOrder(order(ask, 'B'));
        idle();
        assertEquals('6', reports.get(reports.size() - 1).getOrderState());
        assertTrue(events.contains("match 1"));
        PositionData after = EsDataApi.getContractPositionData("ZBQH", "10086001", "ZBQH_ESTAR", cu, 'B', 'T');
        assertEquals(before.getPositionQty().add(BigInteger.ONE), after.getPositionQty());
    }

    @Test
    public void coverBeyondThePositionIsRefused() {
        login("888888");
        final List<String> errors = new ArrayList<>();
        new EsTradeInfoCallback() {
            @Override
            protected void dealErrorOrder(String contractNo, String errorText) {
                errors.add(contractNo);
            }
        }.register();
        InsertOrder cover = order("60000", 'S');
        // A ten-lot sell cover exceeds the account's position. The refusal comes through
        // dealErrorOrder with the contract number, once for this order.
        cover.setOrderQty(BigInteger.TEN);
        EsDataApi.coverTradeOrder(cover, false);
        idle();
        assertEquals("[" + CU + "]", errors.toString());
    }

    @Test
    public void newsAndF10Arrive() {
        final List<Object> got = new ArrayList<>();
        new EsQueryNewsCallBack() {
            @Override
            protected void onReceiveNews(NewsContentInfo info) {
                got.add(info.getNewsTitle());
            }

            @Override
            protected void onReceiveF10(F10Content content) {
                got.add(content.getNewsExchange());
            }

            @Override
            protected void onEnd() {
                got.add("end");
            }
        }.register();
        // Two queries are made before the looper idles. Three entries arrive with "end" in the
        // middle, so one reply comes before onEnd and one after, and none of the three is null.
        EsDataApi.queryNewsByTag("CU", 501, true, 1);
        EsDataApi.queryF10ByCommodity(app, "SHFE|Z|CU");
        idle();
        assertEquals(3, got.size());
        assertEquals("end", got.get(1));
        assertFalse(got.contains(null));
        assertNotNull(got.get(2));
    }
}
