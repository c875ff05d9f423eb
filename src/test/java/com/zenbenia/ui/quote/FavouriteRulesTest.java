/*
 * One Robolectric test of the favourites store. It seeds the stored preference with '#'-joined
 * contract numbers, loads the store and checks the contract order after an add, a move and a
 * remove. It loads again after the move and after the remove, to see what was written back.
 */
package com.zenbenia.ui.quote;

import android.app.Application;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.util.EsSPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The favourites store: its stored order, moves, duplicates and unknown numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteRulesTest {
    /**
     * Three known contract numbers, listed in the order first seeded.
     */
    private static final String CU = "SHFE|F|CU|2702", RB = "SHFE|F|RB|2705", M = "DCE|F|M|2705";

    /**
     * The store's contract numbers, in list order.
     */
    private static List<String> stored() {
        List<String> numbers = new ArrayList<>();
        for (Contract contract : EsFavoriteListData.getInstance().getFavoriteContractArrayList()) {
            numbers.add(contract.getContractNo());
        }
        return numbers;
    }

    @Test
    public void storedOrderSurvivesMovesAndDeletesAndDropsUnknownNumbers() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs tasks queued at application start before the preference is written.
        ShadowLooper.idleMainLooper();
        // The seed holds an unknown number between CU and RB and ends with '#'. commit writes at
        // once, before init reads.
        EsSPHelper.getSP(app).edit().putString("EstarFavoriteContract", CU + "#SHFE|F|XX|0000#" + RB + "#" + M + "#").commit();
        EsFavoriteListData data = EsFavoriteListData.getInstance();
        data.init(app);
        assertEquals(java.util.Arrays.asList(CU, RB, M), stored());

        // RB is already stored, so adding it again leaves three entries.
        data.addFavoriteContract(EsDataApi.getQuoteContract(RB), false);
        assertEquals(3, stored().size());

        // Moving index 0 to 2 turns [CU, RB, M] into [RB, M, CU].
        data.moveFavoriteContract(0, 2);
        assertEquals(java.util.Arrays.asList(RB, M, CU), stored());
        // The move is written back at once, in the new order and with a trailing '#'.
        assertEquals(RB + "#" + M + "#" + CU + "#", EsSPHelper.getSP(app).getString("EstarFavoriteContract", ""));
        data.init(app);
        assertEquals(java.util.Arrays.asList(RB, M, CU), stored());

        // After the remove and a reload, [RB, M, CU] becomes [RB, CU].
        data.removeFavoriteContract(EsDataApi.getQuoteContract(M), false);
        data.init(app);
        assertEquals(java.util.Arrays.asList(RB, CU), stored());
    }
}
