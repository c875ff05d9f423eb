package com.zenbenia.ui.data.quote;

import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.common.bean.OptionContractPair;
import com.zenbenia.data.common.bean.OptionSeries;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsOpTactic;

import java.util.ArrayList;
import java.util.List;

/**
 * The option strategies offered on the T-quote screen, and the legs of the one chosen for a
 * series: each leg is the call or put whose strike lies the tactic's offset away from the strike
 * nearest the underlying's last price.
 */
public class EsOpTacticData {
    private static EsOpTacticData instance;
    private final List<EsOpTactic> mOpTactics = new ArrayList<>();
    private EsOpTactic mCurrentTactic;
    private OptionSeries mCurrentSeries;
    private final List<Contract> mLegContracts = new ArrayList<>();
    private final List<Character> mLegDirects = new ArrayList<>();

    public static synchronized EsOpTacticData getInstance(Context context) {
        if (instance == null) {
            instance = new EsOpTacticData(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The legs of each tactic, by tactic index: call (true) or put, buy 'B' or sell 'S', and the
     * strike's offset from the at-the-money strike.
     */
    private static final boolean[][] LEG_IS_CALL = {{true, true}, {false, false}, {true, false}, {true, false}};
    private static final char[][] LEG_DIRECT = {{'B', 'S'}, {'B', 'S'}, {'B', 'B'}, {'B', 'B'}};
    private static final int[][] LEG_STRIKE_OFFSET = {{0, 1}, {0, -1}, {0, 0}, {1, -1}};

    private EsOpTacticData(Context context) {
        mOpTactics.add(new EsOpTactic(R.drawable.es_option_tactic_bull, R.drawable.es_option_tactic_bull_night,
                context.getString(R.string.es_option_tactic_bull_call_spread)));
        mOpTactics.add(new EsOpTactic(R.drawable.es_option_tactic_bear, R.drawable.es_option_tactic_bear_night,
                context.getString(R.string.es_option_tactic_bear_put_spread)));
        mOpTactics.add(new EsOpTactic(R.drawable.es_option_tactic_straddle, R.drawable.es_option_tactic_straddle_night,
                context.getString(R.string.es_option_tactic_long_straddle)));
        mOpTactics.add(new EsOpTactic(R.drawable.es_option_tactic_strangle, R.drawable.es_option_tactic_strangle_night,
                context.getString(R.string.es_option_tactic_long_strangle)));
    }

    public List<EsOpTactic> getOpTactics() {
        return mOpTactics;
    }

    public EsOpTactic getCurrentTactic() {
        return mCurrentTactic;
    }

    public OptionSeries getCurrentSeries() {
        return mCurrentSeries;
    }

    public List<Contract> getLegContracts() {
        return mLegContracts;
    }

    public List<Character> getLegDirects() {
        return mLegDirects;
    }

    /**
     * Picks the legs of tactic tacticIndex in series. A leg whose strike falls outside the series
     * is left out.
     */
    public void initOpTacticSeries(int tacticIndex, OptionSeries series) {
        mCurrentTactic = mOpTactics.get(tacticIndex);
        mCurrentSeries = series;
        mLegContracts.clear();
        mLegDirects.clear();
        if (series == null) {
            return;
        }
        List<OptionContractPair> pairs = EsDataApi.getOptionContractPair(series);
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        double targetPrice = new QuoteBetData(series.getTargetContract()).getLastPrice();
        int atm = pairs.size() / 2;
        if (targetPrice > 0) {
            double nearest = Double.MAX_VALUE;
            for (int i = 0; i < pairs.size(); i++) {
                double distance = Math.abs(Double.parseDouble(pairs.get(i).getStrikePrice()) - targetPrice);
                if (distance < nearest) {
                    nearest = distance;
                    atm = i;
                }
            }
        }
        for (int leg = 0; leg < LEG_DIRECT[tacticIndex].length; leg++) {
            int index = atm + LEG_STRIKE_OFFSET[tacticIndex][leg];
            if (index < 0 || index >= pairs.size()) {
                continue;
            }
            OptionContractPair pair = pairs.get(index);
            mLegContracts.add(LEG_IS_CALL[tacticIndex][leg] ? pair.getContract1() : pair.getContract2());
            mLegDirects.add(LEG_DIRECT[tacticIndex][leg]);
        }
    }
}
