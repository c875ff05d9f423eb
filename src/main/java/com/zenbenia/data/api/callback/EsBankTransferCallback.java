/*
 * Turns trade notifications into bank-transfer hooks. register() adds one inner listener, created
 * on first use, to the EsStarApiNotify singleton, and unRegister() removes it. The listener casts
 * each message's obj to SServiceInfo and dispatches on the event code to one of the empty
 * protected hooks. Subclasses override those hooks to receive transfer-bank, signing-bank, balance
 * and transfer results. Messages with any other event code are ignored.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.zenbenia.data.trade.bean.SigningBank;
import com.zenbenia.data.trade.bean.TransferData;
import com.star.mobile.SBankBalance;
import com.star.mobile.SServiceInfo;
import com.star.mobile.SSigningBank;
import com.star.mobile.STransBank;
import com.star.mobile.STransferData;

public abstract class EsBankTransferCallback extends EsBaseCallBack {

    private BankTransferCallBack mCallback;

    @Override
    public void register() {

        // The listener is created once and kept, so repeated register/unRegister cycles add and
        // remove the same object.
        if (mCallback == null)
            mCallback = new BankTransferCallBack();

        EsStarApiNotify.getInstance().addTradeCallBack(mCallback);
    }

    @Override
    public void unRegister() {

        // Skipped when register() was never called, because no listener exists yet; the field is
        // not cleared, so a later register() re-adds the same instance.
        if (mCallback != null)
            EsStarApiNotify.getInstance().removeTradeCallBack(mCallback);
    }

    /**
     * 查询到转账银行接口
     */
    protected void queryTransferBank(String bankName, String bankID) {
    }

    /**
     * 查询到签约银行接口
     */
    protected void querySigningBank(SigningBank signingBank, boolean chainZero) {
    }

    /**
     * 查询到签约银行为空(无签约银行)
     */
    protected void queryWithNoSigningBank() {
    }

    /**
     * 查询银行资金失败接口
     */
    protected void queryBalanceError(String errorText) {
    }

    /**
     * 查询到银行账户资金接口
     */
    protected void queryBalance(String bankId, String moneyType, double balance) {
    }

    /**
     * 转账应答
     */
    protected void queryTransfer(TransferData transferData, int errorCode) {
    }

    private class BankTransferCallBack implements EsTradeCallBack {

        @Override
        public void tradeCallBack(Message msg) {

            // Every message reaching this listener must carry an SServiceInfo in obj, or the cast
            // throws ClassCastException.
            SServiceInfo mServiceInfo = (SServiceInfo) msg.obj;
            switch (mServiceInfo.getSrvEvent()) {
                case 105:     //查询到转账银行接口
                    STransBank mTransBank = (STransBank) mServiceInfo.getSrvData();
                    // A null payload for this event produces no callback at all.
                    if (mTransBank != null) {
                        String bankName = mTransBank.getBankName();
                        String bankId = mTransBank.getBankNo();
                        queryTransferBank(bankName, bankId);
                    }
                    break;
                case 106: //查询到签约银行接口
                    SSigningBank mSigningBank = (SSigningBank) mServiceInfo.getSrvData();
                    if (mSigningBank != null) {
                        // True only when the chain value is the character '0', not the number
                        // zero.
                        boolean chainZero = mServiceInfo.getSrvChain() == '0';
                        SigningBank signingBank = mSigningBank.toSigningBank();
                        querySigningBank(signingBank, chainZero);
                    } else {
                        // Unlike the transfer-bank case, a null payload here is reported through a
                        // hook instead of being dropped.
                        queryWithNoSigningBank();
                    }
                    break;
                case 107:  //查询到银行账户资金接口
                    // The balance payload is read only when the error code is 0; any nonzero code
                    // sends the server's error text to queryBalanceError, and a null payload under
                    // code 0 triggers neither hook.
                    if (mServiceInfo.getSrvErrorCode() == 0) {
                        SBankBalance mBankBalance = (SBankBalance) mServiceInfo.getSrvData();
                        if (mBankBalance != null) {
                            String bankId = mBankBalance.getBankNo();
                            String moneyType = mBankBalance.getCurrencyNo();
                            double balance = mBankBalance.getBalance();
                            queryBalance(bankId, moneyType, balance);
                        }
                    } else {
                        String text = mServiceInfo.getSrvErrorText();
                        queryBalanceError(text);
                    }
                    break;
                // Events 108 and 109 are handled the same way; the error code passed on is read
                // from the transfer payload, not from the service info.
                case 108:
                case 109:    //转账应答
                    STransferData transferData = (STransferData) mServiceInfo.getSrvData();
                    if (transferData != null) {
                        int errorID = transferData.getErrorCode();
                        TransferData data = transferData.toTransferData();
                        queryTransfer(data, errorID);
                    }
                    break;
            }
        }

    }

}
