/*
 * Wraps the native StarApiAndroid quote interface for EsDataApi and converts its S-prefixed
 * records into the app's quote beans. Most list methods size a native array with a count call,
 * fill it with the matching data call, and convert each slot through that record's to... method.
 * Static helpers cover plates and their contents, contracts, commodities and option chains, quote
 * subscriptions, price and time formatting, depth snapshots, and K-line, minute and tick history.
 * The class keeps no state besides the log tag, so each result reflects only what the native layer
 * holds at call time. The two minute-chart methods walk the commodity's time buckets alongside
 * minute bars, filling gaps from the previous point and keeping a running volume-weighted average
 * price.
 */
package com.zenbenia.data.api;

import com.zenbenia.data.common.bean.Commodity;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.Exchange;
import com.zenbenia.data.common.bean.OptionContractPair;
import com.zenbenia.data.common.bean.OptionSeries;
import com.zenbenia.data.common.bean.QuoteLoginInfo;
import com.zenbenia.data.quote.bean.HisDetailData;
import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.data.quote.bean.HisQuoteTimeBucket;
import com.zenbenia.data.quote.bean.KLinePeriod;
import com.zenbenia.data.quote.bean.Plate;
import com.zenbenia.data.quote.bean.PlateContent;
import com.zenbenia.data.quote.bean.QuoteField;
import com.zenbenia.data.util.EsLog;
import com.star.mobile.JNILongPoint;
import com.star.mobile.SCommodity;
import com.star.mobile.SContract;
import com.star.mobile.SExchange;
import com.star.mobile.SHisQuoteData;
import com.star.mobile.SHisQuoteTimeBucket;
import com.star.mobile.SImpliedDepthL2;
import com.star.mobile.SOptionContractPair;
import com.star.mobile.SOptionSeries;
import com.star.mobile.SPlate;
import com.star.mobile.SPlateContent;
import com.star.mobile.SQLoginInfo;
import com.star.mobile.SQuoteField;
import com.star.mobile.SQuoteFieldL2;
import com.star.mobile.SQuoteSnapShot;
import com.star.mobile.SQuoteSnapShotL2;
import com.star.mobile.StarApiAndroid;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Description：由{@link EsDataApi}内部调用，本身不对外提供接口
 */
class EsQuoteApi {

    /**
     * Log tag passed to every EsLog call in this class.
     */
    private static final String TAG = "EsQuoteApi";

    /**
     * Description：查询所有板块（包括板块中的子板块）
     *
     * @return Plate 板块列表
     */
    static ArrayList<Plate> getPlates() {
        // The array is sized by the count call and then filled from index 0.
        SPlate[] plateList = new SPlate[StarApiAndroid.S_GetPlateCount()];
        ArrayList<Plate> plates = new ArrayList<>();
        int count = StarApiAndroid.S_GetPlateData(0, plateList, plateList.length);
        EsLog.d(TAG, "getPlates, count = " + count);
        // Converts every slot of the sized array, not just the first count entries the data call
        // reports.
        for (SPlate sPlate : plateList) {
            plates.add(sPlate.toPlate());
        }
        return plates;
    }

    /**
     * Description：根据板块的plateNo获取子板块
     *
     * @param plate 父板块（blockTag == "0"），一级板块
     * @return List： 返回子板块
     */
    static ArrayList<Plate> getChildPlates(Plate plate) {
        // Only a first-level plate can have children; any other plate, or null, gives null rather
        // than an empty list.
        if (plate != null && plate.isFirstPlate()) {
            String plateNo = plate.getPlateNo();
            ArrayList<Plate> plates = new ArrayList<>();
            // Each call fetches the full plate list again and keeps those whose parent number
            // equals this plate's number, so the cost grows with the total number of plates.
            ArrayList<Plate> allPlates = getPlates();
            for (Plate currentPlate : allPlates) {
                if (currentPlate != null && plateNo.equals(currentPlate.getParentPlateNo())) {        //相等，说明是子板块
                    plates.add(currentPlate);
                }
            }
            return plates;
        }
        return null;
    }

    /**
     * Description：输入模块代码获取板块下的所有合约或是产品等
     *
     * @param plate 模块代码（和策略的模块代码一致）
     * @return PlateContent 一级板块内容（主力合约包含一般合约）
     */
    static ArrayList<PlateContent> getContentOfPlate(Plate plate) {
        // The plate number must be non-null here, since the method has no null check on its
        // argument.
        SPlateContent[] plateContentList = new SPlateContent[StarApiAndroid.S_GetPlateContentCount(plate.getPlateNo())];
        int count = StarApiAndroid.S_GetPlateContentData(plate.getPlateNo(), 0, plateContentList, plateContentList.length);
        EsLog.d(TAG, "getContentOfPlate, count = " + count);
        ArrayList<PlateContent> plateContents = new ArrayList<>();
        for (SPlateContent splateContent : plateContentList) {
            plateContents.add(splateContent.toPlateContent());
        }
        return plateContents;
    }

    /**
     * Description：通过输入板块代码，模块属性，获取模块下的合约集合, 默认获取合约
     *
     * @param plateContent 模块内容
     * @return List
     */
    static ArrayList<Contract> getContractOfSingleContent(PlateContent plateContent) {
        if (plateContent == null) {
            return null;
        }
        String plateCode = plateContent.getPlateCode();
        ArrayList<Contract> contracts = new ArrayList<>();
        // The content attribute selects the lookup: 'C' lists every contract under the plate code,
        // 'V' resolves a single underlying contract, and 'R' finds one contract and then expands
        // to its commodity. Any other attribute gives an empty list.
        if ('C' == plateContent.getContAttr()) {
            SContract[] sContracts = new SContract[StarApiAndroid.S_GetContractCount(plateCode)];
            // The plate code is passed as the first query argument here, while the 'R' branch
            // below passes it as the second.
            StarApiAndroid.S_GetContractData(plateCode, "", sContracts, sContracts.length, (byte) 0);
            for (SContract contract : sContracts) {
                contracts.add(contract.toContract());
            }
        } else if ('V' == plateContent.getContAttr()) {
            SContract sContract = new SContract();
            int count = StarApiAndroid.S_GetContractUnderlay(plateCode, sContract);
            // The underlying is added only when the native call reports a positive count, so a
            // failed lookup leaves the list empty.
            if (count > 0) {
                contracts.add(sContract.toContract());
            }
        } else if ('R' == plateContent.getContAttr()) {
            //获取对应商品
            SContract[] sContracts = new SContract[1];
            int count = StarApiAndroid.S_GetContractData("", plateCode, sContracts, sContracts.length, (byte) 0);
            if (count > 0) {
                SContract contract = sContracts[0];
                // A contract whose code ends in "|3M" is returned alone only when the package
                // number also matches this exact value. Otherwise the branch below lists every
                // contract of that contract's commodity.
                if (contract.getContractNo().endsWith("|3M") && "000787".equals(EsDataApi.getPackageNo())) {
                    contracts.add(contract.toContract());
                } else {
                    //获取商品下的合约
                    SContract[] contractList = new SContract[StarApiAndroid.S_GetContractCount(sContracts[0].getCommodity().getCommodityNo())];
                    StarApiAndroid.S_GetContractData(sContracts[0].getCommodity().getCommodityNo(), "", contractList, contractList.length, (byte) 0);
                    for (SContract sc : contractList) {
                        contracts.add(sc.toContract());
                    }
                }
            }
        }
        EsLog.d(TAG, "getContactOfSingleContent size = " + contracts.size());
        return contracts;
    }


