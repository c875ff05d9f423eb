/*
 * Implements the trade screen's model by forwarding each call to data singletons: EsTradeBoardData
 * for the selected contract, quotes, plus-one flag and default lots, EsFavoriteListData for
 * favorites, EsLoginAccountData for logins and EsNetStateNotification for trade permission. The
 * class holds no state and fetches each singleton again through getInstance on every call.
 */
package com.zenbenia.ui.trade;

import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.data.setting.EsNetStateNotification;
import com.zenbenia.ui.data.trade.EsTradeBoardData;

import java.util.List;

public class TradeModelImpl implements TradeCombination.Mode {

    @Override
    public EsLoginAccountData getLoginData() {
        return EsLoginAccountData.getInstance();
    }

    /**
     * The char arrives as the hedge and is passed through unchanged; the board both
     * stores the contract and subscribes its quotes.
     */
    @Override
    public void setTradeBoardContract(char hedge, Contract contract) {
        EsTradeBoardData.getInstance().setAndSubscribeContract(hedge, contract);
    }

    @Override
    public void setTradeBoardContract(char direct, char hedge, Contract contract) {
        // Passes direction and hedge through unchanged, in that order, ahead of the contract.
        EsTradeBoardData.getInstance().setAndSubscribeContract(direct, hedge, contract);
    }

    @Override
    public void setTradeBoardData(TradeCombination.OnTradeBoardDataListener listener) {
        EsTradeBoardData.getInstance().setCallBack(listener);
    }

    @Override
    public void setEstarDataContract(String contractNo) {
        EsTradeBoardData.getInstance().setTradeContractNo(contractNo);
    }

    @Override
    public Contract getTradeBoardContract() {
        return EsTradeBoardData.getInstance().getSelectedContract();
    }

    @Override
    public boolean getTradeBoardAddOne() {
        return EsTradeBoardData.getInstance().isPlusOne();
    }

    @Override
    public void setTradeBoardAddOne(boolean addOne) {
        EsTradeBoardData.getInstance().setIsPlusOne(addOne);
    }

    @Override
    public List<Contract> getFavoriteContractList() {
        // Hands back the list from EsFavoriteListData as returned; no copy is made here.
        return EsFavoriteListData.getInstance().getFavoriteContractArrayList();
    }

    @Override
    public void subscribeTradeBoardDataQuote() {
        EsTradeBoardData.getInstance().RegisterQuote();
    }

    @Override
    public void unSubscribeTradeBoardDataQuote() {
        EsTradeBoardData.getInstance().UnregisterQuote();
    }

    @Override
    public EsTradeBoardData getTradeBoardData() {
        return EsTradeBoardData.getInstance();
    }

    @Override
    public long getTradeBoardDefaultLots(Contract contract, char direct) {
        // Lots are looked up per contract and direction; the board decides the value.
        return EsTradeBoardData.getInstance().getDefaultLots(contract, direct);
    }

    @Override
    public int getPositionOfContractInFavorite(Contract contract) {
        // A null contract short-circuits to 0 without touching the favorites; otherwise the index
        // is found by contract number, so two Contract objects with the same number give the same
        // result.
        if (null != contract) {
            return EsFavoriteListData.getInstance().getFavoriteIndex(contract.getContractNo());
        }
        return 0;
    }

    @Override
    public boolean isAccountCanTrade(EsLoginAccountData.LoginAccount loginAccount) {

        // Whether an account may trade is decided entirely by network-state data, not by the login
        // data this class also exposes.
        return EsNetStateNotification.getInstance().isAccountCanTrade(loginAccount);
    }

    @Override
    public void addContractToFavorite(Contract curContract) {
        EsFavoriteListData.getInstance().addFavoriteContract(curContract, false);
    }
}
