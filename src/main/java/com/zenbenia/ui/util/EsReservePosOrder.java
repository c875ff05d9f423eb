/*
 * Reverses an open position by closing it with an opposite-direction cover order and later opening
 * a new position in that opposite direction. reversePosition validates the position, builds the
 * cover order through defaultOrder and getPrice, and sends it through insertCoverTradeOrder, which
 * records each accepted request ID in mReserveID. The trade callback registered by the constructor
 * links those request IDs to order numbers in mReserveNoMap, and when such an order reaches state
 * '6' it sends an open order for the same contract and direction through insertOpen. Both maps are
 * static and shared by the sender and the callback, and mContext must be set by reversePosition
 * before price settings are read.
 */
package com.zenbenia.ui.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsTradeInfoCallback;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.AvailableQty;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.data.trade.bean.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsNetStateNotification;
import com.zenbenia.ui.data.setting.EsTradeLogSData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.dialog.EsCustomTipsDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsReservePosOrder {
    /**
     * Created lazily by getInstance, so the constructor, and with it the callback registration,
     * runs at most once.
     */
    private static EsReservePosOrder instance;
    private static EsTradeInfoCallback mCallback;
    /**
     * Request IDs of submitted cover orders that still wait for their order number or for state
     * '6'.
     */
    private static List<Integer> mReserveID = new ArrayList<>();
    /**
     * Maps an exchange order number to the request ID of the cover order that produced it.
     */
    private static Map<String, Integer> mReserveNoMap = new HashMap<>();
    /**
     * Holds the last non-null context given to reversePosition; the callback and price helpers
     * read it.
     */
    private Context mContext;

    public static synchronized EsReservePosOrder getInstance() {

        if (instance == null) {
            instance = new EsReservePosOrder();
        }
        return instance;
    }

    /**
     * Besides logging the ID, keeps the watch list: close orders are added so the callback reacts
     * to them, open orders are removed. Integer.valueOf makes remove take the object overload
     * instead of treating the ID as a list index.
     */
    private static void saveOrderReqID(String companyNo, String userNo, int orderReqID, boolean bClose) {

        EsTradeLogSData.getInstance().setTradeLogOrderReqID(companyNo, userNo, orderReqID);
        if (bClose) {
            mReserveID.add(orderReqID);
        } else {
            mReserveID.remove(Integer.valueOf(orderReqID));
        }
    }

    /**
     * Builds an open order ('O') for the filled cover order's contract, direction and quantity,
     * copying its hedge flag; returns -1 when no price can be found.
     */
    private int insertOpen(OrderData data) {
        InsertOrder order = defaultOrder(data.getCompanyNo(), data.getUserNo(), data.getAddressNo(),
                data.getContractNo(), data.getDirect(), 'O', data.getOrderQty());
        if (order == null) {
            return -1;
        } else {
            order.setHedge(data.getHedge());
            return EsDataApi.openTradeOrder(order);
        }
    }

    private EsReservePosOrder() {

        mCallback = new EsTradeInfoCallback() {
            @Override
            protected void tradeOrder(String userNo, String companyNo, String accountNo, OrderData data) {

                if (data == null) {
                    return;
                }
                // The cast makes the boxed value an Integer so contains can match the list
                // entries; updates with an empty order number are skipped, and the key check keeps
                // the first mapping.
                if (mReserveID.contains((int) data.getOrderReqId()) &&
                        !data.getOrderNo().equals("") && !mReserveNoMap.containsKey(data.getOrderNo())) {
                    mReserveNoMap.put(data.getOrderNo(), (int) data.getOrderReqId());
                }
                // Once a reverse cover order reaches state '6', open the opposite position
                if (mReserveNoMap.containsKey(data.getOrderNo()) && (data.getOrderState() == '6')) {
                    // Splits the open order the same way as insertCoverTradeOrder, mutating data's
                    // quantity in place; the final insertOpen after the loop sends what remains.
                    BigInteger remainQty = data.getOrderQty();
                    BigInteger maxQty = EsInsertOrderHelper.getMaxOrderCountOfExchange(data);
                    boolean isSeparateOrder = EsSPHelper.getIsSeparateOrder(mContext);
                    if (isSeparateOrder && maxQty.signum() > 0) {
                        while (data.getOrderQty().compareTo(maxQty) > 0) {
                            data.setOrderQty(maxQty);
                            int orderReqID = insertOpen(data);
                            if (orderReqID > 0) {
                                saveOrderReqID(data.getCompanyNo(), data.getUserNo(), orderReqID, false);
                            }
                            remainQty = remainQty.subtract(maxQty);
                            data.setOrderQty(remainQty);
                        }
                    }
                    int orderReqID = insertOpen(data);
                    if (orderReqID > 0) {
                        saveOrderReqID(data.getCompanyNo(), data.getUserNo(), orderReqID, false);
                    }
                    // Dropping both entries stops tracking, so a repeated state-'6' update for
                    // this order does not open a second position.
                    mReserveID.remove(mReserveNoMap.get(data.getOrderNo()));
                    mReserveNoMap.remove(data.getOrderNo());
                }
            }
        };
        mCallback.register();
    }

    /**
     * Every field except price and order type is fixed or copied from the arguments. The price
     * comes from getPrice using the saved reverse price type; when it is null the whole order is
     * null, which callers treat as a price error.
     */
    private InsertOrder defaultOrder(String companyNo, String userNo, String accountNo,
                                     String contractNo, char direct, char offset, BigInteger orderQty) {

        InsertOrder order = new InsertOrder();
        order.setCompanyNo(companyNo);
        order.setUserNo(userNo);
        order.setAddressNo(accountNo);
        order.setContractNo(contractNo);
        order.setOrderWay('E');
        order.setValidType('4');
        order.setDirect(direct);
        order.setOffset(offset);
        order.setOrderQty(orderQty);

        int priceType = EsSPHelper.getReversePriceType(mContext);
        Double price = getPrice(contractNo, direct, priceType);
        if (price == null) {
            return null;
        } else {
            // String.valueOf on the Double gives decimal text, e.g. 3500.0 becomes "3500.0".
            order.setOrderPrice(String.valueOf(price));
        }

        // Only the market price setting yields order type '1'; all other price types yield '2'.
        if (priceType == EsSPHelper.S_PT_MARKET) {
            order.setOrderType('1');
        } else {
            order.setOrderType('2');
        }

        return order;
    }

    /**
     * Returns null for a null contract number, an unknown contract, an unmatched price type, or a
     * direction other than 'B' or 'S' in the direction-based cases.
     */
    private Double getPrice(String contractNO, char direct, int priceType) {

        if (contractNO == null) {
            return null;
        }

        Contract contract = EsDataApi.getQuoteContract(contractNO);
        if (contract == null) {
            return null;
        }

        QuoteBetData betData = new QuoteBetData(contract);
        Double price = null;
        // Types 3 and 4 read opposite sides of the quote: for a buy, 3 uses the buy price and 4
        // the sell price. The price strings are read in the commodity's denominator, as shown.
        int deno = contract.getCommodity().getPriceDeno();
        switch (priceType) {
            case EsSPHelper.S_PT_LAST:
                price = betData.getLastPrice();
                break;

            case EsSPHelper.S_PT_QUEUE:
                if (direct == 'B') {
                    price = Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(betData.getBuyPriceString(), deno));
                } else if (direct == 'S') {
                    price = Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(betData.getSellPriceString(), deno));
                }
                break;

            case EsSPHelper.S_PT_MATCH:
                if (direct == 'B') {
                    price = Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(betData.getSellPriceString(), deno));
                } else if (direct == 'S') {
                    price = Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(betData.getBuyPriceString(), deno));
                }
                break;

            // When the contract supports market prices, 0 is returned as the price; otherwise the
            // limit-up price is used for a buy and limit-down for a sell.
            case EsSPHelper.S_PT_MARKET:

                if (EsDataApi.isMarketPriceAvailable(contract)) {
                    price = 0d;
                    break;
                }

                if (direct == 'B') {
                    price = Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(betData.getLimitUpPriceString(), deno));
                } else if (direct == 'S') {
                    price = Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(betData.getLimitDownPriceString(), deno));
                }

                // For exchange "HKEX" the limit price is replaced with the quoted buy price
                // string.
                if (contract.getCommodity().getExchange().getExchangeNo().equals("HKEX")) {
                    if (direct == 'B') {
                        price = Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(betData.getBuyPriceString(), deno));
                    } else if (direct == 'S') {
                        price = Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(betData.getBuyPriceString(), deno));
                    }
                }
                break;
        }

        return price;
    }

    /**
     * Flow: check login, trading state and contract, flip the direction, build a close order
     * ('C'), size it from the available quantity, optionally confirm in a dialog, then submit.
     */
    public void reversePosition(final Context context, final PositionData data) {
        if (context != null) {
            mContext = context;
        }

        if (!checkOrder(data)) {
            return;
        }

        Contract contract = EsDataApi.getQuoteContract(data.getContractNo());
        if (contract == null) {
            Toast.makeText(mContext, mContext.getString(R.string.es_trade_invalid_contract_message), Toast.LENGTH_SHORT).show();
            return;
        }

        char direct;
        // Any direction other than 'S' is treated as a buy position and reversed with a sell.
        if (data.getDirect() == 'S') {
            direct = 'B';
        } else {
            direct = 'S';
        }

        final InsertOrder orderInsert = defaultOrder(data.getCompanyNo(), data.getUserNo(),
                data.getAddressNo(), data.getContractNo(), direct, 'C',
                data.getPositionQty());

        if (orderInsert == null) {
            Toast.makeText(mContext, R.string.es_reverse_position_price_error, Toast.LENGTH_SHORT).show();
            return;
        }

        orderInsert.setHedge(data.getHedge());

        final boolean isCoverT = EsSPHelper.getIsCloseT(mContext);

        AvailableQty availableQty = EsDataApi.getAvailableQty(contract, data.getDirect(), data.getHedge(),
                data.getCompanyNo(), data.getUserNo(), data.getAddressNo());

        BigInteger coverTQty = BigInteger.ZERO;

        // A missing or non-positive available quantity aborts before any order is sent.
        if (availableQty == null || availableQty.getAvailable().compareTo(BigInteger.ZERO) <= 0) {

            Toast.makeText(context, R.string.es_view_trade_threekey_warning_exceededqty, Toast.LENGTH_SHORT).show();
            return;

        }


        // In cover mode 'T' the available quantity is split: with available 8 and availableT 3,
        // the regular order gets 5 and the T part 3. Otherwise everything goes into the regular
        // order and the T part stays zero.
        if (contract.getCommodity().getCoverMode() == 'T') {
            coverTQty = availableQty.getAvailableT();
            orderInsert.setOrderQty(availableQty.getAvailable().subtract(availableQty.getAvailableT()));
        } else {
            orderInsert.setOrderQty(availableQty.getAvailable());
        }

        if (contract.isForeignContract()) {
            orderInsert.setOffset('\0');
        }

        // A final copy is needed because the dialog listener below captures it.
        final BigInteger finalCoverTQty = coverTQty;

        // The dialog shows the available quantity, contract name and lower-cased price type text;
        // confirming submits and saves the opposite of the "do not prompt" checkbox, cancelling
        // only dismisses.
        if (EsSPHelper.isShowReversePrompt(mContext)) {

            final EsCustomDialog dialog = EsCustomDialog.create(context);
            int priceType = EsSPHelper.getReversePriceType(mContext);
            String orderTypeStr = EstarFieldTransformation.priceTypeToStr(mContext, priceType);
            String contractName = contract.getContractName();

            dialog.setTitle(mContext.getString(R.string.es_trade_option_dialog_reverse))
                    .setContent(mContext.getString(R.string.es_reverse_position_tip_message,
                            availableQty.getAvailable(), contractName, orderTypeStr.toLowerCase()))
                    .setCheckbox(mContext.getString(R.string.es_base_view_do_not_prompt))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // The same InsertOrder is reused, so the regular quantity is saved
                            // before the T quantity overwrites it. With the close-T setting the T
                            // part goes first and the regular part follows only if positive;
                            // otherwise the regular part goes first and the T part only if
                            // positive.
                            if (isCoverT) {
                                BigInteger regularQty = orderInsert.getOrderQty();
                                orderInsert.setOrderQty(finalCoverTQty);
                                insertCoverTradeOrder(mContext, orderInsert, true);
                                if (regularQty.compareTo(BigInteger.ZERO) > 0) {
                                    orderInsert.setOrderQty(regularQty);
                                    insertCoverTradeOrder(mContext, orderInsert, false);
                                }
                            } else {
                                insertCoverTradeOrder(mContext, orderInsert, false);
                                if (finalCoverTQty.compareTo(BigInteger.ZERO) > 0) {
                                    orderInsert.setOrderQty(finalCoverTQty);
                                    insertCoverTradeOrder(mContext, orderInsert, true);
                                }
                            }

                            EsSPHelper.setIsShowReversePrompt(mContext, !dialog.isSelectCheckBox());
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Same submission order as the confirm branch, used when the prompt is turned off.
            if (isCoverT) {
                BigInteger regularQty = orderInsert.getOrderQty();
                orderInsert.setOrderQty(finalCoverTQty);
                insertCoverTradeOrder(mContext, orderInsert, true);
                if (regularQty.compareTo(BigInteger.ZERO) > 0) {
                    orderInsert.setOrderQty(regularQty);
                    insertCoverTradeOrder(mContext, orderInsert, false);
                }
            } else {
                insertCoverTradeOrder(mContext, orderInsert, false);
                if (finalCoverTQty.compareTo(BigInteger.ZERO) > 0) {
                    orderInsert.setOrderQty(finalCoverTQty);
                    insertCoverTradeOrder(mContext, orderInsert, true);
                }
            }
        }
    }

    /**
     * Sends the order in chunks of the exchange maximum when splitting is enabled and the maximum
     * is positive. With quantity 25 and maximum 10, it sends 10 (15 left), 10 (5 left), then the
     * last 5 after the loop. The order is left holding the last chunk size, so callers set the
     * quantity again before reuse.
     */
    private void insertCoverTradeOrder(Context context, InsertOrder order, boolean isT) {
        BigInteger qty = order.getOrderQty();

        BigInteger maxQty = EsInsertOrderHelper.getMaxOrderCountOfExchange(order);

        boolean isSeparateOrder = EsSPHelper.getIsSeparateOrder(context);
        if (isSeparateOrder && maxQty.signum() > 0) {
            while (order.getOrderQty().compareTo(maxQty) > 0) {
                order.setOrderQty(maxQty);
                int orderReqID = EsDataApi.coverTradeOrder(order, isT);
                if (orderReqID > 0) {
                    saveOrderReqID(order.getCompanyNo(), order.getUserNo(), orderReqID, true);
                }
                qty = qty.subtract(maxQty);
                order.setOrderQty(qty);
            }
        }

        int orderReqID = EsDataApi.coverTradeOrder(order, isT);
        if (orderReqID > 0) {
            saveOrderReqID(order.getCompanyNo(), order.getUserNo(), orderReqID, true);
        }
    }

    private boolean checkOrder(PositionData data) {
        // No current account sends the user to login; a blocked trade state shows a reminder
        // dialog; an unknown contract shows a toast. Each of these returns false.
        boolean isLogin = EsLoginAccountData.getInstance().getCurrentAccount() != null;
        if (!isLogin) {
            EsUIApi.startLoginActivity();
            return false;
        } else {

            if (!EsNetStateNotification.getInstance().isCanTrade()) {
                showErrorDialog(R.string.es_trade_info_reminder, R.string.es_trade_info_reminder_message_opencover);
                return false;
            }

            Contract contract = EsDataApi.getQuoteContract(data.getContractNo());
            if (contract == null) {
                Toast.makeText(mContext, R.string.es_view_trade_threekey_warning_contractnoexist, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
    }

    /**
     * Builds a cancelable tips dialog from string resources via mContext, so mContext must already
     * be set.
     */
    private void showErrorDialog(@StringRes int title, @StringRes int message) {
        final EsCustomTipsDialog dialog = EsCustomTipsDialog.create(mContext, mContext.getString(title),
                mContext.getString(message));
        dialog.setCancelable(true);
        dialog.show();
    }
}
