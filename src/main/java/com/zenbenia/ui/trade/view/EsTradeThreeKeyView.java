/*
 * Inflates the buy, sell and cover keys plus a hidden pair of cover keys, shows quote prices on
 * them, and retitles them from the selected contract, the current account's order counts and the
 * available quantities. setTitles works out a direction code ('B', 'S', 'A' or 'N') and stores it
 * in the board data. setPrice later reads that code to choose the cover key's text, and
 * insertOrder reads it to pick the cover side. The quantity is shared state: setQty stores it and
 * refreshes the titles, and onClick sends it with the clicked key's price. Orders go out through
 * EsInsertOrderHelper as open or cover orders.
 */
package com.zenbenia.ui.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.trade.bean.AvailableQty;
import com.zenbenia.data.trade.bean.InsertOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsTradeLogSData;
import com.zenbenia.ui.data.trade.EsTradeBoardData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.util.EsInsertOrderHelper;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.util.EstarFieldTransformation;

import java.math.BigInteger;
import java.util.Locale;

public class EsTradeThreeKeyView extends LinearLayout implements View.OnClickListener {

    /**
     * Stays null until setCallback receives a non-null listener, and every board-data and account
     * lookup below goes through it.
     */
    private ITradeThreeKeyDataListener mCallback;
    private Context mContext;
    private EsTradeButtonPrimal mButtonBuy;
    private EsTradeButtonPrimal mButtonSell;
    private EsTradeButtonPrimal mButtonCover;   //平仓按钮

    /**
     * Hidden in initWidget and in every branch except one: setTitles shows it only when the
     * direction code is 'A', and the cover key is hidden at that moment.
     */
    private LinearLayout mTradeBtnPrimal_both;   //同时开平按钮
    private TextView mButtonCoverShort;   //同时开平-空头
    private TextView mButtonCoverLong;    //同时开平-多头

    /**
     * Order quantity used both for choosing lock or add titles and as the quantity of every order
     * placed; it starts at zero and only setQty replaces it.
     */
    private BigInteger mQty = BigInteger.ZERO;

    public EsTradeThreeKeyView(Context context) {
        super(context);
        initWidget(context);
    }

    public EsTradeThreeKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public EsTradeThreeKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * All three constructors end here. Inflating with this view as root makes the keys its
     * children, so findViewById resolves them. All six controls share one click listener, and
     * onClick and insertOrder tell them apart by id.
     */
    private void initWidget(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.es_trade_view_trade_threekey, this);

        mButtonBuy = (EsTradeButtonPrimal) findViewById(R.id.tradeBtnPrimal_buy);
        mButtonSell = (EsTradeButtonPrimal) findViewById(R.id.tradeBtnPrimal_sell);
        mButtonCover = (EsTradeButtonPrimal) findViewById(R.id.tradeBtnPrimal_cover);

        //同时开平按钮相关控件
        mTradeBtnPrimal_both = findViewById(R.id.tradeBtnPrimal_both);
        mButtonCoverShort = findViewById(R.id.tradeBtnPrimal_both_short);
        mButtonCoverLong = findViewById(R.id.tradeBtnPrimal_both_long);

        mButtonSell.setOnClickListener(this);
        mButtonBuy.setOnClickListener(this);
        mButtonCover.setOnClickListener(this);

        //同时开平按钮绑定点击事件
        mTradeBtnPrimal_both.setOnClickListener(this);
        mButtonCoverShort.setOnClickListener(this);
        mButtonCoverLong.setOnClickListener(this);

        // Placeholder prices shown until the first setPrice call replaces them.
        mButtonBuy.setPrice("0");
        mButtonBuy.setTitle(context.getString(R.string.es_trade_view_trade_threekey_buylong));

        mButtonSell.setPrice("0");
        mButtonSell.setTitle(context.getString(R.string.es_trade_view_trade_threekey_sellshort));