    /**
     * Description：通过输入板块代码，模块属性，获取模块下的合约集合, 默认获取商品
     *
     * @param plateContent 模块内容
     * @return List
     */
    static ArrayList<Commodity> getCommodityOfSingleContent(PlateContent plateContent) {
        if (plateContent == null) {
            return null;
        }
        String plateCode = plateContent.getPlateCode();
        ArrayList<Commodity> commodities = new ArrayList<>();
        // For 'C' the plate code is itself a commodity code, and only the P, F and O kinds in its
        // second '|' segment are looked up.
        if ('C' == plateContent.getContAttr()) {      //商品

            // The code must contain at least one '|', because cat[1] is read without a length
            // check.
            String[] cat = plateCode.split("\\|");
            if ("P".equals(cat[1]) || "F".equals(cat[1]) || "O".equals(cat[1])) {       //期权系列 ||期货系列
                SCommodity[] scommodityList = new SCommodity[1];
                // Asks for at most one commodity and keeps it only when the slot was filled.
                StarApiAndroid.S_GetQCommodityData("", plateCode, scommodityList, 1, (byte) 0);
                if (scommodityList[0] != null) {
                    commodities.add(scommodityList[0].toCommodity());
                }
            }
        } else if ('V' == plateContent.getContAttr()) {   //主力，次主力合约
            SContract sContract = new SContract();
            int count = StarApiAndroid.S_GetContractUnderlay(plateCode, sContract);
            if (count > 0) {
                // Returns the commodity of the underlying contract, not the contract itself.
                commodities.add(sContract.getCommodity().toCommodity());
            }
        } else if ('R' == plateContent.getContAttr()) {
            //获取对应商品
            SContract[] sContracts = new SContract[1];
            int count = StarApiAndroid.S_GetContractData("", plateCode, sContracts, sContracts.length, (byte) 0);
            if (count > 0) {
                // Returns the commodity of the single contract matched by the plate code.
                commodities.add(sContracts[0].getCommodity().toCommodity());
            }
        }
        EsLog.d(TAG, "getCommodityOfSingleContent size = " + commodities.size());
        return commodities;
    }

    /**
     * Description：判断模块是否是期权模块
     *
     * @param categoryCode 板块代码
     * @return 是/否
     */
    static boolean isOptionPlate(String categoryCode) {
        return "OPTION".equals(categoryCode);
    }

    /**
     * Description：是否主力合约,主力合约有两种形式，一种是以"MAIN"结尾的，给下游使用，一种是实际代表具体的合约
     *
     * @param contractNo 合约代码
     * @return boolean
     */
    static boolean isMainContract(String contractNo) {
        // Any code containing "MAIN" counts as main without a native lookup.
        if (contractNo.contains("MAIN")) {
            return true;
        }
        // Otherwise the code is rewritten to its MAIN form, and the contract that form currently
        // resolves to is compared with the input. The result is true only when the input is that
        // resolved contract.
        Contract contract = EsDataApi.getRealContract(getMainContractNo(contractNo));
        return contract != null
                && Objects.equals(contract.getContractNo(), contractNo);
    }


    /**
     * Description：返回主力合约或者次主力合约的代码
     *
     * @param contractNo 输入期货合约代码
     * @return 主力合约的代码
     */
    static String getMainContractNo(String contractNo) {
        // Codes already holding "MAIN" pass through unchanged.
        if (contractNo.contains("MAIN")) {
            return contractNo;
        }
        // Keeps the first segment, forces the second to "Z", keeps the middle segments, and
        // replaces the last segment with "MAIN". For "A|F|B|C" the loop runs for i = 2 only,
        // giving "A|Z|B|MAIN".
        String[] arr = contractNo.split("\\|");
        StringBuilder sb = new StringBuilder();
        sb.append(arr[0]).append("|").append("Z").append("|");   //强制主力
        for (int i = 2; i < arr.length - 1; i++) {
            sb.append(arr[i]).append("|");
        }
        sb.append("MAIN");      //添加后缀
        return sb.toString();
    }

    /**
     * Description：格式化价格
     *
     * @param commodity 期货商品代码
     * @param price     费用
     * @return String 格式化的价格
     */
    public static String formatPrice(Commodity commodity, double price) {
        // Uses the automatic formatting mode.
        return formatPrice(commodity, price, false);
    }

    /**
     * Description：格式化价格
     *
     * @param commodity        期货商品代码
     * @param price            费用
     * @param isManualPriceFmt 是否手动格式化数据
     * @return String 格式化的价格
     */
    static String formatPrice(Commodity commodity, double price, boolean isManualPriceFmt) {
        if (commodity == null) {
            // A null commodity gives a placeholder string instead of a number.
            return "\u2014\u2014\u2014\u2014";
        }

        // Precision and denominator come from the commodity. The manual flag maps to byte 1 when
        // true and 0 when false.
        String strPrice = StarApiAndroid.S_FormatPrice(price, commodity.getPricePrec(), commodity.getPriceDeno(), isManualPriceFmt ? (byte) 1 : 0);

        // A null result from the native formatter also becomes the placeholder.
        return strPrice != null ? strPrice : "\u2014\u2014\u2014\u2014";
    }

    /**
     * Description：订阅某个合约的报价
     *
     * @param contractNo 合约代码
     * @return 原生接口返回值
     */
    static int subQuote(String contractNo) {
        return StarApiAndroid.S_SubQuote(contractNo);
    }

