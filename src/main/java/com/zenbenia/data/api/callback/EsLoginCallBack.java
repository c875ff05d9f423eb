/*
 * Routes trade-service events about connection, login, second checks, password change and bill
 * confirmation to empty hooks that a subclass overrides as needed. register creates one inner
 * Callback and adds it to the trade list of the EsStarApiNotify singleton, and unRegister removes
 * the current instance. Each message's SServiceInfo is logged with its event number and then
 * switched on. For events that carry a payload, the S-prefixed data object is converted into the
 * app's bean before the hook sees it.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.zenbenia.data.trade.bean.BillData;
import com.zenbenia.data.trade.bean.TradeLoginRsp;
import com.zenbenia.data.trade.bean.TrdSecondCheckCodeRsp;
import com.zenbenia.data.util.EsLog;
import com.star.mobile.SBillData;
import com.star.mobile.SServiceInfo;
import com.star.mobile.STradeLoginRsp;
import com.star.mobile.STrdSecondCheckCodeRsp;

/**
 * @描述: 登录回调
 *
 */

public abstract class EsLoginCallBack extends EsBaseCallBack {

    private static final String TAG = "EsLoginCallBack";

    /**
     * Listener added by register. unRegister removes it from the trade list but leaves this field
     * set.
     */
    private Callback callBack;

    @Override
    public void register() {
        callBack = new Callback();
        EsStarApiNotify.getInstance().addTradeCallBack(callBack);
    }

    @Override
    public void unRegister() {
        EsStarApiNotify.getInstance().removeTradeCallBack(callBack);
    }

    /**
     * Called for event 1. Note the argument order: companyNo comes first here, while the login
     * hooks below take userNo first.
     */
    protected void serviceConnect(String companyNo, String userNo) {

    }

    protected void serviceDisConnect() {

    }

    /**
     * Receives the converted login response for event 97.
     */
    protected void serviceTradeLogin(TradeLoginRsp data) {
        
    }

    /**
     * Called for event 98 with the user, company and address numbers, in that order.
     */
    protected void loginInitCompleted(String userNo, String companyNo, String addressNo) {

    }

    /**
     * Called for event 82, with the same argument order as loginInitCompleted.
     */
    protected void serviceTradeLogined(String userNo, String companyNo, String addressNo) {

    }

    /**
     * 手机二次校验
     */
    protected void smsAuthNotify(int errorCode, String userNo, String companyNo, String addressNo) {

    }

    /**
     * 用户改密码通知
     */
    protected void changeTradePassword(int errorCode, String errorText) {

    }

    /**
     * 账单确认成功后更新事件
     * @param errorCode
     * @param userNo
     * @param companyNo
     * @param addressNo
     */
    protected void billConfirm(int errorCode, String userNo, String companyNo, String addressNo) {

    }

    protected void billConfirmNotice(BillData billData){

    }

    /**
     * 二次校验返回码
     */

    protected void smsAuthInfoResponse(TrdSecondCheckCodeRsp rsp) {

    }

    private class Callback implements EsTradeCallBack {
        @Override
        public void tradeCallBack(Message msg) {
            SServiceInfo serviceInfo = (SServiceInfo) msg.obj;

            // Every event is logged before dispatch, including those the switch ignores.
            EsLog.d(TAG, "tradeCallBack: event = " + serviceInfo.getSrvEvent());

            switch (serviceInfo.getSrvEvent()) {
                case 1:

                    serviceConnect(serviceInfo.getCompanyNo(), serviceInfo.getUserNo());
                    break;
                case 2:

                    serviceDisConnect();
                    break;
                case 97:

                    STradeLoginRsp starTradeLoginRsp = (STradeLoginRsp) serviceInfo.getSrvData();
                    // Event 97 converts its STradeLoginRsp payload before handing it to the hook.
                    serviceTradeLogin(starTradeLoginRsp.toTradeLoginRsp());
                    break;
                case 98:

                    loginInitCompleted(serviceInfo.getUserNo(), serviceInfo.getCompanyNo(),
                            serviceInfo.getAddressNo());
                    break;
                case 82:

                    serviceTradeLogined(serviceInfo.getUserNo(), serviceInfo.getCompanyNo(),
                            serviceInfo.getAddressNo());
                    break;
                case 116:
                    //发送验证码

                    smsAuthNotify(serviceInfo.getSrvErrorCode(), serviceInfo.getUserNo(),
                            serviceInfo.getCompanyNo(), serviceInfo.getAddressNo());
                    break;
                case 123:
                    //二次校验码回报

                    STrdSecondCheckCodeRsp starTrdSecondCheckCodeRsp = (STrdSecondCheckCodeRsp) serviceInfo.getSrvData();
                    // Event 123 converts its STrdSecondCheckCodeRsp payload into the app bean for
                    // smsAuthInfoResponse.
                    smsAuthInfoResponse(starTrdSecondCheckCodeRsp.toTrdSecondCheckCodeRsp());
                    break;

                case 103:

                    // Event 103 passes both the error code and the error text, with no account
                    // numbers.
                    changeTradePassword(serviceInfo.getSrvErrorCode(), serviceInfo.getSrvErrorText());
                    break;

                case 117:

                    SBillData starBillData = (SBillData)serviceInfo.getSrvData();
                    // Bill notices with no payload are skipped, so billConfirmNotice never
                    // receives null.
                    if (starBillData != null){
                        billConfirmNotice(starBillData.toBillData());
                    }

                    break;
                case 118:

                    // Event 118 reports the confirmation result by error code plus the account
                    // numbers.
                    billConfirm(serviceInfo.getSrvErrorCode(), serviceInfo.getUserNo(), serviceInfo.getCompanyNo(),
                            serviceInfo.getAddressNo());
                    break;

                // All other trade events stop at the log line above.
                default:

                    break;
            }
        }
    }
}
