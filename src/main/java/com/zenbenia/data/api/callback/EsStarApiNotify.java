/*
 * Singleton that acts as the one JNICallBack for the native StarApiAndroid layer and fans its
 * notifications out to four listener lists: news, trade, quote and historical quote. Each add
 * method registers this object with the native side when its list gains its first listener, and
 * each remove method unregisters when that list becomes empty. Invoke rewrites error texts through
 * EsDataApi.getErrorMessage, then posts the SServiceInfo to mHandler. handleMessage picks a list
 * by the notification's service source and calls every listener in it on the Handler's thread.
 */
package com.zenbenia.data.api.callback;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.util.EsLog;
import com.star.mobile.JNICallBack;
import com.star.mobile.SChangePwdRsp;
import com.star.mobile.SChgFundPwdRsp;
import com.star.mobile.SQLoginInfo;
import com.star.mobile.SServiceInfo;
import com.star.mobile.STradeLoginRsp;
import com.star.mobile.STransferData;
import com.star.mobile.StarApiAndroid;

import java.util.ArrayList;

/**
 * 核心回调处理
 */
class EsStarApiNotify implements JNICallBack {

    private static final String TAG = "EsStarApiNotify";
    /**
     * Service source of trade notifications. 0x54 is 84, the value handleMessage routes to trade
     * listeners, and only this source uses the service's own address number for error lookup.
     */
    private short TRADE = 0x54;
    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile EsStarApiNotify instance;
    /**
     * The contains() checks in the add methods keep each listener in a list at most once.
     * handleMessage iterates these lists on the Handler's thread.
     */
    private ArrayList<EsTradeCallBack> mTradeCallBacks = new ArrayList<>();
    private ArrayList<EsQuoteCallBack> mQuoteCallBacks = new ArrayList<>();
    private ArrayList<EsHisQuoteCallBack> mHisQuoteCallBacks = new ArrayList<>();
    private ArrayList<EsNewsCallBack> mNewsCallBacks = new ArrayList<>();

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from building two instances. mHandler uses the no-argument
     * Handler constructor during construction, so it binds to the Looper of the thread that first
     * calls this method.
     */
    static EsStarApiNotify getInstance() {
        if (instance == null) {
            synchronized (EsStarApiNotify.class) {
                if (instance == null) {
                    instance = new EsStarApiNotify();
                }
            }
        }
        return instance;
    }

    /**
     * Adding a listener that is already present does nothing. Native registration happens only
     * when the list goes from 0 to 1 listener, so a second listener (size 1 to 2) triggers no new
     * S_RegEvent or S_RegNewsData call.
     */
    void addNewsCallBack(EsNewsCallBack newsCallBack) {
        if (!mNewsCallBacks.contains(newsCallBack)) {
            mNewsCallBacks.add(newsCallBack);

            if (mNewsCallBacks.size() == 1) {
                StarApiAndroid.S_RegEvent(this);
                StarApiAndroid.S_RegNewsData(this);
                EsLog.d(TAG, "register news callback");
            }
        }
    }

    /**
     * Removing a listener that is absent does nothing. Native unregistration happens only when the
     * list drops to empty.
     */
    void removeNewsCallBack(EsNewsCallBack newsCallBack) {
        if (mNewsCallBacks.contains(newsCallBack)) {
            mNewsCallBacks.remove(newsCallBack);

            if (mNewsCallBacks.size() == 0) {
                StarApiAndroid.S_UnregEvent(this);
                StarApiAndroid.S_UnregNewsData(this);
                EsLog.d(TAG, "unregister news callback");
            }
        }
    }

    /**
     * The first-listener rule is the same as for news, but for trade data.
     */
    void addTradeCallBack(EsTradeCallBack tradeCallBack) {
        if (!mTradeCallBacks.contains(tradeCallBack)) {
            mTradeCallBacks.add(tradeCallBack);

            if (mTradeCallBacks.size() == 1) {
                StarApiAndroid.S_RegEvent(this);
                StarApiAndroid.S_RegTradeData(this);
                EsLog.d(TAG, "register trade callback");
            }
        }
    }

    void removeTradeCallBack(EsTradeCallBack tradeCallBack) {
        if (mTradeCallBacks.contains(tradeCallBack)) {
            mTradeCallBacks.remove(tradeCallBack);

            if (mTradeCallBacks.size() == 0) {
                StarApiAndroid.S_UnregEvent(this);
                StarApiAndroid.S_UnregTradeData(this);
                EsLog.d(TAG, "unregister trade callback");
            }
        }
    }

    void addQuoteCallBack(EsQuoteCallBack quoteCallBack) {
        if (!mQuoteCallBacks.contains(quoteCallBack)) {
            mQuoteCallBacks.add(quoteCallBack);

            if (mQuoteCallBacks.size() == 1) {
                StarApiAndroid.S_RegEvent(this);
                StarApiAndroid.S_RegQuoteData(this);
                EsLog.d(TAG, "register quote callback");
            }
        }
    }

    void removeQuoteCallBack(EsQuoteCallBack quoteCallBack) {
        if (mQuoteCallBacks.contains(quoteCallBack)) {
            mQuoteCallBacks.remove(quoteCallBack);

            if (mQuoteCallBacks.size() == 0) {
                StarApiAndroid.S_UnregEvent(this);
                StarApiAndroid.S_UnregQuoteData(this);
                EsLog.d(TAG, "unregister quote callback");
            }
        }
    }