    /**
     * Description：取消订阅某个合约的报价
     *
     * @param contractNo 合约代码
     * @return 原生接口返回值
     */
    static int unSubQuote(String contractNo) {
        return StarApiAndroid.S_UnsubQuote(contractNo);
    }

    /**
     * Description：订阅历史报价（日线）
     *
     * @param contractNo 合约代码
     * @return 原生接口返回值
     */
    static int subHisQuote(String contractNo) {
        // Always subscribes to the 'D' history kind, passing a JNILongPoint initialised to 0 as
        // the last argument.
        return StarApiAndroid.S_SubHisQuote(contractNo, 'D', new JNILongPoint(0));
    }

    /**
     * Description：取消订阅历史报价
     *
     * @param contractNo 合约代码
     * @return 原生接口返回值
     */
    static int unSubHisQuote(String contractNo) {
        // Takes only the contract code, so it applies to whatever history kind was subscribed for
        // it.
        return StarApiAndroid.S_UnsubHisQuote(contractNo);
    }

    /**
     * Description：订阅指定日期范围的分钟报价
     *
     * @param contractNo    合约代码
     * @param beginDateTime 开始时间戳
     * @return 原生接口返回值
     */
    static int subMinQuote(String contractNo, long beginDateTime) {
        // Passes a JNILongPoint initialised to 0 as the extra native argument.
        return StarApiAndroid.S_SubMinuteQuote(contractNo, beginDateTime, new JNILongPoint(0));
    }

    /**
     * Description：取消订阅指定日期范围的分钟报价
     *
     * @param contractNo    合约代码
     * @param beginDateTime 开始时间戳
     * @return 原生接口返回值
     */
    static int unSubMinQuote(String contractNo, long beginDateTime) {
        // The begin time should match the one used in subMinQuote for the same contract.
        return StarApiAndroid.S_UnsubMinuteQuote(contractNo, beginDateTime);
    }

    /**
     * Description：返回特定商品的基础时间桶
     *
     * @param commodityNo 合约代码或商品代码
     * @return List
     */
    static ArrayList<HisQuoteTimeBucket> getBaseTimeBucketData(String commodityNo) {
        // Same count-then-fill pattern as the plate queries, using the base bucket calls.
        SHisQuoteTimeBucket[] bucketList = new SHisQuoteTimeBucket[StarApiAndroid.S_GetBaseTimeBucketCount(commodityNo)];
        int count = StarApiAndroid.S_GetBaseTimeBucketData(commodityNo, 0, bucketList, bucketList.length);
        // A zero fill count gives null rather than an empty list.
        if (count == 0) {
            return null;
        }
        ArrayList<HisQuoteTimeBucket> hisQuoteTimeBuckets = new ArrayList<>();
        for (SHisQuoteTimeBucket bucket : bucketList) {
            hisQuoteTimeBuckets.add(bucket.toHisQuoteTimeBucket());
        }
        return hisQuoteTimeBuckets;
    }

    /**
     * Description：获取特定商品的计算时间桶
     *
     * @param commodityNo 合约代码或商品代码
     * @return List
     */
    static ArrayList<HisQuoteTimeBucket> getCalTimeBucketData(String commodityNo) {
        // Calculation buckets are the ones the minute-chart methods below walk to place each
        // point.
        SHisQuoteTimeBucket[] bucketList = new SHisQuoteTimeBucket[StarApiAndroid.S_GetCalTimeBucketCount(commodityNo)];
        int count = StarApiAndroid.S_GetCalTimeBucketData(commodityNo, 0, bucketList, bucketList.length);
        // A zero fill count gives null rather than an empty list.
        if (count == 0) {
            return null;
        }
        ArrayList<HisQuoteTimeBucket> hisQuoteTimeBuckets = new ArrayList<>();
        for (SHisQuoteTimeBucket bucket : bucketList) {
            hisQuoteTimeBuckets.add(bucket.toHisQuoteTimeBucket());
        }
        return hisQuoteTimeBuckets;
    }

    /**
     * Description：按位置返回时间中的字段或组合格式，输入格式yyyyMMddHHmmssSSS
     *
     * @param quoteTime 报表时间
     * @param position  时间单元位置
     * @return String
     */
    static String formatTime(String quoteTime, int position) {
        // Shorter inputs are left-padded with zeros to 17 digits, so they must parse as an int.
        // For "93000000", padding gives "00000000093000000", hour "09" and minute "30", so
        // position 10 returns "09:30".
        if (quoteTime.length() < 17) {
            quoteTime = String.format(Locale.getDefault(), "%017d", Integer.parseInt(quoteTime));
        }
        String year = quoteTime.substring(0, 4);
        String month = quoteTime.substring(4, 6);
        String day = quoteTime.substring(6, 8);
        String hour = quoteTime.substring(8, 10);
        String minute = quoteTime.substring(10, 12);
        String second = quoteTime.substring(12, 14);
        // Positions 0 to 5 return single fields. 10 and 11 return "HH:mm" and "mm:ss". 20 returns
        // "yyyyMMdd", 21 returns "HH:mm:ss", and 22 returns a slash-separated date. Every other
        // position returns "".
        switch (position) {
            case 0:
                return year;
            case 1:
                return month;
            case 2:
                return day;
            case 3:
                return hour;
            case 4:
                return minute;
            case 5:
                return second;
            default:
                switch (position) {
                    case 10:
                        return hour + ":" + minute;
                    case 11:
                        return minute + ":" + second;
                    default:
                        switch (position) {
                            case 20:
                                return year + month + day;
                            case 21:
                                return hour + ":" + minute + ":" + second;
                            case 22:
                                // A day of "00" is treated as a month-only value and printed
                                // without the day.
                                if ("00".equals(day)) {
                                    return year + "/" + month;
                                } else {
                                    return year + "/" + month + "/" + day;
                                }
                            default:
                                return "";
                        }
                }
        }
    }

