/*
 * Builds a one-time picture of a contract's quote. setContractData looks up the snapshot with
 * StarApiAndroid.S_GetSnapShot by contract number, copies the chosen slots into fields, and takes
 * the best bid and ask from EsDataApi.getQuoteField. The values do not follow later market
 * changes; calling setContractData again refreshes them. Numeric getters return the stored values,
 * while the String getters format through EsDataApi.formatPrice and fall back to "--" when there
 * was no snapshot. Price changes are measured against the previous settlement price.
 */
package com.zenbenia.data.quote.bean;

import com.star.mobile.SQuoteField;
import com.star.mobile.SQuoteSnapShot;
import com.star.mobile.StarApiAndroid;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;

import java.math.BigInteger;
import java.util.Locale;

/**
 * 合约盘口数据: read from the contract's quote snapshot when the contract is set. The snapshot
 * slots read here are: 0 previous close, 1 previous settlement, 2 previous open interest,
 * 4 last price, 9 limit up, 10 limit down, 11 total volume, 12 open interest, 13 turnover,
 * 16 last volume, 126 time
 * yyyyMMddHHmmssSSS. Best bid and ask come from the first level of the depth.
 */
public class QuoteBetData implements Cloneable {

    /**
     * Indexes into the snapshot's SQuoteField array. DATE_TIME is the largest, which is why the
     * array used when there is no snapshot has DATE_TIME + 1 slots.
     */
    private static final int PRE_CLOSING_PRICE = 0;
    private static final int PRE_SETTLE_PRICE = 1;
    private static final int PRE_POSITION = 2;
    private static final int LAST_PRICE = 4;
    private static final int LIMIT_UP_PRICE = 9;
    private static final int LIMIT_DOWN_PRICE = 10;
    private static final int TOTAL_QTY = 11;
    private static final int POSITION = 12;
    private static final int TOTAL_TURNOVER = 13;
    private static final int LAST_QTY = 16;
    private static final int DATE_TIME = 126;
    /**
     * Shown in place of a price string when there was no snapshot or a change cannot be computed.
     */
    private static final String NO_DATA = "--";

    private Contract ContractData;
    private boolean Valid;
    private double PreClosingPrice;
    private double PreSettlePrice;
    private double LastPrice;
    private double LimitUpPrice;
    private double LimitDownPrice;
    /**
     * BigInteger fields start at ZERO, so their getters do not return null even before
     * setContractData runs.
     */
    private BigInteger TotalQty = BigInteger.ZERO;
    private BigInteger Position = BigInteger.ZERO;
    private BigInteger PrePosition = BigInteger.ZERO;
    private double TotalTurnover;
    private BigInteger LastQty = BigInteger.ZERO;
    private BigInteger TradeDay = BigInteger.ZERO;
    private double BuyPrice;
    private double SellPrice;
    private BigInteger BuyQty = BigInteger.ZERO;
    private BigInteger SellQty = BigInteger.ZERO;
    private boolean BuyPriceImplied;
    private boolean BuyQtyImplied;
    private boolean SellPriceImplied;
    private boolean SellQtyImplied;

    /**
     * Leaves ContractData null and Valid false, so price strings show "--" and isPriceValid
     * returns false until setContractData is called.
     */
    public QuoteBetData() {
    }

    public QuoteBetData(Contract contract) {
        setContractData(contract);
    }