    void addHisQuoteCallBack(EsHisQuoteCallBack hisQuoteCallBack) {
        if (!mHisQuoteCallBacks.contains(hisQuoteCallBack)) {
            mHisQuoteCallBacks.add(hisQuoteCallBack);

            if (mHisQuoteCallBacks.size() == 1) {
                StarApiAndroid.S_RegEvent(this);
                StarApiAndroid.S_RegHisQuoteData(this);
                EsLog.d(TAG, "register his quote callback");
            }
        }
    }

    void removeHisQuoteCallBack(EsHisQuoteCallBack hisQuoteCallBack) {
        if (mHisQuoteCallBacks.contains(hisQuoteCallBack)) {
            mHisQuoteCallBacks.remove(hisQuoteCallBack);

            if (mHisQuoteCallBacks.size() == 0) {
                StarApiAndroid.S_UnregEvent(this);
                StarApiAndroid.S_UnregHisQuoteData(this);
                EsLog.d(TAG, "unregister his quote callback");
            }
        }
    }

    /**
     * 星耀行情、交易返回消息
     */
    @Override
    public int Invoke(SServiceInfo sServiceInfo) {
        // Null notifications are dropped without dispatch. The return value is 0 on every path.
        if (sServiceInfo == null) {
            return 0;
        }
        Message message = new Message();
        // The error lookup key is the fixed string "QuoteApi" for every non-trade source. When the
        // source equals TRADE, the key is the service's own address number.
        String addressNo = "QuoteApi";
        if (sServiceInfo.getSrvSrc() == TRADE) {
            addressNo = sServiceInfo.getAddressNo();
        }

        int errorCode = sServiceInfo.getSrvErrorCode();
        String errorText = sServiceInfo.getSrvErrorText();
        // The top-level error text is replaced before dispatch, so listeners receive the text
        // returned by getErrorMessage instead of the raw native text.
        sServiceInfo.setSrvErrorText(EsDataApi.getErrorMessage(addressNo, errorCode, errorText));

        // Payloads that carry their own error code and text get the same rewrite with the same
        // address key. Any other payload type passes through unchanged.
        Object object = sServiceInfo.getSrvData();
        if (object instanceof SChangePwdRsp) {
            SChangePwdRsp sChangePwdRsp = (SChangePwdRsp) object;
            sChangePwdRsp.setErrorText(EsDataApi.getErrorMessage(addressNo, sChangePwdRsp.getErrorCode(), sChangePwdRsp.getErrorText()));
        } else if (object instanceof SChgFundPwdRsp) {
            SChgFundPwdRsp sChgFundPwdRsp = (SChgFundPwdRsp) object;
            sChgFundPwdRsp.setErrorText(EsDataApi.getErrorMessage(addressNo, sChgFundPwdRsp.getErrorCode(), sChgFundPwdRsp.getErrorText()));
        } else if (object instanceof SQLoginInfo) {
            SQLoginInfo sqLoginInfo = (SQLoginInfo) object;
            sqLoginInfo.setErrorText(EsDataApi.getErrorMessage(addressNo, sqLoginInfo.getErrorCode(), sqLoginInfo.getErrorText()));
        } else if (object instanceof STradeLoginRsp) {
            STradeLoginRsp sTradeLoginRsp = (STradeLoginRsp) object;
            sTradeLoginRsp.setErrorText(EsDataApi.getErrorMessage(addressNo, sTradeLoginRsp.getErrorCode(), sTradeLoginRsp.getErrorText()));
        } else if (object instanceof STransferData) {
            STransferData sTransferData = (STransferData) object;
            sTransferData.setErrorText(EsDataApi.getErrorMessage(addressNo, sTransferData.getErrorCode(), sTransferData.getErrorText()));
        }

        // The service source becomes msg.what so handleMessage can route the message. Sending it
        // through the Handler runs listener calls on the Handler's Looper thread instead of the
        // native calling thread.
        message.obj = sServiceInfo;
        message.what = sServiceInfo.getSrvSrc();
        mHandler.sendMessage(message);
        return 0;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 按消息来源分发给对应的回调
            switch (msg.what) {
                // Source values not listed in this switch reach no listener. 84 matches TRADE.
                case 78:

                    for (EsNewsCallBack newsCallBack : mNewsCallBacks) {
                        newsCallBack.newsCallBack(msg);
                    }

                    break;
                case 84:

                    for (EsTradeCallBack esTradeCallBack : mTradeCallBacks) {
                        esTradeCallBack.tradeCallBack(msg);
                    }

                    break;
                // Two source values, 81 and 82, share the quote listener list.
                case 81:
                case 82:

                    for (EsQuoteCallBack esQuoteCallBack : mQuoteCallBacks) {
                        esQuoteCallBack.quoteCallBack(msg);
                    }

                    break;

                case 72:

                    for (EsHisQuoteCallBack esHisQuoteCallBack : mHisQuoteCallBacks) {
                        esHisQuoteCallBack.hisQuoteCallBack(msg);
                    }

                    break;
            }
        }
    };


}
