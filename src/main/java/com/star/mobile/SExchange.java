/*
 * Mutable exchange record of a number and a name. toExchange copies both into a new com.zenbenia
 * Exchange bean, and because the exchange holds no further links, it ends SCommodity's conversion
 * on this branch.
 */
package com.star.mobile;

import com.zenbenia.data.common.bean.Exchange;

public class SExchange {
    private String ExchangeNo;
    private String ExchangeName;

    public void setExchangeNo(String exchangeNo) {
        ExchangeNo = exchangeNo;
    }

    public String getExchangeNo() {
        return ExchangeNo;
    }

    public void setExchangeName(String exchangeName) {
        ExchangeName = exchangeName;
    }

    public String getExchangeName() {
        return ExchangeName;
    }

    public Exchange toExchange() {
        Exchange exchange = new Exchange();
        exchange.setExchangeNo(ExchangeNo);
        exchange.setExchangeName(ExchangeName);
        return exchange;
    }
}