    /**
     * Reads the contract's snapshot and depth anew. Without a snapshot the data is not valid and
     * every value is 0.
     */
    public void setContractData(Contract contract) {
        ContractData = contract;
        // A null contract skips the snapshot lookup and gives the same result as a contract that
        // has no snapshot.
        SQuoteSnapShot snapShot = contract == null ? null : StarApiAndroid.S_GetSnapShot(contract.getContractNo());
        Valid = snapShot != null;
        // Without a snapshot, an all-null array is used so that every index below is in range, and
        // price and qty turn each null slot into 0.
        SQuoteField[] fields = Valid ? snapShot.getData() : new SQuoteField[DATE_TIME + 1];
        PreClosingPrice = price(fields[PRE_CLOSING_PRICE]);
        PreSettlePrice = price(fields[PRE_SETTLE_PRICE]);
        LastPrice = price(fields[LAST_PRICE]);
        LimitUpPrice = price(fields[LIMIT_UP_PRICE]);
        LimitDownPrice = price(fields[LIMIT_DOWN_PRICE]);
        TotalQty = qty(fields[TOTAL_QTY]);
        Position = qty(fields[POSITION]);
        PrePosition = qty(fields[PRE_POSITION]);
        // Turnover is read with price(), as a double, not with qty().
        TotalTurnover = price(fields[TOTAL_TURNOVER]);
        LastQty = qty(fields[LAST_QTY]);
        // yyyyMMddHHmmssSSS / 10^9 leaves yyyyMMdd.
        SQuoteField time = fields[DATE_TIME];
        // A missing slot or a null time gives a trade day of 0. Integer division drops the time of
        // day rather than rounding it.
        TradeDay = time == null || time.getDateTime() == null ? BigInteger.ZERO
                : time.getDateTime().divide(BigInteger.TEN.pow(9));

        // Depth is requested only when there is a snapshot. Row 0 is read as the buy side and row
        // 1 as the sell side, and element 0 of each is taken as the best level.
        QuoteField[][] depth = Valid ? EsDataApi.getQuoteField(contract) : null;
        QuoteField buy = depth == null ? null : depth[0][0];
        QuoteField sell = depth == null ? null : depth[1][0];
        // A missing level on either side leaves price 0, quantity ZERO and both implied flags
        // false.
        BuyPrice = buy == null ? 0 : buy.getPrice();
        BuyQty = buy == null || buy.getQty() == null ? BigInteger.ZERO : buy.getQty();
        BuyPriceImplied = buy != null && buy.isImpliedPrice();
        BuyQtyImplied = buy != null && buy.isImpliedQty();
        SellPrice = sell == null ? 0 : sell.getPrice();
        SellQty = sell == null || sell.getQty() == null ? BigInteger.ZERO : sell.getQty();
        SellPriceImplied = sell != null && sell.isImpliedPrice();
        SellQtyImplied = sell != null && sell.isImpliedQty();
    }

    /**
     * Used for every price slot. A null field becomes 0, so 0 also stands for a missing price in
     * priceUpOrDown and in the change strings.
     */
    private static double price(SQuoteField field) {
        return field == null ? 0 : field.getPrice();
    }

    /**
     * Returns ZERO for a null field or a null quantity, which keeps every BigInteger field
     * non-null after setContractData.
     */
    private static BigInteger qty(SQuoteField field) {
        return field == null || field.getQty() == null ? BigInteger.ZERO : field.getQty();
    }

    public boolean isValid() {
        return Valid;
    }

    /**
     * A price is valid when it lies within the contract's limit prices.
     */
    public boolean isPriceValid(double price) {
        // Returns false when no contract is set; otherwise the limit check is left to EsDataApi.
        return ContractData != null && EsDataApi.isUpAndDownPrice(ContractData.getContractNo(), price);
    }

    public String price2String(double price) {
        // Passes null as the commodity when no contract is set. Unlike priceString, it ignores
        // Valid.
        return EsDataApi.formatPrice(ContractData == null ? null : ContractData.getCommodity(), price);
    }

    private String priceString(double price) {
        // Every price String getter goes through here, so all of them show "--" together when
        // there was no snapshot.
        return Valid ? price2String(price) : NO_DATA;
    }

    /**
     * @return 1 above the previous settlement, -1 below it, 0 when equal or without a price
     */
    public int priceUpOrDown() {
        // A zero on either side counts as no price, so a real price of 0 also yields 0 here.
        if (LastPrice == 0 || PreSettlePrice == 0) {
            return 0;
        }
        return LastPrice > PreSettlePrice ? 1 : LastPrice < PreSettlePrice ? -1 : 0;
    }

