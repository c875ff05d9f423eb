/*
 * Reports quote-service events for contract quote reads, login and sorted contract lists to empty
 * hooks. register and unRegister are both guarded on the callback field, so repeated calls add or
 * remove at most one inner Callback on the EsStarApiNotify quote list.
 */
package com.zenbenia.data.api.callback;

import android.os.Message;

import com.star.mobile.SContractSortInfo;
import com.star.mobile.SServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 行情信息回调
 *
 */

public class EsQuoteInfoCallback extends EsBaseCallBack {

    private Callback callback;

    @Override
    public void register() {

        if (callback == null) {
            callback = new Callback();

            EsStarApiNotify.getInstance().addQuoteCallBack(callback);
        }
    }

    @Override
    public void unRegister() {

        if (callback != null) {
            EsStarApiNotify.getInstance().removeQuoteCallBack(callback);

            callback = null;
        }
    }

    protected void quoteLogin() {
    }

    protected void readQuote(String contractNo) {
    }

    protected void sortQuote(char sortDataType, List<String> contractNoList) {
    }

    class Callback implements EsQuoteCallBack {

        @Override
        public void quoteCallBack(Message msg) {

            SServiceInfo serviceInfo = (SServiceInfo) msg.obj;
            switch (serviceInfo.getSrvEvent()) {
                case 32:

                    // Event 32 passes only the contract number whose quote is to be read.
                    readQuote(serviceInfo.getContractNo());
                    break;
                case 33:

                    quoteLogin();
                    break;

                case 126:

                    // Event 126 copies the contract numbers of the first getCount() sort entries,
                    // in order, into a new list. With a count of 0 the hook gets an empty list
                    // along with the sort type.
                    SContractSortInfo starContractSortInfo = (SContractSortInfo) serviceInfo.getSrvData();

                    List<String> contractList = new ArrayList<>();
                    for (int i = 0; i < starContractSortInfo.getCount(); i++) {
                        contractList.add(starContractSortInfo.getSortData()[i].getContractNo());
                    }

                    sortQuote(starContractSortInfo.getSortType(), contractList);
                    break;
                default:
                    break;
            }
        }
    }
}
