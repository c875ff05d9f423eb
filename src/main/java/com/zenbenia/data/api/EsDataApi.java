/*
 * Static entry point to the data layer, spread over three backend classes: EsBaseApi, EsQuoteApi
 * and EsTradeApi. Every method except isMarketPriceAvailable passes its arguments in the same
 * order and returns the backend result unchanged. A few public names differ from the backend
 * method they call. The class has no fields, so it keeps no state of its own; any login or
 * subscription state lives in the backends.
 */
package com.zenbenia.data.api;

import android.content.Context;

import com.zenbenia.data.api.server.EsSystemInfo;
import com.zenbenia.data.common.bean.AddrInfo;
import com.zenbenia.data.common.bean.AdverImageInfo;
import com.zenbenia.data.common.bean.Commodity;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.Exchange;
import com.zenbenia.data.common.bean.OptionContractPair;
import com.zenbenia.data.common.bean.OptionSeries;
import com.zenbenia.data.common.bean.QuoteLoginInfo;
import com.zenbenia.data.common.bean.VersionInfo;
import com.zenbenia.data.quote.bean.HisDetailData;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.quote.bean.HisQuoteTimeBucket;
import com.zenbenia.data.quote.bean.KLinePeriod;
import com.zenbenia.data.quote.bean.Plate;
import com.zenbenia.data.quote.bean.PlateContent;
import com.zenbenia.data.quote.bean.QuoteField;
import com.zenbenia.data.trade.bean.AvailableQty;
import com.zenbenia.data.trade.bean.BankBalanceQry;
import com.zenbenia.data.trade.bean.BankTransferReq;
import com.zenbenia.data.trade.bean.BillConfirmReq;
import com.zenbenia.data.trade.bean.CalOpenCoverParam;
import com.zenbenia.data.trade.bean.CloudTradeCompany;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.data.trade.bean.MatchData;
import com.zenbenia.data.trade.bean.MoneyData;
import com.zenbenia.data.trade.bean.OpenCompanyInfo;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.PositionData;
import com.zenbenia.data.trade.bean.PushClientInfo;
import com.zenbenia.data.trade.bean.TradeLogin;
import com.zenbenia.data.trade.bean.TrdSecondCheckCodeInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据层对外接口: each member hands on to the EsBaseApi, EsQuoteApi or EsTradeApi method that does
 * the work.
 */
public class EsDataApi {

    /**
     * Takes the trade-package BillConfirmReq bean and returns the int result from EsTradeApi
     * untouched.
     */
    public static int billConfirm(BillConfirmReq confirmReq) {
        return EsTradeApi.billConfirm(confirmReq);
    }

    /**
     * A quote-side check; the boolean comes straight from EsQuoteApi.
     */
    public static boolean checkChargeCommodity(Contract contract) {
        return EsQuoteApi.checkChargeCommodity(contract);
    }

    /**
     * The isTodayPosition flag is passed on unchanged alongside the order.
     */
    public static int coverTradeOrder(InsertOrder insOrder, boolean isTodayPosition) {
        return EsTradeApi.coverTradeOrder(insOrder, isTodayPosition);
    }

    /**
     * Hands the whole OrderData to EsTradeApi; the return code is not examined here.
     */
    public static int deleteTradeOrder(OrderData order) {
        return EsTradeApi.deleteTradeOrder(order);
    }

    /**
     * Unlike the other trade calls, this returns a long; the old and new passwords pass through as
     * plain Strings.
     */
    public static long forceChangePassword(String companyNo, String userNo, String oldAlreadyPsw, String newPsw) {
        return EsTradeApi.forceChangePassword(companyNo, userNo, oldAlreadyPsw, newPsw);
    }

    /**
     * Trade-layer price helper: takes the contract, the raw price string and a side char, and
     * returns a double.
     */
    public static double formatOrderPrice(Contract contract, String orderPriceStr, char BSType) {
        return EsTradeApi.formatOrderPrice(contract, orderPriceStr, BSType);
    }

