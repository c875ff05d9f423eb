/*
 * Connects the app's trade beans to the StarApiAndroid native trading calls through static helpers
 * that keep no state between calls. Most helpers first check EsBaseApi.isContainTrade, copy fields
 * from an app bean into the matching S-prefixed struct, call the native function and convert the
 * result back. List queries size a buffer from a native count call, let the native read fill it,
 * and convert the non-null slots. Order entry snaps prices to the commodity's tick grid through
 * formatOrderPrice. Order modification and available-quantity queries share getPositionNo,
 * getAvailableQtyImp and computeQty, which start from a summed position and deduct what working
 * orders already claim. Calls that submit, cancel or modify an order return the number written
 * into a JNILongPoint when the native status is 0, and the status otherwise.
 */
package com.zenbenia.data.api;

import com.zenbenia.data.common.bean.Commodity;
import com.zenbenia.data.common.bean.Contract;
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
import com.zenbenia.data.util.EsLog;
import com.star.mobile.JNILongPoint;
import com.star.mobile.SBankBalanceQry;
import com.star.mobile.SBankTransferReq;
import com.star.mobile.SBillConfirmReq;
import com.star.mobile.SBillQryReq;
import com.star.mobile.SCloudTradeCompany;
import com.star.mobile.SMatchData;
import com.star.mobile.SMoneyData;
import com.star.mobile.SOpenCompanyInfo;
import com.star.mobile.SOrderData;
import com.star.mobile.SOrderDelete;
import com.star.mobile.SOrderInsert;
import com.star.mobile.SOrderModify;
import com.star.mobile.SPositionData;
import com.star.mobile.SPushClientInfo;
import com.star.mobile.STradeLogin;
import com.star.mobile.STrdSecondCheckCodeInfo;
import com.star.mobile.StarApiAndroid;
import com.star.mobile.UnixJNI;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only package access and only static methods; its one field is the log tag.
 */
class EsTradeApi {

    /**
     * Log tag passed to EsLog.d by the methods that log native results.
     */
    private static final String TAG = "EsTradeApi";