        mButtonCover.setPrice(context.getString(R.string.es_trade_view_trade_threekey_FOFC));
        mButtonCover.setTitle(context.getString(R.string.es_trade_view_trade_threekey_cover));

        mTradeBtnPrimal_both.setVisibility(GONE);

    }

    /**
     * A null argument is ignored, so a listener set earlier stays in place.
     */
    public void setCallback(ITradeThreeKeyDataListener callback) {
        if (callback != null)
            mCallback = callback;
    }

    /**
     * Buy and sell show the same text. The cover key shows the price only for a one-sided
     * direction code; 'A' gives the locked text and 'N' the FOFC text. Any other code leaves the
     * cover text as it was.
     */
    public void setPrice(String price) {
        mButtonBuy.setPrice(price);
        mButtonSell.setPrice(price);

        EsTradeBoardData boardData = mCallback.getTradeBoardDataInThreeKey();
        if (boardData.getDirect() == 'B' || boardData.getDirect() == 'S')
            mButtonCover.setPrice(price);
        else if (boardData.getDirect() == 'A')
            mButtonCover.setPrice(mContext.getString(R.string.es_trade_view_trade_threekey_locked));
        else if (boardData.getDirect() == 'N')
            mButtonCover.setPrice(mContext.getString(R.string.es_trade_view_trade_threekey_FOFC));
    }

    /**
     * Prices are formatted with the selected contract's commodity, so with no contract selected
     * none of the keys change.
     */
    public void setPrice(double buyPrice, double sellPrice) {

        EsTradeBoardData boardData = mCallback.getTradeBoardDataInThreeKey();
        if (boardData.getSelectedContract() == null)
            return;

        mButtonBuy.setPrice(EsDataApi.formatPrice(
                boardData.getSelectedContract().getCommodity(), buyPrice, true));

        mButtonSell.setPrice(EsDataApi.formatPrice(
                boardData.getSelectedContract().getCommodity(), sellPrice, true));

        // The cover key shows the opposite side's price because a cover order trades against the
        // held side: direction 'B' is covered by selling at sellPrice, 'S' by buying at buyPrice.
        // On 'A' the method returns and leaves the cover text unchanged.
        if (boardData.getDirect() == 'B')
            mButtonCover.setPrice(EsDataApi.formatPrice(
                    boardData.getSelectedContract().getCommodity(), sellPrice, true));
        else if (boardData.getDirect() == 'S')
            mButtonCover.setPrice(EsDataApi.formatPrice(
                    boardData.getSelectedContract().getCommodity(), buyPrice, true));
        else if (boardData.getDirect() == 'A')
            return;
        else if (boardData.getDirect() == 'N')
            mButtonCover.setPrice(mContext.getString(R.string.es_trade_view_trade_threekey_FOFC));
    }

    /**
     * Both branches hide the pair; only the single cover key depends on the flag. A later
     * setTitles call can show the pair again.
     */
    public void switchThreeKeyUI(boolean isCoveredChecked) {
        if (isCoveredChecked) {
            mButtonCover.setVisibility(View.GONE);
            mTradeBtnPrimal_both.setVisibility(View.GONE);
        } else {
            mButtonCover.setVisibility(View.VISIBLE);
            mTradeBtnPrimal_both.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the contract from the board singleton rather than from the callback; setQty relies on
     * this to refresh the titles after each quantity change.
     */
    public void updateThreeKeyUI() {
        Contract contract = EsTradeBoardData.getInstance().getSelectedContract();
        setTitles(contract);
    }

    /**
     * Runs in two stages: first visibility and titles by contract kind (stock, foreign, covered
     * mode, or otherwise), then the direction code. Only the last kind gets the order-count-based
     * titles at the end. A null contract changes nothing.
     */
    public void setTitles(Contract contract){
        if(contract == null)
            return;

        if(EsDataApi.isStock(contract)){
            mButtonCover.setVisibility(GONE);
            mTradeBtnPrimal_both.setVisibility(View.GONE);
            mButtonBuy.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_buy_stock));
            mButtonSell.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_sell_stock));
        }else if(EsDataApi.isForeignContract(contract.getCommodity())){
            mButtonCover.setVisibility(GONE);
            mTradeBtnPrimal_both.setVisibility(View.GONE);
            mButtonBuy.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_buy_foreign));
            mButtonSell.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_sell_foreign));
        }else if(EsTradeBoardData.getInstance().getIsCovered()){
            mButtonCover.setVisibility(GONE);
            mTradeBtnPrimal_both.setVisibility(View.GONE);
            mButtonBuy.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_buy_cover));
            mButtonSell.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_sell_cover));
        }else {
            /*
             *  非股票、非外盘且未选择平今仓时
             *  显示平仓按钮
             */
            mTradeBtnPrimal_both.setVisibility(View.GONE);
            mButtonCover.setVisibility(VISIBLE);
        }

        // With no current account the method returns here, after the first stage, so the stored
        // direction code is not updated.
        EsLoginAccountData loginAccountData = EsLoginAccountData.getInstance();
        if(loginAccountData == null || loginAccountData.getCurrentAccount() == null)
            return;
        EsLoginAccountData.LoginAccount loginAccount = loginAccountData.getCurrentAccount();

        // The board data comes from the callback, while the hedge comes from the singleton; both
        // feed the order-count lookups.
        EsTradeBoardData boardData = mCallback.getTradeBoardDataInThreeKey();
        char hedgeType = EsTradeBoardData.getInstance().getSelectedHedge();

        //multi order num
        int buyOrderNum = EsDataApi.getOrderNum(loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                loginAccount.getAddrTypeNo(), contract, 'B', hedgeType);
        int sellOrderNum = EsDataApi.getOrderNum(loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                loginAccount.getAddrTypeNo(), contract, 'S', hedgeType);

        // A selected side wins when it has orders; otherwise the other side is tried. For example,
        // with 'B' selected, buyOrderNum 0 and sellOrderNum 2, the code is 'S'. Only when neither
        // side is selected can both counts above zero give 'A'.
        char direct;
        if (boardData.getSelectedDirect() == 'B') {
            if (buyOrderNum > 0)
                direct = 'B';
            else if (sellOrderNum > 0)
                direct = 'S';
            else
                direct = 'N';
        }else if (boardData.getSelectedDirect() == 'S') {
            if (sellOrderNum > 0)
                direct = 'S';
            else if (buyOrderNum > 0)
                direct = 'B';
            else
                direct = 'N';
        }else {
            if (buyOrderNum > 0 && sellOrderNum > 0)
                direct = 'A';
            else if (buyOrderNum > 0)
                direct = 'B';
            else if (sellOrderNum > 0)
                direct = 'S';
            else
                direct = 'N';
        }
        // Stored so that setPrice and insertOrder's cover branch read the same code.
        boardData.setDirect(direct);
        // Same test as the final else branch of the first stage, so the lock and add titles are
        // only computed when the cover keys are in use.
        if (!EsDataApi.isStock(contract)
                && !EsDataApi.isForeignContract(contract.getCommodity())
                && !EsTradeBoardData.getInstance().getIsCovered()) {
            if (direct == 'A') {
                mTradeBtnPrimal_both.setVisibility(View.VISIBLE);
                mButtonCover.setVisibility(View.GONE);
            } else {
                mTradeBtnPrimal_both.setVisibility(View.GONE);
                mButtonCover.setVisibility(View.VISIBLE);
            }

            // intValue keeps only the low 32 bits of the quantity.
            int qty = mQty.intValue();
            AvailableQty avaQtyBuy = EsDataApi.getAvailableQty(contract, 'B',
                    hedgeType, loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                    loginAccount.getAddrTypeNo());
            AvailableQty avaQtySell = EsDataApi.getAvailableQty(contract, 'S',
                    hedgeType, loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                    loginAccount.getAddrTypeNo());
            // A null AvailableQty counts as zero available on that side.
            int availableBuy = 0, availableSell = 0;
            if (avaQtyBuy != null)
                availableBuy = avaQtyBuy.getAvailable().intValue();
            if (avaQtySell != null)
                availableSell = avaQtySell.getAvailable().intValue();

            // Example: availableBuy 5 and availableSell 8. With qty 3, 5+3 <= 8 gives buy lock and
            // sell add. With qty 4, neither 9 <= 8 nor 12 <= 5 holds, so both keys show add. Equal
            // sides give add on both whatever the quantity.
            if (sellOrderNum > 0 && buyOrderNum > 0) {//有双向挂单
                if (availableBuy == availableSell) {  //双向持仓数相同
                    // 买加 卖加
                    mButtonBuy.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_addlong));
                    mButtonSell.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_addshort));
                } else if (availableBuy + qty <= availableSell) {  //双向持仓数相差大于准备下单手数
                    // 买锁 卖加
                    mButtonBuy.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_lock));
                    mButtonSell.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_addshort));
                } else if (availableSell + qty <= availableBuy) {  //双向持仓数相差大于准备下单手数
                    // 买加 卖锁
                    mButtonBuy.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_addlong));
                    mButtonSell.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_lock));
                } else //双向持仓数相差小于准备下单手数
                {
                    // 买加 卖加
                    mButtonBuy.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_addlong));
                    mButtonSell.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_addshort));
                }
            } else if (buyOrderNum > 0) {//只有买挂单
                // 买加
                mButtonBuy.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_addlong));

                //卖：足够则锁仓 不足则开仓
                if (qty <= availableBuy)
                    mButtonSell.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_lock));
                else
                    mButtonSell.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_sellopen));
            } else if (sellOrderNum > 0) { //只有卖挂单
                // 卖加
                mButtonSell.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_addshort));

                //买：足够则锁仓 不足则开仓
                if (qty <= availableSell)
                    mButtonBuy.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_lock));
                else
                    mButtonBuy.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_buyopen));
            } else {  //无挂单
                // 买开 卖开
                mButtonBuy.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_buyopen));
                mButtonSell.setTitle(mContext.getString(R.string.es_trade_view_trade_threekey_sellopen));
            }
        }
    }

    /**
     * new BigInteger throws on a null, empty or non-numeric string before the titles refresh; the
     * stored quantity is only replaced when parsing succeeds.
     */
    public void setQty(String qty) {
        mQty = new BigInteger(qty);
        updateThreeKeyUI();
    }

    public void setQty(long qty) {
        mQty = BigInteger.valueOf(qty);
        updateThreeKeyUI();
    }

    @Override
    public void onClick(View v) {
        // Stays empty for the pair's container layout, since only the primal keys and the two pair
        // text views set a price.
        String price = "";
        EsLoginAccountData.LoginAccount loginAccount = mCallback.getLoginAccountInThreeKey();
        Contract contract = mCallback.getTradeBoardDataInThreeKey().getSelectedContract();
        EsTradeBoardData boardData = mCallback.getTradeBoardDataInThreeKey();

        if (v instanceof EsTradeButtonPrimal) {
            price = ((EsTradeButtonPrimal) v).getPrice();
        } else if (v instanceof TextView) {
            // The short key of the pair takes the buy key's price and the long key takes the sell
            // key's price, matching the buy and sell cover sides set in insertOrder.
            if (v.getId() == R.id.tradeBtnPrimal_both_short) {
                price = mButtonBuy.getPrice();
            } else if (v.getId() == R.id.tradeBtnPrimal_both_long) {
                price = mButtonSell.getPrice();
            }
        }

        // The account is dereferenced only after this check passes, so a false result stops before
        // any order is built.
        if (!EsInsertOrderHelper.inputCheck(getContext(), price, mQty, loginAccount, contract,
                boardData.getOrderType()))
            return;

        insertOrder(v, price, mQty, loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                loginAccount.getAddrTypeNo(), contract, boardData);
    }

    private void insertOrder(View v, String price, BigInteger qty, String companyNo, String userNo,
                             String addrTypeNo, Contract contract, EsTradeBoardData boardData) {
        // Starts from a default order for the account and contract, then overwrites price,
        // quantity and the plus-one flag from this view and the board.
        InsertOrder insertOrder = EsInsertOrderHelper.defaultOrder(mContext, companyNo, userNo, addrTypeNo,
                contract.getContractNo());
        insertOrder.setOrderPrice(price);
        insertOrder.setOrderQty(qty);
        insertOrder.setAddOne(boardData.isPlusOne());
        // The FOK/FAK ticked on the price keyboard goes only where the keyboard shows the boxes.
        if (mCallback.isValidTypeShownInThreeKey(contract)) {
            insertOrder.setValidType(boardData.getValidType());
        }

        // Hedge precedence: stocks always use 'T', then covered mode uses 'C', and only
        // otherwise the hedge selected on the board.
        if (EsDataApi.isStock(contract)) {
            insertOrder.setHedge('T');
        } else if (EsTradeBoardData.getInstance().getIsCovered()) {
            insertOrder.setHedge('C');
        } else {
            insertOrder.setHedge(boardData.getSelectedHedge());
        }

        // '\0' means no order type chosen on the board, leaving the type that defaultOrder set.
        if (boardData.getOrderType() != '\0') {
            insertOrder.setOrderType(boardData.getOrderType());
        }

        // In covered mode the buy button sends a cover order, while the sell button always
        // opens.
        if (v.getId() == R.id.tradeBtnPrimal_buy) { //买价
            insertOrder.setDirect('B');

            if (EsTradeBoardData.getInstance().getIsCovered()) {
                /*
                 * 平今仓买价按钮，平仓
                 */
                EsInsertOrderHelper.insertOrderCover(mContext, insertOrder);
            } else {
                /*
                 * 买价按钮，开仓
                 */
                EsInsertOrderHelper.insertOrderOpen(mContext, insertOrder);
            }
        } else if (v.getId() == R.id.tradeBtnPrimal_sell) { //卖价
            insertOrder.setDirect('S');
            /*
             * 卖价按钮，开仓
             */
            EsInsertOrderHelper.insertOrderOpen(mContext, insertOrder);
        } else if (v.getId() == R.id.tradeBtnPrimal_cover) { //平仓
            /*
             * 反向平仓
             */
            char direct = boardData.getDirect() == 'B' ? 'S' : 'B';
            insertOrder.setDirect(direct);
            EsInsertOrderHelper.insertOrderCover(mContext, insertOrder);
        } else if (v.getId() == R.id.tradeBtnPrimal_both_short) {
            // Short key of the pair: buys to cover. The long key below sells to cover.
            insertOrder.setDirect('B');
            /*
             * 买盘.平仓
             */
            EsInsertOrderHelper.insertOrderCover(mContext, insertOrder);
        } else if (v.getId() == R.id.tradeBtnPrimal_both_long) {
            insertOrder.setDirect('S');
            /*
             * 卖盘.平仓
             */
            EsInsertOrderHelper.insertOrderCover(mContext, insertOrder);
        }
    }

    /**
     * 买开 卖开
     */
    private void openOrder(InsertOrder orderInfo){
        // When the prompt setting is on, the order is sent only from the dialog's confirm;
        // otherwise it is sent at once, with no toast and no log entry.
        if(EsSPHelper.isShowChangeOrderPrompt(mContext)){
            final EsCustomDialog dialog = EsCustomDialog.create(mContext);
            final InsertOrder insertOrder = orderInfo;
            String buySell = EstarFieldTransformation.Direct2BuySellString(mContext,
                    orderInfo.getDirect());
            String openClose = EstarFieldTransformation.Offset2String(mContext, 'O');
            // Builds the summary as direction, contract name, quantity, lots label, open text,
            // price label and formatted price. parseDouble throws if the order price is not
            // numeric.
            String message = String.format(Locale.getDefault(),"%s %s %d%s%s,%s%s", buySell,
                    orderInfo.getContract().getContractName(), orderInfo.getOrderQty().longValue(),
                    mContext.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                    openClose,
                    mContext.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price),
                    EsDataApi.formatPrice(orderInfo.getContract().getCommodity(),
                            Double.parseDouble(orderInfo.getOrderPrice())));

            dialog.setTitle(mContext.getString(R.string.es_trade_option_dialog_changeorder))
                    .setContent(message)
                    .setCheckbox(mContext.getString(R.string.es_base_view_do_not_prompt))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            int reqid = EsDataApi.openTradeOrder(insertOrder);
                            notice(reqid);

                            // Leaving the box unticked keeps the prompt on for the next order.
                            EsSPHelper.setIsShowChangeOrderPrompt(mContext, !dialog.isSelectCheckBox());

                            // Only a positive request id is recorded in the trade log, keyed by
                            // company and user.
                            if(reqid > 0) {
                                EsTradeLogSData.getInstance().setTradeLogOrderReqID(insertOrder.getCompanyNo(),
                                        insertOrder.getUserNo(), reqid);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show();
        }else {
            EsDataApi.openTradeOrder(orderInfo);
        }
    }

    /**
     * 平今仓的买和卖
     */
    private void coverOrder(InsertOrder orderInfo) {
        // Splits the quantity into a remainder sent with flag false and a today part (countToday)
        // sent afterwards with flag true. When the split does not apply, countToday stays 0 and
        // the whole quantity goes out as one order.
        long countToday = 0;
        Contract contract = orderInfo.getContract();
        if(contract == null)
            return;

        AvailableQty availableQty = EsDataApi.getAvailableQty(contract, orderInfo.getDirect(),
                orderInfo.getHedge(), orderInfo.getCompanyNo(), orderInfo.getUserNo(),
                orderInfo.getAddressNo());

        // The split applies only when available quantities exist and the commodity is one that
        // isCoverTCommodity reports true for.
        if (availableQty != null && EsBaseApi.isCoverTCommodity(contract.getCommodity())) {
            if(isFirstCoverT(orderInfo)) {
                // Today first. Example: qty 10 with availableT 4 gives countToday 4 and leaves 6
                // in the order; qty 3 gives countToday 3 and leaves 0.
                if (orderInfo.getOrderQty().longValue() >= availableQty.getAvailableT().longValue()) {
                    countToday = availableQty.getAvailableT().longValue();
                    orderInfo.setOrderQty(BigInteger.valueOf(orderInfo.getOrderQty().longValue() - countToday));
                } else {
                    countToday = orderInfo.getOrderQty().longValue();
                    orderInfo.setOrderQty(BigInteger.ZERO);
                }
            }else {
                // Older lots first. Example: available 10 and availableT 4 give countNotToday 6.
                // With qty 8 the order keeps 6 and countToday is min(2, 4) = 2; with qty 12 the
                // excess 6 is capped at 4, so 10 lots go out in total. A quantity up to
                // countNotToday is left as it is.
                long countNotToday = availableQty.getAvailable().longValue() - availableQty.getAvailableT().longValue();
                if (orderInfo.getOrderQty().longValue() > countNotToday) {
                    countToday = orderInfo.getOrderQty().longValue() - countNotToday;
                    orderInfo.setOrderQty(BigInteger.valueOf(countNotToday));
                    countToday = availableQty.getAvailableT().longValue() > countToday ?
                            countToday : availableQty.getAvailableT().longValue();
                }
            }
        }

        BigInteger newQty = BigInteger.valueOf(countToday);
        String buySell = EstarFieldTransformation.Direct2BuySellString(mContext,
                orderInfo.getDirect());
        String openClose = EstarFieldTransformation.Offset2String(mContext, 'C');

        //平今仓改变手数后传入平仓
        orderInfo.setOffset('C');
        if (EsBaseApi.isForeignContract(contract)) {
            orderInfo.setOffset('\0');
            openClose = "";
        }

        isFirstCoverT(orderInfo);

        if(EsSPHelper.isShowChangeOrderPrompt(mContext)){
            final EsCustomDialog dialog = EsCustomDialog.create(mContext);
            final InsertOrder insertOrder = orderInfo;
            // Falls back to the contract number when no name is set.
            String contractName = orderInfo.getContract().getContractName();
            if (contractName == null)
                contractName = orderInfo.getContract().getContractNo();

            // Shows the combined quantity of both orders, remainder plus today part.
            String message = String.format(Locale.getDefault(),"%s %s %d%s%s,%s%s", buySell,
                    contractName, orderInfo.getOrderQty().longValue()+newQty.longValue(),
                    mContext.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_lots),
                    openClose,
                    mContext.getString(R.string.es_adapter_trade_parorderlist_cancelorder_message_price),
                    EsDataApi.formatPrice(contract.getCommodity(),
                            Double.valueOf(orderInfo.getOrderPrice())));

           dialog.setTitle(mContext.getString(R.string.es_trade_option_dialog_reverse))
                   .setContent(message)
                    .setCheckbox(mContext.getString(R.string.es_base_view_do_not_prompt))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // The same InsertOrder object is sent twice: first with its current
                            // quantity, which may be zero, then with its quantity replaced by the
                            // today part.
                            int reqid = EsDataApi.coverTradeOrder(insertOrder, false);
                            notice(reqid);

                            // The second order is sent only when there is a positive today part.
                            if (newQty.longValue() > 0) {
                                insertOrder.setOrderQty(newQty);
                                int reqid1 = EsDataApi.coverTradeOrder(insertOrder, true);
                                notice(reqid1);
                            }

                            EsSPHelper.setIsShowReversePrompt(mContext, !dialog.isSelectCheckBox());
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show();
        }else {
            // Same two-step send as the dialog's confirm, without the prompt.
            int reqid = EsDataApi.coverTradeOrder(orderInfo, false);
            notice(reqid);

            if (newQty.longValue() > 0) {
                orderInfo.setOrderQty(newQty);
                int reqid1 = EsDataApi.coverTradeOrder(orderInfo, true);
                notice(reqid1);
            }
        }
    }

    /**
     * 是否优先平今仓
     */
    public boolean isFirstCoverT(InsertOrder order){
        // False unless the order has a contract whose commodity isCoverTCommodity reports true
        // for; in that case the stored close-today preference decides.
        boolean closeTodayFirst = false;
        if(order.getContract() != null && EsBaseApi.isCoverTCommodity(order.getContract().getCommodity()))
            closeTodayFirst = EsSPHelper.getIsCloseT(mContext);

        return closeTodayFirst;
    }

    /**
     * Only -1010 produces a toast, saying the quantity was exceeded; every other request id is
     * silent.
     */
    private void notice(int reqID) {
        if (reqID == -1010)
            Toast.makeText(mContext, R.string.es_view_trade_threekey_warning_exceededqty,
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * The host supplies the login account, board data and whether the price keyboard shows the
     * FOK/FAK boxes for a contract. setPrice, setTitles and onClick call it without a null check,
     * so it must be set before they run.
     */
    public interface ITradeThreeKeyDataListener {
        EsLoginAccountData.LoginAccount getLoginAccountInThreeKey();
        EsTradeBoardData getTradeBoardDataInThreeKey();
        boolean isValidTypeShownInThreeKey(Contract contract);
    }
}