    /**
     * The two formatPrice overloads differ only by isManualPriceFmt, and each calls the matching
     * EsQuoteApi overload.
     */
    public static String formatPrice(Commodity commodity, double price) {
        return EsQuoteApi.formatPrice(commodity, price);
    }

    public static String formatPrice(Commodity commodity, double price, boolean isManualPriceFmt) {
        return EsQuoteApi.formatPrice(commodity, price, isManualPriceFmt);
    }

    /**
     * Quote-layer time formatter; position is passed on unchanged.
     */
    public static String formatTime(String quoteTime, int position) {
        return EsQuoteApi.formatTime(quoteTime, position);
    }

    /**
     * Takes no arguments; the advert image bean comes from EsBaseApi.
     */
    public static AdverImageInfo getAdverImageInfo() {
        return EsBaseApi.getAdverImageInfo();
    }

    /**
     * Looks up key through EsBaseApi with the given Context.
     */
    public static String getAppMetaStr(Context context, String key) {
        return EsBaseApi.getAppMetaStr(context, key);
    }

    /**
     * A base-layer lookup returning a String array; compare getSpreadContractNos, which goes to
     * EsQuoteApi instead.
     */
    public static String[] getArbitrageContractNos(Contract contract) {
        return EsBaseApi.getArbitrageContractNos(contract);
    }

    /**
     * Argument order is contract, direction and hedge, then the three account keys; many trade
     * calls below put the account keys first.
     */
    public static AvailableQty getAvailableQty(Contract cont, char direct, char hedge, String companyNo, String userNo, String addressNo) {
        return EsTradeApi.getAvailableQty(cont, direct, hedge, companyNo, userNo, addressNo);
    }

    /**
     * Base and calculated bucket lists come from two separate EsQuoteApi methods keyed by the same
     * commodity number.
     */
    public static ArrayList<HisQuoteTimeBucket> getBaseTimeBucketData(String commodityNo) {
        return EsQuoteApi.getBaseTimeBucketData(commodityNo);
    }

    public static ArrayList<HisQuoteTimeBucket> getCalTimeBucketData(String commodityNo) {
        return EsQuoteApi.getCalTimeBucketData(commodityNo);
    }

    /**
     * Same argument order as getAvailableQty; returns an int count from EsTradeApi.
     */
    public static int getCanSelfHedgingNum(Contract cont, char buyOrSell, char hedgeFlag, String companyNo, String userNo, String addressNo) {
        return EsTradeApi.getCanSelfHedgingNum(cont, buyOrSell, hedgeFlag, companyNo, userNo, addressNo);
    }

    /**
     * Lists companies for a company and user pair as CloudTradeCompany beans.
     */
    public static List<CloudTradeCompany> getCloudTradeCompanyData(String companyNo, String userNo) {
        return EsTradeApi.getCloudTradeCompanyData(companyNo, userNo);
    }

    /**
     * Array-filling overload: the caller supplies commodities and maxCount, and the int result
     * comes from EsQuoteApi. The four-argument overload below returns a single Commodity instead.
     */
    public static int getCommodityData(String fatherCommodityNo, String sonCommodityNo, String cateNolist, String pinyinCommodityNo, Commodity[] commodities, long maxCount, byte priceMode) {
        return EsQuoteApi.getCommodityData(fatherCommodityNo, sonCommodityNo, cateNolist, pinyinCommodityNo, commodities, maxCount, priceMode);
    }

    public static Commodity getCommodityData(String fatherCommodityNo, String sonCommodityNo, String cateNolist, String pinyinCommodityNo) {
        return EsQuoteApi.getCommodityData(fatherCommodityNo, sonCommodityNo, cateNolist, pinyinCommodityNo);
    }

    /**
     * The public name drops "Single"; it calls EsQuoteApi.getCommodityOfSingleContent.
     */
    public static ArrayList<Commodity> getCommodityOfContent(PlateContent plateContent) {
        return EsQuoteApi.getCommodityOfSingleContent(plateContent);
    }

    public static List<Commodity> getCommodityOfExchange(Exchange exchange) {
        return EsQuoteApi.getCommodityOfExchange(exchange);
    }

