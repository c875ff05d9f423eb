// Stand-in (Robolectric shadow of UnixJNI) for the native library StarMobileAndroidApi and its quote, history,
// trade and news servers, which cannot be had here; its market and accounts come from stubs/market.json.
package com.star.mobile;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the closed native library StarMobileAndroidApi (the natives of UnixJNI) and for the
 * quote, history and trade servers behind it. It is a Robolectric shadow, named in
 * robolectric.properties, and keeps an in-memory market and accounts read from stubs/market.json.
 * It is plain: no matching engine (an order that reaches the quoted opposite price fills at once,
 * any other order rests until it is modified or cancelled), logins are checked against the data
 * file's accounts, and every query answers from what it holds or was told. Server events reach the
 * JNICallBack objects that the app registers, posted on the main looper as the network thread would.
 * Record fields in the data file carry the S* field names and are set through the S* setters; keys
 * in lower case are this stand-in's own.
 */
@Implements(value = UnixJNI.class, isInAndroidSdk = false)
public class ShadowUnixJNI {

    private static final int QUOTE = 81, HIS = 72, TRADE = 84, NEWS = 78;
    /** His-quote event for "bars of this contract changed"; the app treats every event but 65 and 120 so. */
    private static final int KLINE_DATA = 67;
    private static final String DATA_FILE = "stubs/market.json";

    private static Server server;
    /** Registrations belong to the library, which lives as long as the process, as the app's notifier does. */
    private static final Map<Integer, Set<JNICallBack>> listeners = new HashMap<>();

    /** A new application (a new test, or a new start of the app) meets a new server. */
    private static Server s() {
        Object app = RuntimeEnvironment.getApplication();
        if (server == null || server.app != app) {
            server = new Server(app);
        }
        return server;
    }

    /** The server side: the data file, the sessions and the registered listeners. */
    private static class Server {
        final Object app;
        final JSONObject data;
        final Map<String, JSONObject> exchanges = new LinkedHashMap<>(), currencies = new LinkedHashMap<>(),
                commodities = new LinkedHashMap<>(), plates = new LinkedHashMap<>();
        /** contract number → commodity number, in listing order; MAIN aliases → real contract. */
        final Map<String, String> contracts = new LinkedHashMap<>(), mains = new LinkedHashMap<>();
        final Set<String> subscribed = new LinkedHashSet<>(), hisSubscribed = new LinkedHashSet<>();
        final List<JSONObject> sessions = new ArrayList<>();
        final Handler handler = new Handler(Looper.getMainLooper());
        boolean initialised, started;
        long seq = 1000;

