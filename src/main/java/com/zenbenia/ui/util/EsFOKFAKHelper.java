/*
 * Decides, from fixed tables, whether both FOK and FAK apply to a given exchange code, price type
 * and commodity type code. isShowFAKFOK maps the exchange code to an IExchange object. That object
 * maps "market" or "limit" to a FOKFAKStrategy, whose two methods switch on the commodity type
 * code, and the answer is true only when both methods return true. The objects are built fresh on
 * each call and hold no fields, so no state is shared between calls. Unrecognised codes at any
 * step give false. A null string that reaches any of the switches throws NullPointerException.
 */
package com.zenbenia.ui.util;

/**
 * The class has no instance fields. The one instance handed out by getInstance only serves as the
 * enclosing object that the non-static inner exchange and strategy classes need.
 */
public class EsFOKFAKHelper {
    /**
     * Private, so callers outside this class can only obtain the instance through getInstance.
     */
    private EsFOKFAKHelper() {
    }

    public static EsFOKFAKHelper getInstance() {
        // Holder idiom: the JVM initializes EsFOKFAKHelperInner once, on its first access here, so
        // the instance is created lazily without explicit locking.
        return EsFOKFAKHelperInner.instance;
    }

    // 期权组合
    public static final String OPTION_COMBINATION_TYPE = "OO";
    // 期货组合
    public static final String FUTURE_COMBINATION_TYPE = "FF";
    // 期权
    public static final String OPTION_TYPE = "O";
    // 期货
    public static final String FUTURE_TYPE = "F";

    // 接口 决定交易所
    interface IExchange {
        /**
         * Every implementation returns a new strategy for exactly "market" or "limit" and null for
         * anything else. The match uses String.equals, so "Market" or "LIMIT" also gives null.
         */
        FOKFAKStrategy createStrategy(String priceType);
    }

    // 接口 决定是否显示FOK/FAK
    interface FOKFAKStrategy {
        /**
         * Every implementation switches on the code, so a null code throws NullPointerException.
         * Codes other than the four constants reach the default branch and return false.
         */
        boolean isShowFOK(String commodityType);

        /**
         * In every strategy in this class, this returns the same value as isShowFOK for the same
         * code. The combined check in isShowFAKFOK therefore equals either method alone.
         */
        boolean isShowFAK(String commodityType);
    }

    // 区分市价
    interface IMarket extends FOKFAKStrategy {
    }

    // 区分限价
    interface ILimit extends FOKFAKStrategy {
    }

    /**
     * @param exchangeNo 交易所代码
     * @param priceType  报单价格类型
     * @param type       商品类型
     * @return 是否同时显示FOK和FAK
     */
    public boolean isShowFAKFOK(String exchangeNo, String priceType, String type) {
        // Stays null when no case matches, which sends control to the final return false.
        IExchange exchange = null;
        // A String switch compares with equals and is case-sensitive, so "cffex" falls to default.
        // A null exchangeNo throws NullPointerException here, before priceType or type is looked
        // at.
        switch (exchangeNo) {
            case "CFFEX":
                exchange = new CFFEXFAKFOK();
                break;

            case "ZCE":
                exchange = new ZCEFAKFOK();
                break;

            case "DCE":
                exchange = new DCEFAKFOK();
                break;

            case "SHFE":
                exchange = new SHFEFAKFOK();
                break;

            case "INE":
                exchange = new INEFAKFOK();
                break;

            case "SSE":
                exchange = new SSEFAKFOK();
                break;

            default:
                break;
        }

        // An unknown exchange returns false without calling createStrategy. So ("XYZ", null, null)
        // returns false instead of throwing, while ("DCE", null, "F") throws.
        if (exchange != null) {
            // priceType has to be "market" or "limit". For any other value createStrategy returns
            // null, and the method returns false. A null priceType throws NullPointerException
            // inside createStrategy's switch.
            FOKFAKStrategy strategy = exchange.createStrategy(priceType);
            // The && short-circuits: isShowFAK runs only when strategy is non-null and isShowFOK
            // returned true. For ("ZCE", "limit", "FF"), ZCELimitStrategy returns true for FF in
            // both methods, so the result is true. For ("DCE", "limit", "OO"), isShowFOK returns
            // false and isShowFAK is never called.
            return strategy != null && strategy.isShowFOK(type) && strategy.isShowFAK(type);
        }

        // Reached only for exchange codes outside the six cases above.
        return false;
    }