    public static ArrayList<PlateContent> getContentOfPlate(Plate plate) {
        return EsQuoteApi.getContentOfPlate(plate);
    }

    /**
     * The code and name lookups both go to EsBaseApi with the contract number string.
     */
    public static String getContractCode(String contractNo) {
        return EsBaseApi.getContractCode(contractNo);
    }

    public static String getContractName(String contractNo) {
        return EsBaseApi.getContractName(contractNo);
    }

    /**
     * Calls EsQuoteApi.getContractOfSingleContent, the contract counterpart of
     * getCommodityOfContent.
     */
    public static ArrayList<Contract> getContractOfContent(PlateContent plateContent) {
        return EsQuoteApi.getContractOfSingleContent(plateContent);
    }

    /**
     * The public name adds "Data"; it calls EsTradeApi.getContractPosition with the account keys
     * first, then contract, side and hedge.
     */
    public static PositionData getContractPositionData(String companyNo, String userNo, String addressNo, Contract cont, char BSType, char hedgeType) {
        return EsTradeApi.getContractPosition(companyNo, userNo, addressNo, cont, BSType, hedgeType);
    }

    /**
     * count goes to EsQuoteApi unchanged.
     */
    public static List<HisDetailData> getDetailData(Contract contract, int count) {
        return EsQuoteApi.getDetailData(contract, count);
    }

    /**
     * Trade-layer helper taking a price string and an int denominator; returns a String.
     */
    public static String getDoubleStrFromFractionStr(String strPrice, int denominator) {
        return EsTradeApi.getDoubleStrFromFractionStr(strPrice, denominator);
    }

    /**
     * bakMessage is passed along with the source and code; how it is used is decided in EsBaseApi.
     */
    public static String getErrorMessage(String errorSource, int errorCode, String bakMessage) {
        return EsBaseApi.getErrorMessage(errorSource, errorCode, bakMessage);
    }

    public static String getFeedbackUrl() {
        return EsBaseApi.getFeedbackUrl();
    }

    public static int getLanguageType(Context context) {
        return EsBaseApi.getLanguageType(context);
    }

    /**
     * Returns a BigInteger array from the trade layer; the parameter is named address rather than
     * addressNo but is passed in the same account-key position.
     */
    public static BigInteger[] getLockQty(String companyNo, String userNo, String address, String contractNo) {
        return EsTradeApi.getLockQty(companyNo, userNo, address, contractNo);
    }

    /**
     * getMax and ascSort pass straight through; the same pair appears on the order, position and
     * put-order queries.
     */
    public static List<MatchData> getMatchData(String companyNo, String userNo, String addressNo, String contractNo, char buyOrSell, int getMax, boolean ascSort) {
        return EsTradeApi.getMatchData(companyNo, userNo, addressNo, contractNo, buyOrSell, getMax, ascSort);
    }

    public static List<MoneyData> getMoneyData(String companyNo, String userNo, String addressNo) {
        return EsTradeApi.getMoneyData(companyNo, userNo, addressNo);
    }

    public static int getOpenCoverCount(String companyNo, String userNo, String addressNo, CalOpenCoverParam calOpenCoverParam) {
        return EsTradeApi.getOpenCoverCount(companyNo, userNo, addressNo, calOpenCoverParam);
    }

    /**
     * Option pairs can be reached two ways: by series object here, or by type id and series index
     * below.
     */
    public static List<OptionContractPair> getOptionContractPair(OptionSeries optionSeries) {
        return EsQuoteApi.getOptionContractPair(optionSeries);
    }

    public static List<OptionContractPair> getOptionContractPairData(String typeID, int seriesIndex) {
        return EsQuoteApi.getOptionContractPairData(typeID, seriesIndex);
    }

    public static List<Exchange> getOptionExchange() {
        return EsQuoteApi.getOptionExchange();
    }

    public static List<OptionSeries> getOptionSeriesOfCommodity(Commodity commodity) {
        return EsQuoteApi.getOptionSeriesOfCommodity(commodity);
    }

