package com.zenbenia.ui.quote.favorite;

import android.content.Context;

import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.ui.BasePresenter;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.util.EsSPHelper;

import java.util.List;

/**
 * Edits the stored favourites: the list handed to the view is the store's own list, so deletes and
 * moves show in it at once.
 */
public class EsFavoriteEditPresenterImpl extends BasePresenter<EsFavoriteEditView> {

    public EsFavoriteEditPresenterImpl(EsFavoriteEditView view) {
        attactView(view);
    }

    public void changeUITheme(Context context) {
        mView.updateThemeUI(EsSPHelper.getTheme(context));
    }

    public List<Contract> getFavoriteContract() {
        return EsFavoriteListData.getInstance().getFavoriteContractArrayList();
    }

    /**
     * Removes each selected contract; only the last removal shows the toast.
     */
    public void deleteSelectedContract(List<Contract> contracts) {
        for (int i = 0; i < contracts.size(); i++) {
            EsFavoriteListData.getInstance().removeFavoriteContract(contracts.get(i), i == contracts.size() - 1);
        }
        mView.restoreUIAfterDelete();
    }

    /**
     * One drag step: the row at fromPosition now stands at toPosition.
     */
    public void switchContractPosition(int fromPosition, int toPosition) {
        EsFavoriteListData.getInstance().moveFavoriteContract(fromPosition, toPosition);
    }

    /**
     * At the drop, makes sure the dragged contract stands at the drop position.
     */
    public void replaceContract(int dropPosition, Contract contract) {
        int index = getFavoriteContract().indexOf(contract);
        if (index >= 0 && index != dropPosition && dropPosition < getFavoriteContract().size()) {
            EsFavoriteListData.getInstance().moveFavoriteContract(index, dropPosition);
        }
    }
}