        Server(Object app) {
            this.app = app;
            try {
                data = new JSONObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
                for (JSONObject e : list(data.getJSONArray("exchanges"))) exchanges.put(e.getString("ExchangeNo"), e);
                for (JSONObject c : list(data.getJSONArray("currencies"))) currencies.put(c.getString("CurrencyNo"), c);
                for (JSONObject p : list(data.getJSONArray("plates"))) plates.put(p.getString("PlateNo"), p);
                for (JSONObject c : list(data.getJSONArray("commodities"))) {
                    String no = c.getString("CommodityNo");
                    commodities.put(no, c);
                    JSONArray months = c.getJSONArray("months");
                    for (int i = 0; i < months.length(); i++) contracts.put(no + "|" + months.getString(i), no);
                    if (c.has("main")) mains.put(no.replace("|F|", "|Z|") + "|MAIN", no + "|" + c.getString("main"));
                }
                for (JSONObject series : list(data.getJSONArray("optionSeries"))) {
                    JSONArray strikes = series.getJSONArray("strikes");
                    for (int i = 0; i < strikes.length(); i++) {
                        for (String cp : new String[]{"C", "P"}) {
                            contracts.put(series.getString("SeriesNo") + cp + strikes.get(i), series.getString("Commodity"));
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + DATA_FILE, e);
            }
        }
    }

    // ---------------------------------------------------------------- data file helpers

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    private static final Object SKIP = new Object();

    /** Sets every key of the record through the object's setter of that name, where one exists. */
    private static <T> T fill(T target, JSONObject record) {
        for (Iterator<String> it = record.keys(); it.hasNext(); ) {
            String key = it.next();
            set(target, key, record.opt(key));
        }
        return target;
    }

    private static void set(Object target, String name, Object value) {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals("set" + name) && m.getParameterCount() == 1) {
                Object v = convert(value, m.getParameterTypes()[0]);
                if (v != SKIP) {
                    try {
                        m.invoke(target, v);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return;
            }
        }
    }

    private static Object convert(Object v, Class<?> t) {
        if (v == null || v == JSONObject.NULL) return SKIP;
        if (t == String.class) return String.valueOf(v);
        if (t == char.class || t == Character.class) {
            String s = String.valueOf(v);
            return s.isEmpty() ? '\0' : s.charAt(0);
        }
        if (t == boolean.class || t == Boolean.class) return v instanceof Boolean ? v : !"0".equals(String.valueOf(v));
        if (t == String[].class) {
            if (v instanceof String[]) return v;
            if (!(v instanceof JSONArray)) return SKIP;
            JSONArray a = (JSONArray) v;
            String[] out = new String[a.length()];
            for (int i = 0; i < out.length; i++) out[i] = a.optString(i);
            return out;
        }
        if (t.isInstance(v)) return v;
        if (!t.isPrimitive() && !Number.class.isAssignableFrom(t)) return SKIP;
        BigDecimal n = v instanceof Character ? BigDecimal.valueOf((Character) v) : new BigDecimal(String.valueOf(v));
        if (t == BigInteger.class) return n.toBigInteger();
        if (t == int.class || t == Integer.class) return n.intValue();
        if (t == long.class || t == Long.class) return n.longValue();
        if (t == short.class || t == Short.class) return n.shortValue();
        if (t == byte.class || t == Byte.class) return n.byteValue();
        if (t == float.class || t == Float.class) return n.floatValue();
        return n.doubleValue();
    }

    /** The getter values of an S* request as a record, with the same names. */
    private static JSONObject record(Object source) {
        JSONObject out = new JSONObject();
        for (Method m : source.getClass().getMethods()) {
            if (m.getName().startsWith("get") && m.getParameterCount() == 0 && m.getDeclaringClass() != Object.class) {
                try {
                    Object v = m.invoke(source);
                    if (v != null) out.put(m.getName().substring(3), v);
                } catch (ReflectiveOperationException | JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return out;
    }

    private static JSONObject copy(JSONObject o) {
        JSONObject out = new JSONObject();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            put(out, k, o.opt(k));
        }
        return out;
    }

    private static JSONObject put(JSONObject o, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Fills the caller's array from its first slot; returns how many were filled. */
    private static <T> int fillArray(T[] out, long size, List<? extends T> items) {
        int n = (int) Math.min(Math.min(size, out.length), items.size());
        for (int i = 0; i < n; i++) out[i] = items.get(i);
        return n;
    }

    // ---------------------------------------------------------------- callbacks

    private static SServiceInfo info(int src, int event) {
        SServiceInfo info = new SServiceInfo();
        info.setSrvSrc((short) src);
        info.setSrvEvent((short) event);
        info.setSrvChain('0');
        info.setSrvErrorText("");
        return info;
    }

    private static SServiceInfo tradeInfo(int event, JSONObject session) {
        SServiceInfo info = info(TRADE, event);
        info.setCompanyNo(session.optString("CompanyNo"));
        info.setUserNo(session.optString("UserNo"));
        info.setAddressNo(session.optString("AddrTypeNo"));
        info.setTradeApi(session.optString("TradeApi"));
        return info;
    }

    private static int kind(int src) {
        return src == 82 ? QUOTE : src;
    }

    /** Delivers the event to the listeners registered for its source, later, on the main looper. */
    private static void send(SServiceInfo info) {
        Set<JNICallBack> targets = listeners.get(kind(info.getSrvSrc()));
        if (targets == null) return;
        for (final JNICallBack cb : new ArrayList<>(targets)) {
            s().handler.post(() -> cb.Invoke(info));
        }
    }

    private static int register(int kind, JNICallBack cb) {
        Set<JNICallBack> set = listeners.get(kind);
        if (set == null) listeners.put(kind, set = new LinkedHashSet<>());
        boolean added = set.add(cb);
        if (added && s().started) {
            // A newly registered listener learns that the servers are logged in.
            if (kind == QUOTE) sendTo(cb, info(QUOTE, 33));
            if (kind == HIS) sendTo(cb, info(HIS, 65));
        }
        return 0;
    }

    private static void sendTo(JNICallBack cb, SServiceInfo info) {
        s().handler.post(() -> cb.Invoke(info));
    }

    private static int unregister(int kind, JNICallBack cb) {
        Set<JNICallBack> set = listeners.get(kind);
        return set != null && set.remove(cb) ? 0 : -1;
    }

    @Implementation protected static int S_RegEvent(JNICallBack cb) { return register(0, cb); }
    @Implementation protected static int S_UnregEvent(JNICallBack cb) { return unregister(0, cb); }
    @Implementation protected static int S_RegQuoteData(JNICallBack cb) { return register(QUOTE, cb); }
    @Implementation protected static int S_UnregQuoteData(JNICallBack cb) { return unregister(QUOTE, cb); }
    @Implementation protected static int S_RegHisQuoteData(JNICallBack cb) { return register(HIS, cb); }
    @Implementation protected static int S_UnregHisQuoteData(JNICallBack cb) { return unregister(HIS, cb); }
    @Implementation protected static int S_RegTradeData(JNICallBack cb) { return register(TRADE, cb); }
    @Implementation protected static int S_UnregTradeData(JNICallBack cb) { return unregister(TRADE, cb); }
    @Implementation protected static int S_RegNewsData(JNICallBack cb) { return register(NEWS, cb); }
    @Implementation protected static int S_UnregNewsData(JNICallBack cb) { return unregister(NEWS, cb); }

    // ---------------------------------------------------------------- init, startup, app info

    /** Empty until S_Init ran, as the app's initDataAPI takes a package number for "already initialised". */
    @Implementation
    protected static String S_GetPackageNo() {
        return s().initialised ? s().data.optString("packageNo") : "";
    }

    @Implementation
    protected static int S_InitSysInfo(SSystemInfo info) {
        return info == null ? -1 : 0;
    }

    @Implementation
    protected static int S_Init(String appKey) {
        if (appKey == null) return -1;
        s().initialised = true;
        return 0;
    }

    @Implementation
    protected static int S_LogInfoInit(String a, String b, String c) {
        return 0;
    }

    /** Connects and logs in to the quote and his-quote servers; listeners already there are told. */
    @Implementation
    protected static int S_Startup(int language) {
        if (!s().initialised) return -1;
        if (!s().started) {
            s().started = true;
            send(info(QUOTE, 33));
            send(info(HIS, 65));
        }
        return 0;
    }

    @Implementation
    protected static int S_GetAppVersionInfo(SVersionInfo info) {
        fill(info, s().data.optJSONObject("appVersion"));
        return 0;
    }

    @Implementation
    protected static int S_GetAdvertImageInfo(SAdvertImageInfo info) {
        fill(info, s().data.optJSONObject("advert"));
        return 0;
    }

    @Implementation
    protected static String S_GetFeedbackUrl() {
        return s().data.optString("feedbackUrl");
    }

    /** The server address of a type ('Q' quote, 'H' history, 'T' trade, 'C' cloud) from the data file; -1 for others. */
    @Implementation
    protected static int S_GetAddrInfo(char type, String packageNo, String user, String version, JNIAddrInfo out) {
        JSONObject addr = s().data.optJSONObject("addresses").optJSONObject(String.valueOf(type));
        if (addr == null || out == null) return -1;
        fill(out, addr);
        return 0;
    }

    /** Logs in to the quote server with one of the data file's quote accounts: 122 tells the result, 33 follows a success. */
    @Implementation
    protected static int S_ReLoginQuote(String user, String password) {
        boolean ok = false;
        for (JSONObject a : list(s().data.optJSONArray("quoteAccounts"))) {
            ok |= a.optString("LoginNo").equals(user) && a.optString("PassWord").equals(password);
        }
        SServiceInfo info = info(QUOTE, 122);
        info.setUserNo(user);
        info.setSrvErrorCode(ok ? 0 : 9);
        info.setSrvErrorText(ok ? "" : "行情账号或密码错误");
        send(info);
        if (ok) {
            put(s().data.optJSONObject("quoteLogin"), "LoginNo", user, "PassWord", password);
            send(info(QUOTE, 33));
        }
        return 0;
    }

    @Implementation
    protected static int S_GetCurQLoginInfo(SQLoginInfo out) {
        fill(out, s().data.optJSONObject("quoteLogin"));
        out.setErrorCode(0);
        return 0;
    }

    // ---------------------------------------------------------------- reference data

    private static String real(String contractNo) {
        String main = s().mains.get(contractNo);
        return main != null ? main : contractNo;
    }

    private static SExchange exchange(String no) {
        JSONObject e = s().exchanges.get(no);
        return e == null ? null : fill(new SExchange(), e);
    }

    private static SCommodity commodity(String no) {
        JSONObject c = s().commodities.get(no);
        if (c == null) return null;
        SCommodity sc = fill(new SCommodity(), c);
        sc.setExchange(exchange(c.optString("Exchange")));
        JSONObject cur = s().currencies.get(c.optString("Currency"));
        if (cur != null) sc.setCurrency(fill(new SCurrency(), cur));
        return sc;
    }

    private static SContract contract(String no) {
        String commodityNo = s().contracts.get(real(no));
        if (commodityNo == null) return null;
        SContract c = new SContract();
        c.setContractNo(no);
        c.setCommodity(commodity(commodityNo));
        return c;
    }

    private static List<SContract> contracts(Predicate<String> which) {
        List<SContract> out = new ArrayList<>();
        for (String no : s().contracts.keySet()) if (which.test(no)) out.add(contract(no));
        return out;
    }

    private static List<SContract> contracts(String commodityNo, String contractNo) {
        if (!empty(contractNo)) {
            SContract c = contract(contractNo);
            return c == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(c));
        }
        return contracts(no -> empty(commodityNo) || s().contracts.get(no).equals(commodityNo));
    }

    @Implementation
    protected static int S_GetContractCount(String commodityNo) {
        return contracts(commodityNo, "").size();
    }

    @Implementation
    protected static int S_GetContractData(String commodityNo, String contractNo, SContract[] out, long size, byte sort) {
        return fillArray(out, size, contracts(commodityNo, contractNo));
    }

    /** Resolves a MAIN alias to its contract; other numbers have no underlying here. */
    @Implementation
    protected static int S_GetContractUnderlay(String no, SContract out) {
        String main = s().mains.get(no);
        if (main == null || out == null) return 0;
        SContract c = contract(main);
        out.setContractNo(c.getContractNo());
        out.setCommodity(c.getCommodity());
        return 1;
    }

    @Implementation
    protected static String S_GetContractName(String no) {
        if (no == null) return "";
        String commodityNo = s().contracts.get(real(no));
        if (commodityNo == null) return no;
        String name = s().commodities.get(commodityNo).optString("CommodityName");
        String[] parts = no.split("\\|");
        return s().mains.containsKey(no) ? name + "主连" : name + parts[parts.length - 1];
    }

    @Implementation
    protected static String S_GetContractCode(String name) {
        for (String no : s().contracts.keySet()) if (S_GetContractName(no).equals(name)) return no;
        for (String no : s().mains.keySet()) if (S_GetContractName(no).equals(name)) return no;
        return name;
    }

    @Implementation
    protected static byte S_SelectContract(String no) {
        return (byte) (contract(no) == null ? 0 : 1);
    }

    private static List<SCommodity> commodities(String no) {
        List<SCommodity> out = new ArrayList<>();
        for (String c : s().commodities.keySet()) if (empty(no) || c.equals(no)) out.add(commodity(c));
        return out;
    }

    @Implementation
    protected static int S_GetQCommodityData(String exchangeNo, String commodityNo, SCommodity[] out, long size, byte sort) {
        return fillArray(out, size, commodities(commodityNo));
    }

    /** Tradable commodities of an account (company, user, address): every commodity, for a known account. */
    @Implementation
    protected static int S_GetTCommodityData(String company, String user, String address, String commodityNo,
                                             SCommodity[] out, long size, byte sort) {
        return account(company, user) == null ? 0 : fillArray(out, size, commodities(commodityNo));
    }

    @Implementation
    protected static int S_IsChargeCommodity(String commodityNo) {
        JSONObject c = s().commodities.get(commodityNo);
        return c != null && c.optBoolean("charge") ? 1 : 0;
    }

    @Implementation
    protected static int S_GetMatchContractData(String text, SContract[] out, long size, byte sort) {
        String t = text == null ? "" : text.toUpperCase(Locale.ROOT);
        return fillArray(out, size, contracts(no -> !t.isEmpty() && (no.toUpperCase(Locale.ROOT).contains(t)
                || S_GetContractName(no).toUpperCase(Locale.ROOT).contains(t))));
    }

    @Implementation
    protected static String S_FormatPrice(double price, short precision, int deno, byte manual) {
        if (deno > 1 && manual == 0) {
            long whole = (long) Math.floor(price);
            long part = Math.round((price - whole) * deno);
            return whole + "+" + part + "/" + deno;
        }
        return String.format(Locale.ROOT, "%." + Math.max(0, (int) precision) + "f", price);
    }

    // plates

    private static List<SPlate> plates() {
        List<SPlate> out = new ArrayList<>();
        for (JSONObject p : s().plates.values()) out.add(fill(new SPlate(), p));
        return out;
    }

    private static List<SPlateContent> plateContent(String plateNo) {
        List<SPlateContent> out = new ArrayList<>();
        JSONObject p = plateNo == null ? null : s().plates.get(plateNo);
        JSONArray content = p == null ? null : p.optJSONArray("content");
        for (int i = 0; content != null && i < content.length(); i++) {
            JSONArray item = content.optJSONArray(i);
            SPlateContent c = new SPlateContent();
            c.setPlateNo(plateNo);
            c.setContAttr(item.optString(0).charAt(0));
            c.setPlateCode(item.optString(1));
            out.add(c);
        }
        return out;
    }

    @Implementation protected static int S_GetPlateCount() { return s().plates.size(); }

    @Implementation
    protected static int S_GetPlateData(int key, SPlate[] out, long size) {
        return fillArray(out, size, plates());
    }

    @Implementation protected static int S_GetPlateContentCount(String plateNo) { return plateContent(plateNo).size(); }

    @Implementation
    protected static int S_GetPlateContentData(String plateNo, int max, SPlateContent[] out, long size) {
        return fillArray(out, size, plateContent(plateNo));
    }

    // options

    private static List<JSONObject> optionCommodities(String exchangeNo) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s().commodities.values()) {
            if (c.optString("CommodityNo").contains("|O|") && (empty(exchangeNo) || c.optString("Exchange").equals(exchangeNo))) out.add(c);
        }
        return out;
    }

    private static List<SExchange> optionExchanges() {
        Set<String> nos = new LinkedHashSet<>();
        for (JSONObject c : optionCommodities("")) nos.add(c.optString("Exchange"));
        List<SExchange> out = new ArrayList<>();
        for (String no : nos) out.add(exchange(no));
        return out;
    }

    @Implementation protected static int S_GetOptionExchangeCount() { return optionExchanges().size(); }

    @Implementation
    protected static int S_GetOptionExchangeData(String key, SExchange[] out, long size, byte sort) {
        return fillArray(out, size, optionExchanges());
    }

    private static List<SCommodity> optionCommodityList(String exchangeNo) {
        List<SCommodity> out = new ArrayList<>();
        for (JSONObject c : optionCommodities(exchangeNo)) out.add(commodity(c.optString("CommodityNo")));
        return out;
    }

    @Implementation protected static int S_GetOptionCommodityCount(String exchangeNo) { return optionCommodityList(exchangeNo).size(); }

    @Implementation
    protected static int S_GetOptionCommodityData(String exchangeNo, String commodityNo, SCommodity[] out, long size, byte sort) {
        return fillArray(out, size, optionCommodityList(exchangeNo));
    }

    private static List<JSONObject> series(Predicate<JSONObject> which) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list(s().data.optJSONArray("optionSeries"))) if (which.test(o)) out.add(o);
        return out;
    }