    /**
     * Takes hedgeType, which getPutOrderData below does not; otherwise the two argument lists
     * match.
     */
    public static List<OrderData> getOrderData(String companyNo, String userNo, String addressNo, char orderCondition, char hedgeType, String contractNo, int getMax, boolean ascSort) {
        return EsTradeApi.getOrderData(companyNo, userNo, addressNo, orderCondition, hedgeType, contractNo, getMax, ascSort);
    }

    /**
     * Account keys first, then contract, side and hedge, the same order as
     * getContractPositionData.
     */
    public static int getOrderNum(String companyNo, String userNo, String addressNo, Contract cont, char BSType, char hedgeType) {
        return EsTradeApi.getOrderNum(companyNo, userNo, addressNo, cont, BSType, hedgeType);
    }

    public static String getPackageNo() {
        return EsBaseApi.getPackageNo();
    }

    /**
     * contractNo, getMax and ascSort pass through unchanged.
     */
    public static List<PositionData> getPositionData(String companyNo, String userNo, String addressNo, String contractNo, int getMax, boolean ascSort) {
        return EsTradeApi.getPositionData(companyNo, userNo, addressNo, contractNo, getMax, ascSort);
    }

    public static List<OrderData> getPutOrderData(String companyNo, String userNo, String addressNo, char orderCondition, String contractNo, int getMax, boolean ascSort) {
        return EsTradeApi.getPutOrderData(companyNo, userNo, addressNo, orderCondition, contractNo, getMax, ascSort);
    }

    /**
     * The three contract lookups by number go to three different EsBaseApi methods: quote, real
     * and trade.
     */
    public static Contract getQuoteContract(String contractNo) {
        return EsBaseApi.getQuoteContract(contractNo);
    }

    /**
     * Returns a two-dimensional QuoteField array straight from EsQuoteApi; its shape is set there.
     */
    public static QuoteField[][] getQuoteField(Contract contract) {
        return EsQuoteApi.getQuoteField(contract);
    }

    public static Contract getRealContract(String contractNo) {
        return EsBaseApi.getRealContract(contractNo);
    }

    /**
     * Fetches second-check info for the account from EsTradeApi; qrySMSAuthCode and SMSAuthCode
     * below take the same three account keys.
     */
    public static TrdSecondCheckCodeInfo getSMSAuthMethod(String companyNo, String userNo, String addressNo) {
        return EsTradeApi.getSMSAuthMethod(companyNo, userNo, addressNo);
    }

    /**
     * Unlike getPositionData, this takes startPositionNo and a side char instead of contractNo and
     * getMax.
     */
    public static List<PositionData> getSumPositionData(String companyNo, String userNo, String addressNo, String startPositionNo, char buyOrSell, boolean ascSort) {
        return EsTradeApi.getSumPositionData(companyNo, userNo, addressNo, startPositionNo, buyOrSell, ascSort);
    }

    /**
     * The callback type is nested in EsSystemInfo; the int result comes from EsBaseApi.
     */
    public static int getSystemInfo(String account, EsSystemInfo.SystemInfoCallback callback) {
        return EsBaseApi.getSystemInfo(account, callback);
    }

    public static Contract getTradeContract(String contractNo) {
        return EsBaseApi.getTradeContract(contractNo);
    }

    /**
     * Returns a String array for the company and user pair.
     */
    public static String[] getTradeDate(String companyNo, String userNo) {
        return EsTradeApi.getTradeDate(companyNo, userNo);
    }

    public static String getVersion(Context context) {
        return EsBaseApi.getVersion(context);
    }

    public static VersionInfo getVersionUpdateInfo() {
        return EsBaseApi.getVersionUpdateInfo();
    }

    public static boolean hasContractPermission(Contract contract) {
        return EsBaseApi.hasContractPermission(contract);
    }

    public static boolean hasTCData(String contract) {
        return EsBaseApi.hasTCData(contract);
    }

    /**
     * The is* checks are split across the layers: isCAUContract, isDCEOptionContract and
     * isForeignContract go to EsQuoteApi, isCoverTContract goes to EsTradeApi, and the rest go to
     * EsBaseApi.
     */
    public static boolean isCAUContract(Contract contract) {
        return EsQuoteApi.isCAUContract(contract);
    }

