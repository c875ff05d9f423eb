package com.star.mobile;

/**
 * 行情、交易原生接口
 */

public class UnixJNI {

    /**
     * @Description
     * 		初始化命令通道数据处理线程
     * @param    作为通道对象在行情连接事件触发时通过回调传回
     *             nPosPermit:权限标识 IS_COM_NEWS :启动普通订阅功能 IS_BILL_PERMIT :启动银期转账功能
     * @return 0--成功，非0--错误
     */
    public static final native int S_Startup(int nPosPermit);

    /**
     * @Description
     * 		初始化程序
     * @param    sModulePath:模块路径，可以为NULL，为空时取配置项PathList中的第一个路径
     * @return 0--成功，非0--错误
     */
    public static final native int S_Init(String sModulePath);

    /**
     * @Description
     * 		初始化系统信息
     * @param    dataVersion:数据版本, 在支持跨版本请求的时候为必填, 否则填NULL
     * @return 0--成功，非0--错误
     */
    public static final native int S_InitSysInfo(SSystemInfo dataVersion);

    /**
     * @Description
     * 		选择行情合约
     *		合约选择响应esLevel, 请访问行情推送服务器获取最新行情
     * @param    sContractCode:指定合约代码
 * @return 0--成功, 非0--错误
     */

    public static final native byte S_SelectContract(String sContractCode);

    /**
     * @Description
     * 		订阅合约行情
     * @param    sContractCode:指定合约代码
     * @return 0--成功，非0--错误
     */
    public static final native int S_SubQuote(String sContractCode);

    /**
     * @Description
     * 		订阅HisQuote合约行情
     * @param    sContractCode:指定合约代码
     * @return 0--成功，非0--错误
     */
    public static final native	int		S_SubHisQuote		(String sContractCode, char cBar ,JNILongPoint lpNotifyData);
    /**
     * @Description
     * 		订阅分时合约行情
     * @param    sContractCode:指定合约代码
     *          lStartTime:分时开始时间
     * @return 0--成功，非0--错误
     */
    public static final native	int		S_SubMinuteQuote	(String sContractCode,long    lStartTime,JNILongPoint lpNotifyData);

    /**
     * @Description
     * 		取消订阅合约行情
     * @param    sContractCode:指定合约代码
     * @return 0--成功，非0--错误
     */
    public static final native int S_UnsubQuote(String sContractCode);

    /**
     * @Description
     * 		取消订阅合约HisQuote行情
     * @param    sContractCode:指定合约代码
     * @return 0--成功，非0--错误
     */
    public static final native int S_UnsubHisQuote(String sContractCode);

    /**
     * @Description
     * 		取消订阅合约分时行情
     * @param    sContractCode:指定合约代码
     *          lStartTime:分时开始时间
     * @return 0--成功，非0--错误
     */
    public static final native int S_UnsubMinuteQuote(String sContractCode,	long  lStartTime);

    /**
     * @Description
     * 		重新登录行情服务器
     * @param    sUserNo:用户名 sPassword:密码
     * @return 0--成功，非0--错误
     */
    public static final native int S_ReLoginQuote(String sUserNo, String sPassword);

    /**
     * @Description
     * 		获取盘口实时行情快照
     *		esLevel中的交易所级别
     * @param    sContractCode:指定合约代码
     * @return SQuotSnapShot
     */
    public static final native SQuoteSnapShot S_GetSnapShot(String sContractCode);

    /**
     * @Description
     * 		获取盘口实时行情深度快照
     *		esLevel中有交易所级别
     * @param    sContractCode:指定合约代码
     * psQuoteBuy :指针，成功时用于取买量快照
     * psQuoteSell :指针，成功时用于取卖量快照
     * @return 0--成功，非0--错误
     */
    public static final native int S_GetSnapShotL2(String sContractCode, SQuoteSnapShotL2 psQuoteBuy, SQuoteSnapShotL2 psQuoteSell);

    /**
     * @Description
     * 		获取盘口实时行情隐含深度快照
     *		esLevel中的交易所级别
     * @param    sContractCode:指定合约代码
     * psQuoteBuy :指针，成功时用于取买量快照
     * psQuoteSell :指针，成功时用于取卖量快照
     * psQuoteImpliedDepth :指针，成功时用于取隐含深度快照
     * @return 0--成功，非0--错误
     */
    public static final native int S_GetDepthImpliedSnapshot(String sContractCode, SQuoteSnapShotL2 psQuoteBuy, SQuoteSnapShotL2 psQuoteSell, SImpliedDepthL2 psQuoteImpliedDepth);

    /**
     * @Description
     * 		获取行情连接服务器地址列表
     * @param    eAddrType:输入地址类型, 如实地址, 交易通道地址, 订阅地址 sGlobalNo: 全局编号 sOptionNo:栏目编号
     *psAddrInfo:输出地址列表
     * @return >0--返回计数 <=0--错误
     */
    public static final native int S_GetAddrInfo(char eAddrType, String sGlobalNo, String sOptionNo, String sClientVersion, JNIAddrInfo psAddrInfo);