    /**
     * Copies the login bean into an STradeLogin, including the system info block with its length,
     * integrity and flag fields, and returns the native status unchanged. The password goes to the
     * native call as a separate argument and is not put in the struct. Returns -1000 when
     * isContainTrade reports false and -1001 for a null bean, in both cases before any native
     * call.
     */
    static int tradeLogin(TradeLogin tradeLogin, String password) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }

        if (tradeLogin == null) {
            return -1001;
        }

        STradeLogin sTradeLogin = new STradeLogin();
        sTradeLogin.setCompanyNo(tradeLogin.getCompanyNo());
        sTradeLogin.setCompanyName(tradeLogin.getCompanyName());
        sTradeLogin.setUserNo(tradeLogin.getUserNo());
        sTradeLogin.setAddrTypeNo(tradeLogin.getAddrTypeNo());
        sTradeLogin.setAddrTypeName(tradeLogin.getAddrTypeName());
        sTradeLogin.setTradeApi(tradeLogin.getTradeApi());

        sTradeLogin.setSystemInfo(tradeLogin.getSystemInfo());
        sTradeLogin.setSystemInfoLen(tradeLogin.getSystemInfoLen());
        sTradeLogin.setSystemInfoIntegrity(tradeLogin.getSystemInfoIntegrity());
        sTradeLogin.setSystemInfoFlag(tradeLogin.getSystemInfoFlag());

        return StarApiAndroid.S_TradeLogin(sTradeLogin, password);
    }



    /**
     * Two-step read: S_GetMoneyCount sizes the array, then S_GetMoneyData fills at most that many
     * slots. The status is only logged, so a failed fill still yields a list built from whatever
     * slots are non-null, possibly an empty one. Returns null rather than an empty list when
     * isContainTrade reports false.
     */
    static List<MoneyData> getMoneyData(String companyNo, String userNo, String addressNo) {

        if (!EsBaseApi.isContainTrade()) {
            return null;
        }
        SMoneyData[] sMoneyDatas = new SMoneyData[StarApiAndroid.S_GetMoneyCount(companyNo, userNo, addressNo)];

        int result = StarApiAndroid.S_GetMoneyData(companyNo, userNo, addressNo, sMoneyDatas, sMoneyDatas.length);
        EsLog.d(TAG,"S_GetMoneyData result : " + result);


        List<MoneyData> moneyDataList = new ArrayList<>();
        // Slots the native read left empty stay null and are skipped rather than converted.
        for (SMoneyData sMoneyData : sMoneyDatas) {
            if (sMoneyData != null) {
                moneyDataList.add(sMoneyData.toMoneyData());
            }
        }
        return moneyDataList;
    }

    /**
     * Passes both passwords straight to the native call and returns its status widened to long;
     * -1000L when isContainTrade reports false.
     */
    static long forceChangePassword(String companyNo, String userNo,
                                           String oldAlreadyPsw, String newPsw) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000L;
        }
        return StarApiAndroid.S_ForceChangePwd(companyNo, userNo, oldAlreadyPsw, newPsw);
    }


    /**
     * Parses a price string and snaps it to the commodity's tick grid, returning 0.0 for a null
     * contract, an unparsable string or a zero price. When the commodity's denominator is above 1
     * and the text starts with a digit and has no '.', it is read as a whole part plus a numerator
     * over that denominator; otherwise it is parsed as a plain decimal. openTradeOrder and
     * coverTradeOrder call it, and the side they pass decides which way an off-grid price rounds.
     */
    static double formatOrderPrice(Contract contract, String orderPriceStr, char BSType) {
        double dResult = 0.0;
        double priceTick;
        double dBobValue;
        int tickCount;
        double dHigh;
        double dLow;

        if (contract == null) {
            return dResult;
        }

        Commodity commodity = contract.getCommodity();
        priceTick = commodity.getPriceTick();
        // The rounding step is exactly one price tick of the commodity.
        dBobValue = priceTick;
        if (commodity.getPriceDeno() > 1 &&
                (orderPriceStr != null && orderPriceStr.length() > 0 && Character.isDigit(orderPriceStr.charAt(0)) && !orderPriceStr.contains("."))) {
            String strPrice_I;

            // Fraction form with denominator 4: "12+3" gives 12 + 3/4 = 12.75, and "3" with no '+'
            // gives 0 + 3/4 = 0.75. Only the text before the first '/' is kept, so "12+3/4" also
            // gives 12.75 and the commodity's own denominator is always the one used.
            if (orderPriceStr.contains("/")) {
                String[] priceStr = orderPriceStr.split("/");
                orderPriceStr = priceStr[0];
            }
            if (orderPriceStr.contains("+")) {
                // The -1 limit keeps a trailing empty field, so "12+" yields an empty numerator,
                // which fails to parse and sets the result to 0.0.
                String[] priceStrs = orderPriceStr.split("\\+", -1);
                strPrice_I = priceStrs[0];
                orderPriceStr = priceStrs[1];
            } else {
                strPrice_I = "0";
            }
            // Any parse error here ends as 0.0, which the zero check further down returns
            // unchanged.
            try {
                dResult = Double.parseDouble(strPrice_I) + (Double.parseDouble(orderPriceStr) / commodity.getPriceDeno());
            } catch (NumberFormatException | NullPointerException e) {
                dResult = 0.0;
            }

        } else {
            try {
                // Double.parseDouble throws NullPointerException for null text, which is why that
                // exception is caught together with NumberFormatException.
                dResult = Double.parseDouble(orderPriceStr);
            } catch (NumberFormatException | NullPointerException ne) {
                dResult = 0.0;
            }
        }

        // The cast truncates toward zero. A positive price therefore lies between tickCount and
        // tickCount+1 ticks, and a negative one between tickCount-1 and tickCount. With tick 0.5,
        // 10.3 gives 10.0 and 10.5, and -10.3 gives -10.5 and -10.0.
        tickCount = (int) (dResult / dBobValue);
        if (dResult > 0.0) {
            dHigh = (tickCount + 1) * dBobValue;
            dLow = tickCount * dBobValue;
        } else if (dResult < 0.0) {
            dHigh = tickCount * dBobValue;
            dLow = (tickCount - 1) * dBobValue;
        } else {
            // A zero price, including every parse failure, returns here before any formatting is
            // done.
            return 0.0;
        }
        String strPriceHigh = EsDataApi.formatPrice(commodity, dHigh);
        String strPriceLow = EsDataApi.formatPrice(commodity, dLow);
        String strOrderResult = EsDataApi.formatPrice(commodity, dResult);

        // The test compares formatted strings, so a price that matches a grid point at display
        // precision keeps its unrounded double. Otherwise a buy goes down to dLow and any other
        // direction goes up to dHigh.
        if (!strOrderResult.equals(strPriceHigh) && !strOrderResult.equals(strPriceLow)) {
            // Worked case with tick 0.5 and a price of 10.3 that formats to neither 10.0 nor 10.5:
            // side 'B' gets 10.0, and any other side gets 10.5.
            if (BSType == 'B') {
                dResult = dLow;
            } else {
                dResult = dHigh;
            }
        }

        return dResult;
    }


    /**
     * Validates the order, snaps its price with formatOrderPrice using the order's own side,
     * copies the order fields into an SOrderInsert with offset 'O', and submits it. Returns -1000
     * when isContainTrade reports false. Returns -1001 for a null order, a null contract, an empty
     * contract number or a negative quantity. Otherwise it returns the number written by
     * S_OrderInsert when the status is 0, and the nonzero native status in all other cases.
     */
    static int openTradeOrder(InsertOrder insOrder) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }

        if (insOrder == null) {
            return -1001;
        }
        Contract contract = insOrder.getContract();
        if (contract == null) {
            return -1001;
        }

        String contractNo = contract.getContractNo();
        if (contractNo == null || contractNo.isEmpty()) {
            return -1001;
        }

        // Only a negative quantity is rejected here; zero passes this check.
        if (insOrder.getOrderQty().compareTo(BigInteger.ZERO) < 0) {
            return -1001;
        }

        // The side passed here picks the rounding direction for an off-grid price: 'B' rounds
        // down, and any other value rounds up.
        double tradeOrderPrice = formatOrderPrice(contract, insOrder.getOrderPrice(), insOrder.getDirect());
        SOrderInsert sOrderInsert = new SOrderInsert();
        sOrderInsert.setContractNo(contractNo);
        sOrderInsert.setCompanyNo(insOrder.getCompanyNo());
        sOrderInsert.setUserNo(insOrder.getUserNo());
        sOrderInsert.setAddressNo(insOrder.getAddressNo());
        sOrderInsert.setOrderWay(insOrder.getOrderWay());
        sOrderInsert.setOrderType(insOrder.getOrderType());
        sOrderInsert.setValidType(insOrder.getValidType());
        sOrderInsert.setOrderPrice(tradeOrderPrice);
        sOrderInsert.setOrderPriceOver(insOrder.getOrderPriceOver());
        sOrderInsert.setOrderQty(insOrder.getOrderQty());
        // 'O' is set first so that the foreign-contract branch below can clear it; moving this
        // line after that check would send 'O' for foreign contracts too.
        sOrderInsert.setOffset('O');
        sOrderInsert.setDirect(insOrder.getDirect());
        sOrderInsert.setHedge(insOrder.getHedge());
        sOrderInsert.setStrategyType(insOrder.getStrategyType());
        sOrderInsert.setOrderPriceType(insOrder.getOrderPriceType());
        sOrderInsert.setTimeCondition(insOrder.getTimeCondition());
        sOrderInsert.setTriggerPrice(insOrder.getTriggerPrice());
        sOrderInsert.setTriggerMode(insOrder.getTriggerMode());
        sOrderInsert.setTriggerCondition(insOrder.getTriggerCondition());
        sOrderInsert.setTriggerPrice2(insOrder.getTriggerPrice2());
        sOrderInsert.setTriggerMode2(insOrder.getTriggerMode2());
        sOrderInsert.setTriggerCondition2(insOrder.getTriggerCondition2());
        sOrderInsert.setStopPriceType(insOrder.getStopPriceType());
        sOrderInsert.setStopPrice(insOrder.getStopPrice());
        sOrderInsert.setAutoCloseFlag(insOrder.isAutoCloseFlag() ? (byte) 1 : (byte) 0);
        sOrderInsert.setAddOne(insOrder.isAddOne() ? (byte) 1 : (byte) 0);

        if (contract.isForeignContract()) {
            // Foreign contracts are sent without an offset.
            sOrderInsert.setOffset('\0');
        }

        // The native call writes the new order's number into this holder. It is read only when the
        // status is 0 and is narrowed from long to int on return.
        JNILongPoint insertOrderNo = new JNILongPoint();
        int result = StarApiAndroid.S_OrderInsert(insertOrderNo, sOrderInsert);
        if (result == 0) {
            return (int) insertOrderNo.getValue();
        }
        EsLog.d(TAG, "openTradeOrder ret = " + result);

        return result;
    }

    /**
     * Submits an SOrderInsert that carries only the account fields, the order type, the contract
     * number and the given quantity; price, side, offset and the other fields are not set here.
     * Unlike the other submit methods, it makes no isContainTrade or null checks, takes the
     * contract number from the order itself rather than from its Contract, and does not log
     * failures. It returns the written number on status 0 and the status otherwise.
     */
    static int lockOrder(InsertOrder insOrder, BigInteger lockQty) {
        SOrderInsert sOrderInsert = new SOrderInsert();
        sOrderInsert.setCompanyNo(insOrder.getCompanyNo());
        sOrderInsert.setUserNo(insOrder.getUserNo());
        sOrderInsert.setAddressNo(insOrder.getAddressNo());
        sOrderInsert.setOrderType(insOrder.getOrderType());
        sOrderInsert.setContractNo(insOrder.getContractNo());
        sOrderInsert.setOrderQty(lockQty);

        JNILongPoint insertOrderNo = new JNILongPoint();
        int result = StarApiAndroid.S_OrderInsert(insertOrderNo, sOrderInsert);
        if (result == 0) {
            return (int) insertOrderNo.getValue();
        }

        return result;
    }

    /**
     * Builds and submits an order against an existing position. The checks match openTradeOrder,
     * except that zero as well as negative quantities give -1001. The offset depends on the
     * commodity's cover mode: 'N' sends '\0'; otherwise isTodayPosition true picks 'T' and false
     * picks 'C'. Return values follow openTradeOrder.
     */
    static int coverTradeOrder(InsertOrder insOrder, boolean isTodayPosition) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }
        if (insOrder == null) {
            return -1001;
        }

        Contract contract = insOrder.getContract();
        if (contract == null) {
            return -1001;
        }

        String contractNo = contract.getContractNo();
        if (contractNo == null || contractNo.isEmpty()) {
            return -1001;
        }

        if (insOrder.getOrderQty().compareTo(BigInteger.ZERO) <= 0) {
            return -1001;
        }
        // The side is flipped only to choose how formatOrderPrice rounds the price. A 'B' order
        // therefore rounds an off-grid price up to the higher tick, and any other side rounds it
        // down.
        char direct = insOrder.getDirect();
        if (direct == 'B') {
            direct = 'S';
        } else {
            direct = 'B';
        }

        double tradeOrderPrice = formatOrderPrice(contract, insOrder.getOrderPrice(), direct);


        SOrderInsert sOrderInsert = new SOrderInsert();
        sOrderInsert.setContractNo(contractNo);
        sOrderInsert.setCompanyNo(insOrder.getCompanyNo());
        sOrderInsert.setUserNo(insOrder.getUserNo());
        sOrderInsert.setAddressNo(insOrder.getAddressNo());
        sOrderInsert.setOrderType(insOrder.getOrderType());
        sOrderInsert.setOrderWay(insOrder.getOrderWay());
        sOrderInsert.setValidType(insOrder.getValidType());
        sOrderInsert.setOrderPrice(tradeOrderPrice);
        sOrderInsert.setOrderPriceOver(insOrder.getOrderPriceOver());
        sOrderInsert.setOrderQty(insOrder.getOrderQty());
        sOrderInsert.setStrategyType(insOrder.getStrategyType());
        sOrderInsert.setOrderPriceType(insOrder.getOrderPriceType());
        sOrderInsert.setTimeCondition(insOrder.getTimeCondition());
        sOrderInsert.setTriggerCondition(insOrder.getTriggerCondition());
        sOrderInsert.setTriggerMode(insOrder.getTriggerMode());
        sOrderInsert.setTriggerPrice(insOrder.getTriggerPrice());
        sOrderInsert.setTriggerPrice2(insOrder.getTriggerPrice2());
        sOrderInsert.setTriggerMode2(insOrder.getTriggerMode2());
        sOrderInsert.setTriggerCondition2(insOrder.getTriggerCondition2());
        sOrderInsert.setStopPriceType(insOrder.getStopPriceType());
        sOrderInsert.setStopPrice(insOrder.getStopPrice());
        sOrderInsert.setAddOne(insOrder.isAddOne() ? (byte) 1 : (byte) 0);
        sOrderInsert.setAutoCloseFlag(insOrder.isAutoCloseFlag() ? (byte) 1 : (byte) 0);

        // The side sent comes from insOrder, not from the flipped local that was used only for
        // pricing.
        sOrderInsert.setDirect(insOrder.getDirect());
        sOrderInsert.setHedge(insOrder.getHedge());

        // 平仓模式为N时不区分今昨仓。
        if (contract.getCommodity().getCoverMode() == 'N') {
            sOrderInsert.setOffset('\0');
        } else {
            if (isTodayPosition) {
                sOrderInsert.setOffset('T');
            } else {
                sOrderInsert.setOffset('C');
            }
        }

        JNILongPoint insertOrderNo = new JNILongPoint();
        int result = StarApiAndroid.S_OrderInsert(insertOrderNo, sOrderInsert);
        if (result == 0) {
            return (int) insertOrderNo.getValue();
        }
        EsLog.d(TAG, "coverTradeOrder ret = " + result);

        return result;

    }

    /**
     * The three cancel-style calls differ only in the action code they pass to the shared body:
     * 'R' here, 'S' for suspend and 'C' for delete.
     */
    static int resumeTradeOrder(OrderData order) {
        return deleteTradeOrder('R', order);
    }

    static int suspendTradeOrder(OrderData order) {
        return deleteTradeOrder('S', order);
    }

    static int deleteTradeOrder(OrderData order) {
        return deleteTradeOrder('C', order);
    }

    /**
     * Shared body of the resume, suspend and delete calls: copies the order's identifying fields
     * and the action code into an SOrderDelete. Returns -1000 when isContainTrade reports false
     * and -1001 for a null order. Otherwise it returns the number written by S_OrderDelete on
     * status 0, and the nonzero status in all other cases.
     */
    private static int deleteTradeOrder(char actionType, OrderData order) {

        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }
        if (order == null) {
            return -1001;
        }


        SOrderDelete sDelete = new SOrderDelete();
        sDelete.setCompanyNo(order.getCompanyNo());
        sDelete.setContractNo(order.getContractNo());
        sDelete.setOrderNo(order.getOrderNo());
        sDelete.setOrderActionType(actionType);
        sDelete.setStrategyType(order.getStrategyType());
        sDelete.setUserNo(order.getUserNo());
        sDelete.setAddressNo(order.getAddressNo());

        JNILongPoint orderId = new JNILongPoint();

        int result = StarApiAndroid.S_OrderDelete(orderId, sDelete);
        if (result == 0) {
            return (int) orderId.getValue();
        }
        EsLog.d(TAG, "deleteTradeOrder ret = " + result);
        return result;
    }

    /**
     * Sends a modify request, action 'M', that replaces only the price and quantity; every other
     * field is copied from the existing order. The contract must resolve through
     * EsDataApi.getTradeContract, or the call returns -1001. The unchanged-request test runs
     * before the quantity test, so resending the order's own price and quantity returns -1020 even
     * when that quantity is not positive.
     */
    static int modifyTradeOrder(OrderData order, double orderPrice,
                                       BigInteger orderQty) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }

        if (order == null) {
            return -1001;
        }


        Contract contract = EsDataApi.getTradeContract(order.getContractNo());
        if (contract == null) {
            return -1001;
        }

        // Prices are compared with exact double equality, so a price that differs only in its last
        // bits counts as a change.
        if (orderQty.equals(order.getOrderQty()) && orderPrice == order.getOrderPrice()) {
            // 没有变化，不能修改。
            return -1020;
        }

        if (orderQty.compareTo(BigInteger.ZERO) <= 0) {
            return -1001;
        }

        // 外盘合约及开仓委托不检查可用数量
        if (!contract.isForeignContract() && order.getOffset() != '\0' && order.getOffset() != 'O') {
            // The available-quantity check applies only to domestic orders whose offset is neither
            // '\0' nor 'O', and it reads the position on the side opposite to the order's side.
            // The new quantity may not exceed that availability plus the order's current quantity.
            // Example: available 3 and a current order quantity of 5 allow up to 8, and 9 returns
            // -1021. When no availability can be read, no limit is applied.
            char doDirect = order.getDirect() == 'B' ? 'S' : 'B';
            AvailableQty qry = getAvailableQty(contract, doDirect, order.getHedge(),
                    order.getCompanyNo(), order.getUserNo(), order.getAddressNo());
            if (qry != null) {
                if (orderQty.compareTo(qry.getAvailable().add(order.getOrderQty())) > 0) {
                    return -1021;
                }
            }
        }

        // Receives the number for the modify request, which is returned in place of a zero status,
        // as in the submit methods.
        JNILongPoint modifyOrderNo = new JNILongPoint();
        SOrderModify sOrderModify = new SOrderModify();
        sOrderModify.setCompanyNo(order.getCompanyNo());
        sOrderModify.setUserNo(order.getUserNo());
        sOrderModify.setAddressNo(order.getAddressNo());
        sOrderModify.setOrderNo(order.getOrderNo());

        sOrderModify.setContractNo(order.getContractNo());
        sOrderModify.setOrderType(order.getOrderType());
        sOrderModify.setOrderWay(order.getOrderWay());
        sOrderModify.setValidType(order.getValidType());
        sOrderModify.setValidTime(order.getValidTime());
        sOrderModify.setDirect(order.getDirect());
        sOrderModify.setOffset(order.getOffset());
        sOrderModify.setHedge(order.getHedge());

        sOrderModify.setOrderActionType('M');
        sOrderModify.setOrderPrice(orderPrice);
        sOrderModify.setOrderPriceOver(order.getOrderPriceOver());
        sOrderModify.setOrderQty(orderQty);
        sOrderModify.setTriggerPrice(order.getTriggerPrice());
        sOrderModify.setOrderPriceType(order.getOrderPriceType());
        sOrderModify.setTriggerMode(order.getTriggerMode());
        sOrderModify.setTriggerCondition(order.getTriggerCondition());
        sOrderModify.setTimeCondition(order.getTimeCondition());
        sOrderModify.setTriggerPrice2(order.getTriggerPrice2());
        sOrderModify.setTriggerMode2(order.getTriggerMode2());
        sOrderModify.setTriggerCondition2(order.getTriggerCondition2());
        sOrderModify.setStopPriceType(order.getStopPriceType());
        sOrderModify.setStopPrice(order.getStopPrice());
        sOrderModify.setStrategyType(order.getStrategyType());

        int result = StarApiAndroid.S_OrderModify(modifyOrderNo, sOrderModify);
        if (result == 0) {
            return (int) modifyOrderNo.getValue();
        }

        EsLog.d(TAG, "modifyOrder ret = " + result);
        return result;
    }


    /**
     * Returns the quantity free to close for a contract, side and hedge. Returns null when trade
     * support is missing, when the contract, company or user is null, or when no matching position
     * exists. A plain contract is read directly. An arbitrage contract is split into its two legs:
     * the first leg is read on the given side and the second on the opposite side, and each of the
     * four figures is the smaller of the two legs. Example: leg availabilities of 10 and 4 give 4.
     */
    static AvailableQty getAvailableQty(Contract cont, char direct, char hedge, String companyNo,
                                               String userNo, String addressNo) {
        if (!EsBaseApi.isContainTrade()) {
            return null;
        }

        if (cont == null || companyNo == null || userNo == null) {
            return null;
        }

        if (!cont.isArbitrageContract()) {
            return getAvailableQtyImp(cont, direct, hedge, companyNo, userNo, addressNo);
        }

        // Each leg is resolved to a trade contract; a leg that does not resolve makes
        // getAvailableQtyImp return null, and so the whole result is null.
        String[] child = EsBaseApi.getArbitrageContractNos(cont);
        Contract childCont1 = EsBaseApi.getTradeContract(child[0]);
        Contract childCont2 = EsBaseApi.getTradeContract(child[1]);

        AvailableQty qty1 = getAvailableQtyImp(childCont1, direct, hedge, companyNo, userNo, addressNo);

        char direct2;
        if (direct == 'B') {
            direct2 = 'S';
        } else {
            direct2 = 'B';
        }
        AvailableQty qty2 = getAvailableQtyImp(childCont2, direct2, hedge, companyNo, userNo, addressNo);

        if (qty1 == null || qty2 == null) {
            return null;
        }

        AvailableQty qty = new AvailableQty();
        qty.setAvailable(qty1.getAvailable().min(qty2.getAvailable()));
        qty.setAvailableT((qty1.getAvailableT()).min(qty2.getAvailableT()));
        qty.setTotal(qty1.getTotal().min(qty2.getTotal()));
        qty.setTotalT(qty1.getTotalT().min(qty2.getTotalT()));
        return qty;
    }

    /**
     * Reads one summed position by the key from getPositionNo and turns it into total and today
     * figures. It then walks every working order and lets computeQty subtract what those orders
     * already claim. The today fields of the result are forced to zero unless the commodity's
     * cover mode is 'T'.
     */
    private static AvailableQty getAvailableQtyImp(Contract cont, char BSType, char hedgeType,
                                                   String companyNo, String userNo, String addressNo) {
        if (cont == null) {
            return null;
        }

        boolean isCoverT = isCoverTContract(cont.getCommodity());
        String contNoBS = getPositionNo(cont, BSType, hedgeType);
        SPositionData[] sPositionDatas = new SPositionData[1];
        // Single-slot buffer: the native call is asked for one entry starting at the key, and a
        // count of zero or less means there is no position.
        if (StarApiAndroid.S_GetSumPositionData(companyNo, userNo, addressNo,
                contNoBS, BSType, sPositionDatas, sPositionDatas.length, (byte) 0) <= 0) {
            return null;
        }
        // The returned entry must carry the same contract number, side and hedge as requested; any
        // mismatch is treated as no position.
        if (!sPositionDatas[0].getContractNo().equals(cont.getContractNo())
                || sPositionDatas[0].getDirect() != BSType
                || sPositionDatas[0].getHedge() != hedgeType) {
            return null;
        }

        AvailableQty qry = new AvailableQty();
        // Stock positions make only the previous-day quantity minus the frozen quantity available.
        // Example: position 10, previous 6 and frozen 2 give total 10, today total 4, available 4
        // and today available 4. Other contracts start with the whole position available, so the
        // same numbers give available 10 and today available 4.
        if (EsDataApi.isStock(cont)) {
            qry.setTotal(sPositionDatas[0].getPositionQty());
            qry.setTotalT(qry.getTotal().subtract(sPositionDatas[0].getPrePositionQty()));
            qry.setAvailable(sPositionDatas[0].getPrePositionQty().subtract(sPositionDatas[0].getFrozenQty()));
            qry.setAvailableT(qry.getTotalT());
        } else {
            qry.setTotal(sPositionDatas[0].getPositionQty());
            qry.setTotalT(qry.getTotal().subtract(sPositionDatas[0].getPrePositionQty()));
            qry.setAvailable(qry.getTotal());
            qry.setAvailableT(qry.getTotalT());
        }

        // Working orders for the whole account are fetched with a zero condition and an empty
        // contract filter, then filtered here by hedge and contract.
        int orderCount = StarApiAndroid.S_GetPutOrderCount(companyNo, userNo, addressNo, (char) 0);
        if (orderCount > 0) {
            SOrderData[] sOrders = new SOrderData[orderCount];
            StarApiAndroid.S_GetPutOrderData(companyNo, userNo, addressNo, (char) 0,
                    "", sOrders, sOrders.length, (byte) 0);
            String orderContractNo;
            String contNo = cont.getContractNo();
            Contract orderContract;
            for (int i = 0; i < orderCount; i++) {
                if (sOrders[i] == null) {
                    continue;
                }
                if (sOrders[i].getHedge() != hedgeType) {
                    continue;
                }

                orderContract = EsBaseApi.getTradeContract(sOrders[i].getContractNo());
                // An arbitrage order counts against this contract when either of its legs matches
                // it: the first leg is checked with the requested side, and the second leg with
                // that side flipped.
                if (orderContract != null && orderContract.isArbitrageContract()) {
                    String[] legContractNos = EsBaseApi.getArbitrageContractNos(orderContract);
                    if (contNo.equals(legContractNos[0])) {
                        computeQty(cont, BSType, sOrders[i], qry);
                    } else if (contNo.equals(legContractNos[1])) {
                        // 第二腿方向相反
                        computeQty(cont, BSType == 'B' ? 'S' : 'B', sOrders[i], qry);
                    }
                } else {
                    orderContractNo = sOrders[i].getContractNo();
                    if (orderContractNo.equals(contNo)) {
                        computeQty(cont, BSType, sOrders[i], qry);
                    }
                }
            }
        }

        // This runs after the order loop, so for other cover modes any today deductions made by
        // computeQty are dropped together with the today totals.
        if (!isCoverT) {
            qry.setAvailableT(BigInteger.ZERO);
            qry.setTotalT(BigInteger.ZERO);
        }

        return qry;
    }


    /**
     * Subtracts from qty the part of one working order that already claims the position. Which
     * orders count depends on the commodity's cover mode and the kind of contract. Most branches
     * subtract the unmatched remainder, order quantity minus matched quantity, and offset 'T'
     * orders also reduce the today figure. Only the cover mode 'N' branch clamps availability at
     * zero; the other branches may leave it negative.
     */
    private static void computeQty(Contract cont, char BSType, SOrderData sOrder, AvailableQty qty) {
        if (cont == null) {
            return;
        }

        if (cont.getCommodity().getCoverMode() != 'N') {
            // Option contracts on side 'B': order types '5' and '6' in state 'E' subtract their
            // full quantity, and side 'S' orders with offset 'C' that are not type '5' subtract
            // their unmatched remainder. Other sides follow the same opposite-side 'C' or 'T' rule
            // as the futures branch.
            if (cont.isOptionContract()) {
                if (BSType == 'B') {
                    if (sOrder.getOrderType() == '5'
                            && sOrder.getOrderState() == 'E') {
                        qty.setAvailable(qty.getAvailable().subtract(sOrder.getOrderQty()));
                    }
                    if (sOrder.getOrderType() == '6'
                            && sOrder.getOrderState() == 'E') {
                        qty.setAvailable(qty.getAvailable().subtract(sOrder.getOrderQty()));
                    }

                    if (sOrder.getDirect() == 'S'
                            && sOrder.getOffset() == 'C'
                            && sOrder.getOrderType() != '5') {
                        // 扣除平仓委托中未成交的数量。
                        qty.setAvailable(qty.getAvailable().subtract(
                                (sOrder.getOrderQty().subtract(sOrder.getMatchQty()))));
                    }

                } else {
                    if (sOrder.getDirect() != BSType) {
                        if (sOrder.getOffset() == 'C'
                                || sOrder.getOffset() == 'T') {
                            qty.setAvailable(qty.getAvailable().subtract(
                                    (sOrder.getOrderQty().subtract(sOrder.getMatchQty()))));

                            if (sOrder.getOffset() == 'T') {
                                qty.setAvailableT(qty.getAvailableT().subtract(
                                        (sOrder.getOrderQty().subtract(sOrder.getMatchQty()))));
                            }
                        }
                    }
                }
            } else if (EsDataApi.isStock(cont)) {
                // Stock contracts count only opposite-side orders with offset 'O'.
                if (sOrder.getDirect() != BSType && sOrder.getOffset() == 'O') {
                    qty.setAvailable(qty.getAvailable().subtract(sOrder.getOrderQty().subtract(sOrder.getMatchQty())));
                }
            } else {
                // Example: available 10 and an opposite-side 'T' order of 8 with 3 matched leave
                // available at 5, and today available also drops by 5.
                if (sOrder.getDirect() != BSType
                        && (sOrder.getOffset() == 'C'
                        || sOrder.getOffset() == 'T')) {
                    qty.setAvailable(qty.getAvailable().subtract(sOrder.getOrderQty().subtract(sOrder.getMatchQty())));

                    if (sOrder.getOffset() == 'T') {
                        qty.setAvailableT(qty.getAvailableT().subtract(sOrder.getOrderQty().subtract(sOrder.getMatchQty())));
                    }
                }
            }
        } else {
            // Cover mode 'N' ignores the offset, so every opposite-side order counts. Example:
            // available 2 and an opposite order of 5 with 1 matched would give -2, which is then
            // clamped to 0.
            if ((BSType == 'S' && sOrder.getDirect() == 'B')
                    || (BSType == 'B' && sOrder.getDirect() == 'S')) {
                qty.setAvailable(qty.getAvailable().subtract(sOrder.getOrderQty().subtract(sOrder.getMatchQty())));

                if (qty.getAvailable().compareTo(BigInteger.ZERO) < 0) {
                    qty.setAvailable(BigInteger.ZERO);
                }
            }
        }
    }

    /**
     * Scans the logged-in sessions for one matching both company and user and returns its trade
     * date array. When no session matches, or the matching one has a null date, it returns a
     * two-element array of empty strings. A null companyNo or userNo never matches, because
     * String.equals(null) is false. Returns null when isContainTrade reports false.
     */
    static String[] getTradeDate(String companyNo, String userNo) {
        if (!EsBaseApi.isContainTrade()) {
            return null;
        }

        int count = StarApiAndroid.S_GetTradeLoginCount();
        if (count > 0) {
            STradeLogin[] sTradeLogins = new STradeLogin[count];
            StarApiAndroid.S_GetTradeLoginData(sTradeLogins, sTradeLogins.length);
            for (STradeLogin login : sTradeLogins) {
                if (login != null && login.getCompanyNo().equals(companyNo)
                        && login.getUserNo().equals(userNo)) {
                    return login.getTradeDate() == null ? new String[]{"", ""} : login.getTradeDate();
                }
            }
        }

        return new String[]{"", ""};
    }

    /**
     * Identifies the session by address type, company and user only; the other login fields are
     * not set. Returns the native status, or -1000 when isContainTrade reports false.
     */
    static int tradeLogout(String addrTypeNo, String companyNo, String userNo) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }

        STradeLogin tradeData = new STradeLogin();
        tradeData.setAddrTypeNo(addrTypeNo);
        tradeData.setCompanyNo(companyNo);
        tradeData.setUserNo(userNo);

        return StarApiAndroid.S_TradeLogout(tradeData);
    }

    /**
     * Converts the request and submits it. The number the native call writes into the fresh holder
     * is thrown away, so the caller sees only the status. queryBill and the bank and message
     * requests below follow the same pattern.
     */
    static int billConfirm(BillConfirmReq confirmReq) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }

        SBillConfirmReq sBillConfirmReq = confirmReq.toSBillConfirmReq();

        return StarApiAndroid.S_BillConfirm(new JNILongPoint(), sBillConfirmReq);
    }

    /**
     * Sizes the buffer from the overall company count, then fills it for the given company and
     * user; the fill status is only logged.
     */
    static List<CloudTradeCompany> getCloudTradeCompanyData(String companyNo, String userNo) {
        if (!EsBaseApi.isContainTrade()) {
            return null;
        }

        int count = StarApiAndroid.S_GetCloudTradeCompanyCount();
        SCloudTradeCompany[] datas = new SCloudTradeCompany[count];
        int result = StarApiAndroid.S_GetCloudTradeCompanyData(companyNo, userNo, datas, count);
        List<CloudTradeCompany> cloudTradeCompanyList = new ArrayList<>();
        EsLog.d(TAG, "getCloudTradeCompanyData ret = " + result);
        // Reading stops at the first null slot, so only the leading run of filled slots is
        // converted; a count of zero gives an empty list.
        for (SCloudTradeCompany data : datas) {
            if (data == null) {
                break;
            }
            cloudTradeCompanyList.add(data.toCloudTradeCompany());
        }

        return cloudTradeCompanyList;
    }

    /**
     * True only for cover mode 'T'; getAvailableQtyImp keeps today figures only in that case.
     */
    static boolean isCoverTContract(Commodity commodity) {
        return commodity.getCoverMode() == 'T';
    }

    /**
     * A negative getMax means fetch everything, with the count taken from S_GetPositionCount. A
     * getMax or count of zero gives an empty list without a data read. ascSort true sends 0 and
     * false sends 1. Returns null when isContainTrade reports false.
     */
    static List<PositionData> getPositionData(String companyNo, String userNo, String addressNo,
                                                     String contractNo, int getMax, boolean ascSort) {
        if (!EsBaseApi.isContainTrade()) {
            return null;
        }

        List<PositionData> list = new ArrayList<>();

        if (getMax < 0) {
            getMax = StarApiAndroid.S_GetPositionCount(companyNo, userNo, addressNo);
        }

        if (getMax > 0) {

            SPositionData[] sPositionDatas = new SPositionData[getMax];
            int result = StarApiAndroid.S_GetPositionData(companyNo, userNo, addressNo, contractNo, sPositionDatas,
                    getMax, ascSort ? (byte) 0 : (byte) 1);
            EsLog.d(TAG, "getSumPositionData, count = " + result);
            for (SPositionData sPositionData : sPositionDatas) {
                if (sPositionData != null) {
                    list.add(sPositionData.toPosition());
                }
            }
        }

        return list;
    }


    /**
     * Reads summed positions in pages of 100, starting at startPositionNo, and keeps only entries
     * with a positive quantity. Only the first page uses the caller's sort flag; later pages
     * always send 1. Returns null when isContainTrade reports false.
     */
    static List<PositionData> getSumPositionData(String companyNo, String userNo, String addressNo,
                                                        String startPositionNo, char buyOrSell, boolean ascSort) {
        if (!EsBaseApi.isContainTrade()) {
            return null;
        }

        SPositionData[] sPositionDatas = new SPositionData[100];
        int count;
        List<PositionData> positionDataList = new ArrayList<>();
        count = StarApiAndroid.S_GetSumPositionData(companyNo, userNo, addressNo,
                startPositionNo, buyOrSell, sPositionDatas, sPositionDatas.length,
                ascSort ? (byte) 0 : (byte) 1);

        for (SPositionData sPositionData : sPositionDatas) {
            if (sPositionData != null && sPositionData.getPositionQty().compareTo(BigInteger.ZERO) > 0) {
                positionDataList.add(sPositionData.toPosition());
            }
        }
        // 返回满页时，从最后一条的持仓号继续查询
        while (count == sPositionDatas.length) {
            // The next start key comes from the last entry of the current buffer and must be read
            // before the buffer is replaced. A call that returns exactly 100 entries triggers
            // another call, and the loop ends on the first call that returns fewer than the page
            // size.
            String positionNo = sPositionDatas[count - 1].getPositionNo();
            sPositionDatas = new SPositionData[sPositionDatas.length];
            count = StarApiAndroid.S_GetSumPositionData(companyNo, userNo, addressNo,
                    positionNo, buyOrSell, sPositionDatas, sPositionDatas.length, (byte) 1);

            for (SPositionData sPositionData : sPositionDatas) {
                if (sPositionData != null && sPositionData.getPositionQty().compareTo(BigInteger.ZERO) > 0) {
                    positionDataList.add(sPositionData.toPosition());
                }
            }
        }

        EsLog.d(TAG, "getSumPositionData, count = " + positionDataList.size());
        return positionDataList;
    }


    /**
     * String version of the fraction parsing in formatOrderPrice, without tick snapping. Example
     * with denominator 32: "101+16" gives "101.5". Text that is not in fraction form, null
     * included, is returned unchanged. Unlike formatOrderPrice, a parse failure here, such as
     * "101+", is not caught and reaches the caller as NumberFormatException. Returns null when
     * isContainTrade reports false.
     */
    static String getDoubleStrFromFractionStr(String strPrice, int denominator) {
        if (!EsBaseApi.isContainTrade()) {
            return null;
        }


        if (denominator > 1 && (strPrice != null && strPrice.length() > 0
                && Character.isDigit(strPrice.charAt(0))) && !strPrice.contains(".")) {
            String strPrice_I;

            if (strPrice.contains("/")) {
                String[] priceStr = strPrice.split("/");
                strPrice = priceStr[0];
            }
            if (strPrice.contains("+")) {
                String[] priceStrs = strPrice.split("\\+", -1);
                strPrice_I = priceStrs[0];
                strPrice = priceStrs[1];
            } else {
                strPrice_I = "0";
            }

            return String.valueOf(Double.parseDouble(strPrice_I) + (Double.valueOf(strPrice) / denominator));
        } else {
            return strPrice;
        }
    }


    /**
     * A negative getMax asks S_GetOrderCount how many orders match orderCondition; a zero or
     * negative size is logged and an empty list is returned. Condition, hedge and contract are
     * passed through to the native read, and null slots are skipped during conversion.
     */
    static List<OrderData> getOrderData(String companyNo, String userNo, String addressNo,
                                               char orderCondition, char hedgeType,
                                               String contractNo, int getMax, boolean ascSort) {
        if (!EsBaseApi.isContainTrade()) {
            return null;
        }

        List<OrderData> list = new ArrayList<>();
        int result;

        if (getMax < 0) {
            getMax = StarApiAndroid.S_GetOrderCount(companyNo, userNo, addressNo, orderCondition);
        }

        if (getMax <= 0) {
            EsLog.d(TAG, "getOrderData fail, len = " + getMax);
            return list;
        }

        SOrderData[] sOrderDatas = new SOrderData[getMax];
        result = StarApiAndroid.S_GetOrderData(companyNo, userNo, addressNo, orderCondition, hedgeType,
                contractNo, sOrderDatas, getMax, ascSort ? (byte) 0 : (byte) 1);// 0:sort;1:no sort
        EsLog.d(TAG, "getOrderData, count = " + result);

        for (SOrderData sOrderData : sOrderDatas) {
            if (sOrderData != null) {
                list.add(sOrderData.toOrderData());
            }
        }

        return list;
    }

    /**
     * Same count-then-fill pattern. For a negative getMax the size comes from S_GetMatchCount,
     * which takes only the account triple, while contract and side are passed only to the data
     * read.
     */
    static List<MatchData> getMatchData(String companyNo, String userNo, String addressNo, String contractNo,
                                               char buyOrSell, int getMax, boolean ascSort) {
        if (!EsBaseApi.isContainTrade()) {
            return null;
        }


        List<MatchData> list = new ArrayList<>();
        int result;

        if (getMax < 0) {
            getMax = StarApiAndroid.S_GetMatchCount(companyNo, userNo, addressNo);
        }

        if (getMax > 0) {

            SMatchData[] sMatchDatas = new SMatchData[getMax];

            result = StarApiAndroid.S_GetMatchData(companyNo, userNo, addressNo,
                    contractNo, buyOrSell, sMatchDatas, getMax,
                    ascSort ? (byte) 0 : (byte) 1);
            EsLog.d(TAG, "getMatchData, count = " + result);

            // Walks the whole buffer and skips the slots the native read left null.
            for (int i=0;i<getMax;i++) {
                if (sMatchDatas[i] != null) {
                    list.add(sMatchDatas[i].toMatchData());
                }
            }
        }

        return list;
    }

    /**
     * Reads working orders like getOrderData, sizing the buffer from S_GetPutOrderCount when
     * getMax is negative. It drops orders of type 'L' and 'U' and stamps each kept record with the
     * query's addressNo before conversion.
     */
    static List<OrderData> getPutOrderData(String companyNo, String userNo, String addressNo,
                                                  char orderCondition, String contractNo,
                                                  int getMax, boolean ascSort) {
        if (!EsBaseApi.isContainTrade()) {
            return null;
        }

        List<OrderData> list = new ArrayList<>();
        int result;

        if (getMax < 0) {
            getMax = StarApiAndroid.S_GetPutOrderCount(companyNo, userNo, addressNo, orderCondition);
        }

        if (getMax > 0) {

            SOrderData[] sOrderDatas = new SOrderData[getMax];
            result = StarApiAndroid.S_GetPutOrderData(companyNo, userNo, addressNo,
                    orderCondition, contractNo, sOrderDatas, sOrderDatas.length,
                    ascSort ? (byte) 0 : (byte) 1);// 0:sort;1:no sort
            EsLog.d(TAG, "getPutOrderData, count = " + result);

            for (SOrderData sOrderData : sOrderDatas) {
                if (sOrderData != null
                        && sOrderData.getOrderType() != 'L'
                        && sOrderData.getOrderType() != 'U') {
                    sOrderData.setAddressNo(addressNo);
                    list.add(sOrderData.toOrderData());
                }
            }
        }

        return list;
    }

    /**
     * Requests the bill for the given trade date with a fixed bill type 'D' and format 'T'.
     * Returns only the native status, or -1000 when isContainTrade reports false.
     */
    static int queryBill(String companyNo, String userNo,
                                 String addressNo, String tradeDate) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }

        SBillQryReq sBillQryReq = new SBillQryReq();
        sBillQryReq.setBillType('D');
        sBillQryReq.setCompanyNo(companyNo);
        sBillQryReq.setUserNo(userNo);
        sBillQryReq.setAddressNo(addressNo);
        sBillQryReq.setBillDate(tradeDate);
        sBillQryReq.setFormatType('T');

        return StarApiAndroid.S_QryBill(new JNILongPoint(), sBillQryReq);
    }

    /**
     * Returns the value from getContractOrderNum: 1, 0 or a native status, not a summed quantity.
     * For an arbitrage contract, the legs come from EsQuoteApi.getSpreadContractNos, the second
     * leg is checked on the opposite side, and the smaller value is returned, so 1 means both legs
     * hold a position. Returns 0 when trade support is missing or the contract is null.
     */
    static int getOrderNum(String companyNo, String userNo, String addressNo,
                                  Contract cont, char BSType, char hedgeType) {
        if (!EsBaseApi.isContainTrade()) {
            return 0;
        }

        if (cont == null) {
            return 0;
        }
        int minNum = 0;
        String[] contractNo;
        if (cont.isArbitrageContract()) {
            contractNo = EsQuoteApi.getSpreadContractNos(cont);
            final int tmpMinNum1 = getContractOrderNum(companyNo, userNo, addressNo, contractNo[0],
                    BSType, hedgeType);
            final int tmpMinNum2 = getContractOrderNum(companyNo, userNo, addressNo, contractNo[1],
                    BSType == 'S' ? 'B' : 'S', hedgeType);
            minNum = Math.min(tmpMinNum1, tmpMinNum2);
        } else {
            contractNo = new String[1];
            contractNo[0] = cont.getContractNo();

            minNum = getContractOrderNum(companyNo, userNo, addressNo, contractNo[0], BSType, hedgeType);
        }

        return minNum;
    }

    /**
     * Returns 1 when the summed position at the key contract plus side plus hedge belongs to this
     * contract and has a positive quantity. Returns 0 when it does not, or when the code is null
     * or empty, and passes any native status other than 1 through unchanged. The contract number
     * is replaced by the resolved trade contract's number when it resolves. The key appends any
     * hedge other than '\0', without the foreign-contract rule of getPositionNo.
     */
    private static int getContractOrderNum(String companyNo, String userNo, String addressNo,
                                               String contractCode, char BSType, char hedgeType) {
        if (!EsBaseApi.isContainTrade()) {
            return 0;
        }

        int iResult = 1;
        if (contractCode != null && !contractCode.isEmpty()) {
            Contract cont = EsBaseApi.getTradeContract(contractCode);
            String contNo = cont != null ? cont.getContractNo() : contractCode;
            SPositionData[] ps = new SPositionData[1];
            iResult = StarApiAndroid.S_GetSumPositionData(companyNo, userNo, addressNo, contNo
                                    + BSType + (hedgeType == '\0' ? "" : hedgeType),
                            BSType, ps, 1, (byte) 0);
            if (iResult != 1) {
                return iResult;
            }
            // The empty branch leaves iResult at 1 for a matching, non-empty position.
            if (ps[0].getContractNo().equals(contNo) && ps[0].getPositionQty().longValue() > 0) {
            } else {
                iResult = 0;
            }
        } else {
            iResult = 0;
        }

        return iResult;
    }

    /**
     * Converts the parameter bean and returns the native result directly; -1000 when
     * isContainTrade reports false.
     */
    static int getOpenCoverCount(String companyNo, String userNo, String addressNo,
                                        CalOpenCoverParam calOpenCoverParam) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }

        return StarApiAndroid.S_GetOpenCoverCount(companyNo, userNo, addressNo,
                calOpenCoverParam.toSCalOpenCoverParam());

    }

    /**
     * The bank balance, transfer and bank-list requests only submit the request and return the
     * native status, with the output holder thrown away. Each returns -1000 when isContainTrade
     * reports false.
     */
    static int qryBankBalance(BankBalanceQry bankBalanceQry) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }

        SBankBalanceQry sBankBalanceQry = bankBalanceQry.toSBankBalanceQry();
        return StarApiAndroid.S_QryBankBalance(new JNILongPoint(), sBankBalanceQry);
    }

    static int bankTransfer(BankTransferReq bankTransferReq) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }

        SBankTransferReq sBankTransferReq = bankTransferReq.toSBankTransferReq();
        return StarApiAndroid.S_BankTransfer(new JNILongPoint(), sBankTransferReq);
    }

    static int qryTransBank(String companyNo, String userNo, String addressNo) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }
        return StarApiAndroid.S_QryTransBank(new JNILongPoint(), companyNo, userNo, addressNo);
    }

    static int qrySigningBank(String companyNo, String userNo, String addressNo) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }
        return StarApiAndroid.S_QrySigningBank(new JNILongPoint(), companyNo, userNo, addressNo);
    }

    static int qryBankTransfer(String companyNo, String userNo, String addressNo) {
        if (!EsBaseApi.isContainTrade()) {
            return -1000;
        }
        return StarApiAndroid.S_QryBankTransfer(new JNILongPoint(), companyNo, userNo, addressNo);
    }

    /**
     * Fetches the one summed position for the key from getPositionNo. Unlike getAvailableQtyImp,
     * it compares only the contract number of the returned entry, not its side or hedge. Returns
     * null when trade support is missing, the contract is null or nothing matches.
     */
    static PositionData getContractPosition(String companyNo, String userNo, String addressNo,
                                                   Contract cont, char BSType, char hedgeType) {
        if (!EsBaseApi.isContainTrade()) {
            return null;
        }

        if (cont == null) {
            return null;
        }

        String contNo = getPositionNo(cont, BSType, hedgeType);
        SPositionData[] sPositionDatas = new SPositionData[1];
        final int count = StarApiAndroid.S_GetSumPositionData(companyNo, userNo, addressNo,
                contNo, BSType, sPositionDatas, sPositionDatas.length, (byte) 0);
        if (count > 0 && sPositionDatas[0].getContractNo().equals(cont.getContractNo())) {
            return sPositionDatas[0].toPosition();
        } else {
            return null;
        }
    }

    /**
     * For a contract that EsDataApi.isCAUContract accepts, returns the smaller of the option's
     * available quantity and the available quantity of the derived futures contract; any other
     * contract gives 0. A missing availability counts as zero, which makes the result 0. This
     * method has no isContainTrade check of its own; getAvailableQty makes that check. The final
     * intValue keeps only the low 32 bits of the BigInteger.
     */
    static int getCanSelfHedgingNum(Contract cont, char buyOrSell, char hedgeFlag,
                                           String companyNo, String userNo, String addressNo) {
        int num = 0;
        if (EsDataApi.isCAUContract(cont)) {
            BigInteger tmpAvailableQtyCU = BigInteger.ZERO;//期权合约可用数量
            BigInteger tmpAvailableQtyCUC = BigInteger.ZERO;//标的期货合约可用数量
            //先获取期权合约的可用数量
            AvailableQty availableQtyCU = getAvailableQty(cont, buyOrSell,
                    hedgeFlag, companyNo, userNo, addressNo);
            if (availableQtyCU != null) {
                tmpAvailableQtyCU = availableQtyCU.getAvailable();
            }
            //再获取标的期货合约的可用数量
            String contractNoCAU = cont.getContractNo();
            //合约号码
            String[] arrCAU = contractNoCAU.split("\\|");
            // The futures code is the last '|'-separated segment of the option number, cut before
            // the option letter. Example: the segment "xy01C300" finds 'C' at index 4, so the
            // futures side becomes 'S' and the code "xy01". A 'C' at index 0 is not taken, and the
            // search then looks for 'P' instead.
            String sContractNo = arrCAU[arrCAU.length -1];
            int nPosition = sContractNo.indexOf("C");
            byte futureBuyOrSell = 'B';
            if (nPosition > 0) {
                //看涨期权
                futureBuyOrSell = 'S';
            } else {
                //看跌期权
                nPosition = sContractNo.indexOf("P");
            }
            sContractNo = sContractNo.substring(0, nPosition);
            // The futures contract number is rebuilt from a fixed prefix plus that code and is
            // resolved as a quote contract, not a trade contract.
            contractNoCAU = "SHFE|F|CU|" + sContractNo;
            cont = EsDataApi.getQuoteContract(contractNoCAU);
            AvailableQty availableQtyFuture = getAvailableQty(cont, (char)futureBuyOrSell,
                    hedgeFlag, companyNo, userNo, addressNo);
            if (availableQtyFuture != null) {
                tmpAvailableQtyCUC = availableQtyFuture.getAvailable();
            }

            num = tmpAvailableQtyCU.min(tmpAvailableQtyCUC).intValue();
        }

        return num;
    }

    /**
     * Copies the six push-client fields into an SPushClientInfo, logs the native registration
     * status and returns it. No isContainTrade check is made.
     */
    static int registPushInfo(PushClientInfo pushClientInfo){
        SPushClientInfo sPushClientInfo = new SPushClientInfo();
        sPushClientInfo.setAppId(pushClientInfo.getAppId());
        sPushClientInfo.setAppKey(pushClientInfo.getAppKey());
        sPushClientInfo.setAppMasterSecret(pushClientInfo.getAppMasterSecret());
        sPushClientInfo.setCID(pushClientInfo.getCID());
        sPushClientInfo.setDeviceType(pushClientInfo.getDeviceType());
        sPushClientInfo.setLangType(pushClientInfo.getLangType());

        int nRes = StarApiAndroid.S_RegistPushInfo(sPushClientInfo);
        EsLog.d(TAG, "registPushInfo result : " + nRes);

        return nRes;
    }

    /**
     * Lets the native call fill a fresh STrdSecondCheckCodeInfo and converts it. The status is
     * only logged, so the info is returned even when the call fails.
     */
    static TrdSecondCheckCodeInfo getSMSAuthMethod(String companyNo, String userNo, String addressNo) {
        STrdSecondCheckCodeInfo sTrdSecondCheckCodeInfo = new STrdSecondCheckCodeInfo();

        int nRes = StarApiAndroid.S_GetSMSAuthMethod(companyNo, userNo, addressNo, sTrdSecondCheckCodeInfo);

        EsLog.d(TAG, "getSMSAuthMethod result : " + nRes);

        return sTrdSecondCheckCodeInfo.toTrdSecondCheckCodeInfo();
    }

    /**
     * This request and the SMS code and message requests below pass straight through with a
     * thrown-away output holder and return the native status; none of them checks isContainTrade.
     */
    static int qrySMSAuthCode(String companyNo, String userNo, String addressNo,
                                     char secondCheckType, String authMobileId) {
        return StarApiAndroid.S_QrySMSAuthCode(new JNILongPoint(), companyNo, userNo, addressNo,
                secondCheckType, authMobileId);
    }

    static int SMSAuthCode(String companyNo, String userNo, String addressNo, String smsAuthCode) {
        return StarApiAndroid.S_SMSAuthCode(new JNILongPoint(), companyNo, userNo, addressNo, smsAuthCode);
    }

    static int qryMessage(String companyNo, String userNo, String addressNo) {
        return StarApiAndroid.S_QryMessage(new JNILongPoint(), companyNo, userNo, addressNo);
    }

    /**
     * Builds the summed-position key: contract number plus side, plus the hedge character unless
     * it is '\0'; foreign contracts never include the hedge. Example: contract "ABC", side 'B' and
     * hedge 'T' give "ABCBT", and as a foreign contract "ABCB". A null contract gives "".
     */
    static String getPositionNo(Contract cont, char BSType, char hedgeType) {
        if (cont == null) {
            return "";
        }
        if (cont.isForeignContract()) {
            return cont.getContractNo() + BSType;
        } else {
            return cont.getContractNo() + BSType + (hedgeType == '\0' ? "" : hedgeType);
        }
    }

    /**
     * Count-then-fill read of open-company records. A count of zero or less returns an empty list
     * without a data call, and null slots are skipped. No isContainTrade check is made.
     */
    static List<OpenCompanyInfo> getOpenCompany() {
        List<OpenCompanyInfo> companyInfos = new ArrayList<>();
        int count = StarApiAndroid.S_GetOpenCompanyCount();
        if (count <= 0) {
            return companyInfos;
        }
        SOpenCompanyInfo sArray[] = new SOpenCompanyInfo[count];
        StarApiAndroid.S_GetOpenCompanyData(sArray, count);

        for (SOpenCompanyInfo sOpenCompanyInfo : sArray) {
            if (sOpenCompanyInfo != null) {
                companyInfos.add(sOpenCompanyInfo.toOpenCompanyInfo());
            }
        }

        return companyInfos;
    }

    /**
     * Reads three quantities as strings through UnixJNI rather than StarApiAndroid. Status 0
     * yields three BigIntegers, and any entry that is not a valid integer becomes zero; any other
     * status returns null.
     */
    static BigInteger[] getLockQty(String companyNo, String userNo, String address, String contractNo) {
        String[] result = new String[3];
        int res = UnixJNI.S_GetLockQty(companyNo, userNo, address, contractNo, result);

        if (res == 0) {
            BigInteger[] qty = new BigInteger[3];
            BigInteger eachQty;
            for (int i = 0; i < 3; i++) {
                try {
                    eachQty = new BigInteger(result[i]);
                } catch (NumberFormatException e) {
                    eachQty = BigInteger.ZERO;
                }
                qty[i] = eachQty;
            }

            return qty;
        } else {
            return null;
        }

    }
}