    public static boolean isCFFEXPlate(String plate) {
        return EsBaseApi.isCFFEXPlate(plate);
    }

    public static boolean isCoverTContract(Commodity commodity) {
        return EsTradeApi.isCoverTContract(commodity);
    }

    public static boolean isDCEOptionContract(Contract contract) {
        return EsQuoteApi.isDCEOptionContract(contract);
    }

    /**
     * Takes the trade-package TradeLogin bean.
     */
    public static boolean isDipperTradeStar(TradeLogin info) {
        return EsBaseApi.isDipperTradeStar(info);
    }

    public static boolean isETFContract(Contract contract) {
        return EsBaseApi.isETFContract(contract);
    }

    public static boolean isForeignContract(Commodity commodity) {
        return EsQuoteApi.isForeignContract(commodity);
    }

    public static boolean isLMEMonth(String contractNo) {
        return EsBaseApi.isLMEMonth(contractNo);
    }

    /**
     * The callers hold a contract; the rule is kept per exchange.
     */
    public static boolean isMarketPriceAvailable(Contract contract) {
        // The chain from contract to commodity to exchange is walked here, so a null at any step
        // throws NullPointerException before EsBaseApi is reached.
        return EsBaseApi.isMarketPriceAvailable(contract.getCommodity().getExchange().getExchangeNo());
    }

    public static boolean isPlusOneExchange(String exchangeNo) {
        return EsBaseApi.isPlusOneExchange(exchangeNo);
    }

    public static boolean isStock(Contract contract) {
        return EsBaseApi.isStock(contract);
    }

    /**
     * lockQty is a BigInteger, the same quantity type the order beans use.
     */
    public static int lockOrder(InsertOrder insOrder, BigInteger lockQty) {
        return EsTradeApi.lockOrder(insOrder, lockQty);
    }

    /**
     * The public name says "Foreign", but it calls the general EsTradeApi.modifyTradeOrder with
     * the new price and quantity.
     */
    public static int modifyForeignTradeOrder(OrderData order, double orderPrice, BigInteger orderQty) {
        return EsTradeApi.modifyTradeOrder(order, orderPrice, orderQty);
    }

    /**
     * Opening and closing both take an InsertOrder; coverTradeOrder adds the isTodayPosition flag.
     */
    public static int openTradeOrder(InsertOrder insOrder) {
        return EsTradeApi.openTradeOrder(insOrder);
    }

    /**
     * sortType and the contract number array pass to EsQuoteApi unchanged.
     */
    public static int qryContractSort(char sortType, String[] contractNos) {
        return EsQuoteApi.qryContractSort(sortType, contractNos);
    }

    /**
     * secondCheckType and authMobileId follow the three account keys.
     */
    public static int qrySMSAuthCode(String companyNo, String userNo, String addressNo, char secondCheckType, String authMobileId) {
        return EsTradeApi.qrySMSAuthCode(companyNo, userNo, addressNo, secondCheckType, authMobileId);
    }

    public static int qryTCReport(String mainContractNo, char timePeriod) {
        return EsBaseApi.qryTCReport(mainContractNo, timePeriod);
    }

    /**
     * Takes a Context and a keyword; queryNewsByTag takes paging arguments instead of a Context.
     */
    public static int queryF10ByCommodity(Context context, String keyWord) {
        return EsBaseApi.queryF10ByCommodity(context, keyWord);
    }

    /**
     * newsId, forward and pageSize pass through to EsBaseApi unchanged.
     */
    public static int queryNewsByTag(String keyWord, int newsId, boolean forward, int pageSize) {
        return EsBaseApi.queryNewsByTag(keyWord, newsId, forward, pageSize);
    }

    public static int resumeTradeOrder(OrderData order) {
        return EsTradeApi.resumeTradeOrder(order);
    }

    /**
     * Returns a byte, unlike the int codes of most other calls.
     */
    public static byte selectContract(String contractNo) {
        return EsBaseApi.selectContract(contractNo);
    }

    public static int SMSAuthCode(String companyNo, String userNo, String addressNo, String smsAuthCode) {
        return EsTradeApi.SMSAuthCode(companyNo, userNo, addressNo, smsAuthCode);
    }

