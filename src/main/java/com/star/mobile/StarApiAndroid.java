/*
 * Gives Java code a static entry point to the native quote, trade and news library. Almost every
 * method hands its arguments straight to the same-named UnixJNI method and returns that result
 * untouched, so status codes, strings and objects all come from the native side. The class keeps
 * no fields, so it adds no shared state or locking of its own. Only three methods do more:
 * S_Startup first passes device and OS details to native logging, and the two plate lookups turn a
 * missing native symbol into a count of zero. Many lookups come as a Count method and a Data
 * method, where the Data method takes a caller-made array plus a size passed through unchanged.
 */
package com.star.mobile;

import android.content.Context;

public class StarApiAndroid {
	/**
	 * Event callbacks are added and removed through a matching pair of methods. Both hand the
	 * JNICallBack reference to native code and return its int status without checking it.
	 */
	public static int S_RegEvent(JNICallBack cb) {
		return UnixJNI.S_RegEvent(cb);
	}

	public static int S_UnregEvent(JNICallBack cb) {
		return UnixJNI.S_UnregEvent(cb);
	}

	/**
	 * Quote, history quote, trade and news callbacks follow the same register and unregister
	 * pattern, each with its own pair of native entry points.
	 */
	public static int S_RegQuoteData(JNICallBack cb) {
		return UnixJNI.S_RegQuoteData(cb);
	}

	public static int S_UnregQuoteData(JNICallBack cb) {
		return UnixJNI.S_UnregQuoteData(cb);
	}

	public static int S_RegHisQuoteData(JNICallBack cb) {
		return UnixJNI.S_RegHisQuoteData(cb);
	}

	public static int S_UnregHisQuoteData(JNICallBack cb) {
		return UnixJNI.S_UnregHisQuoteData(cb);
	}

	public static int S_RegTradeData(JNICallBack cb) {
		return UnixJNI.S_RegTradeData(cb);
	}

	public static int S_UnregTradeData(JNICallBack cb) {
		return UnixJNI.S_UnregTradeData(cb);
	}

	public static int S_RegNewsData(JNICallBack cb) {
		return UnixJNI.S_RegNewsData(cb);
	}

	public static int S_UnregNewsData(JNICallBack cb) {
		return UnixJNI.S_UnregNewsData(cb);
	}

	/**
	 * The path string goes to native initialization as given; nothing on the Java side checks it
	 * for null or empty text.
	 */
	public static int S_Init(String path) {
		return UnixJNI.S_Init(path);
	}

	/**
	 * The Context is used only to obtain the device id for logging, while the flag reaches only
	 * the native startup call.
	 */
	public static int S_Startup(Context context, int flag) {
		// Device details go to native logging before startup, so they are already set when
		// S_Startup runs. The third argument joins OS name and version with a dot: a name of
		// Android and a version of 10 give Android.10.
		UnixJNI.S_LogInfoInit(AndroidSysInfoUtils.getHost(),
				AndroidSysInfoUtils.getDeviceId(context),
				AndroidSysInfoUtils.getOsName() + "."
						+ AndroidSysInfoUtils.getOsVersion());
		// The result is the startup status alone; nothing from the logging call above is used.
		return UnixJNI.S_Startup(flag);
	}

	/**
	 * The JNIAddrInfo object is passed by reference, so any fields the native side sets on it are
	 * visible to the caller afterwards.
	 */
	public static int S_GetAddrInfo(char type, String packageNo, String port,
			String clientVersion, JNIAddrInfo jniInfo) {
		return UnixJNI.S_GetAddrInfo(type, packageNo, port, clientVersion, jniInfo);
	}

	/**
	 * ip and port both travel as strings, so the port is never parsed or range-checked in Java.
	 */
	public static int S_ResetLink(char type, String ip, String port,
			String params) {
		return UnixJNI.S_ResetLink(type, ip, port, params);
	}

	/**
	 * The native string is returned directly, so a null from native code reaches the caller
	 * unchanged.
	 */
	public static String S_GetPackageNo() {
		return UnixJNI.S_GetPackageNo();
	}