    /**
     * "SSE" maps to SSEMarketStrategy for "market" and to SSELimitStrategy for "limit". Other
     * price types get null.
     */
    class SSEFAKFOK implements IExchange {
        @Override
        public FOKFAKStrategy createStrategy(String priceType) {
            FOKFAKStrategy strategy = null;
            switch (priceType) {
                case "market":
                    strategy = new SSEMarketStrategy();
                    break;

                case "limit":
                    strategy = new SSELimitStrategy();
                    break;

                default:
                    break;
            }
            return strategy;
        }
    }

    /**
     * For SSE limit orders, only OPTION_TYPE ("O") returns true. Option combinations, futures and
     * future combinations all return false.
     */
    class SSELimitStrategy implements ILimit {

        @Override
        public boolean isShowFOK(String commodityType) {

            // The case labels use the compile-time constants of the outer class. Changing a
            // constant's value changes which incoming code matches here, and in every other
            // strategy.
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return false;

                // Any code not among the four constants, such as an empty string, breaks out and
                // returns false below.
                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // Same table as isShowFOK above: true only for "O".
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return false;

                default:
                    break;
            }

            return false;
        }
    }

    /**
     * Identical to SSELimitStrategy, so for SSE the price type does not change the answer. Only
     * "O" yields true.
     */
    class SSEMarketStrategy implements IMarket {
        @Override
        public boolean isShowFOK(String commodityType) {

            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return false;

                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // Mirrors isShowFOK in this class, giving true for "O" and false for every other code.
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return false;

                default:
                    break;
            }

            return false;
        }
    }

    /**
     * "CFFEX" maps to CFFEXMarketStrategy for "market" and to CFFEXLimitStrategy for "limit". Any
     * other price type gets null.
     */
    class CFFEXFAKFOK implements IExchange {
        @Override
        public FOKFAKStrategy createStrategy(String priceType) {
            FOKFAKStrategy strategy = null;
            switch (priceType) {
                case "market":
                    strategy = new CFFEXMarketStrategy();
                    break;

                case "limit":
                    strategy = new CFFEXLimitStrategy();
                    break;

                default:
                    break;
            }
            return strategy;
        }
    }

    /**
     * For CFFEX, only FUTURE_TYPE ("F") returns true. Options and both combination types return
     * false. Example: ("CFFEX", "limit", "O") gives false.
     */
    class CFFEXLimitStrategy implements ILimit {

        @Override
        public boolean isShowFOK(String commodityType) {

            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return false;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // Same outcome as isShowFOK: true only for "F".
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return false;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }
    }

    /**
     * Same table as CFFEXLimitStrategy, so ("CFFEX", "market", "F") is true and the price type
     * makes no difference.
     */
    class CFFEXMarketStrategy implements IMarket {
        @Override
        public boolean isShowFOK(String commodityType) {

            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return false;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // Matches isShowFOK above, returning true only for "F".
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return false;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }
    }

    // 中国郑州商品交易所
    class ZCEFAKFOK implements IExchange {
        /**
         * "ZCE" maps to ZCEMarketStrategy for "market" and to ZCELimitStrategy for "limit". Any
         * other price type yields null.
         */
        @Override
        public FOKFAKStrategy createStrategy(String priceType) {
            FOKFAKStrategy strategy = null;
            switch (priceType) {
                case "market":
                    strategy = new ZCEMarketStrategy();
                    break;

                case "limit":
                    strategy = new ZCELimitStrategy();
                    break;

                default:
                    break;
            }
            return strategy;
        }
    }

    /**
     * For ZCE limit orders, "O", "FF" and "F" return true. Only OPTION_COMBINATION_TYPE ("OO")
     * returns false.
     */
    class ZCELimitStrategy implements ILimit {

        @Override
        public boolean isShowFOK(String commodityType) {

            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return true;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // Same answers as isShowFOK: false only for "OO" and for codes outside the four
            // constants.
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return true;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }
    }

    /**
     * Same table as ZCELimitStrategy, so for ZCE the market/limit choice does not change the
     * result.
     */
    class ZCEMarketStrategy implements IMarket {
        @Override
        public boolean isShowFOK(String commodityType) {

            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return true;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // Mirrors isShowFOK in this class: "O", "FF" and "F" are true.
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return true;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }
    }

    // 大连商品交易所
    class DCEFAKFOK implements IExchange {
        /**
         * "DCE" maps to DCEMarketStrategy for "market" and to DCELimitStrategy for "limit".
         * Anything else gives null.
         */
        @Override
        public FOKFAKStrategy createStrategy(String priceType) {
            FOKFAKStrategy strategy = null;
            switch (priceType) {
                case "market":
                    strategy = new DCEMarketStrategy();
                    break;

                case "limit":
                    strategy = new DCELimitStrategy();
                    break;

                default:
                    break;
            }
            return strategy;
        }
    }

    /**
     * Same table as the ZCE strategies: everything except "OO" returns true. Example: ("DCE",
     * "limit", "FF") gives true.
     */
    class DCELimitStrategy implements ILimit {

        @Override
        public boolean isShowFOK(String commodityType) {

            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return true;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // Same answers as isShowFOK in this class.
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return true;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }
    }

    /**
     * Identical to DCELimitStrategy, so ("DCE", "market", "F") is true as well.
     */
    class DCEMarketStrategy implements IMarket {

        @Override
        public boolean isShowFOK(String commodityType) {

            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return true;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // Mirrors isShowFOK: false only for "OO" and for unrecognised codes.
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return true;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }
    }

    // 上海期货交易所
    class SHFEFAKFOK implements IExchange {
        /**
         * "SHFE" maps to SHFEMarketStrategy for "market" and to SHFELimitStrategy for "limit".
         * Other price types get null.
         */
        @Override
        public FOKFAKStrategy createStrategy(String priceType) {
            FOKFAKStrategy strategy = null;
            switch (priceType) {
                case "market":
                    strategy = new SHFEMarketStrategy();
                    break;

                case "limit":
                    strategy = new SHFELimitStrategy();
                    break;

                default:
                    break;
            }
            return strategy;
        }
    }

    /**
     * For SHFE limit orders, the single types "O" and "F" return true. Both combination types,
     * "OO" and "FF", return false.
     */
    class SHFELimitStrategy implements ILimit {

        @Override
        public boolean isShowFOK(String commodityType) {

            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // Same answers as isShowFOK: true for "O" and "F" only.
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }
    }

    /**
     * Every case and the default return false, so ("SHFE", "market", anything non-null) is false.
     * A null type still throws NullPointerException from the switch.
     */
    class SHFEMarketStrategy implements IMarket {
        @Override
        public boolean isShowFOK(String commodityType) {

            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return false;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return false;

                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // Also false for every code. Because isShowFOK already returns false, isShowFAKFOK
            // never reaches this method.
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return false;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return false;

                default:
                    break;
            }

            return false;
        }
    }

    // 上海国际能源交易中心
    class INEFAKFOK implements IExchange {
        /**
         * "INE" maps to INEMarketStrategy for "market" and to INELimitStrategy for "limit". Any
         * other price type gives null.
         */
        @Override
        public FOKFAKStrategy createStrategy(String priceType) {
            FOKFAKStrategy strategy = null;
            switch (priceType) {
                case "market":
                    strategy = new INEMarketStrategy();
                    break;

                case "limit":
                    strategy = new INELimitStrategy();
                    break;

                default:
                    break;
            }
            return strategy;
        }
    }

    /**
     * Same table as SHFELimitStrategy: "O" and "F" true, "OO" and "FF" false. Example: ("INE",
     * "limit", "F") gives true.
     */
    class INELimitStrategy implements ILimit {

        @Override
        public boolean isShowFOK(String commodityType) {

            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // Mirrors isShowFOK in this class, true only for "O" and "F".
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return true;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return true;

                default:
                    break;
            }

            return false;
        }
    }

    /**
     * Returns false for every code, like SHFEMarketStrategy, so market orders on INE never get
     * true.
     */
    class INEMarketStrategy implements IMarket {
        @Override
        public boolean isShowFOK(String commodityType) {

            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return false;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return false;

                default:
                    break;
            }

            return false;
        }

        @Override
        public boolean isShowFAK(String commodityType) {

            // All branches return false. isShowFAKFOK does not reach this method, since isShowFOK
            // is false first.
            switch (commodityType) {
                case EsFOKFAKHelper.OPTION_TYPE:
                    return false;

                case EsFOKFAKHelper.OPTION_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_COMBINATION_TYPE:
                    return false;

                case EsFOKFAKHelper.FUTURE_TYPE:
                    return false;

                default:
                    break;
            }

            return false;
        }
    }

    /**
     * Nested static holder: it is not loaded until getInstance first touches it.
     */
    private static class EsFOKFAKHelperInner {
        /**
         * Assigned during the holder's class initialization and never reassigned in this class, so
         * getInstance returns the same object on every call.
         */
        private static EsFOKFAKHelper instance = new EsFOKFAKHelper();
    }
}
