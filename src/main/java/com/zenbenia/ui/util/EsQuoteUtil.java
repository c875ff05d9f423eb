/*
 * Helpers for quote screens: they subscribe and unsubscribe ranges of contracts or option pairs
 * through EsDataApi, find a contract's index in a list, and format prices and quantities for
 * display. The sub and unsub methods take inclusive list indexes and log each failed call instead
 * of stopping. dealLargeQty shortens large volumes according to the locale,
 * getDoubleStrFromFractionStr turns fraction prices into decimals, and judgeOption classifies a
 * strike against a scaled reference price.
 */
package com.zenbenia.ui.util;

import android.content.Context;
import android.content.res.Configuration;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.OptionContractPair;
import com.zenbenia.data.util.EsLog;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EsQuoteUtil {

    private final static String TAG = "EsQuoteUtil";

    /**
     * beginPos and endPos are inclusive indexes; a negative start, a start after the end, or an
     * end past the last element makes the call do nothing, so (0, 2) on a list of 3 subscribes all
     * three while (0, 3) subscribes none.
     */
    public static void subShowContract(int beginPos, int endPos, ArrayList<Contract> showContractArr) {
        if (null == showContractArr || beginPos < 0 || beginPos > endPos || endPos > showContractArr.size() - 1) {
            return;
        }

        while (beginPos <= endPos) {
            Contract contract = showContractArr.get(beginPos);
            // A negative return counts as failure; it is only logged, and the loop goes on with
            // the next contract.
            if (EsDataApi.subQuote(contract.getContractNo()) < 0) {
                EsLog.d(TAG, "subscribe fail, contract = " + contract.getContractNo());
            }

            beginPos++;
        }
    }

    /**
     * Same inclusive range rules as subShowContract, with one unSubQuote call per contract in
     * range.
     */
    public static void unSubShowContract(int beginPos, int endPos, ArrayList<Contract> showContractArr) {
        if (null == showContractArr || beginPos < 0 || beginPos > endPos || endPos > showContractArr.size() - 1) {
            return;
        }

        while (beginPos <= endPos) {
            Contract contract = showContractArr.get(beginPos);
            if (EsDataApi.unSubQuote(contract.getContractNo()) < 0) {
                EsLog.d(TAG, "unsubscribe fail, contract = " + contract.getContractNo());
            }

            beginPos++;
        }
    }

    /**
     * Each non-null pair in range subscribes both contract1 and contract2, so a window of n pairs
     * makes up to 2n subQuote calls; null entries are skipped.
     */
    public static void subShowPairs(int beginPos, int endPos, List<OptionContractPair> pairsList) {
        if (null == pairsList || beginPos < 0 || beginPos > endPos || endPos > pairsList.size() - 1) {
            return;
        }

        while (beginPos <= endPos) {
            OptionContractPair pair = pairsList.get(beginPos);
            if (null != pair) {
                if (EsDataApi.subQuote(pair.getContract1().getContractNo()) < 0) {
                    EsLog.d(TAG, "subscribe fail, contract = " + pair.getContract1().getContractNo());
                }

                if (EsDataApi.subQuote(pair.getContract2().getContractNo()) < 0) {
                    EsLog.d(TAG, "subscribe fail, contract = " + pair.getContract2().getContractNo());
                }
            }
            beginPos++;
        }
    }

    /**
     * Unlike the other range methods, bounds are clamped rather than rejected: (-2, 10) on a list
     * of 4 unsubscribes indexes 0 to 3, and a start after the end still does nothing because the
     * loop never runs.
     */
    public static void unSubShowPair(int beginPos, int endPos, List<OptionContractPair> pairsList) {
        if (null == pairsList || 0 == pairsList.size()) {
            return;
        }
        if (beginPos < 0) {
            beginPos = 0;
        }

        if (endPos >= pairsList.size()) {
            endPos = pairsList.size() - 1;
        }

        while (beginPos <= endPos) {
            OptionContractPair pair = pairsList.get(beginPos);
            if (null != pair) {
                if (EsDataApi.unSubQuote(pair.getContract1().getContractNo()) < 0) {
                    EsLog.d(TAG, "unsubscribe fail, contract = " + pair.getContract1().getContractNo());
                }

                if (EsDataApi.unSubQuote(pair.getContract2().getContractNo()) < 0) {
                    EsLog.d(TAG, "unsubscribe fail, contract = " + pair.getContract2().getContractNo());
                }
            }

            beginPos++;
        }
    }

    public static void subShowCallOrPutContract(int beginPos, int endPos, List<OptionContractPair> pairsList, boolean isShowCall) {
        if (null == pairsList || beginPos < 0 || beginPos > endPos || endPos > pairsList.size() - 1) {
            return;
        }

        while (beginPos <= endPos) {
            OptionContractPair pair = pairsList.get(beginPos);
            if (null != pair) {
                String contractNo = null;
                // isShowCall picks contract1, otherwise contract2, so only one side of each pair
                // is subscribed.
                if (isShowCall) {
                    contractNo = pair.getContract1().getContractNo();
                } else {
                    contractNo = pair.getContract2().getContractNo();
                }

                if (EsDataApi.subQuote(contractNo) < 0) {
                    EsLog.d(TAG, "subscribe fail, contract = " + contractNo);
                }
            }

            beginPos++;
        }
    }

    /**
     * Mirrors subShowCallOrPutContract with the same side choice and range rules, but calls
     * unSubQuote.
     */
    public static void unSubShowCallOrPutContract(int beginPos, int endPos, List<OptionContractPair> pairsList, boolean isShowCall) {
        if (null == pairsList || beginPos < 0 || beginPos > endPos || endPos > pairsList.size() - 1) {
            return;
        }

        while (beginPos <= endPos) {
            OptionContractPair pair = pairsList.get(beginPos);
            if (null != pair) {
                String contractNo = null;
                if (isShowCall) {
                    contractNo = pair.getContract1().getContractNo();
                } else {
                    contractNo = pair.getContract2().getContractNo();
                }

                if (EsDataApi.unSubQuote(contractNo) < 0) {
                    EsLog.d(TAG, "subscribe fail, contract = " + contractNo);
                }
            }

            beginPos++;
        }
    }

    /**
     * Returns the index of the first pair in which either contract has this number, or -1 if none
     * does.
     */
    public static int getPositionPair(String contractNo, List<OptionContractPair> pairsList) {
        for (int i = 0; i < pairsList.size(); i++) {
            OptionContractPair pair = pairsList.get(i);
            if (pair.getContract1().getContractNo().equals(contractNo)
                    || pair.getContract2().getContractNo().equals(contractNo)) {
                return i;
            }
        }

        return -1;
    }

    public static String dealLargeQty(Context context, BigInteger qtyBigInt) {
        String strResult = "";
        Configuration configuration = context.getResources().getConfiguration();
        Locale localLocale = configuration.locale;
        String lang = localLocale.getLanguage();
        // Chinese-language locales use ten-thousand units; the country code picks the simplified
        // characters for CN and the traditional ones otherwise.
        if (lang.endsWith("zh")) {
            BigInteger waniu = new BigInteger("10000");  // 10K
            BigInteger baiwan = new BigInteger("1000000");  // 1M
            BigInteger yi = new BigInteger("100000000");  // 100M
            // The two tests together mean strictly greater than one million, so exactly 1000000 is
            // shown as plain digits.
            if (qtyBigInt.compareTo(baiwan) >= 0 && qtyBigInt.compareTo(baiwan) != 0) {
                if (qtyBigInt.compareTo(yi) >= 0) {
                    if (localLocale.getCountry().equals("CN")) {
                        // Integer division drops the remainder, so 250000000 becomes "2亿".
                        strResult = qtyBigInt.divide(yi).toString() + String.valueOf("亿");
                    } else {
                        strResult = qtyBigInt.divide(yi).toString() + String.valueOf("億");
                    }
                } else {
                    // Example: 1234567 gives intr 123 and smallr (1234567 - 1230000) / 100 = 45,
                    // shown as "123.45万"; the remainder is truncated, not rounded.
                    BigInteger intr = qtyBigInt.divide(waniu);
                    BigInteger smallr = (qtyBigInt.subtract(intr.multiply(waniu))).divide(new BigInteger("100"));
                    if (localLocale.getCountry().equals("CN")) {
                        strResult = String.format(Locale.getDefault(), "%d.%02d万", intr, smallr);
                    } else {
                        strResult = String.format(Locale.getDefault(), "%d.%02d萬", intr, smallr);
                    }
                }

            } else {
                strResult = qtyBigInt.toString();
            }
        } else {
            BigDecimal qtyBigDecimal = new BigDecimal(qtyBigInt);
            BigDecimal million = new BigDecimal("1000000.0");
            BigDecimal hundredMillion = new BigDecimal("100000000.0");
            BigDecimal billion = new BigDecimal("1000000000.0");
            // Other languages use the same strictly-above-one-million test; 2500000 becomes
            // "2.50M", rounded half up to two places, and values of 100000000 or more are divided
            // by 1000000000, so 1500000000 becomes "1.50B".
            if (qtyBigDecimal.compareTo(million) >= 0 && qtyBigDecimal.compareTo(million) != 0) {
                if (qtyBigDecimal.compareTo(hundredMillion) >= 0) {
                    strResult = qtyBigDecimal.divide(billion, 2, BigDecimal.ROUND_HALF_UP).toString() + String.valueOf("B");
                } else {
                    strResult = qtyBigDecimal.divide(million, 2, BigDecimal.ROUND_HALF_UP).toString() + String.valueOf("M");
                }
            } else {
                // A BigDecimal built from a BigInteger has scale zero, so smaller quantities print
                // as plain digits with no decimal point.
                strResult = qtyBigDecimal.toString();
            }
        }

        return strResult;
    }

    /**
     * Linear search by contract number that returns the first matching index or -1.
     */
    public static int getPosition(String contractNo, ArrayList<Contract> showContractArr) {
        for (int i = 0; i < showContractArr.size(); i++) {

            if (showContractArr.get(i).getContractNo().equals(contractNo)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Converts a fraction-style price to decimal. With "3+5/8" and denominator 8, the "/8" is
     * dropped and the result is 3 + 5/8 = 3.625. Without a "+", "5" gives 0.625. Input with
     * denominator 1 or less, input not starting with a digit, or input containing "." is returned
     * unchanged.
     */
    public static String getDoubleStrFromFractionStr(String got, int denominator) {
        //还要去掉非数字开头的，非期权品种的否则转double会报异常
        if (denominator > 1 && null != got && got.length() > 0 && Character.isDigit(got.charAt(0)) && !got.contains(".")) {
            int indexSym = got.indexOf("/");
            if (indexSym > 0) { //小等于0的话没意义
                got = got.split("/")[0];  //分子
            }

            indexSym = got.indexOf("+");
            String intergerPart = "0";
            String rightValue = got;
            if (indexSym >= 0) {
                // split takes a regular expression, so the "+" has to be escaped.
                intergerPart = got.split("\\+")[0];
                rightValue = got.split("\\+")[1];

            }

            // Only the denominator argument is used for the division; for example, "7" with
            // denominator 4 gives 0 + 7/4 = "1.75".
            return String.valueOf(Double.parseDouble(intergerPart) + (Double.valueOf(rightValue) / denominator));
        }
        return got;
    }

    /**
     * @param strikePrice 行权价
     * @param atm         上一笔的最价格
     * @param diff        与atm相乘的系数
     * @param isCall      true or false
     * @return 0-normal，1-atm 2-itm
     */
    public static int judgeOption(double strikePrice, double atm, float diff, boolean isCall) {
        // The reference price is atm scaled by diff; atm 100 and diff 1.05 give about 105, so a
        // strike of 110 returns 2 for a call and 0 for a put, a strike of 100 returns 0 for a call
        // and 2 for a put, and only an exact floating-point match returns 1.
        if ((atm * diff) < strikePrice) {
            return isCall ? 2 : 0;
        } else if ((atm * diff) > strikePrice) {
            return isCall ? 0 : 2;
        } else {
            return 1;
        }
    }
}