    /**
     * Each sub* call has an unSub* further down with the same parameters: contractNo alone, or
     * contractNo with beginDateTime for minute quotes.
     */
    public static int subHisQuote(String contractNo) {
        return EsQuoteApi.subHisQuote(contractNo);
    }

    public static int subMinQuote(String contractNo, long beginDateTime) {
        return EsQuoteApi.subMinQuote(contractNo, beginDateTime);
    }

    public static int subQuote(String contractNo) {
        return EsQuoteApi.subQuote(contractNo);
    }

    public static int suspendTradeOrder(OrderData order) {
        return EsTradeApi.suspendTradeOrder(order);
    }

    /**
     * The public name says "Arbitrage", but the backend method is
     * EsQuoteApi.switchSpreadCommodityNo; compare switchArbitrageContractNo, which goes to
     * EsBaseApi.
     */
    public static String switchArbitrageCommodityNo(Contract contract) {
        return EsQuoteApi.switchSpreadCommodityNo(contract);
    }

    /**
     * The password travels as a separate String, not inside the TradeLogin bean.
     */
    public static int tradeLogin(TradeLogin tradeLogin, String password) {
        return EsTradeApi.tradeLogin(tradeLogin, password);
    }

    /**
     * Argument order is addrTypeNo, companyNo, userNo, unlike the company-first order of most
     * trade calls.
     */
    public static int tradeLogout(String addrTypeNo, String companyNo, String userNo) {
        return EsTradeApi.tradeLogout(addrTypeNo, companyNo, userNo);
    }

    public static int unSubHisQuote(String contractNo) {
        return EsQuoteApi.unSubHisQuote(contractNo);
    }

    /**
     * Takes the same beginDateTime that subMinQuote took.
     */
    public static int unSubMinQuote(String contractNo, long beginDateTime) {
        return EsQuoteApi.unSubMinQuote(contractNo, beginDateTime);
    }

    public static int unSubQuote(String contractNo) {
        return EsQuoteApi.unSubQuote(contractNo);
    }

    // ---- used by the app's start and the K-line, search, bank and bill screens ----

    public static int initDataAPI(Context context, String appKey) {
        // Both start-up calls take a Context and return int codes from EsBaseApi; initDataAPI also
        // takes the appKey.
        return EsBaseApi.initDataAPI(context, appKey);
    }

    public static int startUpDataAPI(Context context) {
        return EsBaseApi.startUpDataAPI(context);
    }

    /**
     * addrType is a single char; the other three values are strings passed as given.
     */
    public static AddrInfo getAddrInfo(char addrType, String packageNo, String userID, String clientVersion) {
        return EsBaseApi.getAddrInfo(addrType, packageNo, userID, clientVersion);
    }

    public static int getTCContractCount() {
        return EsBaseApi.getTCContractCount();
    }

    /**
     * These two password calls go to EsBaseApi, whereas forceChangePassword goes to EsTradeApi;
     * the money variant below adds currencyNo between passwordType and mobileNo.
     */
    public static int modifyTradePassword(String oldPassword, String newPassword, String accountNo, String passwordType, String mobileNo) {
        return EsBaseApi.modifyTradePassword(oldPassword, newPassword, accountNo, passwordType, mobileNo);
    }

    public static int modifyMoneyPassword(String oldPassword, String newPassword, String accountNo, String passwordType, String currencyNo, String mobileNo) {
        return EsBaseApi.modifyMoneyPassword(oldPassword, newPassword, accountNo, passwordType, currencyNo, mobileNo);
    }

    public static String switchArbitrageContractNo(Contract contract) {
        return EsBaseApi.switchArbitrageContractNo(contract);
    }

    /**
     * preNum and afterNum pass to EsQuoteApi unchanged along with the period.
     */
    public static List<HisQuoteData> getKLineData(Contract contract, KLinePeriod kLineType, int preNum, int afterNum) {
        return EsQuoteApi.getKLineData(contract, kLineType, preNum, afterNum);
    }