	public static int S_GetCurrencyCount() {
		return UnixJNI.S_GetCurrencyCount();
	}

	/**
	 * arraySize is a long held apart from datas.length, and nothing here compares the two. The
	 * lang byte is forwarded as is.
	 */
	public static int S_GetCurrencyData(String key, SCurrency[] datas, long arraySize,
			byte lang) {
		return UnixJNI.S_GetCurrencyData(key, datas, arraySize, lang);
	}

	public static int S_GetExchangeCount() {
		return UnixJNI.S_GetExchangeCount();
	}

	public static int S_GetExchangeData(String exchangeType,
			SExchange[] infos, long size, byte lang) {
		return UnixJNI.S_GetExchangeData(exchangeType, infos, size, lang);
	}

	/**
	 * The exchange code narrows the commodity count; the matching Data call adds an exchange type,
	 * the array, its size and the language byte.
	 */
	public static int S_GetQCommodityCount(String exchangeCode) {
		return UnixJNI.S_GetQCommodityCount(exchangeCode);
	}

	public static int S_GetQCommodityData(String exchangeCode,
			String exchangeType, SCommodity[] infos, long size, byte lang) {
		return UnixJNI.S_GetQCommodityData(exchangeCode, exchangeType, infos,
				size, lang);
	}

	/**
	 * Trade-side commodity lookups take three generic strings for the count and a fourth for the
	 * data call; their meaning is fixed on the native side.
	 */
	public static int S_GetTCommodityCount(String param1, String param2,
			String param3) {
		return UnixJNI.S_GetTCommodityCount(param1, param2, param3);
	}

	public static int S_GetTCommodityData(String param1, String param2,
			String param3, String param4, SCommodity[] infos, long size,
			byte lang) {
		return UnixJNI.S_GetTCommodityData(param1, param2, param3, param4,
				infos, size, lang);
	}

	public static int S_GetContractCount(String commCode) {
		return UnixJNI.S_GetContractCount(commCode);
	}

	/**
	 * Matching and plain contract data differ only in their keys: one commodity code here versus
	 * two generic strings below.
	 */
	public static int S_GetMatchContractData(String commCode,
			SContract[] infos, long size, byte lang) {
		return UnixJNI.S_GetMatchContractData(commCode, infos, size, lang);
	}

	public static int S_GetContractData(String param1, String param2,
			SContract[] infos, long size, byte lang) {
		return UnixJNI.S_GetContractData(param1, param2, infos, size, lang);
	}

	/**
	 * Takes a single SContract with no size or language argument, unlike the array-based Data
	 * methods.
	 */
	public static int S_GetContractUnderlay(String param1, SContract info) {
		return UnixJNI.S_GetContractUnderlay(param1, info);
	}

	/**
	 * Code and name lookups both key on an instrument id and return the native strings as is.
	 */
	public static String S_GetContractCode(String instId) {
		return UnixJNI.S_GetContractCode(instId);
	}

	public static String S_GetContractName(String instId) {
		return UnixJNI.S_GetContractName(instId);
	}

	public static int S_GetOptionExchangeCount() {
		return UnixJNI.S_GetOptionExchangeCount();
	}

	/**
	 * The C-style brackets on info declare the same SExchange[] type as the other Data methods.
	 */
	public static int S_GetOptionExchangeData(String param1, SExchange info[],
			long count, byte lang) {
		return UnixJNI.S_GetOptionExchangeData(param1, info, count, lang);
	}

	public static int S_GetOptionCommodityCount(String param1) {
		return UnixJNI.S_GetOptionCommodityCount(param1);
	}

	public static int S_GetOptionCommodityData(String param1, String param2,
			SCommodity commInfo[], long count, byte lang) {
		return UnixJNI.S_GetOptionCommodityData(param1, param2, commInfo, count, lang);
	}

	public static int S_GetOptionSeriesCount(String param1) {
		return UnixJNI.S_GetOptionSeriesCount(param1);
	}