    private static List<SOptionSeries> seriesOf(String commodityNo) {
        List<SOptionSeries> out = new ArrayList<>();
        for (JSONObject o : series(o -> o.optString("Commodity").equals(commodityNo))) {
            SOptionSeries ss = fill(new SOptionSeries(), o);
            ss.setCommodity(commodity(commodityNo));
            ss.setTargetContract(contract(o.optString("TargetContract")));
            out.add(ss);
        }
        return out;
    }

    @Implementation protected static int S_GetOptionSeriesCount(String commodityNo) { return seriesOf(commodityNo).size(); }

    @Implementation
    protected static int S_GetOptionSeriesData(String commodityNo, String code, SOptionSeries[] out, long size, byte sort) {
        return fillArray(out, size, seriesOf(commodityNo));
    }

    private static List<SOptionContractPair> pairs(String seriesNo) {
        List<SOptionContractPair> out = new ArrayList<>();
        for (JSONObject o : series(o -> o.optString("SeriesNo").equals(seriesNo))) {
            JSONArray strikes = o.optJSONArray("strikes");
            for (int i = 0; i < strikes.length(); i++) {
                SOptionContractPair p = new SOptionContractPair();
                p.setStrikePrice(String.valueOf(strikes.opt(i)));
                p.setContract1(contract(seriesNo + "C" + strikes.opt(i)));
                p.setContract2(contract(seriesNo + "P" + strikes.opt(i)));
                out.add(p);
            }
        }
        return out;
    }

    @Implementation protected static int S_GetOptionContractPairCount(String seriesNo) { return pairs(seriesNo).size(); }

    @Implementation
    protected static int S_GetOptionContractPairData(String seriesNo, int index, SOptionContractPair[] out, long size) {
        return fillArray(out, size, pairs(seriesNo));
    }

    // ---------------------------------------------------------------- real-time quotes

    private static JSONObject snap(String no) {
        return no == null ? null : s().data.optJSONObject("snapshots").optJSONObject(real(no));
    }

    private static double snapValue(JSONObject snap, String field) {
        switch (field) {
            case "BestBidPrice": return level(snap, "bids", 0);
            case "BestBidQty": return level(snap, "bids", 1);
            case "BestAskPrice": return level(snap, "asks", 0);
            case "BestAskQty": return level(snap, "asks", 1);
            default: return snap.optDouble(field, Double.NaN);
        }
    }

    private static double level(JSONObject snap, String side, int i) {
        JSONArray levels = snap.optJSONArray(side);
        JSONArray best = levels == null ? null : levels.optJSONArray(0);
        return best == null ? Double.NaN : best.optDouble(i);
    }

    @Implementation
    protected static int S_SubQuote(String no) {
        if (snap(no) == null) return -1;
        s().subscribed.add(no);
        if (s().started) {
            SServiceInfo info = info(QUOTE, 32);
            info.setContractNo(no);
            send(info);
        }
        return 0;
    }

    @Implementation
    protected static int S_UnsubQuote(String no) {
        return s().subscribed.remove(no) ? 0 : -1;
    }

    /** The snapshot's fields go to the Data[] slots that the data file's snapshotFields name. */
    @Implementation
    protected static SQuoteSnapShot S_GetSnapShot(String no) {
        JSONObject snap = snap(no);
        if (snap == null) return null;
        SQuoteSnapShot out = new SQuoteSnapShot();
        JSONObject slots = s().data.optJSONObject("snapshotFields");
        for (Iterator<String> it = slots.keys(); it.hasNext(); ) {
            String field = it.next();
            SQuoteField f = new SQuoteField();
            if (field.equals("DateTime")) {
                f.setDateTime(new BigInteger(snap.optString("DateTime")));
            } else {
                double v = snapValue(snap, field);
                if (Double.isNaN(v)) continue;
                if (field.endsWith("Qty")) f.setQty(BigDecimal.valueOf(v).toBigInteger());
                else f.setPrice(v);
            }
            out.getData()[slots.optInt(field)] = f;
        }
        return out;
    }

    private static int depth(String no, SQuoteSnapShotL2 bid, SQuoteSnapShotL2 ask) {
        JSONObject snap = snap(no);
        if (snap == null) return -1;
        for (Object[] side : new Object[][]{{"bids", bid}, {"asks", ask}}) {
            JSONArray levels = snap.optJSONArray((String) side[0]);
            SQuoteSnapShotL2 target = (SQuoteSnapShotL2) side[1];
            for (int i = 0; levels != null && target != null && i < levels.length() && i < target.getData().length; i++) {
                SQuoteFieldL2 f = new SQuoteFieldL2();
                f.setPrice(levels.optJSONArray(i).optDouble(0));
                f.setQty(BigInteger.valueOf(levels.optJSONArray(i).optLong(1)));
                target.getData()[i] = f;
            }
        }
        return 0;
    }

    @Implementation
    protected static int S_GetSnapShotL2(String no, SQuoteSnapShotL2 bid, SQuoteSnapShotL2 ask) {
        return depth(no, bid, ask);
    }

    /** No implied depth is quoted here: 0 sends the caller to S_GetSnapShotL2. */
    @Implementation
    protected static int S_GetDepthImpliedSnapshot(String no, SQuoteSnapShotL2 bid, SQuoteSnapShotL2 ask, SImpliedDepthL2 implied) {
        return 0;
    }

    /** Sort types: 0 volume, 1 turnover, 2 open interest, 3 its change, 4 its change ratio, 6 price change ratio. */
    @Implementation
    protected static int S_QryContractSort(char type, String[] contractNos) {
        if (contractNos == null) return -1;
        List<SContractSortData> rows = new ArrayList<>();
        for (String no : contractNos) {
            JSONObject snap = snap(no);
            if (snap == null) continue;
            double pos = snap.optDouble("PositionQty"), prePos = snap.optDouble("PrePositionQty"), pre = snap.optDouble("PreSettlePrice");
            double v;
            switch (type) {
                case '0': v = snap.optDouble("TotalQty"); break;
                case '1': v = snap.optDouble("TotalTurnover"); break;
                case '2': v = pos; break;
                case '3': v = pos - prePos; break;
                case '4': v = prePos == 0 ? 0 : (pos - prePos) / prePos; break;
                default: v = pre == 0 ? 0 : (snap.optDouble("LastPrice") - pre) / pre;
            }
            SContractSortData d = new SContractSortData();
            d.setContractNo(no);
            d.setValue(v);
            rows.add(d);
        }
        rows.sort(Comparator.comparingDouble(SContractSortData::getValue).reversed());
        SContractSortInfo sort = new SContractSortInfo();
        sort.setSortType(type);
        sort.setCount(rows.size());
        sort.setSortData(rows.toArray(new SContractSortData[0]));
        SServiceInfo info = info(QUOTE, 126);
        info.setSrvData(sort);
        send(info);
        return 0;
    }

    // ---------------------------------------------------------------- history, K-line, time buckets

    private static JSONArray bars(String no, String type) {
        JSONObject b = s().data.optJSONObject("bars").optJSONObject(real(no));
        return b == null ? null : b.optJSONArray(type);
    }

    /** A K-line bar row: [date or datetime, open, high, low, close, volume, position(, settle)]. */
    private static SHisQuoteData bar(JSONArray r, boolean daily) {
        SHisQuoteData d = new SHisQuoteData();
        String stamp = r.optString(0);
        d.setDateTimeStamp(new BigInteger(daily ? stamp + "000000000" : stamp));
        d.setTradeDate(Long.parseLong(daily ? stamp : s().data.optString("tradeDate")));
        d.setQOpeningPrice(r.optDouble(1));
        d.setQHighPrice(r.optDouble(2));
        d.setQLowPrice(r.optDouble(3));
        d.setQLastPrice(r.optDouble(4));
        d.setQKLineQty(BigInteger.valueOf(r.optLong(5)));
        d.setQTotalQty(BigInteger.valueOf(r.optLong(5)));
        d.setQPositionQty(BigInteger.valueOf(r.optLong(6)));
        d.setQSettlePrice(r.optDouble(7, 0));
        return d;
    }

    /** A tick row: [datetime, last, last qty, bid, ask, bid qty, ask qty, position, position change]. */
    private static SHisQuoteData tick(JSONArray r) {
        SHisQuoteData d = new SHisQuoteData();
        d.setDateTimeStamp(new BigInteger(r.optString(0)));
        d.setTradeDate(Long.parseLong(s().data.optString("tradeDate")));
        d.setQLastPrice(r.optDouble(1));
        d.setQLastQty(r.optLong(2));
        d.setQBuyPrice(r.optDouble(3));
        d.setQSellPrice(r.optDouble(4));
        d.setQBuyQty(BigInteger.valueOf(r.optLong(5)));
        d.setQSellQty(BigInteger.valueOf(r.optLong(6)));
        d.setQPositionQty(BigInteger.valueOf(r.optLong(7)));
        d.setQPositionChg(r.optInt(8));
        return d;
    }

