/*
 * Validates and sends trade orders from the UI. The inputCheck overloads gate an order on login,
 * connection state, contract, commodity, authorisation, quantity and price; each failure shows a
 * toast or dialog and returns false. The open and cover entry points build a confirmation text,
 * may prompt, and then send through insertOpenTradeOrder or insertCoverTradeOrder, which split
 * large quantities by the cap from getMaxOrderCountOfExchange and log positive request ids in
 * EsTradeLogSData. For commodities that pass EsBaseApi.isCoverTCommodity, a cover is split between
 * ordinary and today's positions using an AvailableQty lookup. A modify re-reads the order, then
 * either modifies a foreign order in place or deletes a domestic one and re-inserts it from an
 * EsTradeNotification callback; preferences in EsSPHelper decide whether prompts show, and
 * InsertOrder objects passed in are changed in place.
 */
package com.zenbenia.ui.util;

import android.content.Context;
import android.widget.Toast;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.AvailableQty;
import com.zenbenia.data.trade.bean.CalOpenCoverParam;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.TradeLogin;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.data.setting.EsNetStateNotification;
import com.zenbenia.ui.data.setting.EsTradeLogSData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.dialog.EsCustomTipsDialog;

import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

public class EsInsertOrderHelper {
    /**
     * Eleven distinct result codes, 1 through 11. The checks in this class report through boolean
     * returns and on-screen messages rather than by returning these codes.
     */
    public static final int SUCCESS = 1;
    public static final int NETWORK_DISCONNECT = 2;
    public static final int NEED_CHOOSE_CONTRACT = 3;
    public static final int INDEX_CONTRACT_CANNOT_TRADE = 4;
    public static final int CONTRACT_DO_NOT_EXIT = 5;
    public static final int COMMODITY_CANNOT_TRADE = 6;
    public static final int COMMODITY_NOT_PURCHASE = 7;
    public static final int CHOOSE_POSITION_FIRST = 8;
    public static final int FILL_PRICE_AND_QTY = 9;
    public static final int USER_NOT_LOGIN = 10;
    public static final int PRICE_OVER_UP_AND_DOWN_PRICE = 11;

    /**
     * Checks an order that carries a price, assuming order type '2', so the price also has to pass
     * QuoteBetData.isPriceValid.
     */
    public static boolean inputCheck(Context context,  String movePrice, BigInteger volume, TradeLogin tradeLoginInfo, Contract contract) {
        return inputCheck(context, movePrice, volume, tradeLoginInfo, contract, '2');
    }

    /**
     * As above for an order of the given order type: a market order ('1') goes at no price of its
     * own, so its price is not held to the contract's limits, as in modifyOrder.
     */
    public static boolean inputCheck(Context context,  String movePrice, BigInteger volume, TradeLogin tradeLoginInfo, Contract contract, char orderType) {
        // Account, connection and contract checks run first and short-circuit, so the price and
        // quantity are only examined once those pass. Inside checkPriceQty the quantity is checked
        // before the price, and each failure shows its own message.
        return inputCheck(context, tradeLoginInfo, contract) && checkPriceQty(context, movePrice, contract, volume, orderType);
    }

    /**
     * Variant for callers with no price to validate: the same account, connection and contract
     * checks, followed only by the positive-quantity check.
     */
    public static boolean inputCheck(Context context, BigInteger volume, TradeLogin tradeLoginInfo, Contract contract) {
        return inputCheck(context, tradeLoginInfo, contract) && checkQty(context, volume);
    }

