/*
 * An exchange number and name. Only the number has a getter.
 */
package com.zenbenia.data.common.bean;

public class Exchange {
    private String ExchangeNo;
    private String ExchangeName;

    public String getExchangeNo() {
        return ExchangeNo;
    }

    public void setExchangeNo(String exchangeNo) {
        ExchangeNo = exchangeNo;
    }

    public void setExchangeName(String exchangeName) {
        ExchangeName = exchangeName;
    }
}
