/*
 * Estimates how much quantity the current account's funds can open at a given price. The price
 * text is scanned into a number or a percentage and turned into a cost. The value at index 34 of
 * the first MoneyData entry is then divided by that cost. A result of -1 means no estimate.
 */
package com.zenbenia.ui.util;

import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.data.trade.bean.MoneyData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.regex.Pattern;

public class EsCanOpenQty {

    public static long getCanOpenQty(Contract contract, String qty, String price) {

        if (TextUtils.isEmpty(price)) return -1;

        // An empty qty counts as 1; otherwise characters outside the class are stripped, so "10手"
        // parses as 10. qty only affects the percentage branch.
        double dQty = TextUtils.isEmpty(qty) ? 1 :
                Double.parseDouble(
                        Pattern.compile("[^0-9|.]").matcher(qty).replaceAll("").trim());

        price = price.trim();
        String priceStr= "";
        boolean isPercent = false;
        boolean isChinese = false;
        // The scan keeps digits, '.', '%' and '+', skips anything else before the first kept
        // character, and stops at the next other character. For example, "abc12.5x" gives "12.5".
        // A full-width ％ is not kept but marks the price as a percentage.
        for (int i =0; i< price.length();i++){

            if(price.charAt(i) >= '0' && price.charAt(i) <= '9'){
                priceStr += price.charAt(i);
            }else if(price.charAt(i) == '.'){
                priceStr += price.charAt(i);
            }else if(price.charAt(i) == '%'){
                priceStr += price.charAt(i);
                isPercent = true;
            }else if(price.charAt(i) == '+'){
                priceStr += price.charAt(i);
            }else if(price.charAt(i) == '％'){
                isPercent = true;
                isChinese = true;
            }else{
                if(priceStr.length()> 0)break;
            }
        }

        if(priceStr.isEmpty())return -1;

        double dOpenPrice = 0;

        if (isPercent) {
            double dRate;

            // A full-width "5％" leaves "5" and gives 0.05. An ASCII "5%" goes through the default
            // locale's percent parser instead. A parse failure gives a rate of 0, which ends in
            // -1.
            if (isChinese) {
                dRate = Double.parseDouble(priceStr) / 100;
            }else {
                try {
                    dRate = NumberFormat.getPercentInstance().parse(priceStr).doubleValue();
                } catch (ParseException e) {
                    dRate = 0;
                    e.printStackTrace();
                }
            }

            QuoteBetData quoteBetData = new QuoteBetData(contract);
            // Percentage prices are scaled by the contract's limit-up price and the quantity: 10%
            // of 2000 with qty 2 costs 400.
            dOpenPrice = dRate * quoteBetData.getLimitUpPrice() * dQty;
        } else {
            dOpenPrice = Double.parseDouble(
                    EsDataApi.getDoubleStrFromFractionStr(priceStr, contract.getCommodity().getPriceDeno()));
        }

        EsLoginAccountData.LoginAccount dAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if(dAccount == null)return -1;
        List<MoneyData> dMoneyDataList = EsDataApi.getMoneyData(dAccount.getCompanyNo(),
                    dAccount.getUserNo(), dAccount.getAddrTypeNo());

        if(dMoneyDataList.size()>0 && dOpenPrice != 0) {
                MoneyData dMoneyData = dMoneyDataList.get(0);
                double dFund = dMoneyData.getDataEx()[34].getValue();
                // The cast truncates toward zero: funds of 1000 over a cost of 400 give 2. A
                // result of 0 or less becomes -1.
                long dCanOpenQty = (long) (dFund / dOpenPrice);
                return dCanOpenQty>0? dCanOpenQty:-1;


            }else {
                return  -1;
            }


    }

}
