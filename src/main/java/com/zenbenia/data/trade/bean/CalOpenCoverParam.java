/*
 * Carries no fields; toSCalOpenCoverParam returns a new, default SCalOpenCoverParam on each call.
 */
package com.zenbenia.data.trade.bean;

import com.star.mobile.SCalOpenCoverParam;

/**
 * 可开可平计算参数
 */
public class CalOpenCoverParam {

    public SCalOpenCoverParam toSCalOpenCoverParam() {
        return new SCalOpenCoverParam();
    }
}