	public static int S_GetOptionSeriesData(String param1, String param2,
			SOptionSeries OSInfo[], long count, byte lang) {
		return UnixJNI.S_GetOptionSeriesData(param1, param2, OSInfo, count, lang);
	}

	public static String S_GetOptionSeriesName(String param1) {
		return UnixJNI.S_GetOptionSeriesName(param1);
	}

	public static int S_GetOptionContractPairCount(String param1) {
		return UnixJNI.S_GetOptionContractPairCount(param1);
	}

	/**
	 * Option contract pairs are keyed by a string plus an int and, unlike most Data methods, take
	 * no language byte.
	 */
	public static int S_GetOptionContractPairData(String param1, int param2,
			SOptionContractPair OCPInfo[], long count) {
		return UnixJNI.S_GetOptionContractPairData(param1, param2, OCPInfo, count);
	}

	// The native library may not provide the plate functions; report none then.
	public static int S_GetPlateCount() {
		try {
			return UnixJNI.S_GetPlateCount();
		} catch (UnsatisfiedLinkError e) {
			return 0;
		}
	}

	/**
	 * Same fallback as S_GetPlateCount: only UnsatisfiedLinkError is caught, so any other error
	 * from the native call still propagates, and a zero result looks the same as an empty answer.
	 */
	public static int S_GetPlateData(int param1, SPlate PLInfo[], long count) {
		try {
			return UnixJNI.S_GetPlateData(param1, PLInfo, count);
		} catch (UnsatisfiedLinkError e) {
			return 0;
		}
	}

	/**
	 * Plate content calls have no such fallback, so a missing native symbol throws
	 * UnsatisfiedLinkError here.
	 */
	public static int S_GetPlateContentCount(String param1) {
		return UnixJNI.S_GetPlateContentCount(param1);
	}

	public static int S_GetPlateContentData(String param1, int param2,
			SPlateContent PCInfo[], long count) {
		return UnixJNI.S_GetPlateContentData(param1, param2, PCInfo, count);
	}

	/**
	 * Subscribing and unsubscribing take only the contract code; the int return is the native
	 * status.
	 */
	public static int S_SubQuote(String contractCode) {
		return UnixJNI.S_SubQuote(contractCode);
	}

	public static int S_UnsubQuote(String contractCode) {
		return UnixJNI.S_UnsubQuote(contractCode);
	}

	/**
	 * Returns an object from native code rather than a status, so a null result passes straight to
	 * the caller.
	 */
	public static SQuoteSnapShot S_GetSnapShot(String contractCode) {
		return UnixJNI.S_GetSnapShot(contractCode);
	}

	/**
	 * buyInfo and sellInfo are caller-owned objects passed by reference; the wrapper neither
	 * creates nor replaces them.
	 */
	public static int S_GetSnapShotL2(String contractCode, SQuoteSnapShotL2 buyInfo,
			SQuoteSnapShotL2 sellInfo) {
		return UnixJNI.S_GetSnapShotL2(contractCode, buyInfo,
				sellInfo);
	}

	public static int S_GetBaseTimeBucketCount(String contractCode) {
		return UnixJNI.S_GetBaseTimeBucketCount(contractCode);
	}

	/**
	 * Base and calculated time buckets share one shape: a contract code, an int cycle, the
	 * caller's array and a long count.
	 */
	public static int S_GetBaseTimeBucketData(String contractCode, int cycle,
			SHisQuoteTimeBucket[] buckets, long count) {
		return UnixJNI
				.S_GetBaseTimeBucketData(contractCode, cycle, buckets, count);
	}

	public static int S_GetCalTimeBucketCount(String contractCode) {
		return UnixJNI.S_GetCalTimeBucketCount(contractCode);
	}

	public static int S_GetCalTimeBucketData(String contractCode, int cycle,
			SHisQuoteTimeBucket[] buckets, long count) {
		return UnixJNI.S_GetCalTimeBucketData(contractCode, cycle, buckets,
				count);
	}

