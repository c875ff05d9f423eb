/*
 * Base class with empty hook methods that subclasses override for the trade and quote events they
 * need. register attaches one inner Callback to the trade and quote lists of EsStarApiNotify. Its
 * tradeCallBack switches on the service event number and converts native SOrderData, SMatchData
 * and SPositionData payloads into app beans. Failures go to dealErrorOrder and successes go to the
 * hook for that event. Quote events 32 and 33 map to the two trade-board hooks.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.zenbenia.data.trade.bean.MatchData;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.PositionData;
import com.star.mobile.SMatchData;
import com.star.mobile.SOrderData;
import com.star.mobile.SPositionData;
import com.star.mobile.SServiceInfo;

/**
 * 核心交易层面的回调
 */
public class EsTradeInfoCallback extends EsBaseCallBack {

    /**
     * Created lazily by register and kept after unRegister, so the next register re-adds this same
     * instance.
     */
    private Callback callback = null;

    /**
     * 交易服务器断开连接回调
     */
    protected void serverDisconnect() {
    }

    /**
     * 交易服务器连接成功回调
     */
    protected void serverConnect() {
    }

    /**
     * 订阅交易面板内的合约数据回调
     */
    protected void subscribeContractInTradeBoardData() {
    }

    /**
     * 在交易面板内应该做的报价响应
     *
     * @param contractNo 合约编号
     */
    protected void dealTradeBoardQuoteData(String contractNo) {
    }

    /**
     * 处理下单返回失败
     *
     * @param contractNo 合约编号
     * @param errorText  错误原因
     */
    protected void dealErrorOrder(String contractNo, String errorText) {

    }

    /**
     * 策略交易报单回报时做的处理
     *
     * @param orderData  报单回报数据
     * @param companyNo  公司编号
     * @param userNo     交易账户
     * @param addressNo  交易地址
     */
    protected void tradeStrategyOrder(OrderData orderData, String companyNo, String userNo, String addressNo) {
    }

    /**
     * 订单变更后做的处理
     *
     * @param userNo     交易账户
     * @param companyNo  公司编号
     * @param addressNo  交易地址
     * @param orderData  报单回报数据
     */
    protected void tradeOrder(String userNo, String companyNo, String addressNo, OrderData orderData) {
    }

    /**
     * 成交回报更新后做的处理
     *
     * @param userNo     交易账户
     * @param companyNo  公司编号
     * @param addressNo  交易地址
     * @param matchData  成交回报数据
     */
    protected void tradeMatchUpdate(String userNo, String companyNo, String addressNo, MatchData matchData) {
    }

    /**
     * 持仓更新后做的处理
     *
     * @param userNo     交易账户
     * @param companyNo  公司编号
     * @param addressNo  交易地址
     */
    protected void tradePositionUpdate(String userNo, String companyNo, String addressNo) {
    }

    /**
     * 盈亏变化时做的的处理
     *
     * @param userNo 交易账户
     */
    protected void tradeProfitChange(String userNo) {
    }

    /**
     * 资金信息改变时做的的处理
     *
     * @param userNo 交易账户
     */
    protected void tradeFund(String userNo) {
    }

    /**
     * 持仓、持仓盈亏返回时做的处理
     *
     * @param position    持仓
     * @param userNo      交易账户
     * @param companyNo   公司编号
     * @param addressNo   交易地址
     */
    protected void tradeSumProfitUpdate(PositionData position, String userNo,
                                        String companyNo, String addressNo) {
    }

    /**
     * 锁仓事件的响应
     */
    protected void tradeLockPosition() {
    }

    @Override
    public void register() {
        // Only the first register creates the Callback. Calling register again re-adds the same
        // object, which the contains() checks in EsStarApiNotify ignore.
        if (callback == null) {
            callback = new Callback();
        }

        EsStarApiNotify.getInstance().addTradeCallBack(callback);
        EsStarApiNotify.getInstance().addQuoteCallBack(callback);
    }

    @Override
    public void unRegister() {
        // Removes the current Callback from both lists but leaves the field set.
        EsStarApiNotify.getInstance().removeTradeCallBack(callback);
        EsStarApiNotify.getInstance().removeQuoteCallBack(callback);
    }

