/*
 * Keeps the user's favorite contracts in a process-wide singleton list. init loads the list from
 * shared preferences, and every change writes it back as '#'-joined contract numbers. Adding a
 * favorite subscribes its quotes and removing one unsubscribes them, while a quote callback
 * resubscribes the whole list on quote login and posts an EventBus message for each updated
 * contract. init must run before the callback, the Toasts or any saving method is used, since it
 * sets the Context those need and creates the callback. The sorted copy is only stored and
 * returned as supplied by the caller, never derived from the favorites list.
 */
package com.zenbenia.ui.data.quote;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.callback.EsQuoteInfoCallback;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.trade.bean.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.util.EsSPHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EsFavoriteListData {
    /**
     * Favorites in display order; this order is exactly what gets saved. addFavoriteContract skips
     * contract numbers that are already present.
     */
    private ArrayList<Contract> mFavoriteContractArrayList = new ArrayList<>();
    /**
     * Caller-supplied sorted view, replaced wholesale by setSortedFavoriteContractList and not
     * touched by add, remove, move or clear.
     */
    private ArrayList<Contract> mSortedFavoriteContractArrayList = new ArrayList<>();

    private static final String TAG = "EsFavoriteListData";

    private static volatile EsFavoriteListData instance;
    private Callback mCallback;
    /**
     * Static and set only by init; used for Toasts and for reading and writing preferences.
     */
    private static Context mContext;

    private EsFavoriteListData() {}
    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the locked
     * second check stops two threads from each creating one.
     */
    public static EsFavoriteListData getInstance() {
        if (instance == null) {
            synchronized(EsFavoriteListData.class) {
                if (instance == null) {
                    instance = new EsFavoriteListData();
                }
            }
        }
        return instance;
    }

    public void init(Context context){
        mContext = context;
        // Rebuilds the list from preferences on every call; changes are saved as they happen, so
        // this restores the last saved state.
        mFavoriteContractArrayList = getSPFavoriteContract(mContext);
        // Created only here, so register and unRegister do nothing before init.
        mCallback = new Callback();
    }

    /**
     * Reads the string written by setSPFavoriteContract. For "A#B#", split drops the trailing
     * empty piece and yields [A, B]. Each number is then resolved through
     * EsDataApi.getQuoteContract, and numbers that resolve to null are dropped, so contracts the
     * quote data no longer knows are left out. A missing or empty preference gives an empty list.
     */
    private ArrayList<Contract> getSPFavoriteContract(Context context) {
        SharedPreferences sp = EsSPHelper.getSP(context);
        ArrayList<Contract> favoriteList = new ArrayList<>();
        String storedContractNos = sp.getString("EstarFavoriteContract", "");
        if (!storedContractNos.isEmpty()) {
            String[] contractNos = storedContractNos.split("#");
            if (contractNos.length > 0 ) {
                for (String contractNo : contractNos) {
                    Contract contract = EsDataApi.getQuoteContract(contractNo);
                    if (contract != null) {
                        favoriteList.add(contract);
                    }
                }
            }
            return favoriteList;
        }
        return favoriteList;
    }

    /**
     * Returns the live list, so changes made through it skip saving and quote subscription.
     */
    public ArrayList<Contract> getFavoriteContractArrayList() {
        return mFavoriteContractArrayList;
    }
    /**
     * Linear search by contract number; returns -1 when the number is absent.
     */
    public int getFavoriteIndex(String contractNo){
        for (int i = 0; i < mFavoriteContractArrayList.size(); i++) {
            if (mFavoriteContractArrayList.get(i).getContractNo().equals(contractNo)) {
                return i;
            }
        }
        return -1;
    }
    public boolean isFavoriteEmpty() {
        return mFavoriteContractArrayList.size() == 0;
    }
    public void addFavoriteContract(Contract contract) {
        addFavoriteContract(contract,true);
    }
    /**
     * A number already in the list returns early, before subscribing, saving or showing the Toast.
     * Otherwise the quote is selected, the contract is appended at the end and the whole list is
     * saved.
     */
    public void addFavoriteContract(Contract contract, boolean showDialog) {
        if (isFavoriteContract(contract)) {
            return;
        }
        //订阅行情
        EsDataApi.selectContract(contract.getContractNo());
        mFavoriteContractArrayList.add(contract);
        setSPFavoriteContract();
        if (showDialog) {
            Toast.makeText(mContext, R.string.es_quote_favorite_add_success, Toast.LENGTH_SHORT).show();
        }
    }

    public void setSortedFavoriteContractList(List<Contract> sortedFavoriteList) {
        mSortedFavoriteContractArrayList.clear();
        mSortedFavoriteContractArrayList.addAll(sortedFavoriteList);
    }

    public List<Contract> getSortedFavoriteContractList() {
        return mSortedFavoriteContractArrayList;
    }

    /**
     * Matches on contract number, not object identity, so a different Contract instance with the
     * same number counts as a favorite.
     */
    public boolean isFavoriteContract(Contract contract) {
        if (contract == null) {
            return false;
        }
        for (int i = 0; i < mFavoriteContractArrayList.size(); i++) {
            if (mFavoriteContractArrayList.get(i).getContractNo().equals(contract.getContractNo())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Clears the list and saves an empty string; no quote subscriptions are cancelled here.
     */
    public void clearFavorite(){
        mFavoriteContractArrayList.clear();
        setSPFavoriteContract();
    }

    public void removeFavoriteContract(Contract contract){
        removeFavoriteContract(contract, true);
    }
    /**
     * Removes only the first entry with a matching number and then stops. The unsubscription and
     * the Toast happen only on a match, but the list is saved either way.
     */
    public void removeFavoriteContract(Contract contract, boolean showDialog) {
        for (int i = 0; i < mFavoriteContractArrayList.size(); i++) {
            if (contract.getContractNo().equals(mFavoriteContractArrayList.get(i).getContractNo())) {
                mFavoriteContractArrayList.remove(i);
                //取消行情订阅
                EsDataApi.unSubQuote(contract.getContractNo());
                if (showDialog) {
                    Toast.makeText(mContext, R.string.es_quote_favorite_delete_success, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
        setSPFavoriteContract();
    }
    /**
     * Only the upper bound is checked, so a position at or past the end does nothing. A removal
     * here always shows the deletion Toast.
     */
    public void removeFavoriteContract(int position) {
        if (position < mFavoriteContractArrayList.size()) {
            String contractNo = mFavoriteContractArrayList.get(position).getContractNo();
            mFavoriteContractArrayList.remove(position);
            //取消行情订阅
            EsDataApi.unSubQuote(contractNo);
            setSPFavoriteContract();
            Toast.makeText(mContext, R.string.es_quote_favorite_delete_success, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The item is removed before it is inserted, so "to" indexes the shortened list. For example,
     * [A, B, C] with from 0 and to 2 becomes [B, C, A].
     */
    public void moveFavoriteContract(int from, int to) {
        Contract contract = mFavoriteContractArrayList.remove(from);
        mFavoriteContractArrayList.add(to, contract);
        setSPFavoriteContract();

    }
    /**
     * Serialises the whole list each time. [A, B] is stored as "A#B#" with a trailing separator,
     * which the loader's split ignores. apply() writes asynchronously.
     */
    private void setSPFavoriteContract() {
        SharedPreferences sp = EsSPHelper.getSP(mContext);
        StringBuilder sb = new StringBuilder();
        SharedPreferences.Editor edit = sp.edit();
        for (int i = 0; i < mFavoriteContractArrayList.size(); i++) {
            sb.append(mFavoriteContractArrayList.get(i).getContractNo());
            sb.append("#");
        }
        edit.putString("EstarFavoriteContract", sb.toString());
        edit.apply();
    }
    public void register(){
        if (mCallback != null) {
            mCallback.register();
        }
    }
    public void unRegister(){
        if (mCallback != null) {
            mCallback.unRegister();
        }
    }

    /**
     * Subscribes every favorite. A return value of 1 is logged as success, and any other value is
     * logged as failure together with the code; nothing is retried.
     */
    private void subQuote() {
        for (Contract contract : mFavoriteContractArrayList) {
            int result = EsDataApi.subQuote(contract.getContractNo());
            if (result == 1) {
                EsLog.d(TAG, "subscribe success, contract = " + contract.getContractNo());
            }else {
                EsLog.d(TAG, "subscribe fail, contract = " + contract.getContractNo() + ", result : " + result);
            }
        }
    }

    /**
     * Posts an EventBus message carrying the contract number so subscribers can refresh the entry
     * for that contract.
     */
    private void sendUpdateListItem(String contractNo) {
        EsEventMessage message = new EsEventMessage(1, 21, contractNo);
        EventBus.getDefault().post(message);
    }

    //将持仓的合约添加到收藏中
    public void updateFavoriteEsContract(){
        // Does nothing when there is no current account. Each position's contract number is
        // resolved to a quote contract, and null numbers or unknown contracts are skipped.
        // addFavoriteContract is called without a Toast and skips existing favorites, so repeated
        // calls add no duplicates.
        EsLoginAccountData.LoginAccount account
                = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account != null) {
            List<PositionData> positionDataList = EsDataApi.getSumPositionData(
                    account.getCompanyNo(), account.getUserNo(),
                    account.getAddrTypeNo(), "",
                    '\0', true);
            for (int i = 0; i < positionDataList.size(); i++) {
                String contractNo = positionDataList.get(i).getContractNo();
                if (contractNo != null) {
                    Contract positionContract = EsDataApi.getQuoteContract(contractNo);
                    if (positionContract != null) {
                        addFavoriteContract(positionContract, false);
                    }
                }
            }
        }
    }
    /**
     * On quote login every favorite is subscribed again, and each quote update posts a message for
     * that contract.
     */
    private class Callback extends EsQuoteInfoCallback {
        @Override
        protected void quoteLogin() {
            subQuote();
        }

        @Override
        protected void readQuote(String contractNo) {
            sendUpdateListItem(contractNo);
        }
    }
}