	/**
	 * The JNILongPoint holder is passed by reference together with the char flag, so any value
	 * native code stores in it is visible afterwards.
	 */
	public static int S_SubHisQuote(String contractCode, char flag,
			JNILongPoint logon) {
		return UnixJNI.S_SubHisQuote(contractCode, flag, logon);
	}

	public static int S_UnsubHisQuote(String contractCode) {
		return UnixJNI.S_UnsubHisQuote(contractCode);
	}

	/**
	 * barSpan is a short, so a caller holding an int must narrow it before calling; values above
	 * 32767 do not fit.
	 */
	public static int S_GetHisQuote(String contractCode, char flag,
			short barSpan, int preNum, SHisQuoteData[] datas, long size) {
		// preNum and size are forwarded without any bounds applied on the Java side.
		return UnixJNI.S_GetHisQuote(contractCode, flag, barSpan, preNum, datas,
				size);
	}

	/**
	 * Three output objects of two types are passed in the order given.
	 */
	public static int S_GetDepthImpliedSnapshot(String contractCode,
			SQuoteSnapShotL2 one, SQuoteSnapShotL2 two, SImpliedDepthL2 three) {
		return UnixJNI.S_GetDepthImpliedSnapshot(contractCode, one, two, three);
	}

	public static int S_GetCloudTradeCompanyCount() {
		return UnixJNI.S_GetCloudTradeCompanyCount();
	}

	/**
	 * Exchange and commodity types filter the company list; no language byte is taken here.
	 */
	public static int S_GetCloudTradeCompanyData(String exchangeType,
			String commodityType, SCloudTradeCompany[] aTradeCompany, long count) {
		return UnixJNI.S_GetCloudTradeCompanyData(exchangeType, commodityType,
				aTradeCompany, count);
	}

	/**
	 * The password is a separate String rather than a field of STradeLogin and is forwarded as is.
	 */
	public static int S_TradeLogin(STradeLogin login, String password) {
		return UnixJNI.S_TradeLogin(login, password);
	}

	/**
	 * Old and new passwords are both forwarded unchanged; no comparison or strength check happens
	 * in Java.
	 */
	public static int S_ForceChangePwd(String account, String oldPwd,
			String newPwd, String accoutType) {
		return UnixJNI.S_ForceChangePwd(account, oldPwd, newPwd, accoutType);
	}

	public static int S_IsTradeLogin(String account, String accountType,
			String commCode) {
		return UnixJNI.S_IsTradeLogin(account, accountType, commCode);
	}

	/**
	 * Logout takes the same STradeLogin type that login uses.
	 */
	public static int S_TradeLogout(STradeLogin login) {
		return UnixJNI.S_TradeLogout(login);
	}

	public static int S_ChangePwd(JNILongPoint jniPoint, String oldPwd,
			String newPwd, String accountNo, String pwdType, String mobileNo) {
		return UnixJNI.S_ChangePwd(jniPoint, oldPwd, newPwd, accountNo,
				pwdType, mobileNo);
	}

	/**
	 * The fund variant matches S_ChangePwd but adds a currency number before the mobile number.
	 */
	public static int S_ChangeFundPwd(JNILongPoint jniPoint, String oldPwd,
			String newPwd, String accountNo, String pwdType,
			String currencyNo, String mobileNo) {
		return UnixJNI.S_ChangeFundPwd(jniPoint, oldPwd, newPwd,
				accountNo, pwdType, currencyNo, mobileNo);
	}

	/**
	 * Insert, delete and modify each pair the JNILongPoint holder with their own request object.
	 */
	public static int S_OrderInsert(JNILongPoint jniPoint,
			SOrderInsert orderInsert) {
		return UnixJNI.S_OrderInsert(jniPoint, orderInsert);
	}

	public static int S_OrderDelete(JNILongPoint jniPoint,
			SOrderDelete orderDelete) {
		return UnixJNI.S_OrderDelete(jniPoint, orderDelete);
	}

