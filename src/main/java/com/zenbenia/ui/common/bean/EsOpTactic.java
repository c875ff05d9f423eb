/*
 * Holds an option strategy's name and two icon values, one for the day theme and one for the night
 * theme, all fixed at construction with no setters.
 */
package com.zenbenia.ui.common.bean;

/**
 * 期权策略：日间和夜间主题的图标，以及名称。
 */
public class EsOpTactic {

    private int mTacticIcon;
    private int mTacticNightIcon;
    private String mTacticName;

    public EsOpTactic(int tacticIcon, int tacticNightIcon, String tacticName) {
        mTacticIcon = tacticIcon;
        mTacticNightIcon = tacticNightIcon;
        mTacticName = tacticName;
    }

    public int getTacticIcon() {
        return mTacticIcon;
    }

    public int getTacticNightIcon() {
        return mTacticNightIcon;
    }

    public String getTacticName() {
        return mTacticName;
    }
}