    /*接口:S_GetHisQuote
    说明:获取分析图行情数据
    参数:
    sContractCode:输入 要获取行情的合约代码
    cBar:输入 K线周期字符 M——表示分钟 D——表示日周期 W——表示周周期 T——表示Tick周期
    uBarSpan:输入 K线时间跨度 1——表示一分钟 5——表示五分钟
            1——表示一日  1——表示一周
    udwCount:输入 指定要获取的数据条数
    psQuoteData:输出 K线数据
    dwSize:输入 K线数据控件的字节数
    返回:小于等于0：错误码,如：
            STERROR_UNKOWN						= 1,
            STERROR_INIT_RECV_THREAD_ERROR      = 2,
            STERROR_INIT_SEND_THREAD_ERROR      = 3,
            STERROR_NDBAPI_WRONGINPUT			= 4,
            STERROR_NDBAPI_NOTLOGIN			    = 5,
            STERROR_TRADE_GET_PACKAGE			= 6,
            STERROR_QUOTE_GET_PACKAGE			= 7,
            STERROR_NO_LINK					    = 8,
            STERROR_QUOTE_RESET_OK				= 9,
            STERROR_QUOTE_RESETTING			    = 10,
            STERROR_DUPCONFIRM				    = 11,
            STERROR_TRADEISEXIT				    = 12,
            STERROR_NOT_EDCRYPT_KEY			    = 13,
            STERROR_OPEN_IO					    = 14,
            STERROR_REPLACE_KEY				    = 15
    >0：实际获取到的K线数据条数
    */
    public static final native int S_GetHisQuote(String sContractCode, char cBar, short uBarSpan, int udwCount, SHisQuoteData[] psQuoteData, long dwSize);
    /*接口:S_GetHisQuoteMinute
    说明:获取指定时间当天的分时数据
    参数:
    psContractNo:输入 要获取分时行情的合约代码
    dwStartTime:输入 要获取的开始时间时间,只接收日期类型数据如:20120222，不接收时分秒，系统会自动挑下一天补齐缺的数据
    udwCount:输入 数据条数,8
    psQuoteData:输出 分时数据
    dwSize:输入 分时数据控件的字节数
    返回:小于等于0：错误码,如：
            STERROR_UNKOWN						= 1,
            STERROR_INIT_RECV_THREAD_ERROR      = 2,
            STERROR_INIT_SEND_THREAD_ERROR      = 3,
            STERROR_NDBAPI_WRONGINPUT			= 4,
            STERROR_NDBAPI_NOTLOGIN			    = 5,
            STERROR_TRADE_GET_PACKAGE			= 6,
            STERROR_QUOTE_GET_PACKAGE			= 7,
            STERROR_NO_LINK					    = 8,
            STERROR_QUOTE_RESET_OK				= 9,
            STERROR_QUOTE_RESETTING			    = 10,
            STERROR_DUPCONFIRM				    = 11,
            STERROR_TRADEISEXIT				    = 12,
            STERROR_NOT_EDCRYPT_KEY			    = 13,
            STERROR_OPEN_IO					    = 14,
            STERROR_REPLACE_KEY				    = 15
    >0：实际获取到的分时数据条数
    */
    public static final native int S_GetHisQuoteMinute(String sContractNo, long dwStartTime, int udwCount, SHisQuoteData[] psQuoteData, long dwSize);

    /**
     * @Description
     * 		交易员登陆
     * @param    psLogin:登陆信息 sPassword:密码
     * @return 0--成功, 非0:错误码：
    STERROR_UNKOWN=001,		  			//未知错误
    STERROR_INIT_RECV_THREAD_ERROR = 2,	//初始化命令通道接收数据线程错误
    STERROR_INIT_SEND_THREAD_ERROR = 3,	//初始化命令通道发送数据线程错误
    STERROR_NDBAPI_WRONGINPUT = 4,	 	//错误的输入参数
    STERROR_NDBAPI_NOTLOGIN = 5,		//尚未登陆
    STERROR_TRADE_GET_PACKAGE = 6,		//未能获得恒生交易包
    STERROR_QUOTE_GET_PACKAGE = 7,		//未能获得恒生行情包
    STERROR_NO_LINK = 8,				//未处于联接状态
    STERROR_QUOTE_RESET_OK = 9,			//已处于行情通道正常重连状态
    STERROR_QUOTE_RESETTING = 10,		//行情连接中
    STERROR_DUPCONFIRM = 11,			//重复响应提示命令
    STERROR_TRADEISEXIT = 12,			//命令通道退出
    STERROR_NOT_EDCRYPT_KEY = 13,		//未收到加密因子
    STERROR_OPEN_IO = 14,				//打开数据文件出错
    STERROR_REPLACE_KEY = 15			//替换加密因子错误
     */
    public static final native int S_TradeLogin(STradeLogin psLogin, String sPassword);

    /**
     * @Description
     * 		交易员退出登陆
     * @param    psLogin:登陆信息
     * @return 0--成功, 非0:错误
     */
    public static final native int S_TradeLogout(STradeLogin psLogin);

    /**
     * @Description
     * 		查询有效的交易员登陆数据
     * @param    psTradeLogin:返回登录数据 uCount: 缓冲区大小
     * @return 0--成功, 非0:错误
     */
    public static final native int S_GetTradeLoginData(STradeLogin[] psTradeLogin, long uCount);

    /**
     * @Description
     * 		查询有效的交易员登陆计数
     * @return >0: 返回计数 <=0:错误
     */
    public static final native int S_GetTradeLoginCount();

    /**
     * @Description
     * 		查询交易员是否合法登陆
     * @param    szAccountNo,bit_string SPP_LOGINNTYPE_TA 用户帐号, 不空, 长度不超过14字节,  compare SPP_NO_TYPE, 内容只能有字母和数字
     *          szClientNo,bit_string SPP_LOGINNTYPE_TA 客户号,    可以是帐号, 不能为NULL, 并且长度不超过14字节
     *          szLocalNo,szContractNo SPP_LOGINNTYPE_TA 配资号,    可以是帐号, 不能为NULL, 并且长度不超过14字节
 * @return 0--合法, 非0:错误码
     */
    public static final native int S_IsTradeLogin(String szAccountNo, String szClientNo, String szLocalNo);