    public String getPriceChangeString() {
        // For example, a last price of 105.5 and a previous settlement of 100 give
        // price2String(5.5); a fall is passed on as a negative value.
        return LastPrice == 0 || PreSettlePrice == 0 ? NO_DATA : price2String(LastPrice - PreSettlePrice);
    }

    public String getPriceChangePercentageString() {
        // For example, 105.5 against 100 gives (5.5 * 100 / 100) = "5.50%"; Locale.US keeps the
        // dot as the decimal mark.
        return LastPrice == 0 || PreSettlePrice == 0 ? NO_DATA
                : String.format(Locale.US, "%.2f%%", (LastPrice - PreSettlePrice) * 100 / PreSettlePrice);
    }

    public double getTickPrice() {
        // Returns 0 when there is no contract or no commodity.
        return ContractData == null || ContractData.getCommodity() == null ? 0 : ContractData.getCommodity().getPriceTick();
    }

    public double getPreClosingPrice() {
        return PreClosingPrice;
    }

    public double getPreSettlePrice() {
        return PreSettlePrice;
    }

    /**
     * Overrides the value read from the snapshot until the next setContractData call. This changes
     * priceUpOrDown and both change strings.
     */
    public void setPreSettlePrice(double preSettlePrice) {
        PreSettlePrice = preSettlePrice;
    }

    public String getPreSettlePriceString() {
        return priceString(PreSettlePrice);
    }

    public double getLastPrice() {
        return LastPrice;
    }

    public String getLastPriceString() {
        return priceString(LastPrice);
    }

    public double getLimitUpPrice() {
        return LimitUpPrice;
    }

    public String getLimitUpPriceString() {
        return priceString(LimitUpPrice);
    }

    public double getLimitDownPrice() {
        return LimitDownPrice;
    }

    public String getLimitDownPriceString() {
        return priceString(LimitDownPrice);
    }

    public double getBuyPrice() {
        return BuyPrice;
    }

    public String getBuyPriceString() {
        return priceString(BuyPrice);
    }

    public double getSellPrice() {
        return SellPrice;
    }

    public String getSellPriceString() {
        return priceString(SellPrice);
    }

    public BigInteger getBuyQty() {
        return BuyQty;
    }

    public BigInteger getSellQty() {
        return SellQty;
    }

    public BigInteger getLastQty() {
        return LastQty;
    }

    public BigInteger getTotalQty() {
        return TotalQty;
    }

    public BigInteger getPosition() {
        return Position;
    }

    public BigInteger getPrePosition() {
        return PrePosition;
    }

    public double getTotalTurnover() {
        return TotalTurnover;
    }

    public String getPositionChangePercentageString() {
        // For example, Position 1100 and PrePosition 1000 give "10.00%"; a previous position of
        // zero returns "--" before any division.
        return PrePosition.signum() == 0 ? NO_DATA
                : String.format(Locale.US, "%.2f%%", Position.subtract(PrePosition).doubleValue() * 100 / PrePosition.doubleValue());
    }

    public BigInteger getTradeDay() {
        return TradeDay;
    }

    public boolean isBuyPriceImplied() {
        return BuyPriceImplied;
    }

    public boolean isBuyQtyImplied() {
        return BuyQtyImplied;
    }

    public boolean isSellPriceImplied() {
        return SellPriceImplied;
    }

    public boolean isSellQtyImplied() {
        return SellQtyImplied;
    }

    /**
     * Object.clone copies fields shallowly: the BigInteger values are immutable, and ContractData
     * is shared with the original. The catch does not run in practice, because the class
     * implements Cloneable.
     */
    @Override
    public QuoteBetData clone() {
        try {
            return (QuoteBetData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