	public static int S_OrderModify(JNILongPoint jniPoint,
			SOrderModify orderModify) {
		return UnixJNI.S_OrderModify(jniPoint, orderModify);
	}

	public static int S_GetTradeLoginCount() {
		return UnixJNI.S_GetTradeLoginCount();
	}

	public static int S_GetTradeLoginData(STradeLogin[] login, long count) {
		return UnixJNI.S_GetTradeLoginData(login, count);
	}

	public static int S_GetOrderCount(String param1, String param2,
			String param3, char param4) {
		return UnixJNI.S_GetOrderCount(param1, param2, param3, param4);
	}

	/**
	 * Order data adds a second char, a string, the array, its size and a byte to the four keys the
	 * count call takes.
	 */
	public static int S_GetOrderData(String param1, String param2,
			String param3, char param4, char param5, String param6,
			SOrderData info[], long aCount, byte entrustMethodlang) {
		return UnixJNI
				.S_GetOrderData(param1, param2, param3, param4, param5, param6,
						info, aCount, entrustMethodlang);
	}

	public static int S_GetPutOrderCount(String param1, String param2,
			String param3, char param4) {
		return UnixJNI.S_GetPutOrderCount(param1, param2, param3, param4);
	}

	/**
	 * Put-order data mirrors order data but with one char key fewer.
	 */
	public static int S_GetPutOrderData(String param1, String param2,
			String param3, char param4, String param5, SOrderData info[],
			long aCount, byte entrustMethodlang) {
		return UnixJNI.S_GetPutOrderData(param1, param2, param3, param4,
				param5, info, aCount, entrustMethodlang);
	}

	public static int S_GetMatchCount(String param1, String param2,
			String param3) {
		return UnixJNI.S_GetMatchCount(param1, param2, param3);
	}

	public static int S_GetMatchData(String param1, String param2,
			String param3, String param4, char param5, SMatchData info[],
			long aCount, byte entrustMethodlang) {
		return UnixJNI.S_GetMatchData(param1, param2, param3, param4, param5,
				info, aCount, entrustMethodlang);
	}

	public static int S_GetPositionCount(String param1, String param2,
			String param3) {
		return UnixJNI.S_GetPositionCount(param1, param2, param3);
	}

	public static int S_GetPositionData(String param1, String param2,
			String param3, String param4, SPositionData info[], long aCount,
			byte entrustMethodlang) {
		return UnixJNI.S_GetPositionData(param1, param2, param3, param4, info,
				aCount, entrustMethodlang);
	}

	/**
	 * Summed positions take the same arguments as position data plus one char.
	 */
	public static int S_GetSumPositionData(String param1, String param2,
			String param3, String param4, char param5, SPositionData info[],
			long aCount, byte entrustMethodlang) {
		return UnixJNI.S_GetSumPositionData(param1, param2, param3, param4,
				param5, info, aCount, entrustMethodlang);
	}

	public static int S_GetMoneyCount(String param1, String param2,
			String param3) {
		return UnixJNI.S_GetMoneyCount(param1, param2, param3);
	}

	/**
	 * Money data takes no language byte, unlike the order, match and position data calls.
	 */
	public static int S_GetMoneyData(String param1, String param2,
			String param3, SMoneyData info[], long aCount) {
		return UnixJNI.S_GetMoneyData(param1, param2, param3, info, aCount);
	}

	/**
	 * The query calls from here on take the JNILongPoint holder first, followed by account details
	 * and one extra string or request object.
	 */
	public static int S_QryMessage(JNILongPoint jniPoint, String account,
			String accountType, String message) {
		return UnixJNI.S_QryMessage(jniPoint, account, accountType, message);
	}

	public static int S_QryTransBank(JNILongPoint jniPoint, String account,
			String accountType, String params) {
		return UnixJNI.S_QryTransBank(jniPoint, account, accountType, params);
	}

	public static int S_QrySigningBank(JNILongPoint jniPoint, String loginAccount,
			String accountType, String bank_account) {
		return UnixJNI.S_QrySigningBank(jniPoint, loginAccount, accountType,
				bank_account);
	}