    /**
     * @Description
     * 		获取报盘组内容计数
     * @param     对应模式如下：
    合约：				szKey:    合约代码, 可以为空, TC交易员代码
    用户帐号：			szKey:    用户帐号, 可以为空
    客户号：			szKey:    客户号, 可以为空, TC交易员代码
    所有交易所：		szKey:    "", 可以为空
    单个交易所：		szKey:    交易所代码 TC交易员代码
    所有品种：			szKey:    "", 可以为空, TC交易员代码, 通常用于交返回S_GetTCommodityData
    单个品种：			szKey:    品种代码, TC交易员代码,通常用于批量返回S_GetTCommodityData
    所有合约：			szKey:    "", 可以为空, TC交易员代码, 通常用于获取全部合约返回S_GetTCContractData
    单个合约：			szKey:    合约代码, 一般用于单一查询返回S_GetTCContractData
    * @return >0--存在, =0--无报盘数据, <0:错误码:
    */
    public static final native int S_GetTCommodityCount(String szExchangeNo, String szCommodityNo, String szKey);

    /**
     * @Description
     * 获取报盘组
     * @param    szExchangeNo:交易所代码, 为NULL或""时返回所有交易所内容
     *          指定一个交易所时只返回指定交易所内容
     *          szCommodityNo:品种代码, 为NULL或""时返回所有品种内容
     *          指定一个品种时只返回指定品种内容
     *          szContractNo:合约代码, 为NULL或""时返回所有合约内容
     *          指定一个品合约时只返回指定合约内容
     *          psCommodity:输出用SCommodity结构指针, 输出为多个时数组依各字段次序排序
     *          uCount:输入psCommodity所指向的数组长度
     *          eType:输入SM_CN, SM_TA, SM_CS 三个之一
     *          SM_CN 用户帐号报盘组模式
     *          SM_CS 客户号报盘组模式
     *          SM_TA 合约类型
     * @return >=0--返回计数 <0--错误
     */
    public static final native int S_GetTCommodityData(String szExchangeNo, String szCommodityNo,String szContractNo, String szCommodityKey, SCommodity[] psCommodity, long uCount, byte eType);

    /**
     * @Description
     * 返回品种的计数
     * @param    szExchangeNo:交易所代码, 为NULL或""时返回所有交易所内容
     * @return >0--返回计数 0--无此品种 <0--错误
     */
    public static final native int S_GetQCommodityCount(String szExchangeNo);

    /**
     * @Description
     * 返回所有品种信息
     * @param    szExchangeNo:交易所代码, 为NULL或""时返回所有交易所内容
     * 指定一个交易所时只返回指定交易所内容
     * szCommodityNo:品种代码, 为NULL或""时返回所有品种内容
     * 指定一个品种时只返回指定品种内容
     * psCommodity:输出用品种信息结构指针,输出为多个时数组依各字段次序排序
     * uCount:输入psCommodity所指向的数组长度
     * eType:输入排序字段名, 如0 交易所/品种名, 1-交易所/品种名逆序
     * @return >=0--返回计数 <0--错误
     */
    public static final native int S_GetQCommodityData(String szExchangeNo, String szCommodityNo, SCommodity[] psCommodity, long uCount, byte eType);

    /**
     * @Description
     * 获取合约计数
     * @param    szExchangeNo:交易所代码, 为NULL或""时返回所有交易所内容
     * 指定一个交易所时只返回指定交易所内容
     * @return >=合约计数 <0--错误
     */
    public static final native int S_GetContractCount(String sExchangeNo);

    /**
     * @Description
     * 返回所有合约信息
     * @param    szExchangeNo:交易所代码, 为NULL或""时返回所有交易所内容
     * 指定一个交易所时只返回指定交易所内容
     * szCommodityNo:品种代码, 为NULL或""时返回所有品种内容
     * 指定一个品种时只返回指定品种内容
     * psContract:合约信息的缓冲区
     * uCount:psContract能接受的最大数目
     * eType:排序方式: 0-交易所、品种、交割月、行权价不排序; 1-按交易所、品种、交割月、行权价排序
     *
     * @return >=合约个数，<0错误
     */
    public static final native int S_GetContractData(String sExchangeNo, String sCommodityNo, SContract[] psContract, long uCount, byte eType);

    /**
     * @Description
     * 获取合约预估成交保证金
     * @param    szContractNo:合约代码
     *           lPrice :预估的成交价
     * @return >0--返回计数 <=0--错误
     */
    public static final native int S_GetStockCont(String szContractNo,  double lPrice );

    /**
     * @Description
     * S_GetTCContractCount - 获取有权代码对计数
     * S_GetTCContractData - 获取相关近期代码
     * @param    psPCCode 内存地址（可由*申请）, 申请内容被会自动强转为(SPCpairCode *)
     * @return >=合约计数 <0--错误
     */
    public static final native int S_GetTCContractCount();
    /**
     * This entry shares the comment above with S_GetTCContractCount, so the return rule stated
     * there applies to both: a non-negative result is a count and a negative one is an error code.
     * Check the sign before using the result as a size. The comment describes psPCCode as a buffer
     * to be filled, but the Java parameter is a String, and a Java String cannot be changed by the
     * callee. Any data this call produces therefore reaches Java only through the return value or
     * through native side effects.
     */
    public static final native int S_GetTCContractData(String psPCCode);
    /**
     * @Description
     * 查询所有保证金持仓（仅有目前使用合约）
     * @param    pDepts ：查询内容数组
     * uCount : 数组数量
     * @return >=合约计数 <0--错误
     */
    public static final native int S_GetSumPositionData(String sAccountNo, String exchangeNo, String commodityNo, String contractNo, char chHedge, SPositionData[] pDepts, long uCount, byte eStkDepType );

    /**
     * @Description
     * 获取合约信息
     * @param   sContractNo: 指定合约代码
     * psContract: 返回的合约信息
     * @return 大于等于1: 成功, 当前返回结果集中含有合约信息的个数
     *         0: 失败, 未找到合约信息
     *         小于等于0: 失败
     */
    public static final native int S_GetContractUnderlay(String sContractNo, SContract psContract);