    class Callback implements EsTradeCallBack, EsQuoteCallBack {
        @Override
        public void tradeCallBack(Message msg) {
            SServiceInfo sServiceInfo = (SServiceInfo) msg.obj;

            // Event numbers not handled here are ignored. In the order, match and position cases,
            // a null payload returns without calling any hook.
            switch (sServiceInfo.getSrvEvent()) {
                case 1:

                    serverConnect();

                    break;

                case 2:

                    serverDisconnect();

                    break;

                case 99:
                    SOrderData sOrderData = (SOrderData) sServiceInfo.getSrvData();
                    if (sOrderData == null) {
                        return;
                    }
                    OrderData orderData = sOrderData.toOrderData();

                    // A non-zero service error code sends the contract number and the converted
                    // order's error text to dealErrorOrder. A zero code passes the account,
                    // company and address from the service info to tradeOrder.
                    if (sServiceInfo.getSrvErrorCode() != 0) {
                        dealErrorOrder(sServiceInfo.getContractNo(), orderData.getErrorText());
                    } else {
                        tradeOrder(sServiceInfo.getUserNo(), sServiceInfo.getCompanyNo(),
                                sServiceInfo.getAddressNo(), orderData);
                    }

                    break;

                case 100:
                    SMatchData sMatchData = (SMatchData) sServiceInfo.getSrvData();
                    if (sMatchData == null) {
                        return;
                    }

                    // Unlike the order cases, the match error path passes the service-level error
                    // text, which Invoke has already rewritten.
                    if (sServiceInfo.getSrvErrorCode() != 0) {
                        dealErrorOrder(sServiceInfo.getContractNo(), sServiceInfo.getSrvErrorText());
                    } else {
                        tradeMatchUpdate(sServiceInfo.getUserNo(), sServiceInfo.getCompanyNo(),
                                sServiceInfo.getAddressNo(), sMatchData.toMatchData());
                    }

                    break;

                case 113:
                    SPositionData sPositionData = (SPositionData) sServiceInfo.getSrvData();
                    if (sPositionData == null) {
                        return;
                    }

                    // Event 113 passes the converted position itself. Event 101 below only checks
                    // that the payload is present, then passes just the account keys.
                    tradeSumProfitUpdate(sPositionData.toPosition(), sServiceInfo.getUserNo(),
                            sServiceInfo.getCompanyNo(), sServiceInfo.getAddressNo());

                    break;

                case 101:
                    SPositionData sPositionData1 = (SPositionData) sServiceInfo.getSrvData();
                    if (sPositionData1 == null) {
                        return;
                    }

                    tradePositionUpdate(sServiceInfo.getUserNo(), sServiceInfo.getCompanyNo(),
                            sServiceInfo.getAddressNo());

                    break;

                case 114:

                    tradeProfitChange(sServiceInfo.getUserNo());

                    break;

                case 102:

                    tradeFund(sServiceInfo.getUserNo());

                    break;

                case 115:

                    SOrderData sOrderData1 = (SOrderData) sServiceInfo.getSrvData();
                    if (sOrderData1 == null) {
                        return;
                    }
                    OrderData orderData1 = sOrderData1.toOrderData();

                    // This uses the same error split as event 99, but successes go to
                    // tradeStrategyOrder, whose parameter order puts companyNo before userNo.
                    if (sServiceInfo.getSrvErrorCode() != 0) {
                        dealErrorOrder(sServiceInfo.getContractNo(), orderData1.getErrorText());
                    } else {
                        tradeStrategyOrder(orderData1, sServiceInfo.getCompanyNo(),
                                sServiceInfo.getUserNo(), sServiceInfo.getAddressNo());
                    }

                    break;

                case 127:

                    tradeLockPosition();

                    break;
            }
        }

        @Override
        public void quoteCallBack(Message msg) {
            SServiceInfo sServiceInfo = (SServiceInfo) msg.obj;

            if (sServiceInfo.getSrvEvent() == 32) {
                // 刷新交易板的行情数据
                dealTradeBoardQuoteData(sServiceInfo.getContractNo());
            } else if (sServiceInfo.getSrvEvent() == 33) {
                // 订阅交易板合约数据
                subscribeContractInTradeBoardData();
            }
        }
    }
}