	public static int S_QryBankBalance(JNILongPoint jniPoint,
			SBankBalanceQry balanceQry) {
		return UnixJNI.S_QryBankBalance(jniPoint, balanceQry);
	}

	public static int S_BankTransfer(JNILongPoint jniPoint,
			SBankTransferReq bankTransfer) {
		return UnixJNI.S_BankTransfer(jniPoint, bankTransfer);
	}

	public static int S_QryBankTransfer(JNILongPoint jniPoint, String params1,
			String params2, String params3) {
		return UnixJNI.S_QryBankTransfer(jniPoint, params1, params2, params3);
	}

	public static int S_QryBill(JNILongPoint jniPoint, SBillQryReq billQry) {
		return UnixJNI.S_QryBill(jniPoint, billQry);
	}

	public static int S_BillConfirm(JNILongPoint jniPoint,
			SBillConfirmReq billConfirm) {
		return UnixJNI.S_BillConfirm(jniPoint, billConfirm);
	}

	public static int S_SMSAuthCode(JNILongPoint jniPoint, String loginAccount,
			String commCode, String accountType, String authCode) {
		return UnixJNI.S_SMSAuthCode(jniPoint, loginAccount, commCode,
				accountType, authCode);
	}

	/**
	 * The SCalOpenCoverParam object goes to native code by reference along with the three strings.
	 */
	public static int S_GetOpenCoverCount(String commCode, String accountType,
			String tel, SCalOpenCoverParam calParam) {
		return UnixJNI.S_GetOpenCoverCount(commCode, accountType, tel,
				calParam);
	}

	public static int S_IsChargeCommodity(String commCode) {
		return UnixJNI.S_IsChargeCommodity(commCode);
	}

	/**
	 * amt is a double passed as is; the returned int comes straight from native code.
	 */
	public static int S_GetStockCont(String assetType, double amt) {
		return UnixJNI.S_GetStockCont(assetType, amt);
	}

	/**
	 * Minute subscriptions key on contract code plus a long start time; only the subscribe call
	 * takes the JNILongPoint holder.
	 */
	public static int S_SubMinuteQuote(String contractCode, long startTime,
			JNILongPoint jniPoint) {
		return UnixJNI.S_SubMinuteQuote(contractCode, startTime, jniPoint);
	}

	public static int S_UnsubMinuteQuote(String contractCode, long startTime) {
		return UnixJNI.S_UnsubMinuteQuote(contractCode, startTime);
	}

	public static int S_GetHisQuoteMinute(String contractCode, long startTime,
			int offset, SHisQuoteData[] minDatas, long size) {
		return UnixJNI.S_GetHisQuoteMinute(contractCode, startTime, offset, minDatas,
				size);
	}

	public static int S_GetNewsClassCount() {
		return UnixJNI.S_GetNewsClassCount();
	}

	/**
	 * sessionID and maxCount are longs and flag a byte, all forwarded without checks.
	 */
	public static int S_GetNewsClassInfo(long sessionID, SNewsClassInfo[] classInfo,
			long maxCount, byte flag) {
		return UnixJNI.S_GetNewsClassInfo(sessionID, classInfo, maxCount, flag);
	}

	public static int S_UpdateNewsAbstract(int classID) {
		return UnixJNI.S_UpdateNewsAbstract(classID);
	}

	public static int S_GetNewsAbstractCount(int itemCount) {
		return UnixJNI.S_GetNewsAbstractCount(itemCount);
	}

	/**
	 * page and pageSize are passed as given; no offsets are computed from them in Java.
	 */
	public static int S_GetNewsAbstractInfo(int itemCount, int page,
			SNewsContentInfo[] infos, long pageSize, byte flag) {
		return UnixJNI.S_GetNewsAbstractInfo(itemCount, page, infos, pageSize,
				flag);
	}

	public static int S_RegistPushInfo(SPushClientInfo clientInfo) {
		return UnixJNI.S_RegistPushInfo(clientInfo);
	}