    /**
     * @Description
     * 获取锁定数量
     * @param    pRndFloat: 返回结果
     */
    public static final native int S_GetLockQty(String szAccountNo, String szExchangeNo, String szCommodityNo, String szContractNo, String[] pRndFloat);

    /**
     * @Description
     * 查询账单
     * @param    pReq:账单查询请求
     */
    public static final native int S_QryBill(JNILongPoint jnLongPoint, SBillQryReq pReq);

    /**
     * @Description
     * 账单确认
     * @param    pReq:账单确认请求
     */
    public static final native int S_BillConfirm(JNILongPoint jnLongPoint, SBillConfirmReq pReq);

    /**
     * @Description
     * 三方存管银行信息查询
     * @param    szAccountNo:用户帐号 szClientNo:客户号
     *          szBankNo:存管银行, 可以为NULL
     * @return >0--成功, 0--成功但无持有的报盘组数据, <0--错误
     */
    public static final native int S_QryTransBank(JNILongPoint jnLongPoint, String szAccountNo, String szClientNo, String szBankNo);

    /**
     * @Description
     * 三方存管银行转账
     * @param    pReq:转账请求
     *
     * @return >0--成功, 0--成功但无持有的报盘组数据, <0--错误
     */
    public static final native int S_BankTransfer(JNILongPoint jnLongPoint, SBankTransferReq pReq);

    /**
     * @Description
     * 查询银行转账记录
     * @param    szAccountNo:用户帐号 szClientNo:客户号 szBankNo:存管银行
     */
    public static final native int S_QryBankTransfer(JNILongPoint jnLongPoint, String szAccountNo, String szClientNo, String szBankNo);

    /**
     * @Description
     * 查询银证转账支持银行列表(签约)
     */
    public static final native int S_QrySigningBank(JNILongPoint jnLongPoint, String szAccountNo, String szClientNo, String szBankNo);

    /**
     * @Description
     * 查询银证转账余额
     * @param	psReq:余额查询请求
     */
    public static final native int S_QryBankBalance(JNILongPoint jnLongPoint, SBankBalanceQry psReq);

    /**
     * @Description
     * 注册NDBAPI信息提示回调
     */
    public static final native int S_RegEvent(JNICallBack pCallBack);

    /**
     * @Description
     * 注册接受行情数据回调
     * @param    pCallBack:接受数据函数, 可为NULL, 为NULL时以最后注册, 第一个收到数据
     * @return 0--成功, <0:错误
     */
    public static final native int S_RegQuoteData(JNICallBack pCallBack);

    /**
     * @Description
     * 注册接受NEWS数据回调
     */
    public static final native int S_RegNewsData(JNICallBack pCallBack);

    /**
     * @Description
     * 注册接受历史数据回调
     */
    public static final native int S_RegHisQuoteData(JNICallBack pCallBack);

    /**
     * @Description
     * 注册接受交易数据回调
     */
    public static final native int S_RegTradeData(JNICallBack pCallBack);

    /**
     * @Description
     * NDBAPI信息提示回调注销
     */
    public static final native int S_UnregEvent(JNICallBack pCallBack);

    /**
     * @Description
     * 注销接受行情数据回调
     */
    public static final native int S_UnregQuoteData(JNICallBack pCallBack);

    /**
     * @Description
     * 注销接受NEWS数据回调
     */
    public static final native int S_UnregNewsData(JNICallBack pCallBack);

    /**
     * @Description
     * 注销接受历史数据回调
     */
    public static final native int S_UnregHisQuoteData(JNICallBack pCallBack);

    /**
     * @Description
     * 注销接受交易数据回调
     */
    public static final native int S_UnregTradeData(JNICallBack pCallBack);

    /**
     * @Description
     * S_OrderInsert - 发送报单
     */
    public static final native int S_OrderInsert(JNILongPoint jnLongPoint,SOrderInsert psReq);

    /**
     * @Description
     * S_OrderDelete - 发送撤单请求
     *
     */
    public static final native int S_OrderDelete(JNILongPoint jnLongPoint,SOrderDelete psReq);

    /**
     * @Description
     * S_OrderModify - 修改委托
     *
     */
    public static final native int S_OrderModify(JNILongPoint jnLongPoint,SOrderModify psReq);

    /**
     * @Description
     * S_GetOrderCount - 获取委托单计数
     *
     */
    public static final native int S_GetOrderCount(String sAccountNo, String sExchangeNo, String sContractNo, char chStatus);

    /**
     * @Description
     * S_GetOrderData - 返回委托信息
     *
     */
    public static final native int S_GetOrderData(String sAccountNo, String sExchangeNo, String sContractNo, char chStatus, char chSort, String sEntrustNo, SOrderData[] pOrder, long uOrderCount, byte eType);

    /**
     * @Description
     * S_GetPutOrderCount - 返回条件单计数
     *
     */
    public static final native int S_GetPutOrderCount(String sAccountNo, String sExchangeNo, String sContractNo, char chStatus);

    /**
     * @Description
     * S_GetPutOrderData - 返回条件单信息
     *
     */
    public static final native int S_GetPutOrderData(String sAccountNo, String sExchangeNo, String sContractNo, char chStatus, String sOrderNo, SOrderData[] pCSQuery, long uCSQueryCount, byte eType);

    /**
     * @Description
     * S_GetPositionCount - 获取持仓数
     *
     */
    public static final native int S_GetPositionCount(String sAccountNo, String sExchangeNo, String sContractNo);

    /**
     * @Description
     * S_GetPositionData - 期货/期权持仓查询响应
     *
     */
    public static final native int S_GetPositionData(String sAccountNo, String sExchangeNo, String sCommodityNo, String sContractNo, SPositionData[] pPosition, long uPositionCount, byte chHedge);