    /** Bars oldest first, merged by span: minute and daily bars by count, weeks (W) and months (O) by calendar. */
    private static List<SHisQuoteData> series(String no, char type, int span) {
        List<SHisQuoteData> out = new ArrayList<>();
        boolean daily = type == 'D' || type == 'W' || type == 'O';
        JSONArray rows = bars(no, type == 'T' ? "T" : daily ? "D" : type == 'M' ? "M" : "");
        if (rows == null) return out;
        span = Math.max(span, 1);
        Integer lastKey = null;
        for (int i = 0; i < rows.length(); i++) {
            JSONArray r = rows.optJSONArray(i);
            if (type == 'T') {
                out.add(tick(r));
                continue;
            }
            SHisQuoteData b = bar(r, daily);
            if (type == 'M') b.setQSettlePrice(preSettle(no, b.getTradeDate()));
            int key = i / span;
            if (type == 'O') {
                key = Integer.parseInt(r.optString(0).substring(0, 6));
            } else if (type == 'W') {
                Calendar c = Calendar.getInstance();
                c.set(Integer.parseInt(r.optString(0).substring(0, 4)), Integer.parseInt(r.optString(0).substring(4, 6)) - 1,
                        Integer.parseInt(r.optString(0).substring(6, 8)));
                key = c.get(Calendar.YEAR) * 100 + c.get(Calendar.WEEK_OF_YEAR);
            }
            if (lastKey != null && lastKey == key) {
                SHisQuoteData last = out.get(out.size() - 1);
                last.setQHighPrice(Math.max(last.getQHighPrice(), b.getQHighPrice()));
                last.setQLowPrice(Math.min(last.getQLowPrice(), b.getQLowPrice()));
                last.setQLastPrice(b.getQLastPrice());
                last.setQSettlePrice(b.getQSettlePrice());
                last.setQKLineQty(last.getQKLineQty().add(b.getQKLineQty()));
                last.setQTotalQty(last.getQKLineQty());
                last.setQPositionQty(b.getQPositionQty());
                last.setDateTimeStamp(b.getDateTimeStamp());
                last.setTradeDate(b.getTradeDate());
            } else {
                out.add(b);
            }
            lastKey = key;
        }
        return out;
    }

    /** Newest first from the skip-th newest bar: slot 0 holds the latest one. */
    private static int newestFirst(List<SHisQuoteData> bars, int skip, SHisQuoteData[] out, long size) {
        List<SHisQuoteData> picked = new ArrayList<>();
        for (int i = bars.size() - 1 - Math.max(skip, 0); i >= 0; i--) picked.add(bars.get(i));
        return fillArray(out, size, picked);
    }

    @Implementation
    protected static int S_GetHisQuote(String no, char type, short span, int skip, SHisQuoteData[] out, long size) {
        return newestFirst(series(no, type, span), skip, out, size);
    }

    @Implementation
    protected static int S_GetHisQuoteMinute(String no, long tradeDate, int skip, SHisQuoteData[] out, long size) {
        List<SHisQuoteData> day = new ArrayList<>();
        for (SHisQuoteData d : series(no, 'M', 1)) if (d.getTradeDate() == tradeDate) day.add(d);
        // A past trade day's minutes are kept under "M" and that day.
        JSONArray past = bars(no, "M" + tradeDate);
        for (int i = 0; past != null && i < past.length(); i++) {
            SHisQuoteData d = bar(past.optJSONArray(i), false);
            d.setTradeDate(tradeDate);
            day.add(d);
        }
        for (SHisQuoteData d : day) d.setQSettlePrice(preSettle(no, tradeDate));
        return newestFirst(day, skip, out, size);
    }

    /** As the server's, a day's minute bars carry the settle price they are measured against: the day before's. */
    private static double preSettle(String no, long tradeDate) {
        JSONArray daily = bars(no, "D");
        double settle = 0;
        for (int i = 0; daily != null && i < daily.length(); i++) {
            if (Long.parseLong(daily.optJSONArray(i).optString(0)) < tradeDate) settle = daily.optJSONArray(i).optDouble(7, 0);
        }
        return settle;
    }

    /** Subscribes history; the bars are at hand, so the app is told at once that they changed. */
    @Implementation
    protected static int S_SubHisQuote(String no, char type, JNILongPoint request) {
        if (contract(no) == null) return -1;
        if (request != null) request.setValue(++s().seq);
        if (!s().hisSubscribed.add(no)) return 2;
        SServiceInfo info = info(HIS, KLINE_DATA);
        info.setContractNo(no);
        info.setKLineType((char) 0);
        send(info);
        return 0;
    }

    @Implementation
    protected static int S_UnsubHisQuote(String no) {
        return s().hisSubscribed.remove(no) ? 0 : -1;
    }

    @Implementation
    protected static int S_SubMinuteQuote(String no, long date, JNILongPoint request) {
        if (contract(no) == null) return -1;
        if (request != null) request.setValue(++s().seq);
        SServiceInfo info = info(HIS, 120);
        info.setContractNo(no);
        send(info);
        return 0;
    }

    @Implementation
    protected static int S_UnsubMinuteQuote(String no, long date) {
        return 0;
    }

    /** Trading sessions of a commodity (or of a contract's commodity): [begin, end, date flag]. */
    private static JSONArray sessions(String no) {
        String commodityNo = s().commodities.containsKey(no) ? no : s().contracts.get(real(no));
        JSONObject c = commodityNo == null ? null : s().commodities.get(commodityNo);
        return c == null ? new JSONArray() : c.optJSONArray("sessions");
    }

    private static int minutes(String hhmmssSSS) {
        int t = Integer.parseInt(hhmmssSSS) / 100000;
        return t / 100 * 60 + t % 100;
    }

    private static long stamp(int minutes) {
        return (minutes / 60 * 100 + minutes % 60) * 100000L;
    }

    /** One bucket a minute of trading, each ending at its minute (HHmmssSSS). */
    private static List<SHisQuoteTimeBucket> calBuckets(String no) {
        List<SHisQuoteTimeBucket> out = new ArrayList<>();
        JSONArray sessions = sessions(no);
        for (int i = 0; i < sessions.length(); i++) {
            JSONArray ses = sessions.optJSONArray(i);
            for (int m = minutes(ses.optString(0)); m < minutes(ses.optString(1)); m++) {
                SHisQuoteTimeBucket b = new SHisQuoteTimeBucket();
                b.setIndex((short) out.size());
                b.setBeginTime(stamp(m));
                b.setEndTime(stamp(m + 1));
                b.setTradeState('3');
                b.setCalCount((short) (out.size() + 1));
                b.setDateFlag(ses.optString(2).charAt(0));
                out.add(b);
            }
        }
        return out;
    }

    /** Session bounds: a bucket at each session's begin and end, with the minutes counted before it. */
    private static List<SHisQuoteTimeBucket> baseBuckets(String no) {
        List<SHisQuoteTimeBucket> out = new ArrayList<>();
        JSONArray sessions = sessions(no);
        int count = 0;
        for (int i = 0; i < sessions.length(); i++) {
            JSONArray ses = sessions.optJSONArray(i);
            for (int k = 0; k < 2; k++) {
                if (k == 1) count += minutes(ses.optString(1)) - minutes(ses.optString(0));
                SHisQuoteTimeBucket b = new SHisQuoteTimeBucket();
                b.setIndex((short) out.size());
                b.setBeginTime(Long.parseLong(ses.optString(k)));
                b.setEndTime(Long.parseLong(ses.optString(1)));
                b.setTradeState(k == 0 ? '3' : '5');
                b.setCalCount((short) count);
                b.setDateFlag(ses.optString(2).charAt(0));
                out.add(b);
            }
        }
        return out;
    }

    @Implementation protected static int S_GetCalTimeBucketCount(String no) { return calBuckets(no).size(); }

    @Implementation
    protected static int S_GetCalTimeBucketData(String no, int skip, SHisQuoteTimeBucket[] out, long size) {
        return fillArray(out, size, calBuckets(no));
    }

    @Implementation protected static int S_GetBaseTimeBucketCount(String no) { return baseBuckets(no).size(); }

    @Implementation
    protected static int S_GetBaseTimeBucketData(String no, int skip, SHisQuoteTimeBucket[] out, long size) {
        return fillArray(out, size, baseBuckets(no));
    }

    // ---------------------------------------------------------------- news, F10, technical comments

    private static void sendNews(int event, Object payload, char chain) {
        SServiceInfo info = info(NEWS, event);
        info.setSrvData(payload);
        info.setSrvChain(chain);
        send(info);
    }