    /**
     * Description：获取买卖十档行情
     *
     * @param contract 合约
     * @return 买档与卖档 QuoteField 组成的二维数组
     */
    static QuoteField[][] getQuoteField(Contract contract) {
        // A null contract gives null, not an empty pair of arrays.
        if (contract == null) {
            return null;
        }
        SImpliedDepthL2 sImpliedDepthL2 = new SImpliedDepthL2();

        SQuoteSnapShotL2 buySnapShot = new SQuoteSnapShotL2();
        SQuoteSnapShotL2 sellSnapShot = new SQuoteSnapShotL2();
        // First tries the implied-depth snapshot, which also fills the implied-depth record. Any
        // result other than 1 falls back to a plain L2 snapshot written into the same two objects.
        int ret = StarApiAndroid.S_GetDepthImpliedSnapshot(contract.getContractNo(), buySnapShot, sellSnapShot, sImpliedDepthL2);
        if (ret != 1) {
            StarApiAndroid.S_GetSnapShotL2(contract.getContractNo(), buySnapShot, sellSnapShot);
        }

        SQuoteFieldL2[] buySQuoteFields = buySnapShot.getData();
        SQuoteFieldL2[] sellSQuoteFields = sellSnapShot.getData();

        // Exactly ten levels per side are built, so each snapshot's data array is read at indexes
        // 0 to 9.
        QuoteField[] buyQuoteFields = new QuoteField[10];
        QuoteField[] sellQuoteFields = new QuoteField[10];

        for (int i = 0; i < 10; i++) {
            QuoteField quoteField;
            if (buySQuoteFields[i] != null) {
                quoteField = buySQuoteFields[i].toQuoteField();
                // Implied depths are compared 1-based, so a bid price depth of 1 flags level index
                // 0.
                if (i + 1 == sImpliedDepthL2.getBidPriceDepth()) {
                    quoteField.setImpliedPrice(true);
                }
                if (i + 1 == sImpliedDepthL2.getBidQtyDepth()) {
                    quoteField.setImpliedQty(true);
                }
            } else {
                // An empty native level stays null in the result, so callers must check each slot.
                quoteField = null;
            }
            buyQuoteFields[i] = quoteField;

            if (sellSQuoteFields[i] != null) {
                quoteField = sellSQuoteFields[i].toQuoteField();
                if (i + 1 == sImpliedDepthL2.getAskPriceDepth()) {
                    quoteField.setImpliedPrice(true);
                }
                if (i + 1 == sImpliedDepthL2.getAskQtyDepth()) {
                    quoteField.setImpliedQty(true);
                }
            } else {
                quoteField = null;
            }
            sellQuoteFields[i] = quoteField;
        }
        // Index 0 holds the bid levels and index 1 the ask levels.
        return new QuoteField[][]{buyQuoteFields, sellQuoteFields};
    }

    /**
     * Description：获取历史报价
     *
     * @param contract    合约
     * @param kLineType   K线类型
     * @param preNum      向前的根数
     * @param afterNum    向后的根数
     * @return List
     */
    static List<HisQuoteData> getKLineData(Contract contract, KLinePeriod kLineType, int preNum, int afterNum) {
        // A null contract or period, or an afterNum below 1, gives null.
        if (contract == null || kLineType == null || afterNum < 1) {
            return null;
        }
        // Requests one bar more than afterNum. The extra bar only supplies the previous value for
        // the first returned bar.
        SHisQuoteData[] hisQuoteDataList = new SHisQuoteData[afterNum + 1];
        List<HisQuoteData> hisQuoteData = new ArrayList<>();
        int count = StarApiAndroid.S_GetHisQuote(contract.getContractNo(), kLineType.getKLineType(),
                (short) kLineType.getKLineSlice(), preNum, hisQuoteDataList, afterNum + 1);
        EsLog.d(TAG, "getKLineData: count = " + count);
        HisQuoteData preDataEntity = null;
        // Walks the native array from its last filled index down to 0, so the list order is the
        // reverse of the native order. Each bar is linked to the bar added just before it.
        for (int i = count - 1; i >= 0; i--) {
            HisQuoteData currentEntity = hisQuoteDataList[i].toHisQuoteData();
            currentEntity.setPreKlineEntity(preDataEntity);
            hisQuoteData.add(currentEntity);
            preDataEntity = currentEntity;
        }

        //取上一根的值, 丢掉第一个元素
        if (count == hisQuoteDataList.length) {
            // subList returns a view backed by the list built above.
            return hisQuoteData.subList(1, count);
        } else {
            return hisQuoteData;
        }
    }