    /**
     * @Description
     * S_GetMatchCount - 获取成交计数
     *
     */
    public static final native int S_GetMatchCount(String sAccountNo, String sExchangeNo, String sContractNo);

    /**
     * @Description
     * S_GetMatchData - 返回成交信息
     *
     */
    public static final native int S_GetMatchData(String sAccountNo, String sExchangeNo, String sCommodityNo, String sContractNo, char chSort, SMatchData[] pMatch, long uCount, byte eType);

    /**
     * @Description
     * S_GetMoneyCount - 获取资金计数
     *
     */
    public static final native int S_GetMoneyCount(String sAccountNo, String sCurrencyNo, String sLocalNo);

    /**
     * @Description
     * S_GetMoneyData - 返回资金信息
     *
     */
    public static final native int S_GetMoneyData(String sAccountNo, String sCurrencyNo, String sLocalNo, SMoneyData[] pMoney, long uMoneyCount);

    /**
     * @Description
     * 用于证件拍照上传提交, 电子章等提交判断是否需要鉴权
     * @param    sAccountNo:用户帐号 sClientNo:客户号 sLocalNo:配资号
     */
    public static final native int S_GetSMSAuthMethod(String sAccountNo, String sClientNo, String sLocalNo, STrdSecondCheckCodeInfo psInfo);

    /**
     * @Description
     * S_QryFTenInfo - F10资料查询
     * S_QryNewsTag - 获取文章详情
     *
     */
    public static final native int S_QryFTenInfo(int nInfoType, String sContractNo, JNILongPoint pNotifyData);
    /**
     * Article-detail query, covered by the same comment block as S_QryFTenInfo above. Both take a
     * JNILongPoint as their last argument. nTagID, eType and nCount are passed to native code
     * exactly as given, and the Java side applies no range checks, so any validation happens on
     * the native side.
     */
    public static final native int S_QryNewsTag(String sContractNo, int  nTagID, char eType, int nCount, JNILongPoint pNotifyData);

    /**
     * @Description
     * S_QryTCReport - 查询TC报告
     *
     */
    public static final native int S_QryTCReport(String sContractNo, char cType, JNILongPoint pNotifyData);

    /**
     * @Description
     * S_ChangePwd - 修改密码
     * S_ChangeFundPwd - 资金密码(期权行权、交割用)
     *
     */
    public static final native int S_ChangePwd(JNILongPoint jnLongPoint,String sOldPsw, String sNewPsw, String sAccountNo, String sPWDType, String sMobileNo);
    /**
     * Changes the fund password, which the comment above says is used for option exercise and
     * delivery. Its signature matches S_ChangePwd except that sCurrencyNo is inserted before
     * sMobileNo. Every argument after the JNILongPoint is a String, so the compiler cannot catch
     * arguments passed in the wrong order. Copying a call from S_ChangePwd and adding the currency
     * in the wrong slot would still compile and would send the wrong values.
     */
    public static final native int S_ChangeFundPwd(JNILongPoint jnLongPoint,String sOldPsw, String sNewPsw, String sAccountNo, String sPWDType, String sCurrencyNo, String sMobileNo);

    /**
     * @Description
     * S_ForceChangePwd - 修改密码
     *
     */
    public static final native int S_ForceChangePwd(String sPwdUserName, String sOldPwd, String sNewPwd, String sPWDType);
    /*接口:S_GetExchangeCount
    说明:获取期货市场代码数量
    返回：实际可以获取到的市场代码数量*/
    public static final native int S_GetExchangeCount();

    /*接口:S_GetExchangeData
    说明:获取期货市场数据
    参数:
    pKey:输入 要获取的市场代码，为NULL时取全部
    pDataInfo:输出 返回的market的数据指针
    dwCount:输入 要取返回的数据数量
    bySort:输入 排序方式,当前版本中填充为0
    返回：实际可以获取到的市场数量*/
    public static final native int S_GetExchangeData(String pKey, SExchange[] pDataInfo, long dwCount, byte bySort);

    /*接口:S_GetCurrencyCount
    说明:获取币种代码数
    参数: 无
    返回：实际可以获取到的币种代码数量*/
    public static final native int S_GetCurrencyCount();

    /*接口:S_IsChargeCommodity
    说明:当前品种是否收费
    参数: pCommodityNo 要查询是否收费的品种代码
    返回：0/1
    */
    public static final native int S_IsChargeCommodity(String pCommodityNo);

    /*接口:S_GetCurrencyData
    说明:获取币种代码
    参数:
    pKey:输入 币种代码id，为NULL时取全部
    pDataInfo:输出 返回的币种数据指针
    dwCount:输入 要获取的币种数量
    bySort:输入 0：不排序 1：排序
    返回：实际可以获取到的币种数量*/
    public static final native int S_GetCurrencyData(String pKey,SCurrency[] pDataInfo, long dwCount, byte bySort);

    /*接口:S_GetPlateCount
    说明:获取板块数量
    返回：实际可以获取到的板块信息
    */
    public static final native int S_GetPlateCount();

    /*接口:S_GetPlateData
    说明:获取板块代码
    参数:
    nPlateKey:输入 板块类别(0-行业板块，1-概念板块，2-地域板块 ，3-概念订阅板块，4-指数板块)
    pPlate:输出 返回的板块数据指针
    dwCount:输入 要取返回的数据数量
    返回：实际可以获取到的板块数量*/
    public static final native int S_GetPlateData(int  nPlateKey, SPlate[] pPlate,long dwCount);

    /*接口:S_GetPlateContentCount
    说明:获取板块
    参数:
    pPlateCode:输入 板块代码
    返回：实际可以获取到的板块信息
    >=1:实际计数*/
    public static final native int S_GetPlateContentCount(String pPlateCode);