	/**
	 * Phone and password strings go to the native quote re-login unchanged.
	 */
	public static int S_ReLoginQuote(String strPhone, String strPWD) {
		return UnixJNI.S_ReLoginQuote(strPhone, strPWD);
	}

	public static int S_GetCurQLoginInfo(SQLoginInfo loginInfo) {
		return UnixJNI.S_GetCurQLoginInfo(loginInfo);
	}

	public static int S_QryNewsTag(String keyWord, int newsId,
			char direction, int pageSize, JNILongPoint jniPoint) {
		return UnixJNI.S_QryNewsTag(keyWord, newsId, direction,
				pageSize, jniPoint);
	}

	public static int S_QryFTenInfo(int langType, String commodityNo,
			JNILongPoint jniPoint) {
		return UnixJNI.S_QryFTenInfo(langType, commodityNo, jniPoint);
	}

	public static int S_GetTCContractCount() {
		return UnixJNI.S_GetTCContractCount();
	}

	/**
	 * Takes only a contract number and no array, unlike the other Data methods.
	 */
	public static int S_GetTCContractData(String contractNo) {
		return UnixJNI.S_GetTCContractData(contractNo);
	}

	public static int S_QryTCReport(String contractNo, char timePeriod,
			JNILongPoint jniPoint) {
		return UnixJNI.S_QryTCReport(contractNo, timePeriod, jniPoint);
	}

	public static int S_InitSysInfo(SSystemInfo sysinfo) {
		return UnixJNI.S_InitSysInfo(sysinfo);
	}

	public static int S_GetSMSAuthMethod(String aLoginAccount,
			String commCode, String accountType, STrdSecondCheckCodeInfo checkCode) {
		return UnixJNI.S_GetSMSAuthMethod(aLoginAccount, commCode, accountType,
				checkCode);
	}

	public static int S_QrySMSAuthCode(JNILongPoint jniPoint,
			String aLoginAccount, String commCode, String accountType,
			char aAuthType, String authMobileId) {
		return UnixJNI.S_QrySMSAuthCode(jniPoint, aLoginAccount, commCode,
				accountType, aAuthType, authMobileId);
	}

	/**
	 * contractNos is the caller's array reference, so anything native code writes into it is
	 * visible to the caller.
	 */
	public static int S_QryContractSort(char sortType, String[] contractNos) {
		return UnixJNI.S_QryContractSort(sortType, contractNos);
	}

	/**
	 * Returns a byte rather than the int that most methods here return.
	 */
	public static byte S_SelectContract(String aCommodityCode) {
		return UnixJNI.S_SelectContract(aCommodityCode);
	}

	public static int S_ReOrderGetMatchContractData(String commCode,
			SContract[] contract, long Size) {
		return UnixJNI.S_ReOrderGetMatchContractData(commCode, contract, Size);
	}

	public static int S_GetConfigSwitchInfo(String position) {
		return UnixJNI.S_GetConfigSwitchInfo(position);
	}

	public static int S_GetOpenCompanyCount() {
		return UnixJNI.S_GetOpenCompanyCount();
	}

	public static int S_GetOpenCompanyData(SOpenCompanyInfo[] openCompanyInfo,
			long Size) {
		return UnixJNI.S_GetOpenCompanyData(openCompanyInfo, Size);
	}

	public static int S_GetAppVersionInfo(SVersionInfo pvi) {
		return UnixJNI.S_GetAppVersionInfo(pvi);
	}

	public static int S_GetAdvertImageInfo(SAdvertImageInfo aii) {
		return UnixJNI.S_GetAdvertImageInfo(aii);
	}
	
	
	/**
	 * Price formatting happens in native code: the digit count is a short, the scale an int and
	 * the code attribute a byte, and the resulting String comes back unchanged.
	 */
	public static String S_FormatPrice(double aPrice, short aDigit, int aCommScale, byte aCodeAttr) {
		return UnixJNI.S_FormatPrice(aPrice, aDigit, aCommScale, aCodeAttr);
	}
}
