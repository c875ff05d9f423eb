/*
 * Holds four BigInteger quantities, Available and Total, each with a T-suffixed counterpart. All
 * four start null because nothing here sets defaults, so callers must check them before
 * arithmetic, and no relation between them is enforced.
 */
package com.zenbenia.data.trade.bean;

import java.math.BigInteger;

public class AvailableQty {
    private BigInteger Available;
    private BigInteger AvailableT;
    private BigInteger Total;
    private BigInteger TotalT;

    public BigInteger getAvailable() {
        return Available;
    }

    public void setAvailable(BigInteger available) {
        Available = available;
    }

    public BigInteger getAvailableT() {
        return AvailableT;
    }

    public void setAvailableT(BigInteger availableT) {
        AvailableT = availableT;
    }

    public BigInteger getTotal() {
        return Total;
    }

    public void setTotal(BigInteger total) {
        Total = total;
    }

    public BigInteger getTotalT() {
        return TotalT;
    }

    public void setTotalT(BigInteger totalT) {
        TotalT = totalT;
    }
}