    /**
     * News whose tags hold the key word (a whole number or its last part, as the news page asks with the commodity
     * code), newest first, one page from after the news afterId (0: from the first); a closing item with chain '0'
     * ends it.
     */
    @Implementation
    protected static int S_QryNewsTag(String tag, int afterId, char direction, int pageSize, JNILongPoint request) {
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject n : list(s().data.optJSONArray("news"))) {
            JSONArray tags = n.optJSONArray("tags");
            for (int i = 0; tags != null && i < tags.length(); i++) {
                if (tags.optString(i).equals(tag) || tags.optString(i).endsWith("|" + tag) || empty(tag)) {
                    hits.add(n);
                    break;
                }
            }
        }
        hits.sort(Comparator.comparing((JSONObject n) -> n.optString("NewsPublishTime")).reversed());
        if (direction == 'D') Collections.reverse(hits);
        int size = Math.max(pageSize, 1), from = 0;
        for (int i = 0; i < hits.size(); i++) if (hits.get(i).optInt("NewsID") == afterId) from = i + 1;
        for (int i = from; i < hits.size() && i < from + size; i++) sendNews(121, fill(new SNewsContentInfo(), hits.get(i)), '1');
        sendNews(121, null, '0');
        if (request != null) request.setValue(++s().seq);
        return (int) s().seq;
    }

    @Implementation
    protected static int S_QryFTenInfo(int language, String commodityNo, JNILongPoint request) {
        JSONObject f10 = s().data.optJSONObject("f10").optJSONObject(commodityNo);
        if (f10 == null) return -1;
        sendNews(124, fill(new SF10ContentInfo(), f10), '0');
        if (request != null) request.setValue(++s().seq);
        return (int) s().seq;
    }

    @Implementation
    protected static int S_QryTCReport(String mainNo, char period, JNILongPoint request) {
        JSONObject tc = s().data.optJSONObject("tc").optJSONObject(mainNo);
        if (tc == null) return -1;
        SNewsTCContract report = fill(new SNewsTCContract(), tc);
        report.setNewsContractNo(mainNo);
        sendNews(125, report, '0');
        if (request != null) request.setValue(++s().seq);
        return (int) s().seq;
    }

    @Implementation
    protected static int S_GetTCContractData(String no) {
        return s().data.optJSONObject("tc").has(no) ? 0 : -1;
    }

    @Implementation
    protected static int S_GetTCContractCount() {
        return s().data.optJSONObject("tc").length();
    }

    // ---------------------------------------------------------------- trade: companies, login, passwords

    private static JSONObject account(String company, String user) {
        for (JSONObject a : list(s().data.optJSONArray("accounts"))) {
            if (a.optString("CompanyNo").equals(company) && a.optString("UserNo").equals(user)) return a;
        }
        return null;
    }

    /** The logged-in session of an account; callers pass company and user in either order. */
    private static JSONObject session(String a, String b) {
        for (JSONObject ses : s().sessions) {
            String co = ses.optString("CompanyNo"), u = ses.optString("UserNo");
            if (ses.optBoolean("logged") && (co.equals(a) && u.equals(b) || co.equals(b) && u.equals(a))) return ses;
        }
        return null;
    }

    private static JSONObject acct(JSONObject session) {
        return account(session.optString("CompanyNo"), session.optString("UserNo"));
    }

    @Implementation protected static int S_GetCloudTradeCompanyCount() { return s().data.optJSONArray("companies").length(); }

    @Implementation
    protected static int S_GetCloudTradeCompanyData(String companyNo, String userNo, SCloudTradeCompany[] out, long size) {
        List<SCloudTradeCompany> rows = new ArrayList<>();
        for (JSONObject c : list(s().data.optJSONArray("companies"))) {
            if (empty(companyNo) || c.optString("CompanyNo").equals(companyNo)) rows.add(fill(new SCloudTradeCompany(), c));
        }
        return fillArray(out, size, rows);
    }

    @Implementation protected static int S_GetOpenCompanyCount() { return s().data.optJSONArray("openCompanies").length(); }

    @Implementation
    protected static int S_GetOpenCompanyData(SOpenCompanyInfo[] out, long size) {
        List<SOpenCompanyInfo> rows = new ArrayList<>();
        for (JSONObject c : list(s().data.optJSONArray("openCompanies"))) rows.add(fill(new SOpenCompanyInfo(), c));
        return fillArray(out, size, rows);
    }

    /**
     * -1 when the account is already logged in, else 0; the result follows as events: connect (1),
     * the login reply (97, error 1 for an unknown account or a wrong password, 10003 when the account
     * wants an SMS check first, 10006 when it must change its password first) and, on success,
     * logged in (82), or first the bill to confirm (117) when the account asks for one.
     */
    @Implementation
    protected static int S_TradeLogin(STradeLogin login, String password) {
        if (login == null) return -4;
        if (session(login.getCompanyNo(), login.getUserNo()) != null) return -1;
        JSONObject ses = put(record(login), "logged", false);
        s().sessions.removeIf(o -> o.optString("CompanyNo").equals(login.getCompanyNo()) && o.optString("UserNo").equals(login.getUserNo()));
        s().sessions.add(ses);
        send(tradeInfo(1, ses));
        JSONObject account = acct(ses);
        STradeLoginRsp rsp = new STradeLoginRsp();
        rsp.setCompanyNo(login.getCompanyNo());
        rsp.setUserNo(login.getUserNo());
        rsp.setAddrTypeNo(login.getAddrTypeNo());
        if (account == null || !account.optString("Password").equals(password)) {
            rsp.setErrorCode(1);
            rsp.setErrorText("用户名或密码错误");
            s().sessions.remove(ses);
        } else if (!empty(account.optString("SmsCode"))) {
            rsp.setErrorCode(10003);
            rsp.setErrorText("需要短信验证");
        } else if (account.optInt("ForceChgPsw") == 1) {
            rsp.setForceChgPsw((byte) 1);
            rsp.setErrorCode(10006);
            rsp.setErrorText("首次登录请修改密码");
        }
        SServiceInfo reply = tradeInfo(97, ses);
        reply.setSrvErrorCode(rsp.getErrorCode());
        reply.setSrvErrorText(rsp.getErrorText() == null ? "" : rsp.getErrorText());
        reply.setSrvData(rsp);
        send(reply);
        String billDate = s().data.optString("preTradeDate");
        if (rsp.getErrorCode() == 0 && account.optBoolean("BillConfirm") && !billDate.equals(account.optString("billConfirmed"))) {
            SBillData bill = new SBillData();
            set(bill, "Content", account.optJSONObject("bills").optString(billDate));
            set(bill, "BillDate", billDate);
            SServiceInfo notice = tradeInfo(117, ses);
            notice.setSrvData(bill);
            send(notice);
        } else if (rsp.getErrorCode() == 0) {
            loggedIn(ses);
        }
        return 0;
    }

    private static void loggedIn(JSONObject ses) {
        put(ses, "logged", true, "TradeDate", new JSONArray().put(s().data.optString("tradeDate")).put(s().data.optString("preTradeDate")));
        send(tradeInfo(82, ses));
        send(tradeInfo(98, ses));
    }

    @Implementation
    protected static int S_TradeLogout(STradeLogin login) {
        JSONObject ses = login == null ? null : session(login.getCompanyNo(), login.getUserNo());
        s().sessions.removeIf(o -> login != null && o.optString("CompanyNo").equals(login.getCompanyNo()) && o.optString("UserNo").equals(login.getUserNo()));
        if (ses == null) return -1;
        send(tradeInfo(81, ses));
        return 0;
    }

    private static List<JSONObject> logged() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject ses : s().sessions) if (ses.optBoolean("logged")) out.add(ses);
        return out;
    }

    @Implementation protected static int S_GetTradeLoginCount() { return logged().size(); }

    @Implementation
    protected static int S_GetTradeLoginData(STradeLogin[] out, long size) {
        List<STradeLogin> rows = new ArrayList<>();
        for (JSONObject ses : logged()) rows.add(fill(new STradeLogin(), ses));
        return fillArray(out, size, rows);
    }

    @Implementation
    protected static int S_IsTradeLogin(String company, String user, String address) {
        return session(company, user) == null ? 0 : 1;
    }

    /**
     * (company, user, old password, new password) as the app passes them. It needs no session: a
     * right old password sets the new one; either way the server answers 103 and closes the
     * connection used (2), and the user logs in again.
     */
    @Implementation
    protected static int S_ForceChangePwd(String company, String user, String oldPassword, String newPassword) {
        JSONObject account = account(company, user);
        if (account == null || empty(newPassword)) return -1;
        boolean ok = account.optString("Password").equals(oldPassword);
        if (ok) put(account, "Password", newPassword, "ForceChgPsw", 0);
        JSONObject ses = pending(company, user);
        if (ses == null) ses = put(new JSONObject(), "CompanyNo", company, "UserNo", user);
        s().sessions.remove(ses);
        SChangePwdRsp rsp = new SChangePwdRsp();
        set(rsp, "ErrorCode", ok ? 0 : 2);
        rsp.setErrorText(ok ? "" : "原密码错误");
        SServiceInfo info = tradeInfo(103, ses);
        info.setSrvErrorCode(ok ? 0 : 2);
        info.setSrvErrorText(rsp.getErrorText());
        info.setSrvData(rsp);
        send(info);
        send(tradeInfo(2, ses));
        return 0;
    }

    private static int changePassword(String field, int event, String oldPsw, String newPsw, String accountNo, Object rsp) {
        JSONObject ses = null;
        for (JSONObject o : logged()) if (o.optString("UserNo").equals(accountNo)) ses = o;
        if (ses == null) return -1;
        JSONObject account = acct(ses);
        boolean ok = account.optString(field).equals(oldPsw) && !empty(newPsw);
        if (ok) put(account, field, newPsw);
        set(rsp, "ErrorCode", ok ? 0 : 2);
        set(rsp, "ErrorText", ok ? "" : "原密码错误");
        SServiceInfo info = tradeInfo(event, ses);
        info.setSrvErrorCode(ok ? 0 : 2);
        info.setSrvData(rsp);
        send(info);
        return 0;
    }

    @Implementation
    protected static int S_ChangePwd(JNILongPoint request, String oldPsw, String newPsw, String accountNo, String type, String mobile) {
        return changePassword("Password", 103, oldPsw, newPsw, accountNo, new SChangePwdRsp());
    }

    @Implementation
    protected static int S_ChangeFundPwd(JNILongPoint request, String oldPsw, String newPsw, String accountNo, String type,
                                         String currency, String mobile) {
        return changePassword("FundPassword", 104, oldPsw, newPsw, accountNo, new SChgFundPwdRsp());
    }

    @Implementation
    protected static int S_GetSMSAuthMethod(String company, String user, String address, STrdSecondCheckCodeInfo out) {
        JSONObject account = account(company, user);
        if (account == null) return -1;
        fill(out, account);
        return 0;
    }

    private static JSONObject pending(String company, String user) {
        for (JSONObject ses : s().sessions) {
            if (ses.optString("CompanyNo").equals(company) && ses.optString("UserNo").equals(user)) return ses;
        }
        return null;
    }

    @Implementation
    protected static int S_QrySMSAuthCode(JNILongPoint request, String company, String user, String address, char type, String mobile) {
        JSONObject ses = pending(company, user);
        if (ses == null) return -1;
        STrdSecondCheckCodeRsp rsp = new STrdSecondCheckCodeRsp();
        rsp.setSecondSerialID(String.valueOf(++s().seq));
        rsp.setEffectiveTime(60);
        SServiceInfo info = tradeInfo(123, ses);
        info.setSrvData(rsp);
        send(info);
        return 0;
    }

    @Implementation
    protected static int S_SMSAuthCode(JNILongPoint request, String company, String user, String address, String code) {
        JSONObject ses = pending(company, user);
        JSONObject account = account(company, user);
        if (ses == null || account == null) return -1;
        boolean ok = account.optString("SmsCode").equals(code);
        SServiceInfo info = tradeInfo(116, ses);
        info.setSrvErrorCode(ok ? 0 : 3);
        info.setSrvErrorText(ok ? "" : "验证码错误");
        send(info);
        if (ok) loggedIn(ses);
        return 0;
    }

    @Implementation
    protected static int S_RegistPushInfo(SPushClientInfo info) {
        return info == null ? -1 : 0;
    }

    /** System messages of the account (111), closed by an empty item with chain '0'. */
    @Implementation
    protected static int S_QryMessage(JNILongPoint request, String company, String user, String address) {
        JSONObject ses = session(company, user);
        if (ses == null) return -1;
        for (JSONObject m : list(acct(ses).optJSONArray("messages"))) {
            SServiceInfo info = tradeInfo(111, ses);
            info.setSrvChain('1');
            info.setSrvData(fill(new SMessageData(), m));
            send(info);
        }
        send(tradeInfo(111, ses));
        return 0;
    }

    // ---------------------------------------------------------------- trade: bill and bank

    @Implementation
    protected static int S_QryBill(JNILongPoint request, SBillQryReq req) {
        JSONObject ses = req == null ? null : session(req.getCompanyNo(), req.getUserNo());
        if (ses == null) return -1;
        JSONObject bills = acct(ses).optJSONObject("bills");
        String date = empty(req.getBillDate()) ? s().data.optString("preTradeDate") : req.getBillDate();
        SServiceInfo info = tradeInfo(110, ses);
        if (bills.has(date)) {
            SBillData bill = new SBillData();
            set(bill, "Content", bills.optString(date));
            info.setSrvData(bill);
        } else {
            info.setSrvErrorCode(4);
            info.setSrvErrorText("无此日账单");
        }
        send(info);
        return 0;
    }

    @Implementation
    protected static int S_BillConfirm(JNILongPoint request, SBillConfirmReq req) {
        JSONObject ses = req == null ? null : pending(req.getCompanyNo(), req.getUserNo());
        if (ses == null) return -1;
        put(acct(ses), "billConfirmed", req.getBillDate());
        send(tradeInfo(118, ses));
        if (!ses.optBoolean("logged")) loggedIn(ses);
        return 0;
    }

    private static List<JSONObject> signing(JSONObject ses) {
        return list(acct(ses).optJSONArray("signingBanks"));
    }

    @Implementation
    protected static int S_QryTransBank(JNILongPoint request, String company, String user, String address) {
        JSONObject ses = session(company, user);
        if (ses == null) return -1;
        List<JSONObject> banks = list(s().data.optJSONObject("transBanks").optJSONArray(ses.optString("CompanyNo")));
        for (int i = 0; i < banks.size(); i++) {
            SServiceInfo info = tradeInfo(105, ses);
            info.setSrvChain(i == banks.size() - 1 ? '0' : '1');
            info.setSrvData(fill(new STransBank(), put(copy(banks.get(i)), "CompanyNo", ses.optString("CompanyNo"))));
            send(info);
        }
        return 0;
    }

    @Implementation
    protected static int S_QrySigningBank(JNILongPoint request, String company, String user, String address) {
        JSONObject ses = session(company, user);
        if (ses == null) return -1;
        List<JSONObject> banks = signing(ses);
        if (banks.isEmpty()) send(tradeInfo(106, ses));
        for (int i = 0; i < banks.size(); i++) {
            SServiceInfo info = tradeInfo(106, ses);
            info.setSrvChain(i == banks.size() - 1 ? '0' : '1');
            SSigningBank bank = fill(new SSigningBank(), banks.get(i));
            bank.setCompanyNo(ses.optString("CompanyNo"));
            bank.setUserNo(ses.optString("UserNo"));
            bank.setAddressNo(ses.optString("AddrTypeNo"));
            info.setSrvData(bank);
            send(info);
        }
        return 0;
    }

    private static JSONObject bank(JSONObject ses, String bankNo) {
        for (JSONObject b : signing(ses)) if (b.optString("BankNo").equals(bankNo)) return b;
        return null;
    }

    @Implementation
    protected static int S_QryBankBalance(JNILongPoint request, SBankBalanceQry req) {
        JSONObject ses = req == null ? null : session(req.getCompanyNo(), req.getUserNo());
        if (ses == null) return -1;
        JSONObject bank = bank(ses, req.getBankNo());
        SServiceInfo info = tradeInfo(107, ses);
        if (bank == null || !bank.optString("BankPsw").equals(req.getBankPsw())) {
            info.setSrvErrorCode(5);
            info.setSrvErrorText("银行密码错误");
        } else {
            SBankBalance balance = new SBankBalance();
            balance.setBankNo(bank.optString("BankNo"));
            balance.setCurrencyNo(bank.optString("CurrencyNo"));
            balance.setBalance(bank.optDouble("Balance"));
            info.setSrvData(balance);
        }
        send(info);
        return 0;
    }

    /** Moves money between the signed bank and the account: direction 'I' into the account, else out. */
    @Implementation
    protected static int S_BankTransfer(JNILongPoint request, SBankTransferReq req) {
        JSONObject ses = req == null ? null : session(req.getCompanyNo(), req.getUserNo());
        if (ses == null) return -1;
        JSONObject bank = bank(ses, req.getBankNo());
        JSONObject money = money(acct(ses), req.getCurrencyNo());
        boolean in = req.getTransDirect() == 'I';
        double amount = req.getTransAmount();
        int error = 0;
        String text = "";
        if (bank == null || money == null || !acct(ses).optString("FundPassword").equals(req.getTransAuth())) {
            error = 6;
            text = "资金密码错误";
        } else if (amount <= 0 || (in ? bank.optDouble("Balance") : slot(money, "withdrawable")) < amount) {
            error = 7;
            text = "可转金额不足";
        } else {
            put(bank, "Balance", bank.optDouble("Balance") + (in ? -amount : amount));
            for (String field : new String[]{"equity", "available", "withdrawable"}) addSlot(money, field, in ? amount : -amount);
        }
        JSONObject transfer = put(new JSONObject(), "BankNo", req.getBankNo(), "BankAccount", req.getBankAccount(), "CurrencyNo",
                req.getCurrencyNo(), "TransDirect", String.valueOf(req.getTransDirect()), "TransFund", amount, "TransState",
                error == 0 ? "S" : "F", "BankSerialId", ++s().seq, "FutureSerialId", s().seq, "TransTime", now(), "Initiator", "F",
                "ErrorCode", error, "ErrorText", text);
        acct(ses).optJSONArray("transfers").put(transfer);
        SServiceInfo info = tradeInfo(109, ses);
        info.setSrvErrorCode(error);
        info.setSrvData(transferData(ses, transfer));
        send(info);
        if (error == 0) send(tradeInfo(102, ses));
        return 0;
    }

    private static STransferData transferData(JSONObject ses, JSONObject transfer) {
        STransferData d = fill(new STransferData(), transfer);
        d.setCompanyNo(ses.optString("CompanyNo"));
        d.setUserNo(ses.optString("UserNo"));
        d.setAddressNo(ses.optString("AddrTypeNo"));
        return d;
    }

    @Implementation
    protected static int S_QryBankTransfer(JNILongPoint request, String company, String user, String address) {
        JSONObject ses = session(company, user);
        if (ses == null) return -1;
        List<JSONObject> rows = list(acct(ses).optJSONArray("transfers"));
        for (int i = 0; i < rows.size(); i++) {
            SServiceInfo info = tradeInfo(108, ses);
            info.setSrvChain(i == rows.size() - 1 ? '0' : '1');
            info.setSrvData(transferData(ses, rows.get(i)));
            send(info);
        }
        return 0;
    }

    // ---------------------------------------------------------------- trade: money

    private static JSONObject money(JSONObject account, String currency) {
        for (JSONObject m : list(account.optJSONArray("money"))) {
            if (empty(currency) || m.optString("CurrencyNo").equals(currency)) return m;
        }
        return null;
    }

    private static double slot(JSONObject money, String name) {
        return money.optJSONObject("fields").optDouble(String.valueOf(s().data.optJSONObject("moneySlots").optInt(name)), 0);
    }

    private static void addSlot(JSONObject money, String name, double delta) {
        put(money.optJSONObject("fields"), String.valueOf(s().data.optJSONObject("moneySlots").optInt(name)), slot(money, name) + delta);
    }

    private static List<SMoneyData> moneyOf(String company, String user) {
        List<SMoneyData> out = new ArrayList<>();
        JSONObject ses = session(company, user);
        if (ses == null) return out;
        for (JSONObject m : list(acct(ses).optJSONArray("money"))) {
            SMoneyData d = fill(new SMoneyData(), m);
            d.setCompanyNo(ses.optString("CompanyNo"));
            d.setUserNo(ses.optString("UserNo"));
            d.setAddressNo(ses.optString("AddrTypeNo"));
            JSONObject fields = m.optJSONObject("fields");
            for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
                String k = it.next();
                SMoneyField f = new SMoneyField();
                f.setIndex(Short.parseShort(k));
                f.setValue(fields.optDouble(k));
                d.getDataEx()[f.getIndex()] = f;
            }
            out.add(d);
        }
        return out;
    }

    @Implementation
    protected static int S_GetMoneyCount(String company, String user, String address) {
        return moneyOf(company, user).size();
    }

    @Implementation
    protected static int S_GetMoneyData(String company, String user, String address, SMoneyData[] out, long size) {
        return fillArray(out, size, moneyOf(company, user));
    }

    // ---------------------------------------------------------------- trade: positions and fills

    private static boolean foreign(String contractNo) {
        SContract c = contract(contractNo);
        char mode = c == null ? 0 : c.getCommodity().getCoverMode();
        return mode == 'N' || mode == 'U';
    }

    /** The position key, as the app builds it: contract + direction (+ hedge, for domestic contracts). */
    private static String key(JSONObject position) {
        String no = position.optString("ContractNo"), direct = position.optString("Direct");
        return foreign(no) ? no + direct : no + direct + position.optString("Hedge").replace("\0", "");
    }

    private static List<JSONObject> positions(JSONObject ses) {
        return list(acct(ses).optJSONArray("positions"));
    }

    private static SPositionData position(JSONObject ses, JSONObject p) {
        SPositionData d = fill(new SPositionData(), p);
        d.setCompanyNo(ses.optString("CompanyNo"));
        d.setUserNo(ses.optString("UserNo"));
        d.setAddressNo(ses.optString("AddrTypeNo"));
        d.setPositionNo(key(p));
        SContract c = contract(p.optString("ContractNo"));
        JSONObject snap = snap(p.optString("ContractNo"));
        JSONObject commodity = s().commodities.get(c.getCommodity().getCommodityNo());
        double qty = p.optDouble("PositionQty"), price = p.optDouble("PositionPrice"), dot = commodity.optDouble("TradeDot");
        double last = snap == null ? price : snap.optDouble("LastPrice", price);
        double pre = snap == null ? price : snap.optDouble("PreSettlePrice", price);
        double profit = (last - price) * qty * dot * ("B".equals(p.optString("Direct")) ? 1 : -1);
        d.setProfitCalcPrice(last);
        d.setFloatProfit(profit);
        d.setFloatProfitTBT(profit);
        d.setDepositCalcPrice(pre);
        d.setDeposit(pre * qty * dot * commodity.optDouble("margin"));
        d.setKeepDeposit(d.getDeposit());
        d.setMarketValue(last * qty * dot);
        d.setCanCoverQty(BigInteger.valueOf((long) qty));
        d.setFrozenQty(BigInteger.ZERO);
        return d;
    }

    private static List<SPositionData> positionsOf(String company, String user, Predicate<JSONObject> which, boolean ascending) {
        List<SPositionData> out = new ArrayList<>();
        JSONObject ses = session(company, user);
        if (ses == null) return out;
        for (JSONObject p : positions(ses)) if (which.test(p)) out.add(position(ses, p));
        if (!ascending) Collections.reverse(out);
        return out;
    }

    /** Summed positions; the key is a position key (or "" for all), the side 'B'/'S' (else both). */
    @Implementation
    protected static int S_GetSumPositionData(String company, String user, String address, String key, char side, SPositionData[] out, long size, byte sort) {
        return fillArray(out, size, positionsOf(company, user, p -> (empty(key) || key(p).equals(key))
                && (side != 'B' && side != 'S' || p.optString("Direct").equals(String.valueOf(side))), sort == 0));
    }

    @Implementation
    protected static int S_GetPositionCount(String company, String user, String address) {
        return positionsOf(company, user, p -> true, true).size();
    }

    @Implementation
    protected static int S_GetPositionData(String company, String user, String address, String contractNo, SPositionData[] out, long size, byte sort) {
        return fillArray(out, size, positionsOf(company, user, p -> empty(contractNo) || p.optString("ContractNo").equals(contractNo), sort == 0));
    }

    private static List<SMatchData> matchesOf(String company, String user, String contractNo, char side, boolean ascending) {
        List<SMatchData> out = new ArrayList<>();
        JSONObject ses = session(company, user);
        if (ses == null) return out;
        for (JSONObject m : list(acct(ses).optJSONArray("matches"))) {
            if ((empty(contractNo) || m.optString("ContractNo").equals(contractNo))
                    && (side != 'B' && side != 'S' || m.optString("Direct").equals(String.valueOf(side)))) {
                out.add(match(ses, m));
            }
        }
        if (!ascending) Collections.reverse(out);
        return out;
    }

    private static SMatchData match(JSONObject ses, JSONObject m) {
        SMatchData d = fill(new SMatchData(), m);
        d.setCompanyNo(ses.optString("CompanyNo"));
        d.setUserNo(ses.optString("UserNo"));
        d.setAddressNo(ses.optString("AddrTypeNo"));
        return d;
    }

    @Implementation
    protected static int S_GetMatchCount(String company, String user, String address) {
        return matchesOf(company, user, "", 'A', true).size();
    }

    @Implementation
    protected static int S_GetMatchData(String company, String user, String address, String contractNo, char side,
                                        SMatchData[] out, long size, byte sort) {
        return fillArray(out, size, matchesOf(company, user, contractNo, side, sort == 0));
    }

    /** Locked quantities of a contract: long, short, and the rest; nothing is locked but by lock orders. */
    @Implementation
    protected static int S_GetLockQty(String company, String user, String address, String contractNo, String[] out) {
        JSONObject ses = session(company, user);
        if (ses == null || out == null || out.length < 3) return -1;
        long buy = 0, sell = 0;
        for (JSONObject o : list(acct(ses).optJSONArray("orders"))) {
            if (o.optString("ContractNo").equals(contractNo) && "LU".contains(o.optString("OrderType", "-"))) {
                if ("S".equals(o.optString("Direct"))) sell += o.optLong("OrderQty");
                else buy += o.optLong("OrderQty");
            }
        }
        out[0] = String.valueOf(buy);
        out[1] = String.valueOf(sell);
        out[2] = "0";
        return 0;
    }

    /** What can be opened or covered is not computed here. */
    @Implementation
    protected static int S_GetOpenCoverCount(String company, String user, String address, SCalOpenCoverParam param) {
        return 0;
    }

    // ---------------------------------------------------------------- trade: orders

    private static String now() {
        return String.format(Locale.ROOT, "%tF %<tT", Calendar.getInstance());
    }

    private static boolean strategy(JSONObject order) {
        String t = order.optString("StrategyType", "");
        return !t.isEmpty() && t.charAt(0) != '\0' && t.charAt(0) != 'N';
    }

    private static boolean working(JSONObject order) {
        return "245D".contains(order.optString("OrderState", "-"));
    }

    private static SOrderData order(JSONObject ses, JSONObject o) {
        SOrderData d = fill(new SOrderData(), o);
        d.setErrorText(o.optString("ErrorText"));
        d.setTimeCondition(o.optString("TimeCondition"));
        d.setCompanyNo(ses.optString("CompanyNo"));
        d.setUserNo(ses.optString("UserNo"));
        d.setAddressNo(ses.optString("AddrTypeNo"));
        return d;
    }

    private static void report(JSONObject ses, JSONObject o) {
        SServiceInfo info = tradeInfo(strategy(o) ? 115 : 99, ses);
        info.setContractNo(o.optString("ContractNo"));
        info.setSrvErrorCode(o.optInt("ErrorCode"));
        info.setSrvErrorText(o.optString("ErrorText"));
        info.setSrvData(order(ses, o));
        send(info);
    }

    private static List<SOrderData> ordersOf(String company, String user, Predicate<JSONObject> which, boolean ascending) {
        List<SOrderData> out = new ArrayList<>();
        JSONObject ses = session(company, user);
        if (ses == null) return out;
        for (JSONObject o : list(acct(ses).optJSONArray("orders"))) if (which.test(o)) out.add(order(ses, o));
        if (!ascending) Collections.reverse(out);
        return out;
    }

    /** Condition 'C' selects strategy (conditional) orders, any other all orders. */
    private static Predicate<JSONObject> condition(char cond) {
        return o -> cond != 'C' || strategy(o);
    }

    @Implementation
    protected static int S_GetOrderCount(String company, String user, String address, char cond) {
        return ordersOf(company, user, condition(cond), true).size();
    }

    @Implementation
    protected static int S_GetOrderData(String company, String user, String address, char cond, char hedge, String orderNo,
                                        SOrderData[] out, long size, byte sort) {
        return fillArray(out, size, ordersOf(company, user, condition(cond).and(o -> (hedge == 0 || o.optString("Hedge").equals(String.valueOf(hedge)))
                && (empty(orderNo) || o.optString("OrderNo").equals(orderNo))), sort == 0));
    }

    /** Working orders: those still queued, partly filled, or waiting for their trigger. */
    @Implementation
    protected static int S_GetPutOrderCount(String company, String user, String address, char cond) {
        return ordersOf(company, user, condition(cond).and(ShadowUnixJNI::working), true).size();
    }

    @Implementation
    protected static int S_GetPutOrderData(String company, String user, String address, char cond, String orderNo,
                                           SOrderData[] out, long size, byte sort) {
        return fillArray(out, size, ordersOf(company, user, condition(cond).and(ShadowUnixJNI::working)
                .and(o -> empty(orderNo) || o.optString("OrderNo").equals(orderNo)), sort == 0));
    }

    private static JSONObject findPosition(JSONObject ses, String contractNo, String direct, String hedge) {
        for (JSONObject p : positions(ses)) {
            if (p.optString("ContractNo").equals(contractNo) && p.optString("Direct").equals(direct)
                    && (foreign(contractNo) || p.optString("Hedge").equals(hedge))) return p;
        }
        return null;
    }

    /** Quantity of a position not yet taken by working cover orders. */
    private static long coverable(JSONObject ses, JSONObject position) {
        long qty = position.optLong("PositionQty");
        for (JSONObject o : list(acct(ses).optJSONArray("orders"))) {
            if (working(o) && !strategy(o) && "CT".contains(o.optString("Offset", "-")) && o.optString("ContractNo").equals(position.optString("ContractNo"))
                    && !o.optString("Direct").equals(position.optString("Direct"))) {
                qty -= o.optLong("OrderQty") - o.optLong("MatchQty");
            }
        }
        return qty;
    }

    private static String opposite(String direct) {
        return "B".equals(direct) ? "S" : "B";
    }

    /** Records the order (0 and the request id) and reports it; a refused order is reported with its error. */
    @Implementation
    protected static int S_OrderInsert(JNILongPoint request, SOrderInsert req) {
        JSONObject ses = req == null ? null : session(req.getCompanyNo(), req.getUserNo());
        if (ses == null) return -5;
        long id = ++s().seq;
        if (request != null) request.setValue(id);
        JSONObject o = record(req);
        put(o, "OrderReqId", id, "OrderNo", "O" + id, "LocalNo", "L" + id, "InsertDateTime", now(), "UpdateDateTime", now(),
                "MatchQty", 0, "MatchPrice", 0, "ErrorCode", 0, "ErrorText", "");
        SContract c = contract(req.getContractNo());
        long qty = req.getOrderQty() == null ? 0 : req.getOrderQty().longValue();
        String offset = String.valueOf(req.getOffset());
        JSONObject covered = findPosition(ses, req.getContractNo(), opposite(String.valueOf(req.getDirect())), String.valueOf(req.getHedge()));
        String error = null;
        if (c == null) error = "合约不存在";
        else if (qty <= 0) error = "委托数量错误";
        else if ("CT".contains(offset) && !"LU".contains(String.valueOf(req.getOrderType()))
                && (covered == null || coverable(ses, covered) < qty)) error = "可平仓数量不足";
        if (error != null) {
            put(o, "OrderState", "B", "ErrorCode", 8, "ErrorText", error);
        } else {
            put(o, "OrderState", strategy(o) ? "2" : "4");
        }
        acct(ses).optJSONArray("orders").put(o);
        report(ses, o);
        if (error == null) tryFill(ses, o);
        return 0;
    }

    /** An order at or through the quoted opposite price (a market order at it) fills whole at once. */
    private static void tryFill(JSONObject ses, JSONObject o) {
        if (!"4".equals(o.optString("OrderState")) || "LU567H".contains(o.optString("OrderType", "-"))) return;
        JSONObject snap = snap(o.optString("ContractNo"));
        if (snap == null) return;
        boolean buy = "B".equals(o.optString("Direct"));
        double opposite = level(snap, buy ? "asks" : "bids", 0);
        double price = o.optDouble("OrderPrice");
        if (Double.isNaN(opposite)) return;
        boolean market = "1".equals(o.optString("OrderType"));
        if (!market && (buy ? price < opposite : price > opposite)) return;
        fill(ses, o, market ? opposite : price, o.optLong("OrderQty") - o.optLong("MatchQty"));
    }

    private static void fill(JSONObject ses, JSONObject o, double price, long qty) {
        JSONObject account = acct(ses);
        String no = o.optString("ContractNo"), direct = o.optString("Direct"), hedge = o.optString("Hedge");
        JSONObject commodity = s().commodities.get(contract(no).getCommodity().getCommodityNo());
        double dot = commodity.optDouble("TradeDot"), margin = commodity.optDouble("margin");
        String offset = o.optString("Offset");
        JSONObject covered = findPosition(ses, no, opposite(direct), hedge);
        boolean cover = "CT".contains(offset.isEmpty() ? "-" : offset) || (foreign(no) && covered != null);
        JSONObject money = money(account, commodity.optString("Currency"));
        double fee = commodity.optDouble("fee", 0) * qty;
        JSONObject position;
        if (cover && covered != null) {
            long left = covered.optLong("PositionQty") - qty;
            double profit = (price - covered.optDouble("PositionPrice")) * qty * dot * ("B".equals(covered.optString("Direct")) ? 1 : -1);
            double released = covered.optDouble("PositionPrice") * qty * dot * margin;
            long pre = covered.optLong("PrePositionQty");
            put(covered, "PositionQty", left, "PrePositionQty", "T".equals(offset) ? Math.min(pre, left) : Math.max(0, pre - qty));
            if (left <= 0) remove(account.optJSONArray("positions"), covered);
            if (money != null) {
                addSlot(money, "closeProfit", profit);
                addSlot(money, "deposit", -released);
                for (String f : new String[]{"equity", "available", "withdrawable"}) addSlot(money, f, profit - fee + ("equity".equals(f) ? 0 : released));
            }
            position = covered;
        } else {
            position = findPosition(ses, no, direct, hedge);
            if (position == null) {
                position = put(new JSONObject(), "ContractNo", no, "Direct", direct, "Hedge", hedge, "PositionQty", 0, "PrePositionQty", 0, "PositionPrice", price);
                account.optJSONArray("positions").put(position);
            }
            long held = position.optLong("PositionQty");
            put(position, "PositionPrice", (position.optDouble("PositionPrice") * held + price * qty) / (held + qty), "PositionQty", held + qty,
                    "MatchNo", "M" + (s().seq + 1), "MatchDateTime", now());
            if (money != null) {
                addSlot(money, "deposit", price * qty * dot * margin);
                for (String f : new String[]{"equity", "available", "withdrawable"}) addSlot(money, f, -fee - ("equity".equals(f) ? 0 : price * qty * dot * margin));
            }
        }
        if (money != null) addSlot(money, "fee", fee);
        long matched = o.optLong("MatchQty") + qty;
        put(o, "MatchQty", matched, "MatchPrice", price, "OrderState", matched >= o.optLong("OrderQty") ? "6" : "5", "UpdateDateTime", now());
        JSONObject m = put(new JSONObject(), "MatchNo", "M" + (++s().seq), "OrderNo", o.optString("OrderNo"), "ContractNo", no, "Direct", direct,
                "Offset", offset, "Hedge", hedge, "MatchPrice", price, "MatchQty", qty, "MatchWay", o.optString("OrderWay"), "MatchDateTime", now(),
                "FeeCurrencyNo", commodity.optString("Currency"), "MatchFee", fee, "StreamId", s().seq);
        account.optJSONArray("matches").put(m);
        report(ses, o);
        SServiceInfo matchInfo = tradeInfo(100, ses);
        matchInfo.setContractNo(no);
        matchInfo.setSrvData(match(ses, m));
        send(matchInfo);
        SServiceInfo positionInfo = tradeInfo(101, ses);
        positionInfo.setContractNo(no);
        positionInfo.setSrvData(position(ses, position));
        send(positionInfo);
        send(tradeInfo(102, ses));
    }

    private static void remove(JSONArray array, Object item) {
        for (int i = 0; i < array.length(); i++) {
            if (array.opt(i) == item) {
                array.remove(i);
                return;
            }
        }
    }

    private static JSONObject findOrder(JSONObject ses, String orderNo) {
        for (JSONObject o : list(acct(ses).optJSONArray("orders"))) if (o.optString("OrderNo").equals(orderNo)) return o;
        return null;
    }

    /** Action 'C' cancels, 'S' suspends and 'R' resumes a working order. */
    @Implementation
    protected static int S_OrderDelete(JNILongPoint request, SOrderDelete req) {
        JSONObject ses = req == null ? null : session(req.getCompanyNo(), req.getUserNo());
        if (ses == null) return -5;
        JSONObject o = findOrder(ses, req.getOrderNo());
        if (o == null || !working(o)) return -6;
        long id = ++s().seq;
        if (request != null) request.setValue(id);
        char action = req.getOrderActionType();
        put(o, "OrderState", action == 'S' ? "D" : action == 'R' ? (strategy(o) ? "2" : "4") : "9", "UpdateDateTime", now());
        report(ses, o);
        return 0;
    }

    /** Changes price and quantity of a working order, reports it, and fills it if it now reaches the quote. */
    @Implementation
    protected static int S_OrderModify(JNILongPoint request, SOrderModify req) {
        JSONObject ses = req == null ? null : session(req.getCompanyNo(), req.getUserNo());
        if (ses == null) return -5;
        JSONObject o = findOrder(ses, req.getOrderNo());
        if (o == null || !working(o) || req.getOrderQty() == null || req.getOrderQty().longValue() <= o.optLong("MatchQty")) return -6;
        long id = ++s().seq;
        if (request != null) request.setValue(id);
        put(o, "OrderPrice", req.getOrderPrice(), "OrderQty", req.getOrderQty().longValue(), "TriggerPrice", req.getTriggerPrice(),
                "UpdateDateTime", now());
        report(ses, o);
        tryFill(ses, o);
        return 0;
    }
}