    /**
     * Description：获取分时图中当日所有分钟（历史+实时）数据
     *
     * @param contract 合约
     * @return List
     */
    static List<HisQuoteData> getMinData(Contract contract) {
        // Every early exit returns this empty list, never null.
        List<HisQuoteData> hisQuoteDataResultList = new ArrayList<>();
        if (contract == null) {
            return hisQuoteDataResultList;
        }
        SQuoteSnapShot snapShot = StarApiAndroid.S_GetSnapShot(contract.getContractNo());
        if (snapShot == null) {
            return hisQuoteDataResultList;
        }
        // Slot 126 of the snapshot supplies the date-time used to find the current trade date.
        SQuoteField quoteField = snapShot.getData()[126];
        if (quoteField == null) {
            return hisQuoteDataResultList;
        }
        // Date-times are the yyyyMMdd date times 10^9 plus a nine-digit time of day. Dividing by
        // 10^9 keeps just the eight date digits, as the BigInteger built from date plus a %09d
        // time below shows.
        long snapShotTradeDate = quoteField.getDateTime().longValue() / (1000 * 1000 * 1000);

        // The bucket count sizes both the bucket array and the bar buffer, so at most one bar per
        // bucket is read.
        int bucketCount = StarApiAndroid.S_GetCalTimeBucketCount(contract.getCommodity().getCommodityNo());
        SHisQuoteTimeBucket[] timeBucketList = new SHisQuoteTimeBucket[bucketCount];
        int tBucketListCount = StarApiAndroid.S_GetCalTimeBucketData(contract.getCommodity().getCommodityNo(), 0, timeBucketList, timeBucketList.length);

        SHisQuoteData[] hisQuoteDataList = new SHisQuoteData[bucketCount];
        // Requests one-minute 'M' bars, up to bucketCount of them.
        int count = StarApiAndroid.S_GetHisQuote(contract.getContractNo(), 'M', (short) 1, 0, hisQuoteDataList, bucketCount);
        if (count == 0) {
            return hisQuoteDataResultList;
        }

        // Reads the bar at native index 0 as the reference for choosing the trade date.
        long preTradeDate = hisQuoteDataList[0].getTradeDate();
        long preDateTimeStamp = hisQuoteDataList[0].getDateTimeStamp().longValue() / (1000 * 1000 * 1000);
        // If the snapshot date is not later than that bar's date part, or is earlier than its
        // trade date, the chart is built for that bar's trade date instead.
        if ((count > 0 && snapShotTradeDate <= preDateTimeStamp)
                || snapShotTradeDate < preTradeDate) {
            snapShotTradeDate = preTradeDate;
        }
        List<HisQuoteData> tmpData = new ArrayList<>();
        HisQuoteData prevDataEntity = new HisQuoteData();

        int j = 0;
        String date = String.valueOf(snapShotTradeDate);
        double turnover = 0;
        double sum = 0;
        boolean validity = false;
        // i walks the bars from the last native index down to 0 while j walks the buckets upward
        // from 0. The loop stops when either runs out, so buckets after the last matching bar get
        // no point.
        int i = count - 1;
        while (i >= 0 && j < tBucketListCount) {
            // Bars from other trade dates are skipped without consuming a bucket.
            if (snapShotTradeDate != hisQuoteDataList[i].getTradeDate()) {
                i--;
                continue;
            }
            HisQuoteData hisQuoteData = new HisQuoteData();

            long itemStartTimeStamp = hisQuoteDataList[i].getDateTimeStamp().longValue();       //历史记录的数据
            long bucketEndTimeStamp = timeBucketList[j].getEndTime();

            // A bar matches a bucket when its time of day, the timestamp modulo 10^9, equals the
            // bucket end. For a time part of 093000000, the bucket end must be 93000000.
            if (bucketEndTimeStamp == itemStartTimeStamp % 1000000000) {        //桶时间戳==合约时间戳
                hisQuoteData = hisQuoteDataList[i].toHisQuoteData();
                // The running date follows the last real bar, so gap points stamped later use that
                // bar's date.
                date = EsDataApi.formatTime(hisQuoteData.getDateTimeStamp(), 20);
                i--;
                // Once set, validity stays true, so gap points after the first real bar are also
                // flagged valid.
                validity = true;
            } else {                                                                //桶时间戳!=合约时间戳，走这个逻辑
                long bucketStartTimeStamp;
                // The bucket's date flag picks the date it belongs to: '0' uses the trade date
                // minus one, '2' plus one, and anything else the trade date itself. That date
                // times 10^9 plus the bucket end gives a full timestamp comparable with the bar's.
                if (timeBucketList[j].getDateFlag() == '0') {
                    bucketStartTimeStamp = bucketEndTimeStamp + (snapShotTradeDate - 1) * 1000000000L;

                } else if (timeBucketList[j].getDateFlag() == '2') {
                    bucketStartTimeStamp = bucketEndTimeStamp + (snapShotTradeDate + 1) * 1000000000L;

                } else {
                    bucketStartTimeStamp = bucketEndTimeStamp + (snapShotTradeDate) * 1000000000L;
                }

                // A bucket later than the current bar means the bar falls before it, so the bar is
                // dropped and the same bucket is tried against the next bar.
                if (bucketStartTimeStamp > itemStartTimeStamp) {
                    i--;
                    continue;
                }

                try {
                    // A gap bucket copies the previous point. The first gap copies the empty
                    // entity made before the loop, and if cloning throws, the blank entity created
                    // above is kept.
                    hisQuoteData = prevDataEntity.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                bucketEndTimeStamp = timeBucketList[j].getEndTime();

                //跨天处理
                if (validity && bucketEndTimeStamp == 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    try {
                        Date d = sdf.parse(date);
                        Calendar c = Calendar.getInstance();
                        c.setTime(d);
                        c.add(Calendar.DAY_OF_YEAR, 1);
                        date = sdf.format(c.getTime());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Stamps the copy with the running date and the bucket end, padded to nine digits.
                hisQuoteData.setDateTimeStamp(new BigInteger(date + String.format(Locale.getDefault(), "%09d", bucketEndTimeStamp)));
                //填充成无效数据，需要计算均价(置0，对均价没有影响)
                hisQuoteData.setVolume(BigInteger.ZERO);
            }
            // Each point links to the point before it, real or filled.
            hisQuoteData.setPreKlineEntity(prevDataEntity);
            hisQuoteData.setValidity(validity);

            // 计算分时折线图均价线
            if (hisQuoteData.getVolume().doubleValue() != 0) {
                turnover += (hisQuoteData.getClosePrice() * hisQuoteData.getVolume().doubleValue());
                sum = sum + hisQuoteData.getVolume().doubleValue();
            }
            // Until the first point with volume, both totals are 0, so the average is 0.0/0.0,
            // which is NaN.
            hisQuoteData.setAvgPrice(turnover / sum);

            tmpData.add(hisQuoteData);
            // Exactly one point is produced per bucket consumed.
            j++;
            prevDataEntity = hisQuoteData;
        }
        hisQuoteDataResultList.addAll(tmpData);
        EsLog.d(TAG, "getMinData size = " + hisQuoteDataResultList.size());
        return hisQuoteDataResultList;
    }

    /**
     * Description：获取某一天的分时图数据
     *
     * @param contract         合约
     * @param historyTradeDate 交易日
     * @return List
     */
    static List<HisQuoteData> getHisMinData(Contract contract, long historyTradeDate) {
        // Every early exit returns this empty list, never null.
        List<HisQuoteData> hisQuoteDataResultList = new ArrayList<>();
        if (contract == null) {
            return hisQuoteDataResultList;
        }

        // Uses the same calculation buckets as getMinData, so both charts share one time axis.
        int bucketCount = StarApiAndroid.S_GetCalTimeBucketCount(contract.getCommodity().getCommodityNo());
        SHisQuoteTimeBucket[] timeBucketList = new SHisQuoteTimeBucket[bucketCount];
        int tBucketListCount = StarApiAndroid.S_GetCalTimeBucketData(contract.getCommodity().getCommodityNo(), 0, timeBucketList, timeBucketList.length);

        SHisQuoteData[] hisQuoteDataList = new SHisQuoteData[bucketCount];
        // Reads the minute bars of the requested trade date, up to bucketCount of them.
        int count = StarApiAndroid.S_GetHisQuoteMinute(contract.getContractNo(), historyTradeDate, 0, hisQuoteDataList, bucketCount);
        if (count == 0) {
            return hisQuoteDataResultList;
        }
        List<HisQuoteData> tmpData = new ArrayList<>();
        HisQuoteData prevDataEntity = new HisQuoteData();

        int j = 0;
        String date = String.valueOf(historyTradeDate);
        double turnover = 0;
        double sum = 0;
        boolean validity = false;
        // The walk matches getMinData, except that a bar not matching the current bucket is never
        // dropped: the bucket is always filled and the bar is tried against the next bucket.
        int i = count - 1;
        while (i >= 0 && j < tBucketListCount) {
            // Bars of other trade dates are skipped without consuming a bucket.
            if (historyTradeDate != hisQuoteDataList[i].getTradeDate()) {
                i--;
                continue;
            }
            HisQuoteData hisQuoteData = new HisQuoteData();

            long itemStartTimeStamp = hisQuoteDataList[i].getDateTimeStamp().longValue();
            long bucketEndTimeStamp = timeBucketList[j].getEndTime();
            // Matching uses the time of day, the timestamp modulo 10^9, against the bucket end.
            if (bucketEndTimeStamp == itemStartTimeStamp % 1000000000) {        //桶时间戳==合约时间戳
                hisQuoteData = hisQuoteDataList[i].toHisQuoteData();
                date = EsDataApi.formatTime(hisQuoteData.getDateTimeStamp(), 20);
                i--;
                validity = true;
            } else {
                try {
                    // A gap copies the previous point, and the first gap copies an empty entity.
                    hisQuoteData = prevDataEntity.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                bucketEndTimeStamp = timeBucketList[j].getEndTime();

                //跨天处理
                if (validity && bucketEndTimeStamp == 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    try {
                        Date d = sdf.parse(date);
                        Calendar c = Calendar.getInstance();
                        c.setTime(d);
                        c.add(Calendar.DAY_OF_YEAR, 1);
                        date = sdf.format(c.getTime());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // Builds the stamp from the running date and the bucket end, padded to nine
                // digits.
                hisQuoteData.setDateTimeStamp(new BigInteger(date + String.format(Locale.getDefault(), "%09d", bucketEndTimeStamp)));
                //填充成无效数据，需要计算均价
                hisQuoteData.setVolume(BigInteger.ZERO);
            }
            hisQuoteData.setPreKlineEntity(prevDataEntity);
            hisQuoteData.setValidity(validity);

            // 计算分时折线图均价线
            if (hisQuoteData.getVolume().doubleValue() != 0) {
                turnover += (hisQuoteData.getClosePrice() * hisQuoteData.getVolume().doubleValue());
                sum = sum + hisQuoteData.getVolume().doubleValue();
            }
            // Gives NaN until the first point with volume, as in getMinData.
            hisQuoteData.setAvgPrice(turnover / sum);
            tmpData.add(hisQuoteData);

            j++;
            prevDataEntity = hisQuoteData;
        }
        hisQuoteDataResultList.addAll(tmpData);
        EsLog.d(TAG, "getHisMinData size = " + hisQuoteDataResultList.size());
        return hisQuoteDataResultList;
    }

    /**
     * Description：获取后台数据逐笔数据
     *
     * @param contract 合约
     * @param count    数量
     * @return List
     */
    static List<HisDetailData> getDetailData(Contract contract, int count) {
        // A null contract gives null, unlike the minute methods, which return an empty list.
        if (contract == null) {
            return null;
        }

        List<HisDetailData> hisDetailDataList = new ArrayList<>();

        // count must not be negative, since it sizes the buffer directly.
        SHisQuoteData[] hisQuoteDataList = new SHisQuoteData[count];
        // Requests 'T' records with slice 0, up to count of them.
        int num = StarApiAndroid.S_GetHisQuote(contract.getContractNo(), 'T', (short) 0, 0, hisQuoteDataList, count);

        EsLog.d(TAG, "getDetailData size = " + num);
        // Null slots are kept as null entries, so the list size always equals count whatever the
        // native call filled.
        for (SHisQuoteData hisQuoteData : hisQuoteDataList) {
            if (hisQuoteData != null) {
                hisDetailDataList.add(hisQuoteData.toHisDetailData());
            } else {
                hisDetailDataList.add(null);
            }
        }
        return hisDetailDataList;
    }

    /**
     * Description：获取模糊搜索匹配成功的合约列表
     *
     * @param inputStr 搜索内容
     * @return List
     */
    static List<Contract> getMatchContractData(String inputStr) {
        List<Contract> matchedContracts = new ArrayList<>();
        // inputStr must be non-null, and an empty string returns an empty list without a native
        // call.
        if (inputStr.isEmpty()) {
            return matchedContracts;
        }
        // At most 1000 matches are read into this fixed buffer, and null slots are skipped.
        SContract searchMatchContractList[] = new SContract[1000];
        int getCount = StarApiAndroid.S_GetMatchContractData(inputStr, searchMatchContractList, searchMatchContractList.length, (byte) 0);
        for (SContract s : searchMatchContractList) {
            if (s != null) {
                matchedContracts.add(s.toContract());
            }
        }
        EsLog.d(TAG, "S_GetMatchContractData : getCount = " + getCount + ", result size = " + matchedContracts.size());
        return matchedContracts;
    }

    /**
     * Description：重新登录行情
     *
     * @param account 账号
     * @param passWd  密码
     * @return 原生接口返回值，账号或密码为空时返回1
     */
    static int quoteLogin(String account, String passWd) {
        // A null account or password returns 1 without calling the native layer.
        if (account == null || passWd == null) {
            return 1;
        }
        return StarApiAndroid.S_ReLoginQuote(account, passWd);
    }

    /**
     * Description：获取期权交易所列表
     *
     * @return List of Exchange：期权交易所列表，无数据时为空列表
     */
    static List<Exchange> getOptionExchange() {
        List<Exchange> optionExchangeList = new ArrayList<>();
        // Empty slots are skipped, so the result may be shorter than the count call reported.
        SExchange[] sExchanges = new SExchange[StarApiAndroid.S_GetOptionExchangeCount()];
        int count = StarApiAndroid.S_GetOptionExchangeData("", sExchanges, sExchanges.length, (byte) 0);
        EsLog.d(TAG, "getOptionExchange,  count = " + count);
        for (SExchange sExchange : sExchanges) {
            if (sExchange != null) {
                optionExchangeList.add(sExchange.toExchange());
            }
        }
        return optionExchangeList;
    }

    /**
     * Description：更具传进来的exchange返回期权品种
     *
     * @param exchange 交易所代码（对应市场列表中的市场代码）
     * @return List of Commodity：期权品种列表
     */
    static List<Commodity> getCommodityOfExchange(Exchange exchange) {
        List<Commodity> commodityOfExchangeList = new ArrayList<>();
        // A null exchange gives an empty list.
        if (exchange != null) {
            SCommodity[] sCommodity = new SCommodity[StarApiAndroid.S_GetOptionCommodityCount(exchange.getExchangeNo())];
            int count = StarApiAndroid.S_GetOptionCommodityData(exchange.getExchangeNo(), "", sCommodity, sCommodity.length, (byte) 0);
            EsLog.d(TAG, "getCommodityOfExchange, exchange = " + exchange.toString() + ", count = " + count);
            for (SCommodity commodity : sCommodity) {
                if (commodity != null) {
                    commodityOfExchangeList.add(commodity.toCommodity());
                }
            }
        }
        return commodityOfExchangeList;
    }

    /**
     * Description：返回期权系列
     *
     * @param commodity 商品代码
     * @return List of OptionSeries：期权系列列表
     */
    static List<OptionSeries> getOptionSeriesOfCommodity(Commodity commodity) {
        List<OptionSeries> optionSeriesOfCommodityList = new ArrayList<>();
        // The commodity must be non-null, since there is no null check before its number is read.
        SOptionSeries[] sOptionSeries = new SOptionSeries[StarApiAndroid.S_GetOptionSeriesCount(commodity.getCommodityNo())];
        int count = StarApiAndroid.S_GetOptionSeriesData(commodity.getCommodityNo(), "", sOptionSeries, sOptionSeries.length, (byte) 0);
        EsLog.d(TAG, "getOptionSeriesOfCommodity, commodity = " + commodity.toString() + ", count = " + count);
        for (SOptionSeries series : sOptionSeries) {
            if (series != null) {
                optionSeriesOfCommodityList.add(series.toOptionSeries());
            }
        }
        return optionSeriesOfCommodityList;
    }

    /**
     * Description：返回期权合约对
     *
     * @param optionSeries 期权系列
     * @return List of OptionContractPair：期权合约对列表
     */
    static List<OptionContractPair> getOptionContractPair(OptionSeries optionSeries) {
        List<OptionContractPair> optionContractPairList = new ArrayList<>();
        // A null series gives an empty list.
        if (optionSeries != null) {
            SOptionContractPair[] sContractPairs = new SOptionContractPair[StarApiAndroid.S_GetOptionContractPairCount(optionSeries.getSeriesNo())];
            int count = StarApiAndroid.S_GetOptionContractPairData(optionSeries.getSeriesNo(), 0, sContractPairs, sContractPairs.length);
            EsLog.d(TAG, "getOptionContractPair, series = " + optionSeries.toString() + ", count = " + count);
            for (SOptionContractPair pair : sContractPairs) {
                if (pair != null) {
                    optionContractPairList.add(pair.toOptionContractPair());
                }
            }
        }
        return optionContractPairList;
    }

    /**
     * Description：是否国外合约
     *
     * @param commodity 商品
     * @return boolean
     */
    static boolean isForeignContract(Commodity commodity) {
        // Foreign means the commodity's cover mode is 'N' or 'U'.
        return commodity.getCoverMode() == 'N' || commodity.getCoverMode() == 'U';
    }

    /**
     * Description：先得到组合合约的两条腿的合约代码
     *
     * @param quoteContract 合约
     * @return 合约的两条腿的合约代码
     */
    static String[] getSpreadContractNos(Contract quoteContract) {
        // A non-arbitrage contract returns this array with both entries null.
        String[] contractNos = new String[2];
        if (quoteContract.isArbitrageContract()) {
            // The last two '|' segments of the spread code are the leg suffixes.
            String[] contractNo = quoteContract.getContractNo().split("\\|");
            int length = contractNo.length;
            Commodity commodity1 = quoteContract.getCommodity().getTargetCommodity1();
            Commodity commodity2 = quoteContract.getCommodity().getTargetCommodity2();
            // Without a second target commodity, both legs use the first. For code "X|S|Y|a|b"
            // with target "X|F|Y", the legs are "X|F|Y|a" and "X|F|Y|b".
            if (commodity2 == null) {
                contractNos[0] = String.format("%s|%s", commodity1.getCommodityNo(), contractNo[length - 2]);
                contractNos[1] = String.format("%s|%s", commodity1.getCommodityNo(), contractNo[length - 1]);
            } else {
                contractNos[0] = String.format("%s|%s", commodity1.getCommodityNo(), contractNo[length - 2]);
                contractNos[1] = String.format("%s|%s", commodity2.getCommodityNo(), contractNo[length - 1]);
            }
        }
        return contractNos;
    }

    /**
     * Description：获取行情登录信息
     *
     * @return 行情登录信息
     */
    static QuoteLoginInfo quoteLoginInfo() {
        SQLoginInfo qLoginInfo = new SQLoginInfo();
        // The native return value is only logged, and the info object is converted whatever it
        // returned.
        EsLog.d(TAG, "quoteLoginInfo, ret = " + StarApiAndroid.S_GetCurQLoginInfo(qLoginInfo));
        return qLoginInfo.toQuoteLoginInfo();
    }

    /**
     * Description：返回是否是上期所铜期权合约
     *
     * @param contract 合约
     * @Return true/false
     */
    static boolean isCAUContract(Contract contract) {
        // The contract's commodity must be non-null when the contract is.
        return contract != null && contract.getCommodity().getCommodityNo().startsWith("SHFE|O|CU");
    }

    /**
     * Description：返回是否是大商所期权合约
     *
     * @param contract 合约
     * @Return true/false
     */
    static boolean isDCEOptionContract(Contract contract) {
        return contract != null && contract.getCommodity().getCommodityNo().startsWith("DCE|O");
    }

    /**
     * Description：转换成商品代码
     *
     * @param contract 合约
     * @Return 套利合约对应的商品代码，非套利合约返回空字符串
     */
    static String switchSpreadCommodityNo(Contract contract) {
        String commodityNo = "";
        // Non-arbitrage contracts return "".
        if (contract.isArbitrageContract()) {
            commodityNo = contract.getCommodity().getCommodityNo();
            String[] cat = commodityNo.split("\\|");
            String[] cat2 = contract.getCommodity().getTargetCommodity1().getCommodityNo().split("\\|");
            // Both codes need at least three segments, or else the spread commodity number is
            // returned unchanged.
            if (cat.length > 2 && cat2.length > 2) {
                String str = cat[2];
                if (str.contains("-")) {
                    str = str.replace("-", "&");
                }
                // Takes the first segment from the first target commodity, the upper-cased second
                // segment from the spread, and its third segment with '-' replaced by '&'. For
                // "X|s|A-B" with target "E|F|A", the result is "E|S|A&B".
                commodityNo = String.format("%s|%s|%s", cat2[0], cat[1].toUpperCase(), str);
            }
        }
        return commodityNo;
    }

    /**
     * Description：默认返回按照商品代码的字母序排序的商品
     *
     * @param fatherCommodityNo  父商品代码
     * @param sonCommodityNo     子商品代码
     * @param cateNolist         参数
     * @param pinyinCommodityNo  拼音代码
     * @param commodities        商品
     * @param maxCount           最大商品个数
     * @param priceMode          是否是国外合约
     * @Return 原生接口返回值
     */
    static int getCommodityData(String fatherCommodityNo, String sonCommodityNo,
                                String cateNolist, String pinyinCommodityNo,
                                Commodity[] commodities, long maxCount, byte priceMode) {
        // maxCount is cast to int to size the buffer, so it must fit in an int.
        SCommodity[] sCommodities = new SCommodity[(int) maxCount];

        int num = StarApiAndroid.S_GetTCommodityData(fatherCommodityNo, sonCommodityNo, cateNolist, pinyinCommodityNo, sCommodities, maxCount, priceMode);
        // Copying stops at the first empty slot, and the caller's array must have at least as many
        // slots as are filled.
        for (int i = 0; i < maxCount && (sCommodities[i] != null); i++) {
            commodities[i] = sCommodities[i].toCommodity();
        }
        return num;
    }

    /**
     * Description：根据commodityNo返回商品代码
     *
     * @param fatherCommodityNo  父商品代码
     * @param sonCommodityNo     子商品代码
     * @param cateNolist         参数
     * @param pinyinCommodityNo  拼音代码
     * @Return 商品，未找到时为null
     */
    static Commodity getCommodityData(String fatherCommodityNo, String sonCommodityNo, String cateNolist, String pinyinCommodityNo) {
        SCommodity[] scommodity = new SCommodity[1];
        // Asks for at most one commodity with price mode 0, and returns only the first match.
        StarApiAndroid.S_GetTCommodityData(fatherCommodityNo, sonCommodityNo, cateNolist, pinyinCommodityNo, scommodity, 1, (byte) 0);
        return scommodity[0] == null ? null : scommodity[0].toCommodity();
    }

    /**
     * Description：返回是否是收费合约
     *
     * @param contract 合约
     * @Return true/false
     */
    static boolean checkChargeCommodity(Contract contract) {
        // The commodity and contract must be non-null, since both are dereferenced directly.
        int iChargeTag = StarApiAndroid.S_IsChargeCommodity(contract.getCommodity().getCommodityNo());
        SQuoteSnapShot snapShot = StarApiAndroid.S_GetSnapShot(contract.getContractNo());

        //如果是收费合约，并且行情快照为空，则该合约被认为不能交易
        return !(iChargeTag == 1 && snapShot == null);
    }

    /**
     * Description：判断是否超出合约价格上下限
     *
     * @param contractNo 合约代码
     * @param price     价格
     * @Return true/false
     */
    static boolean isUpAndDownPrice(String contractNo, double price) {
        // Negative prices and NaN both fail the >= 0 test and return true.
        if (!(price >= 0)) {
            return true;
        }
        // Slots 9 and 10 of the snapshot are read as the upper and lower price limits.
        SQuoteSnapShot snapshot = StarApiAndroid.S_GetSnapShot(contractNo);
        if (snapshot != null) {
            SQuoteField maxPriceField = snapshot.getData()[9];
            SQuoteField minPriceField = snapshot.getData()[10];
            if (maxPriceField != null && minPriceField != null) {
                double maxPrice = maxPriceField.getPrice();
                double minPrice = minPriceField.getPrice();
                // A bound counts only when it is positive. With limits 10 and 20, a price of 25
                // returns false and 15 returns true, and a lower limit of 0 leaves only the upper
                // check.
                return !(minPrice > 0 && price < minPrice || maxPrice > 0 && price > maxPrice);
            }
        }
        // A missing snapshot or limit field also returns true.
        return true;
    }

    /**
     * Description：默认返回按照合代码的字母序排序的合约代码
     *
     * @param sonCateNolist      子合约分类
     * @param cateNolist         合约分类
     * @param contracts          合约
     * @param maxCount           合约最大个数
     * @param isForeign          是否是国外合约
     * @Return 原生接口返回值
     */
    static int getContractData(String sonCateNolist, String cateNolist, Contract[] contracts, long maxCount, byte isForeign) {
        // maxCount is cast to int to size the buffer, so it must fit in an int.
        SContract[] sContracts = new SContract[(int) maxCount];

        int num = StarApiAndroid.S_GetContractData(sonCateNolist, cateNolist, sContracts, maxCount, isForeign);
        // Copying stops at the first empty slot, and the caller's array must be large enough for
        // the filled slots.
        for (int i = 0; i < maxCount && (sContracts[i] != null); i++) {
            contracts[i] = sContracts[i].toContract();
        }
        return num;
    }

    /**
     * Description：返回期权合约
     *
     * @param typeID 类型ID
     * @param seriesIndex        参数
     * @Return List
     */
    static List<OptionContractPair> getOptionContractPairData(String typeID, int seriesIndex) {
        int contractPairCount = StarApiAndroid.S_GetOptionContractPairCount(typeID);

        SOptionContractPair[] sContractList = new SOptionContractPair[contractPairCount];         //整体个数
        // seriesIndex is passed straight to the native call, while the buffer is sized by the
        // type's full pair count.
        StarApiAndroid.S_GetOptionContractPairData(typeID, seriesIndex, sContractList, sContractList.length);

        List<OptionContractPair> optionContractPairList = new ArrayList<>();
        // Stops at the first empty slot, so pairs after a gap are not returned.
        for (int i = 0; i < contractPairCount && (sContractList[i] != null); i++) {
            optionContractPairList.add(sContractList[i].toOptionContractPair());
        }
        return optionContractPairList;
    }

    /**
     * Description：获取品种合约排序方式
     *
     * @param sortType 排序方式
     * @param contractNos 合约
     * @Return int
     */
    static int qryContractSort(char sortType, String[] contractNos) {
        EsLog.d(TAG, "qryContractSort, type = " + sortType);
        // The sort type and contract codes are forwarded unchanged, and the native result is
        // returned as is.
        return StarApiAndroid.S_QryContractSort(sortType, contractNos);
    }
}
