/*
 * Defines the contract the K-line view uses for every indicator drawer: per-bar range queries for
 * the main and sub scales, per-bar segment drawing from the previous point to the current one, the
 * header value text, and style setters. BaseDrawInfo supplies the setters and default sub ranges,
 * and DrawFactory creates instances and calls the colour and text-size setters.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

import com.zenbenia.data.quote.bean.HisQuoteData;
import com.zenbenia.ui.quote.kline.bean.KLineEntity;
import com.zenbenia.ui.quote.kline.view.EsKLineDayView;

public interface IKLineDraw {

    /**
     * 获取最大值
     */
    double getMaxValue(HisQuoteData currentPoint, KLineEntity indicator);

    /**
     * 获取最小值
     */
    double getMinValue(HisQuoteData currentPoint, KLineEntity indicator);

    /**
     * 获取子视图最大值
     */
    double getSubMaxValue(HisQuoteData currentPoint, KLineEntity indicator);

    /**
     * 获取子视图最小值
     */
    double getSubMinValue(HisQuoteData currentPoint, KLineEntity indicator);

    /**
     * 绘制从上一个点到当前点的指标图
     *
     * @param currentPosition 当前数据的索引
     */
    void drawTranslated(float lastX, float currentX, @NonNull Canvas canvas,
            @NonNull EsKLineDayView view, int currentPosition);

    /**
     * 画最高的指标值
     *
     * @param currentPosition 当前数据的索引
     */
    void drawTopValue(@NonNull Canvas canvas, @NonNull EsKLineDayView view, int currentPosition, float x, float y);

    /**
     * The colour setters map to the five paints in order; indicators with several lines use them
     * as the first to fifth line colours.
     */
    void setMinColor(int color);

    void setMidColor(int color);

    void setMaxColor(int color);

    void setFourthColor(int color);

    void setFifthColor(int color);

    void setLineWidth(float width);

    void setTextSize(float textSize);

}