    /**
     * Shared gate for every public inputCheck. Each failed step shows its own toast, dialog or
     * screen and returns false, so callers only need to stop on false.
     */
    private static boolean inputCheck(Context context, TradeLogin tradeLoginInfo, Contract contract) {

        // A null contract stops here with the contract-does-not-exist toast, before the login
        // check, so even a user with no login record gets this toast rather than the login screen.
        if (contract == null) {
            Toast.makeText(context, R.string.es_view_trade_threekey_warning_contractnoexist, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Prefers the trade-side contract for the same contract number and falls back to the
        // caller's object when the lookup misses. checkContract and checkCommodity use this
        // resolved contract, while the charge check further down still uses the caller's contract.
        Contract tempContract = EsDataApi.getTradeContract(contract.getContractNo());
        if (tempContract == null){
            tempContract = contract;
        }

        //登录、连接检查
        if (!checkUserLogin(tradeLoginInfo)) {
            // A null login record counts as not logged in, and the login screen opens instead of a
            // message.
            EsUIApi.startLoginActivity();
            return false;
        } else if (!checkUserState()) {
            EsCustomTipsDialog tipsDialog = EsCustomTipsDialog.create(context, context.getString(R.string.es_trade_info_reminder),
                    context.getString(R.string.es_trade_info_reminder_message_opencover));
            tipsDialog.setCancelable(true);
            tipsDialog.show();
            return false;
        }
        if (!checkContract(context, tempContract)) {
            return false;
        }
        if (!checkCommodity(context, tradeLoginInfo.getCompanyNo(), tradeLoginInfo.getUserNo(), tradeLoginInfo.getAddrTypeNo(), tempContract)) {
            return false;
        }
        // Commodity authorisation is checked last. On failure a dialog opens that only its buttons
        // can close: confirming opens a different login activity and cancelling dismisses it. The
        // method returns false at once, without waiting for the choice.
        if(!EsDataApi.checkChargeCommodity(contract)){
            // 提示未授权品种,点击去购买
            final EsCustomDialog dialog = EsCustomDialog.create(context);
            dialog.setTitle(context.getString(R.string.es_base_view_tips))
                    .setContent(context.getString(R.string.es_quote_unauthorized_contract_tips))
                    .setConfirm(context.getString(R.string.es_quote_unauthorized_contract_purchase))
                    .setCancel(context.getString(R.string.es_base_view_cancel))
                    .setCancelable(false)
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            EsUIApi.startStarLoginActivity();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return false;
        }
        return true;
    }

    /**
     * Asks the data layer for the quantity that can be opened or covered, keyed by the company,
     * user and address-type numbers from the login record. The login record must not be null.
     */
    public static long getCanOpenCoverQty(CalOpenCoverParam openCoverParam, TradeLogin tradeLoginInfo) {
        return EsDataApi.getOpenCoverCount(tradeLoginInfo.getCompanyNo(), tradeLoginInfo.getUserNo(),
                tradeLoginInfo.getAddrTypeNo(), openCoverParam);
    }

    /**
     * Silent form of checkCanTrade: it reads the same connection flag without showing anything.
     */
    public static boolean checkUserState() {
        return EsNetStateNotification.getInstance().isCanTrade();
    }

    /**
     * Reads the same flag as checkUserState, but a false value also shows the reminder dialog used
     * in inputCheck.
     */
    public static boolean checkCanTrade(Context context) {
        if (!EsNetStateNotification.getInstance().isCanTrade()) {
            EsCustomTipsDialog.create(context, context.getString(R.string.es_trade_info_reminder),
                    context.getString(R.string.es_trade_info_reminder_message_opencover)).show();
            return false;
        }
        return true;
    }

    /**
     * Rejects three cases, each with its own toast: a missing contract, a contract number ending
     * in INDEX, and a contract with no quote-side entry.
     */
    private static boolean checkContract(Context context,Contract contract) {

        if (contract == null) {
            Toast.makeText(context, R.string.es_view_trade_threekey_warning_chosecontract, Toast.LENGTH_SHORT).show();
            return false;
        }
        String contractNo = contract.getContractNo();
        // A contract number ending with the text INDEX is refused here. A null number skips this
        // test and goes on to the quote lookup.
        if ((contractNo != null && contractNo.endsWith("INDEX"))) {
            Toast.makeText(context, R.string.es_view_trade_threekey_warning_index_cannot_trade, Toast.LENGTH_SHORT).show();
            return false;
        }
        Contract quoteContract = EsDataApi.getQuoteContract(contract.getContractNo());
        if (quoteContract == null) {
            Toast.makeText(context, R.string.es_view_trade_threekey_warning_contractnoexist, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Confirms that the account has commodity data for the contract's commodity. For an arbitrage
     * contract, the commodity number is replaced by the one EsDataApi.switchArbitrageCommodityNo
     * derives from the contract.
     */
    private static boolean checkCommodity(Context context, String companyNo,String userNo,String addrTypeNo,Contract contract) {
        if (contract == null) {
            return false;
        }
        String commodityNo = contract.getCommodity().getCommodityNo();
        if (contract.isArbitrageContract()){
            commodityNo = EsDataApi.switchArbitrageCommodityNo(contract);
        }
        if (EsDataApi.getCommodityData(companyNo, userNo, addrTypeNo, commodityNo) == null) {

            Toast.makeText(context, R.string.es_view_trade_threekey_warning_notavailablecommodity, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    /**
     * Quantity comes first, so a missing quantity is reported before any problem with the price.
     */
    private static boolean checkPriceQty(Context context, String movePrice, Contract contract, BigInteger volume, char orderType) {
        return checkQty(context, volume) && checkPrice(context, movePrice, contract, orderType);
    }

    /**
     * Turns the price text into a double and checks it in three stages. The text must not be one
     * of two resource labels; it must parse and be non-negative, with negatives allowed only for
     * arbitrage contracts; and QuoteBetData must accept it.
     */
    private static boolean checkPrice(Context context, String price, Contract contract, char orderType) {
        if (contract == null) {
            return false;
        }
        // A price string equal to either resource label is not a number, so the user is asked to
        // choose a position instead. The price must not be null here, since equals is called on
        // it.
        if (price.equals(context.getString(R.string.es_view_trade_threekey_locked))
                || price.equals(context.getString(R.string.es_view_trade_threekey_FOFC))) {

            Toast.makeText(context, R.string.es_view_trade_threekey_warning_choseposition, Toast.LENGTH_SHORT).show();
            return false;
        }
        double price2 = 0;
        try {
            // EsDataApi converts the text using the commodity's price denominator before parsing.
            // Anything Double.parseDouble rejects lands in the catch below with the fill-price
            // toast.
            String doubleStrFromFractionStr = EsDataApi.getDoubleStrFromFractionStr(price, contract.getCommodity().getPriceDeno());
            price2 = Double.parseDouble(doubleStrFromFractionStr);
        } catch (NumberFormatException e) {

            Toast.makeText(context, R.string.es_view_trade_threekey_warning_fillpriceqty, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only arbitrage contracts may carry a negative price. For other contracts, -1.5 fails
        // here, while 0 passes this test and is left to QuoteBetData.
        if (!contract.isArbitrageContract() && price2 < 0) {

            Toast.makeText(context, R.string.es_view_trade_threekey_warning_fillpriceqty, Toast.LENGTH_SHORT).show();
            return false;
        }
        QuoteBetData quoteBetData = new QuoteBetData(contract);
        // Fails if QuoteBetData is invalid for the contract or rejects this price (a market
        // order's price is not checked).
        if (!quoteBetData.isValid() || (orderType != '1' && !quoteBetData.isPriceValid(price2))) {
            Toast.makeText(context, context.getString(R.string.es_baseapi_trademethods_price_valid), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A null, zero or negative quantity is rejected: BigInteger.ZERO compares to 0 and fails,
     * while 1 passes. No upper bound is applied here; large orders are split when sent.
     */
    private static boolean checkQty(Context context, BigInteger volume) {
        if (volume == null || volume.compareTo(BigInteger.ZERO) <= 0) {

            Toast.makeText(context, R.string.es_view_trade_threekey_warning_fillpriceqty, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * True only when three things hold: the order has a contract, its commodity passes
     * EsBaseApi.isCoverTCommodity, and the stored preference asks for today's positions to be
     * covered first. This decides which part takes priority when dealInsertOrderCover and
     * dealCombinedOrderCover split a cover quantity.
     */
    public static boolean isFirstCoverT(Context context,InsertOrder insertOrder){
        return insertOrder.getContract() != null
                && EsBaseApi.isCoverTCommodity(insertOrder.getContract().getCommodity())
                && EsSPHelper.getIsCloseT(context);
    }

    /**
     * 开仓下单
     * @param insertOrder 公共插单类型
     */
    public static void insertOrderOpen(Context context,InsertOrder insertOrder){
        // Whether to confirm comes from the stored change-order prompt preference, the same one
        // used by dealModifyTradeOrder and insertCombinedOrderOpen.
        boolean isShowChangeOrderPrompt = EsSPHelper.isShowChangeOrderPrompt(context);
        insertOrderOpen(context,insertOrder, isShowChangeOrderPrompt);
    }

    /**
     * Validates the price for order type '2', builds the confirmation text when asked, and sends
     * through insertOpenTradeOrder, either directly or from the dialog's confirm button.
     * Cancelling sends nothing.
     */
    public static void insertOrderOpen(Context context,final InsertOrder insertOrder, boolean isShowChangeOrderPrompt){
        // The offset text for 'O' goes into the prompt; it is cleared below for foreign contracts
        // and stocks.
        String offsetStr = EstarFieldTransformation.Offset2String(context,'O');
        Contract contract = insertOrder.getContract();
        if (contract == null){
            Toast.makeText(context, R.string.es_view_trade_threekey_warning_contractnoexist, Toast.LENGTH_SHORT).show();
            return;
        }

        // For non-arbitrage orders of type '2', the converted price must parse and be non-zero.
        // For example, "0" gives 0.0 and a toast, and text that does not parse gives the same
        // toast. Other order types skip this check.
        if (!contract.isArbitrageContract()){
            if (insertOrder.getOrderType() == '2'){
                String doubleStr = EsDataApi.getDoubleStrFromFractionStr(insertOrder.getOrderPrice(),
                        contract.getCommodity().getPriceDeno());
                try{
                    double price = Double.parseDouble(doubleStr);
                    if (price == 0){
                        Toast.makeText(context,R.string.es_view_trade_threekey_warning_fillpriceqty,Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (NumberFormatException e){
                    Toast.makeText(context,R.string.es_view_trade_threekey_warning_fillpriceqty,Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        if (contract.isForeignContract()|| EsDataApi.isStock(contract)){
            offsetStr = "";//外盘、股票不区分开平，提示文本不用带开平信息
        }

        if (isShowChangeOrderPrompt) {
            String directStr = EstarFieldTransformation.Direct2BuySellString(context,insertOrder.getDirect());
            String contractName = insertOrder.getContract() != null ? insertOrder.getContract().getContractName():"";
            // Message layout: direction, contract name, quantity, lots label, offset text, price
            // label and formatted price. The quantity is printed with longValue, so the order
            // quantity must not be null.
            String message = String.format(Locale.getDefault(),"%s %s %d%s%s,%s%s"
                    , directStr, contractName, insertOrder.getOrderQty().longValue(),
                    context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                    offsetStr,
                    context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price),
                    EsDataApi.formatPrice(insertOrder.getContract().getCommodity(), EsDataApi.formatOrderPrice(contract, insertOrder.getOrderPrice(), insertOrder.getDirect())));

            final EsCustomDialog dialog = EsCustomDialog.create(context);
            dialog.setTitle(context.getString(R.string.es_trade_option_dialog_changeorder))
                    .setContent(message)
                    .setCheckbox(context.getString(R.string.es_base_view_do_not_prompt))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // The order is sent before the preference is stored. Ticking the
                            // checkbox stores false, so later calls with the stored preference
                            // skip this dialog.
                            insertOpenTradeOrder(context, insertOrder);
                            EsSPHelper.setIsShowChangeOrderPrompt(context, !dialog.isSelectCheckBox());
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show();
        } else {
            insertOpenTradeOrder(context, insertOrder);
        }
    }

    /**
     * Sends the open order, splitting it into capped pieces when the split preference is on. The
     * InsertOrder is changed in place: its quantity ends as the last piece sent, or, for stocks,
     * as lots times 100.
     */
    private static void insertOpenTradeOrder(Context context, InsertOrder insertOrder) {
        int requestId;
        BigInteger remainCount = insertOrder.getOrderQty();
        // Stock orders are converted from lots to shares (3 lots become 300) and go out as one
        // request without splitting; the caller's object now holds the share count.
        if (EsDataApi.isStock(insertOrder.getContract())){
           // 将手数转为股数下单
            remainCount =  remainCount.multiply(new BigInteger("100"));
            insertOrder.setOrderQty(remainCount);
            requestId = EsDataApi.openTradeOrder(insertOrder);
            if (requestId > 0) {
                EsTradeLogSData.getInstance().setTradeLogOrderReqID(insertOrder.getCompanyNo(),insertOrder.getUserNo(),requestId);
            }
            return;
        }
        // A zero cap (no trade contract) fails the signum test, and a cap equal to the order's own
        // quantity never triggers the loop, so in both cases the order goes out whole.
        BigInteger maxCount = getMaxOrderCountOfExchange(insertOrder);
        if (EsSPHelper.getIsSeparateOrder(context) && maxCount.signum() > 0) {
            // Example with a cap of 500 and a quantity of 1200: the loop sends 500 (remain 700),
            // sends 500 (remain 200), then breaks because 200 is not above 500, and the final call
            // below sends 200.
            while (true){
                if (insertOrder.getOrderQty().compareTo(maxCount) > 0){
                    insertOrder.setOrderQty(maxCount);
                    requestId = EsDataApi.openTradeOrder(insertOrder);
                    // Positive request ids are recorded in EsTradeLogSData against the order's
                    // company and user.
                    if (requestId > 0) {
                        EsTradeLogSData.getInstance().setTradeLogOrderReqID(insertOrder.getCompanyNo(),insertOrder.getUserNo(),requestId);
                    } else {
                        // A request id of -1010 is the only failure that gets a message; other
                        // non-positive ids pass silently.
                        if(requestId == -1010) {
                            Toast.makeText(context, R.string.es_view_trade_threekey_warning_exceededqty, Toast.LENGTH_SHORT).show();
                        }
                    }
                    remainCount = remainCount.subtract(maxCount);
                    insertOrder.setOrderQty(remainCount);
                }else {
                    break;
                }
            }
        }
        // This final send carries the whole order when no split happened, or the remainder after
        // splitting.
        requestId = EsDataApi.openTradeOrder(insertOrder);
        if (requestId > 0) {
            EsTradeLogSData.getInstance().setTradeLogOrderReqID(insertOrder.getCompanyNo(),insertOrder.getUserNo(),requestId);
        }else {
            if(requestId == -1010) {
                Toast.makeText(context, R.string.es_view_trade_threekey_warning_exceededqty, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 锁仓
     * @param position 选中的持仓数据
     * @param lockPosQty 锁仓数量
     */
    public static void insertOrderLock(InsertOrder position,BigInteger lockPosQty){
        // Passes straight to EsDataApi.lockOrder with the chosen position and lock quantity; no
        // checks or prompts happen here.
        EsDataApi.lockOrder(position,lockPosQty);
    }

    /**
     * 平仓下单
     * @param insertOrder 公共插单类型
     */
    public static void insertOrderCover(Context context,InsertOrder insertOrder){
        // Uses the stored reverse-prompt preference and always checks the available quantity.
        boolean isShowReversePrompt = EsSPHelper.isShowReversePrompt(context);
        insertOrderCover(context,insertOrder,isShowReversePrompt,true);
    }


    /**
     * Cover entry point. It looks up the position on the side opposite the order (a 'B' order
     * looks up 'S', any other looks up 'B'), optionally warns when the position is short, then
     * hands off to dealInsertOrderCover.
     */
    public static void insertOrderCover(Context context,final InsertOrder insertOrder, boolean showPrompt,boolean checkAvailableQty){

        final AvailableQty availableQty = EsDataApi.getAvailableQty(insertOrder.getContract(),
                insertOrder.getDirect() == 'B' ? 'S' : 'B',
                insertOrder.getHedge(), insertOrder.getCompanyNo(), insertOrder.getUserNo(),
                insertOrder.getAddressNo());


        // checkAvailableQty only gates the insufficient-position dialog. Callers passing false
        // (modify re-insert, combined cover) send without that check.
        if (checkAvailableQty) {
            // Short means there is no position data, or less is available than the order quantity
            // (3 available for a 5-lot order). This dialog can only be answered by its buttons,
            // and confirming sends anyway with the same availability snapshot.
            if ((availableQty == null || availableQty.getAvailable().compareTo(insertOrder.getOrderQty()) < 0)) {

                final EsCustomDialog dialog = EsCustomDialog.create(context);
                dialog.setTitle(context.getString(R.string.es_view_trade_threekey_message_title))
                        .setContent(context.getString(R.string.es_trade_position_num_insufficient))
                        .setCancelable(false)
                        .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                dealInsertOrderCover(context,insertOrder,showPrompt,availableQty);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                dealInsertOrderCover(context,insertOrder,showPrompt,availableQty);
            }
        }else {
            dealInsertOrderCover(context,insertOrder,showPrompt,availableQty);
        }
    }

    /**
     * Validates the price as insertOrderOpen does, splits the quantity between an ordinary cover
     * and a cover of today's positions, and forces the offset. It then prompts if asked and sends
     * up to two cover requests, changing the InsertOrder's quantity and offset in place.
     */
    private static void dealInsertOrderCover(final Context context,final InsertOrder insertOrder, boolean showPrompt,AvailableQty availableQty){
        if (insertOrder.getContract() != null && !insertOrder.getContract().isArbitrageContract()){
            if (insertOrder.getOrderType() == '2'){
                String doubleStr = EsDataApi.getDoubleStrFromFractionStr(insertOrder.getOrderPrice(),
                        insertOrder.getContract().getCommodity().getPriceDeno());
                try{
                    double price = Double.parseDouble(doubleStr);
                    if (price == 0){
                        Toast.makeText(context,R.string.es_view_trade_threekey_warning_fillpriceqty,Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (NumberFormatException e){
                    Toast.makeText(context,R.string.es_view_trade_threekey_warning_fillpriceqty,Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // coverTQty is final so the dialog's listener can read it; coverT is the working value.
        final BigInteger coverTQty;//平今
        long coverT = 0;
        // The split needs both an availability snapshot and a commodity that passes
        // isCoverTCommodity. Otherwise coverT stays 0, and the whole quantity goes out as one
        // ordinary cover.
        if (availableQty != null && EsBaseApi.isCoverTCommodity(insertOrder.getContract().getCommodity())){
            // Today first. For example, 10 lots with 4 available today gives coverT 4 and an
            // ordinary quantity of 6; 3 lots with 4 today gives coverT 3 and an ordinary quantity
            // of 0.
            if (isFirstCoverT(context,insertOrder)){//优先平今
                if (insertOrder.getOrderQty().longValue() >= availableQty.getAvailableT().longValue()) {//平今大于可平今持仓
                    coverT = availableQty.getAvailableT().longValue();
                    insertOrder.setOrderQty(BigInteger.valueOf(insertOrder.getOrderQty().longValue() - coverT));
                } else {//平今小于可平今持仓
                    coverT = insertOrder.getOrderQty().longValue();
                    insertOrder.setOrderQty(BigInteger.ZERO);
                }
            }else {//优先平仓
                // Ordinary first: only what exceeds the older positions goes to today. With 10
                // available and 4 of them today, 6 are older; an order of 8 becomes ordinary 6
                // plus coverT 2, while an order of 5 is left untouched.
                long canCoverCount = availableQty.getAvailable().longValue() - availableQty.getAvailableT().longValue();//可平仓数
                if (insertOrder.getOrderQty().longValue() > canCoverCount ){//平仓手数大于可平仓数
                    coverT = insertOrder.getOrderQty().longValue() - canCoverCount;
                    insertOrder.setOrderQty(BigInteger.valueOf(canCoverCount));
                }
            }
        }
        coverTQty = BigInteger.valueOf(coverT);
        String directStr = EstarFieldTransformation.Direct2BuySellString(context,insertOrder.getDirect());
        String offsetStr = EstarFieldTransformation.Offset2String(context,'C');
        // The offset is forced to 'C' whatever the caller set, then cleared to '\0' for foreign
        // contracts, whose prompt also drops the offset text.
        insertOrder.setOffset('C');

        if (EsBaseApi.isForeignContract(insertOrder.getContract())) {
            insertOrder.setOffset('\0');
            offsetStr = "";//外盘不区分开平，提示文本不用带开平信息
        }

        if (showPrompt) {
            final EsCustomDialog dialog = EsCustomDialog.create(context);
            String contractName = insertOrder.getContract() != null ? insertOrder.getContract().getContractName() : "";
            // The prompt adds coverT back, because orderQty now holds only the ordinary part, so
            // the user sees the total.
            String message = String.format(Locale.getDefault(),"%s %s %d%s%s,%s%s"
                    , directStr,
                    contractName,
                    insertOrder.getOrderQty().longValue() + coverT,
                    context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                    offsetStr,
                    context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price),
                    EsDataApi.formatPrice(insertOrder.getContract().getCommodity(), EsDataApi.formatOrderPrice(insertOrder.getContract(), insertOrder.getOrderPrice(), insertOrder.getDirect())));

            dialog.setTitle(context.getString(R.string.es_trade_option_dialog_reverse))
                    .setContent(message)
                    .setCheckbox(context.getString(R.string.es_base_view_do_not_prompt))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // The ordinary cover goes first. The today part then reuses the same
                            // object with its quantity replaced by coverTQty and isCloseT set to
                            // true, and the preference is saved last.
                            insertCoverTradeOrder(context,insertOrder,false);
                            if (coverTQty.longValue() > 0){
                                insertOrder.setOrderQty(coverTQty);
                                insertCoverTradeOrder(context,insertOrder,true);
                            }
                            EsSPHelper.setIsShowReversePrompt(context, !dialog.isSelectCheckBox());
                        }

                        @Override
                        public void onCancel() {
                        }

                    }).show();
        } else {
            // Same two-step send as the confirm path: the ordinary part first, then the today part
            // only when it is above zero.
            insertCoverTradeOrder(context,insertOrder,false);
            if (coverTQty.longValue() > 0){
                insertOrder.setOrderQty(coverTQty);
                insertCoverTradeOrder(context,insertOrder,true);
            }
        }
    }

    /**
     * Sends one cover request, or several when the split preference is on and the cap is positive.
     * It uses the same loop, logging and -1010 message as insertOpenTradeOrder, and passes
     * isCloseT unchanged to every piece.
     */
    private static void insertCoverTradeOrder(Context context, InsertOrder insertOrder,boolean isCloseT) {
        BigInteger remainCount = insertOrder.getOrderQty();
        BigInteger maxCount = getMaxOrderCountOfExchange(insertOrder);
        int requestId;
        if (EsSPHelper.getIsSeparateOrder(context) && maxCount.signum() > 0) {
            while (true){
                if (insertOrder.getOrderQty().compareTo(maxCount) > 0){
                    insertOrder.setOrderQty(maxCount);
                    requestId = EsDataApi.coverTradeOrder(insertOrder,isCloseT);
                    if (requestId > 0) {
                        EsTradeLogSData.getInstance().setTradeLogOrderReqID(insertOrder.getCompanyNo(),insertOrder.getUserNo(),requestId);
                    } else {
                        if(requestId == -1010) {
                            Toast.makeText(context, R.string.es_view_trade_threekey_warning_exceededqty, Toast.LENGTH_SHORT).show();
                        }
                    }
                    remainCount = remainCount.subtract(maxCount);
                    insertOrder.setOrderQty(remainCount);
                }else {
                    break;
                }
            }
        }
        requestId = EsDataApi.coverTradeOrder(insertOrder,isCloseT);
        if (requestId > 0) {
            EsTradeLogSData.getInstance().setTradeLogOrderReqID(insertOrder.getCompanyNo(),insertOrder.getUserNo(),requestId);
        } else {
            if(requestId == -1010) {
                Toast.makeText(context, R.string.es_view_trade_threekey_warning_exceededqty, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 改单
     */
    public static void modifyOrder(OrderData orderData,String price, BigInteger volume,Context context) {
        // Silently does nothing in three cases: a null order, an order without a contract number,
        // or a contract number with no trade contract.
        if (orderData == null) {
            return;
        }
        String contractNo = orderData.getContractNo();
        if (contractNo == null){
            return;
        }
        Contract contract = EsDataApi.getTradeContract(contractNo);
        if (contract == null){
            return;
        }
        // The new price text is converted to a double using the contract and the order's
        // direction; this value is then validated, compared and sent.
        double change_price = EsDataApi.formatOrderPrice(contract,
                price, orderData.getDirect());

        QuoteBetData quoteBetData = new QuoteBetData(contract);
        // Price validity is skipped for order type '1', as in checkPrice.
        if (!quoteBetData.isPriceValid(change_price) && orderData.getOrderType() != '1') {
            Toast.makeText(context,context.getString(R.string.es_baseapi_trademethods_price_valid),Toast.LENGTH_SHORT).show();
            return;
        }
        // Unchanged quantity and price leave nothing to modify, so the method returns without a
        // message. The price test is an exact double comparison.
        if (volume.equals(orderData.getOrderQty()) && change_price == orderData.getOrderPrice()){
            return;
        }

        //外盘及开仓单不做持仓检查,也用于判断股票
        if (!contract.isForeignContract() && orderData.getOffset() != '\0'
                && orderData.getOffset() != 'O') {
            // Only orders on non-foreign contracts whose offset is neither '\0' nor 'O' reach this
            // position check; all others go straight to dealModifyTradeOrder.
            final AvailableQty availableQty;
            // A 'B' order is checked against the 'S' side and any other against 'B', as in
            // insertOrderCover.
            if (orderData.getDirect() == 'B') {
                availableQty = EsDataApi.getAvailableQty(contract,
                        'S', orderData.getHedge(), orderData.getCompanyNo(), orderData.getUserNo(),
                        orderData.getAddressNo());
            } else {
                availableQty = EsDataApi.getAvailableQty(contract,
                        'B', orderData.getHedge(), orderData.getCompanyNo(), orderData.getUserNo(),
                        orderData.getAddressNo());
            }

            // The order's own current quantity is added to the available figure, or used alone
            // when no figure exists. With 3 available and a current quantity of 5, a new volume up
            // to 8 passes, while 9 opens the insufficient-position dialog, whose confirm still
            // goes ahead.
            if ((availableQty != null ? availableQty.getAvailable().add(orderData.getOrderQty()) : orderData.getOrderQty()).compareTo(volume) >= 0) {
                //持仓足够
                dealModifyTradeOrder(context,orderData,contract,volume,change_price);
            } else {
                final EsCustomDialog dialog = EsCustomDialog.create(context);
                dialog.setTitle(context.getString(R.string.es_view_trade_threekey_message_title))
                        .setContent(context.getString(R.string.es_trade_position_num_insufficient))
                        .setCancelable(false)
                        .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                dealModifyTradeOrder(context,orderData,contract,volume,change_price);
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        }).show();
            }
        } else {
            dealModifyTradeOrder(context,orderData,contract,volume,change_price);
        }
    }

    /**
     * Builds the confirmation text for the new quantity and price, then re-reads the order by
     * number. It modifies the order only if exactly one record comes back in state '4'; otherwise
     * it shows the status-changed toast. Non-foreign contracts go through delete and re-insert,
     * foreign ones through EsDataApi.modifyForeignTradeOrder.
     */
    private static void dealModifyTradeOrder(final Context context, final OrderData data, final Contract contract, final BigInteger volume, final double price){
        String directStr = EstarFieldTransformation.Direct2BuySellString(context,data.getDirect());
        String offsetStr = EstarFieldTransformation.Offset2String(context, data.getOffset());
        String contractName = contract.getContractName();
        // Falls back to the contract number when there is no name, so the message shows the number
        // instead.
        if (contractName == null) {
            contractName = contract.getContractNo();
        }

        if (EsDataApi.isStock(contract)){
            offsetStr = "";//股票没有开平，提示文本不用带开平
        }
        String message = String.format(Locale.getDefault(),"%s %s %d%s%s,%s%s"
                , directStr, contractName, volume.longValue(),
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                offsetStr,
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price),
                EsDataApi.formatPrice(contract.getCommodity(), price));

        if (EsSPHelper.isShowChangeOrderPrompt(context)) {
            final EsCustomDialog dialog = EsCustomDialog.create(context);
            dialog.setTitle(context.getString(R.string.es_trade_option_dialog_changeorder))
                    .setContent(message)
                    .setCheckbox(context.getString(R.string.es_base_view_do_not_prompt))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // The preference is stored before the order is re-read, so it is kept
                            // even when the modify is then refused.
                            EsSPHelper.setIsShowChangeOrderPrompt(context, !dialog.isSelectCheckBox());
                            // Looks the order up again by its order number, with both char filters
                            // set to '\0', so the decision uses the state at confirm time rather
                            // than when modifyOrder ran. The returned list must not be null.
                            List<OrderData> list = EsDataApi.getOrderData(
                                    data.getCompanyNo(),
                                    data.getUserNo(),
                                    data.getAddressNo(),
                                    '\0',
                                    '\0',
                                    data.getOrderNo(),
                                    1,
                                    true
                            );
                            if (list.size() == 1 && list.get(0) != null && list.get(0).getOrderState() == '4') {
                                // A zero or negative new volume sends nothing and shows nothing.
                                if (volume.compareTo(BigInteger.ZERO) > 0) {
                                    if (!contract.isForeignContract()) {
                                        insertModifyTradeOrder(context,data,volume,price);
                                    } else {
                                        EsDataApi.modifyForeignTradeOrder(data, price, volume);
                                    }
                                }
                            } else {
                                Toast.makeText(context, R.string.es_base_api_modify_order_warning_order_status_changed, Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // No-prompt path: the same re-read, state check and dispatch as the confirm branch
            // above.
            List<OrderData> list = EsDataApi.getOrderData(
                    data.getCompanyNo(),
                    data.getUserNo(),
                    data.getAddressNo(),
                    '\0',
                    '\0',
                    data.getOrderNo(),
                    1,
                    true
            );
            if (list.size() == 1 && list.get(0) != null && list.get(0).getOrderState() == '4') {
                if (volume.compareTo(BigInteger.ZERO) > 0) {
                    if (!contract.isForeignContract()) {
                        insertModifyTradeOrder(context,data,volume,price);
                    } else {
                        EsDataApi.modifyForeignTradeOrder(data, price, volume);
                    }

                }
            } else {
                Toast.makeText(context, R.string.es_base_api_modify_order_warning_order_status_changed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A modify here is a cancel followed by a new order. The delete request goes out now, and the
     * replacement is built only when EsTradeNotification reports the delete of this order number.
     */
    private static void insertModifyTradeOrder(Context context,final OrderData data, final BigInteger volume, final double price) {
        int requestId = EsDataApi.deleteTradeOrder(data);
        if (requestId > 0) {
            // The delete's request id is logged like any other request before the callback is
            // registered.
            EsTradeLogSData.getInstance().setTradeLogOrderReqID(data.getCompanyNo(),data.getUserNo(),requestId);
            EsTradeNotification.getInstance(context).setCallback(new EsTradeNotification.Callback() {
                @Override
                public void deleteOrder(String orderNo) {
                    // A delete for any other order number is ignored and leaves the callback
                    // installed, so it keeps waiting for this order.
                    if (!orderNo.equals(data.getOrderNo())) {
                        return;
                    }

                    // The replacement starts from defaultOrder and copies valid type, offset,
                    // direction, add-one flag, order type and hedge from the old order. It takes
                    // the new volume, and the price as String.valueOf of the double.
                    InsertOrder tempInsertOrder = defaultOrder(context, data.getCompanyNo(), data.getUserNo(),
                            data.getAddressNo(), data.getContractNo());
                    tempInsertOrder.setValidType(data.getValidType());
                    tempInsertOrder.setOrderQty(volume);
                    tempInsertOrder.setOrderPrice(String.valueOf(price));
                    tempInsertOrder.setOffset(data.getOffset());
                    tempInsertOrder.setDirect(data.getDirect());
                    tempInsertOrder.setAddOne(data.isAddOne());
                    tempInsertOrder.setOrderType(data.getOrderType());
                    tempInsertOrder.setHedge(data.getHedge());
                    // Open orders go straight to insertOpenTradeOrder. Every other offset goes
                    // through insertOrderCover with no prompt and no availability check;
                    // modifyOrder has already run its own position check.
                    if (data.getOffset() == 'O') {
                        insertOpenTradeOrder(context,tempInsertOrder);
                    } else {
                        insertOrderCover(context,tempInsertOrder,false,false);
                    }
                    // The callback is cleared after the one matching delete, so later deletes do
                    // not trigger another insert.
                    EsTradeNotification.getInstance(context).setCallback(null);
                }
            });

        } else {
            // A -1010 result gets the exceeded-quantity toast; any other failed delete is reported
            // as a status change.
            if(requestId == -1010) {
                Toast.makeText(context, R.string.es_view_trade_threekey_warning_exceededqty, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.es_base_api_modify_order_warning_order_status_changed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates a new InsertOrder with account and contract set, order type '2', order way 'E' and
     * valid type '4'; callers overwrite the fields they need.
     */
    public static InsertOrder defaultOrder(Context context, String companyNo, String userNo,
                                           String addrNo, String contractNo) {
        InsertOrder insertOrder = new InsertOrder();
        insertOrder.setCompanyNo(companyNo);
        insertOrder.setUserNo(userNo);
        insertOrder.setAddressNo(addrNo);
        insertOrder.setContractNo(contractNo);
        // Hedge choice: '\0' for foreign contracts, 'T' for stocks, and for others 'B' or 'T'
        // depending on the stored hedge preference. The quote contract must exist, since its
        // method is called on the lookup result directly.
        if(EsDataApi.getQuoteContract(contractNo).isForeignContract()){
            insertOrder.setHedge('\0');
        }else if(EsDataApi.isStock(EsDataApi.getQuoteContract(contractNo))){
            insertOrder.setHedge('T');
        }else if(EsSPHelper.getIsHedge(context)){//非股票是否投保
            insertOrder.setHedge('B');
        }else{
            insertOrder.setHedge('T');
        }
        insertOrder.setOrderType('2');
        insertOrder.setOrderWay('E');
        insertOrder.setValidType('4');
        return insertOrder;
    }

    /**
     * Opens two legs together. Each leg is rebuilt from defaultOrder with offset 'O' and its price
     * passed through formatOrderPrice; one prompt lists both legs, and each is then sent with
     * insertOrderOpen without its own prompt.
     */
    public static void insertCombinedOrderOpen(Context context,final InsertOrder insertOrder1, final InsertOrder insertOrder2){
        Contract contract1 = insertOrder1.getContract();
        String contractNo1 = contract1.getContractNo();
        // The normalised price goes back into the new order as String.valueOf of the double, so
        // the text sent is its decimal form.
        double price1 = EsDataApi.formatOrderPrice(contract1, insertOrder1.getOrderPrice(), insertOrder1.getDirect());
        final InsertOrder tempInsertOrder1 = defaultOrder(context, insertOrder1.getCompanyNo(), insertOrder1.getUserNo(),
                insertOrder1.getAddressNo(), contractNo1);
        tempInsertOrder1.setValidType(insertOrder1.getValidType());
        tempInsertOrder1.setOrderQty(insertOrder1.getOrderQty());
        tempInsertOrder1.setOrderPrice(String.valueOf(price1));
        tempInsertOrder1.setOffset('O');
        tempInsertOrder1.setDirect(insertOrder1.getDirect());
        tempInsertOrder1.setAddOne(insertOrder1.isAddOne());
        tempInsertOrder1.setOrderType(insertOrder1.getOrderType());


        String directStr1 = EstarFieldTransformation.Direct2BuySellString(context,tempInsertOrder1.getDirect());
        String offsetStr1 = EstarFieldTransformation.Offset2String(context,tempInsertOrder1.getOffset());
        if (contract1.isForeignContract()) {//外盘不区分开平，弹出框不显示开平文字
            tempInsertOrder1.setOffset('\0');
            offsetStr1 = "";
        }

        String contractName1 = contract1.getContractName();

        String message1 = String.format(Locale.getDefault(),"%s %s %d%s%s,%s%s"
                , directStr1, contractName1, tempInsertOrder1.getOrderQty().longValue(),
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                offsetStr1,
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price),
                EsDataApi.formatPrice(insertOrder1.getContract().getCommodity(), price1));


        Contract contract2 = insertOrder2.getContract();
        // The second leg must resolve to a trade contract. If it does not, a toast is shown and
        // neither leg is sent, because nothing has been sent yet at this point.
        Contract tradeContract2 = EsDataApi.getTradeContract(contract2.getContractNo());
        if (tradeContract2 == null) {
            Toast.makeText(context, R.string.es_view_trade_threekey_warning_contractnoexist, Toast.LENGTH_SHORT).show();
            return;
        }
        String contractNo2 = tradeContract2.getContractNo();
        double price2 = EsDataApi.formatOrderPrice(insertOrder2.getContract(), insertOrder2.getOrderPrice(), insertOrder2.getDirect());
        final InsertOrder tempInsertOrder2 = defaultOrder(context, insertOrder2.getCompanyNo(), insertOrder2.getUserNo(),
                insertOrder2.getAddressNo(), contractNo2);
        tempInsertOrder2.setValidType(insertOrder2.getValidType());
        tempInsertOrder2.setOrderQty(insertOrder2.getOrderQty());
        tempInsertOrder2.setOrderPrice(String.valueOf(price2));
        tempInsertOrder2.setOffset('O');
        tempInsertOrder2.setDirect(insertOrder2.getDirect());
        tempInsertOrder2.setAddOne(insertOrder2.isAddOne());
        tempInsertOrder2.setOrderType(insertOrder2.getOrderType());

        String directStr2 = EstarFieldTransformation.Direct2BuySellString(context,tempInsertOrder2.getDirect());
        String offsetStr2 = EstarFieldTransformation.Offset2String(context,tempInsertOrder2.getOffset());
        if (contract2.isForeignContract()) {//外盘不区分开平，弹出框不显示开平文字
            tempInsertOrder2.setOffset('\0');
            offsetStr2 = "";
        }

        String contractName2 = contract2.getContractName();
        // Both legs share one dialog whose text is the two messages joined by a newline. Confirm
        // sends leg 1, then leg 2, then stores the preference.
        if (EsSPHelper.isShowChangeOrderPrompt(context)) {
            final EsCustomDialog dialog = EsCustomDialog.create(context);
            String message2 = String.format(Locale.getDefault(),"%s %s %d%s%s,%s%s"
                    , directStr2,
                    contractName2,
                    tempInsertOrder2.getOrderQty().longValue(),
                    context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                    offsetStr2,
                    context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price),
                    EsDataApi.formatPrice(insertOrder2.getContract().getCommodity(), price2));

            dialog.setTitle(context.getString(R.string.es_trade_option_dialog_changeorder))
                    .setContent(message1 + "\n" + message2)
                    .setCheckbox(context.getString(R.string.es_base_view_do_not_prompt))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            insertOrderOpen(context,tempInsertOrder1,false);
                            insertOrderOpen(context,tempInsertOrder2,false);
                            EsSPHelper.setIsShowChangeOrderPrompt(context, !dialog.isSelectCheckBox());
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        } else {
            insertOrderOpen(context,tempInsertOrder1,false);
            insertOrderOpen(context,tempInsertOrder2,false);
        }
    }

    /**
     * Covers two legs. Availability is read on each order's own direction, because
     * dealCombinedOrderCover flips the legs later. If either lookup is missing or short, the
     * insufficient-position dialog asks before going on.
     */
    public static void insertCombinedOrderCover(final Context context,final InsertOrder insertOrder1, final InsertOrder insertOrder2){
        Contract contract1 = insertOrder1.getContract();
        Contract contract2 = insertOrder2.getContract();
        final AvailableQty availableQty1 = EsDataApi.getAvailableQty(contract1,
                insertOrder1.getDirect(),
                insertOrder1.getHedge(), insertOrder1.getCompanyNo(), insertOrder1.getUserNo(),
                insertOrder1.getAddressNo());

        final AvailableQty availableQty2 = EsDataApi.getAvailableQty(contract2,
                insertOrder2.getDirect(),
                insertOrder2.getHedge(), insertOrder2.getCompanyNo(), insertOrder2.getUserNo(),
                insertOrder2.getAddressNo());

        boolean availableQtyValid = true;
        // For example, if leg 1 needs 5 with 5 available and leg 2 needs 4 with only 2 available,
        // the check fails on leg 2 and the dialog appears.
        if (availableQty1 == null || availableQty2 == null) {
            availableQtyValid = false;
        } else if (availableQty1.getAvailable().compareTo(insertOrder1.getOrderQty()) < 0){
            availableQtyValid = false;
        } else if (availableQty2.getAvailable().compareTo(insertOrder2.getOrderQty()) < 0){
            availableQtyValid = false;
        }

        if (!availableQtyValid) {
            final EsCustomDialog dialog = EsCustomDialog.create(context);
            dialog.setTitle(context.getString(R.string.es_view_trade_threekey_message_title))
                    .setContent(context.getString(R.string.es_trade_position_num_insufficient))
                    .setCancelable(false)
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            dealCombinedOrderCover(context,insertOrder1,insertOrder2,availableQty1,availableQty2);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            dealCombinedOrderCover(context,insertOrder1,insertOrder2,availableQty1,availableQty2);
        }
    }

    /**
     * Builds two cover legs in the direction opposite the given orders. It computes the
     * ordinary/today split only to print totals, then restores the full quantities and leaves the
     * real split to insertOrderCover.
     */
    private static void dealCombinedOrderCover(final Context context,final InsertOrder insertOrder1, final InsertOrder insertOrder2, final AvailableQty availableQty1, final AvailableQty availableQty2) {
        Contract contract1 = insertOrder1.getContract();
        String contractNo1 = contract1.getContractNo();
        double price1 = EsDataApi.formatOrderPrice(contract1, insertOrder1.getOrderPrice(), insertOrder1.getDirect());
        final InsertOrder tempInsertOrder1 = defaultOrder(context, insertOrder1.getCompanyNo(), insertOrder1.getUserNo(),
                insertOrder1.getAddressNo(), contractNo1);
        tempInsertOrder1.setValidType(insertOrder1.getValidType());
        tempInsertOrder1.setOrderQty(insertOrder1.getOrderQty());
        tempInsertOrder1.setOrderPrice(String.valueOf(price1));
        tempInsertOrder1.setAddOne(insertOrder1.isAddOne());
        tempInsertOrder1.setOffset('C');
        // The direction is flipped: a 'B' order gives an 'S' leg, and any other gives 'B'.
        // insertOrderCover then looks up the side opposite the leg, which is the original order's
        // side.
        tempInsertOrder1.setDirect(insertOrder1.getDirect() == 'B' ?
                'S' : 'B');

        long coverT1 = 0;
        // Same split rules as dealInsertOrderCover, but here the result only feeds the message,
        // which prints the ordinary quantity plus coverT1.
        if (availableQty1 != null && EsDataApi.isCoverTContract(contract1.getCommodity())) {
            if (isFirstCoverT(context,insertOrder1)){//优先平今
                if (tempInsertOrder1.getOrderQty().longValue() >= availableQty1.getAvailableT().longValue()){
                    coverT1 = availableQty1.getAvailableT().longValue();
                    tempInsertOrder1.setOrderQty(BigInteger.valueOf(tempInsertOrder1.getOrderQty().longValue() - coverT1));
                }else {
                    coverT1 = tempInsertOrder1.getOrderQty().longValue();
                    tempInsertOrder1.setOrderQty(BigInteger.ZERO);
                }
            }else {//优先平仓
                long canCoverCount = availableQty1.getAvailable().longValue() - availableQty1.getAvailableT().longValue();
                if (tempInsertOrder1.getOrderQty().longValue() > canCoverCount ){
                    coverT1 = tempInsertOrder1.getOrderQty().longValue() - canCoverCount;
                    tempInsertOrder1.setOrderQty(BigInteger.valueOf(canCoverCount));
                    // In the ordinary-first branch the today part is capped at availableT. For
                    // example, with 10 available, 4 of them today, and an order of 12, the
                    // ordinary part is 6 and coverT1 is min(6, 4) = 4, so the message shows 10.
                    if (coverT1 > availableQty1.getAvailableT().longValue()){
                        coverT1 = availableQty1.getAvailableT().longValue();
                    }
                }
            }
        }

        String directStr1 = EstarFieldTransformation.Direct2BuySellString(context,tempInsertOrder1.getDirect());
        String offsetStr1 = EstarFieldTransformation.Offset2String(context,tempInsertOrder1.getOffset());
        if (contract1.isForeignContract()) {//外盘不区分开平，弹出框不显示开平文字
            tempInsertOrder1.setOffset('\0');
            offsetStr1 = "";
        }
        String contractName1 = contract1.getContractName();
        String message1 = String.format(Locale.getDefault(),"%s %s %d%s%s,%s%s"
                , directStr1, contractName1, tempInsertOrder1.getOrderQty().longValue() + coverT1,
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                offsetStr1,
                context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price),
                EsDataApi.formatPrice(insertOrder1.getContract().getCommodity(), price1));


        // The full quantity is restored before sending, so insertOrderCover repeats the split
        // itself from its own fresh availability lookup.
        tempInsertOrder1.setOrderQty(insertOrder1.getOrderQty());
        Contract contract2 = insertOrder2.getContract();
        Contract tradeContract2 = EsDataApi.getTradeContract(contract2.getContractNo());
        // If the second leg has no trade contract, a toast is shown and neither leg is sent.
        if (tradeContract2 == null) {
            Toast.makeText(context, R.string.es_view_trade_threekey_warning_contractnoexist, Toast.LENGTH_SHORT).show();
            return;
        }
        String contractNo2 = tradeContract2.getContractNo();
        double price2 = EsDataApi.formatOrderPrice(insertOrder2.getContract(), insertOrder2.getOrderPrice(), insertOrder2.getDirect());
        final InsertOrder tempInsertOrder2 = defaultOrder(context, insertOrder2.getCompanyNo(), insertOrder2.getUserNo(),
                insertOrder2.getAddressNo(), contractNo2);
        tempInsertOrder2.setValidType(insertOrder2.getValidType());
        tempInsertOrder2.setOrderQty(insertOrder2.getOrderQty());
        tempInsertOrder2.setOrderPrice(String.valueOf(price2));
        tempInsertOrder2.setAddOne(insertOrder2.isAddOne());
        tempInsertOrder2.setOffset('C');
        tempInsertOrder2.setDirect(insertOrder2.getDirect() == 'B' ?
                'S' : 'B');
        long coverT2 = 0;
        if (availableQty2 != null && EsDataApi.isCoverTContract(contract2.getCommodity())) {
            if (isFirstCoverT(context,insertOrder2)){//优先平今
                if (tempInsertOrder2.getOrderQty().longValue() >= availableQty2.getAvailableT().longValue()){
                    coverT2 = availableQty2.getAvailableT().longValue();
                    tempInsertOrder2.setOrderQty(BigInteger.valueOf(tempInsertOrder2.getOrderQty().longValue() - coverT2));
                }else {
                    coverT2 = tempInsertOrder2.getOrderQty().longValue();
                    tempInsertOrder2.setOrderQty(BigInteger.ZERO);
                }
            }else {//优先平仓
                long canCoverCount = availableQty2.getAvailable().longValue() - availableQty2.getAvailableT().longValue();
                if (tempInsertOrder2.getOrderQty().longValue() > canCoverCount ){
                    coverT2 = tempInsertOrder2.getOrderQty().longValue() - canCoverCount;
                    tempInsertOrder2.setOrderQty(BigInteger.valueOf(canCoverCount));
                    if (coverT2 > availableQty2.getAvailableT().longValue()){
                        coverT2 = availableQty2.getAvailableT().longValue();
                    }
                }
            }
        }

        String directStr2 = EstarFieldTransformation.Direct2BuySellString(context,tempInsertOrder2.getDirect());
        String offsetStr2 = EstarFieldTransformation.Offset2String(context,tempInsertOrder2.getOffset());
        if (contract2.isForeignContract()) {//外盘不区分开平，弹出框不显示开平文字
            tempInsertOrder2.setOffset('\0');
            offsetStr2 = "";
        }
        String contractName2 = contract2.getContractName();
        // The combined cover follows the reverse-prompt preference. Each leg is then sent with
        // insertOrderCover with no prompt and no availability check; insertCombinedOrderCover
        // already ran that check.
        if (EsSPHelper.isShowReversePrompt(context)) {
            final EsCustomDialog dialog = EsCustomDialog.create(context);
            String message2 = String.format(Locale.getDefault(),"%s %s %d%s%s,%s%s"
                    , directStr2, contractName2, tempInsertOrder2.getOrderQty().longValue() + coverT2,
                    context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                    offsetStr2,
                    context.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price),
                    EsDataApi.formatPrice(insertOrder2.getContract().getCommodity(), price2));
            dialog.setTitle(context.getString(R.string.es_trade_option_dialog_reverse))
                    .setContent( message1 + "\n" + message2)
                    .setCheckbox(context.getString(R.string.es_base_view_do_not_prompt))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            insertOrderCover(context,tempInsertOrder1,false,false);
                            // Leg 2's quantity is restored here, after the split above reduced it
                            // for the message.
                            tempInsertOrder2.setOrderQty(insertOrder2.getOrderQty());
                            insertOrderCover(context,tempInsertOrder2,false,false);
                            EsSPHelper.setIsShowReversePrompt(context, !dialog.isSelectCheckBox());
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
        } else {
            insertOrderCover(context,tempInsertOrder1,false,false);
            tempInsertOrder2.setOrderQty(insertOrder2.getOrderQty());
            insertOrderCover(context,tempInsertOrder2,false,false);
        }
    }


    /**
     * 根据交易所获取最大下单手数
     * @param insertOrder 下单数据
     * @return 交易所容许单笔下单的最大手数
     */
    static BigInteger getMaxOrderCountOfExchange(InsertOrder insertOrder) {
        // Caps by exchange number: DCE 300, SHFE 500, ZCE 200 for type '1' and 1000 for type '2'.
        // Any other case returns the order's own quantity, which makes the split loops send it
        // whole. A missing trade contract returns zero, which turns splitting off; for example,
        // SHFE with 1200 lots gives a cap of 500.
        Contract contract = EsDataApi.getTradeContract(insertOrder.getContractNo());
        if (contract == null){
            return BigInteger.ZERO;
        }
        BigInteger volume = insertOrder.getOrderQty();
        switch (contract.getCommodity().getExchange().getExchangeNo()) {
            case "DCE":
                volume = BigInteger.valueOf(300L);
                break;
            case "SHFE":
                volume = BigInteger.valueOf(500L);
                break;
            case "ZCE":
                if (insertOrder.getOrderType() == '1') {
                    volume = BigInteger.valueOf(200L);
                } else if (insertOrder.getOrderType() == '2') {
                    volume=BigInteger.valueOf(1000L);
                }
                break;
            default:
                break;
        }

        return volume;
    }

    /**
     * 根据交易所获取最大下单手数
     * @param orderData 委托数据
     * @return 交易所容许单笔下单的最大手数
     */
    static BigInteger getMaxOrderCountOfExchange(OrderData orderData){
        // Copies only the contract number, quantity and order type, the three fields the
        // InsertOrder overload reads, so both overloads give the same cap.
        InsertOrder insertOrder = new InsertOrder();
        insertOrder.setContractNo(orderData.getContractNo());
        insertOrder.setOrderQty(orderData.getOrderQty());
        insertOrder.setOrderType(orderData.getOrderType());
        return getMaxOrderCountOfExchange(insertOrder);
    }

    //判断交易账号是否已登录
    private static boolean checkUserLogin(TradeLogin tradeLoginInfo) {
        // Being logged in means only that the login record is not null.
        return tradeLoginInfo != null;
    }
}