    public static List<HisQuoteData> getMinData(Contract contract) {
        return EsQuoteApi.getMinData(contract);
    }

    /**
     * Adds a long trade date, whereas getMinData takes only the contract.
     */
    public static List<HisQuoteData> getHisMinData(Contract contract, long historyTradeDate) {
        return EsQuoteApi.getHisMinData(contract, historyTradeDate);
    }

    public static ArrayList<Plate> getPlates() {
        return EsQuoteApi.getPlates();
    }

    /**
     * Top-level plates take no argument; child plates take the parent Plate.
     */
    public static ArrayList<Plate> getChildPlates(Plate plate) {
        return EsQuoteApi.getChildPlates(plate);
    }

    /**
     * The raw input string goes to EsQuoteApi as typed.
     */
    public static List<Contract> getMatchContractData(String inputStr) {
        return EsQuoteApi.getMatchContractData(inputStr);
    }

    public static int quoteLogin(String account, String passWd) {
        return EsQuoteApi.quoteLogin(account, passWd);
    }

    /**
     * Takes no argument, so the login info it reports is held in EsQuoteApi, not here.
     */
    public static QuoteLoginInfo quoteLoginInfo() {
        return EsQuoteApi.quoteLoginInfo();
    }

    public static String[] getSpreadContractNos(Contract quoteContract) {
        return EsQuoteApi.getSpreadContractNos(quoteContract);
    }

    /**
     * Array-filling call like the first getCommodityData: the caller supplies contracts and
     * maxCount, and isForeign is a byte.
     */
    public static int getContractData(String sonCateNolist, String cateNolist, Contract[] contracts, long maxCount, byte isForeign) {
        return EsQuoteApi.getContractData(sonCateNolist, cateNolist, contracts, maxCount, isForeign);
    }

    /**
     * Passes the contract number and a double price to EsQuoteApi.
     */
    public static boolean isUpAndDownPrice(String contractNo, double price) {
        return EsQuoteApi.isUpAndDownPrice(contractNo, price);
    }

    /**
     * tradeDate follows the account keys; the int result is the one EsTradeApi returns.
     */
    public static int queryBill(String companyNo, String userNo, String addressNo, String tradeDate) {
        return EsTradeApi.queryBill(companyNo, userNo, addressNo, tradeDate);
    }

    /**
     * Both bank calls take trade-package beans, BankBalanceQry and BankTransferReq.
     */
    public static int qryBankBalance(BankBalanceQry bankBalanceQry) {
        return EsTradeApi.qryBankBalance(bankBalanceQry);
    }

    public static int bankTransfer(BankTransferReq bankTransferReq) {
        return EsTradeApi.bankTransfer(bankTransferReq);
    }

    /**
     * This query and the three after it share the same three account-key arguments and return
     * EsTradeApi's int result.
     */
    public static int qryTransBank(String companyNo, String userNo, String addressNo) {
        return EsTradeApi.qryTransBank(companyNo, userNo, addressNo);
    }

    public static int qrySigningBank(String companyNo, String userNo, String addressNo) {
        return EsTradeApi.qrySigningBank(companyNo, userNo, addressNo);
    }

    public static int qryBankTransfer(String companyNo, String userNo, String addressNo) {
        return EsTradeApi.qryBankTransfer(companyNo, userNo, addressNo);
    }

    public static int qryMessage(String companyNo, String userNo, String addressNo) {
        return EsTradeApi.qryMessage(companyNo, userNo, addressNo);
    }

    /**
     * Takes the trade-package PushClientInfo bean.
     */
    public static int registPushInfo(PushClientInfo pushClientInfo) {
        return EsTradeApi.registPushInfo(pushClientInfo);
    }

    /**
     * Takes no arguments; the list comes from EsTradeApi.
     */
    public static List<OpenCompanyInfo> getOpenCompany() {
        return EsTradeApi.getOpenCompany();
    }

    /**
     * Takes contract, side and hedge only, with no account keys, unlike getContractPositionData.
     */
    public static String getPositionNo(Contract cont, char BSType, char hedgeType) {
        return EsTradeApi.getPositionNo(cont, BSType, hedgeType);
    }
}