    /*接口:S_GetPlateContentData
    说明:获取指定板块中的品种合约代码
    参数:
    pPlateCode:输入 板块代码
    pPlateContent:输出 返返回的板块合约代码数据指针
    dwCount:输入 要获取的数据条数
    返回：实际可以获取到的品种合约代码信息数量*/
    public static final native int S_GetPlateContentData(String pPlateCode,
                                        int  		       nMaxPCCount,
                                        SPlateContent[]  pPlateContent,
                                        long  		 lBufSize);

    /*接口:S_ResetLink
    说明:进行初始化信息通道重连过程
    参数:
    cFunectionType:输入 0：第一次开启消息通道 1：重连消息通道，5：注册推送信息 10：同时已订阅品种/分时/历史行情重新订阅处理
    pAddrIP:输入 服务器IP地址
    pNetPort:输入 端口号
    返回：小于等于0：错误码,如：
            STERROR_UNKOWN						= 1,
            STERROR_INIT_RECV_THREAD_ERROR      = 2,
            STERROR_INIT_SEND_THREAD_ERROR      = 3,
            STERROR_NDBAPI_WRONGINPUT			= 4,
            STERROR_NDBAPI_NOTLOGIN			    = 5,
            STERROR_TRADE_GET_PACKAGE			= 6,
            STERROR_QUOTE_GET_PACKAGE			= 7,
            STERROR_NO_LINK					    = 8,
            STERROR_QUOTE_RESET_OK				= 9,
            STERROR_QUOTE_RESETTING			    = 10,
            STERROR_DUPCONFIRM				    = 11,
            STERROR_TRADEISEXIT				    = 12,
            STERROR_NOT_EDCRYPT_KEY			    = 13,
            STERROR_OPEN_IO					    = 14,
            STERROR_REPLACE_KEY				    = 15
    */
    public static final native int S_ResetLink(
        char 		cFunectionType,
        String  	pAddrIP,
        String  	pNetPort,
        String  	pType
     );

    /*接口:S_RegistPushInfo
    说明:推送注册
    返回：小于等于0：错误码
    */
    public static final native int S_RegistPushInfo(SPushClientInfo sPushClientInfo);

    /*接口:S_GetConfigSwitchInfo
    说明:返回当前配置项开关的参数
    参数:
    pSwitchInfo:传入 需要查询的配置项信息 sample:"delayContract.SHFE"
    返回：>=0:实际获取到的配置文件开关信息; 0：配置项没开启 1：配置项开启
    */
    public static final native int S_GetConfigSwitchInfo(String pSwitchInfo);

    /*接口:S_GetCalTimeBucketCount
    说明:获取最新的TimeBucket数据
    参数:
    sContractNo:输入 合约代码
    返回：实际可以获取到的K线数据条数*/
    public static final native int S_GetCalTimeBucketCount(String sContractNo);

    /*接口:S_GetCalTimeBucketData
    说明:获取最新的TimeBucket数据
    参数:
    sContractNo:输入 合约代码
    udwCount:输入 要获取的KLine数据条数
    pQuoteData:输出 返回的行情数据指针
    lSize:输入 返回的数据区字节大小
    返回：
    1:响应成功
    2:响应失败*/
    public static final native int S_GetCalTimeBucketData(String sContractNo, int udwCount, SHisQuoteTimeBucket[] pQuoteData, long lSize);

    /*接口:S_GetBaseTimeBucketCount
    说明:获取最新的TimeBucket数据
    参数:
    sContractNo:输入 合约代码
    返回：实际可以获取到的K线数据条数*/
    public static final native int S_GetBaseTimeBucketCount(String pContractNo);

    /*接口:S_GetBaseTimeBucketData
    说明:获取最新的TimeBucket数据
    参数:
    sContractNo:输入 合约代码
    udwCount:输入 要获取的KLine数据条数
    pQuoteData:输出 返回的行情数据指针
    lSize:输入 返回的数据区字节大小
    返回：
    1:响应成功
    2:响应失败*/
    public static final native int S_GetBaseTimeBucketData(String sContractNo, int udwCount, SHisQuoteTimeBucket[] pQuoteData, long lSize);
    /*接口:S_FormatPrice
    说明:合约价格显示转换
    参数:
    dValue:输入 合约值
    wPrecision:输入 数据精度
    eScaleMode:输入 是否使用分数表示法
    返回：如果没有错误, 返回新字符串， 否则NULL*/
    public static final native String   S_FormatPrice		    (double dValue, short wPrecision, int udwCount, byte eScaleMode);

     /*
    接口:S_LogInfoInit
    说明:日志打印/等级初始化 需在注册版本信息回调后调用，否则可能不打印
    参数:
    sLogPath:输入 日志打印路径 作用等同于S_Init的参数
    sLogName:输入 日志文件名称, 可不传
    sLogLevel:输入 日志等级, 可不传
        Debug - 指明细致的事件信息消息（值4，默认）
        Info - 指明描述信息从而会在粗粒度级别上突出强调应用程序的运行过程
        Warn - 指明潜在的有害状况 Error - 指明错误事件
    Fatal – 指明非常严重的错误事件，这可能会导致应用程序的中断
    说明:无需debug，设置为Fatal；业务调试，设置为Error；断线重连调试，设置为Error，Debug；第三方库调用，设置为Debug。
    返回：成功/失败*/
    public static final native int S_LogInfoInit(String sLogPath,String sLogName, String sLogLevel);


    /*
    接口:S_GetAppVersionInfo
    说明:获取手机版本中版本情况
    参数:sAppSystem - 程序系统(Android/IOS/H5&WP)
        sAppUrlType - 系统下载类型(Webview/WAP/EXE/DMG)
        sVersionNo - 返回版本号
        sUrl - 返回下载路径
    返回：如果小于等于0 错误调用 > 0, 为实际存储的数量  */
    public static final native int S_GetAppVersionInfo(SVersionInfo psVersionInfo);
    /*
    接口:S_GetCurQLoginInfo
    说明:获取当前行情登陆信息
    参数:UserNo - 返回登陆的用户ID
        Address - 返回登陆的服务器地址
        Port - 返回登陆的服务器地址端口
    返回：如果小于等于0 错误返回。   */
    public static final native int S_GetCurQLoginInfo(SQLoginInfo psQLoginInfo);
    /*
    接口:S_GetNewsAbstractCount
    说明:获取新闻资讯摘要数量
    返回：如果小于等于0 错误调用 > 0, 为实际存储的数量  */
    public static final native int S_GetNewsAbstractCount(int nClassId);

    /*
    接口:S_GetNewsAbstractInfo
    说明:获取新闻资讯摘要列表
    参数:sAbstractInfo - 返回的摘要列表
        nMaxCount - 摘要列表的最大条数
        dwSize - sNewsClassInfo结构体字节大小
    返回：如果小于等于0 错误调用 > 0, 为实际存储的数量  */
    public static final native int S_GetNewsAbstractInfo(int nClassId, int nMaxCount, SNewsContentInfo[] psNewsContentInfo, long updwSize, byte strType);

    /*
    接口:S_GetOptionExchangeData
    说明:获取期权的交易所列表
    参数:
    pKey:  需要获取的交易所代码，为NULL时获取所有的交易所信息，如果指定某一个交易所，则返回当前的指定交易所信息
    pExchange: 返回的交易所列表信息指针
    dwCount:   信息列表的最大个数
    bySort:    0-按交易所代码排序，1-按交易所代码逆序
    返回：如果小于等于0 错误调用 > 0, 为实际存储的数量
    */
    public static final native int S_GetOptionExchangeData(String pKey, SExchange[] pExchange, long dwCount, byte bySort);
    /*
    接口:S_GetOptionExchangeCount
    说明:获取期权的交易所代码数量
    返回：如果小于等于0 错误调用 > 0, 为实际存储的数量
    对应S_GetOptionExchangeData的:pKey or pExchange
    */
    public static final native int S_GetOptionExchangeCount();

    /*
    接口:S_ReOrderGetMatchContractData
    说明:获取有持仓并且有行情数据的合约
    参数:
    pExchangeNo - 交易所代码
    Contract - 返回合约信息
        udwBufLen - 返回个数结构体
    返回：如果小于等于0 错误返回，>0返回返回的个数   */
    public static final native	int			S_ReOrderGetMatchContractData	(String sExchangeNo,SContract[] pContract,long updwBufLen);
    /*S_QrySMSAuthCode
    查询短信鉴权码*/
    public static final native int	 S_QrySMSAuthCode	(JNILongPoint jnLongPoint, String sAccountNo, String cSzClientNo,String cSzBankNo,char cSzBankSerial,String sMSMethod);
    /*S_SMSAuthCode
    请求短信验证码, 返回值:调用接口返回值, >=0表示操作成功,其余表示操作失败
    参数:
    CallBack-回调方法,收到响应后调用
    sAccountNo-帐号
    sMSMethod-短信方式填END   SMSAuthCode传入AuthCode*/
    public static final native int	 S_SMSAuthCode	(JNILongPoint pCallBack, String pAccountNo, String szClientNo, String cSzMSMethod, String szAuthCode);
    /*S_QryMessage
    返回值:取公告个数
    参数:
    pAccountNo-用户帐号
    szClientNo-客户号
    szMsgNo-公告Id, 空获取，否则取单个强公告*/
    public static final native int	 S_QryMessage	(JNILongPoint pCallBack, String pAccountNo,String cSzClientNo, String szMsgNo);
    /*接口:S_GetMatchContractData
    返回所有有持仓并且有行情数据的合约:
    参数:
    Contract:输出 合约缓存
    udwBufLen:输入 缓存最大数量
    bySort:输入 排序方式,当前版本中填充为0
    返回：实际可以获取到的合约数量
    */
    public static final native int	 S_GetMatchContractData(String sExchangeNo,SContract[] pContract,long updwBufLen, byte bySort);

    /*
    接口:S_GetOpenCoverCount
    说明:获取开平仓可开仓数量
    参数:
    pAccountNo:资金帐号
    pExchangeNo:交易所代码
    pContractNo:合约代码
    sCalOpenCoverParam: 开仓数量计算参数
    返回：当前合约可开仓数量: -1: 错误*/
    public static final native int S_GetOpenCoverCount(String pAccountNo,String pExchangeNo,String pContractNo,SCalOpenCoverParam sCalOpenCoverParam);
    /*接口:S_GetOptionCommodityCount
    说明:获取期权品种代码数量
    参数:
    pExchangeNo:输入 要获取的期权品种所在市场代码
    返回：实际可以获取到的期权品种代码数量。*/
    public static final native int S_GetOptionCommodityCount(String pExchangeNo);

    /*接口:S_GetOptionCommodityData
    说明:返回期权品种代码。
    参数:
    pExchangeNo:输入 交易所代码为空时获取所有期权品种，否则获取指定交易所下所有期权品种
    pCommodity:输出 返回的期权品种代码数据指针
    dwCount:输入 要获取的期权品种代码个数
    bySort:输入 排序方式,当前版本中填充为0
    返回：实际获取到的期权品种数量*/
    public static final native int S_GetOptionCommodityData(String pExchangeNo,String pCommoditeNo,SCommodity[] pCommoditeData,long dwCount ,byte cSortSign);

    /*接口:S_GetOptionSeriesCount
    说明:获取期权序列数量
    参数:
    pExchangeNo:输入 要获取的品期权列所在市场代码
    返回：实际可以获取到的期权序列数量*/
    public static final native int S_GetOptionSeriesCount(String pExchangeNo);

    /*接口:S_GetOptionSeriesData
    说明:获取期权序列
    参数:
    pExchangeNo:输入 要获取的期权序列所在市场代码
    pCode:输入 要获取的期权序列代码，为NULL时取全部期权序列，否则获取某个特定的期权序列
    pSeriesInfo:输出 期权序列数组指针
    dwCount:输入 要获取的期权序列数量
    bySort:输入 排序方式,当前版本中填充为0
    返回：实际可以获取到的期权序列数量*/
    public static final native int S_GetOptionSeriesData(String pExchangeNo, String pCode, SOptionSeries[]pSeriesInfo, long dwCount, byte bySort);


    /*接口:S_GetAdvertImageInfo
    说明:返回手机广告资讯图
    参数:
    pAdvertImageInfo:输出 返回的广告资讯图数据
    返回：0：错误码*/
    public static final native int S_GetAdvertImageInfo(SAdvertImageInfo pAdvertImageInfo);
    /*接口:S_GetOptionSeriesName
    说明:获取期权序列名称
    参数:
    sContractNo:输入 要获取的代码
    返回：成功获取名称，否则获取数据为空*/
    public static final native String S_GetOptionSeriesName(String sContractNo);

    /*接口:S_GetOptionContractPairCount
    说明:获取CallPut合约对数量，全球市场期权Call/Put对，A股期权白名单
    参数:
    pCommodityNo:输入 要获取的期权品种代码
    返回：实际可以获取到的当前品种的CallPut合约对数量*/
    public static final native int S_GetOptionContractPairCount(String pCommodityNo);

    /*接口:S_GetOptionContractPairData
    说明:获取同月份，同行权价的CallPut合约对，全球市场期权Call/Put对，A股期权白名单
    参数:
    pCommoditeNo:输入 指定期权品种代码
    dwPairCount:入 要获取的合约对数量
    pOptionContractPair:输出 指定期权品种的合约对指针
    dwCount:输入 缓冲区大小
    返回：实际获取到的CallPut合约对数量*/
    public static final native int S_GetOptionContractPairData(String pCommoditeNo,int dwPairCount, SOptionContractPair[]pOptionContractPair,long dwCount);
    /*接口:S_QryContractSort
    说明:获取客户端合约排序规则
    参数:
    cType:传入 需要获取的客户端合约排序的规则（可具体设置的规则参考SContract中的结构体属性,如果设置的属性没有在合约中存在，则，默认的合约排序规则不使用合约属性排序）
    cArrSort：输出 返回的排序数据
    返回：0：程序错误 大于0， 获取实际的合约排序规则*/
    public static final native int S_QryContractSort(char cType, String[] cArrSort);

    /*接口:S_GetCloudTradeCompanyData
    说明:获取云交易营业公司代码信息
    参数:
    pExchangeNo:输入 云交易获取的指定交易所代码，为空时获取所有的营业公司代码信息
    pCompanyNo:输入 云交易获取的指定营业公司代码信息，为空时获取所有的营业公司代码信息
    psCompamyAccount:输出 返回营业公司代码信息
    dwCount:输入 要获取营业公司的代码数量
    返回：实际可以获取到的营业公司数量*/
    public static final native int S_GetCloudTradeCompanyCount();
    /**
     * The comment block above S_GetCloudTradeCompanyCount describes this method's parameters. An
     * empty pExchangeNo or pCompanyNo widens the query to all operating companies. dwCount tells
     * the native side how many entries it may fill, so keep it no larger than
     * psCompamyAccount.length. The return value is the number of entries actually filled, and it
     * can be less than dwCount. Read only that many entries from the array.
     */
    public static final native int S_GetCloudTradeCompanyData(String pExchangeNo, String pCompanyNo, SCloudTradeCompany[] psCompamyAccount, long dwCount);

    /*接口:S_GetOpenCompanyCount
    说明:获取开户股份公司信息数量
    返回：0：错误码*/
    public static final native int S_GetOpenCompanyCount();

    /*接口:S_GetOpenCompanyData
    说明:返回开户股份公司信息数量
    参数:
    pOpenCompanyAccount:输出 返回的行情数据指针
    dwCount:输入 要获取的数据节点
    返回：实际获取到的股份公司信息数量*/
    public static final native int S_GetOpenCompanyData(SOpenCompanyInfo[] pOpenCompanyAccount, long dwCount);

    /*接口:S_GetNewsClassCount
    说明:返回新闻的类别计数
    返回：如果小于等于0 错误调用 > 0, 为实际存储的数量*/
    public static final native int S_GetNewsClassCount();
    /*接口:S_GetNewsClassInfo
    说明:获取新闻类别列表
    参数:
    psNewsClassInfo - 返回的类别列表
    返回：如果小于等于0 错误调用 > 0, 为实际存储的数量*/
    public static final native int S_GetNewsClassInfo(long updwSize, SNewsClassInfo[] psNewsClassInfo, long updwSize1, byte stType);
    /*接口:S_GetContractCode
    说明:通过品种名获取合约代码
    参数:
    ContractName - 关联商品/合约品名
    返回：合约代码*/
    public static final native String S_GetContractCode(String  ContractName);
    /*接口:S_GetContractName
    说明:根据合约代码获取合约品名
    参数:
    sContractCode - 合约代码
    返回：合约品名
    */
    public static final native String S_GetContractName(String sContractCode );

    public static final native String S_GetFeedbackUrl();

    public static final native String S_GetPackageNo ();
    /*接口:S_UpdateNewsAbstract
    说明:更新指定类别的新闻摘要*/
    public static final native int S_UpdateNewsAbstract(int nClassId);
}
