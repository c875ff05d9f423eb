/*
 * Builds the indicator drawer for a type key and applies the shared skin colours and text size
 * before returning it. Each call makes a new drawer. SARDraw, CJLDraw and MACDDraw receive the
 * context in their constructors because they read resources themselves.
 */
package com.zenbenia.ui.quote.kline.draw;

import android.content.Context;

import com.zenbenia.ui.R;

import skin.support.content.res.SkinCompatResources;

public class DrawFactory {

    public static IKLineDraw createDraw(Context context, String type) {
        IKLineDraw iDraw = null;
        // Switching on a String throws NullPointerException when type is null; any unmatched key
        // leaves iDraw null, and the method returns null without styling.
        switch (type) {
            case "MA": { // 移动平均
                iDraw = new MADraw();
                break;
            }
            case "EMA": { // 指数平均
                iDraw = new EMADraw();
                break;
            }
            case "BOLL": { // 布林线
                iDraw = new BOLLDraw();
                break;
            }
            case "SAR": { // 停损点转向
                iDraw = new SARDraw(context);
                break;
            }
            case "BBI": { // 多空指数
                iDraw = new BBIDraw();
                break;
            }
            case "CJL": { // 成交量
                iDraw = new CJLDraw(context);
                break;
            }
            case "CCI": { // 顺势指标
                iDraw = new CCIDraw();
                break;
            }
            case "MACD": { // 指数平滑异同平均线
                iDraw = new MACDDraw(context);
                break;
            }
            case "RSI": { // 相对强弱指标线
                iDraw = new RSIDraw();
                break;
            }
            case "KDJ": { // 随机指标
                iDraw = new KDJDraw();
                break;
            }
            case "WR": { // 威廉线
                iDraw = new WRDraw();
                break;
            }
            case "BIAS": { // 乖离率
                iDraw = new BIASDraw();
                break;
            }
            case "TRIX": { // 三重指数平均
                iDraw = new TRIXDraw();
                break;
            }
            case "MTM": { // 动力指数
                iDraw = new MTMDraw();
                break;
            }
            case "PSY": { // 心理线
                iDraw = new PSYDraw();
                break;
            }
        }
        // Styling runs after construction, so these colours overwrite any the constructor set on
        // the inherited paints.
        if (iDraw != null) {
            setDrawStyle(context, iDraw);
        }
        return iDraw;
    }

    /**
     * Sets the five inherited paint colours from skin resources in the order min, mid, max,
     * fourth, fifth, then gives all paints one text size from dimension x34.
     */
    private static void setDrawStyle(Context context, IKLineDraw iDraw) {
        iDraw.setMinColor(SkinCompatResources.getColor(context, R.color.es_klineMaMin));
        iDraw.setMidColor(SkinCompatResources.getColor(context, R.color.es_klineMaMid));
        iDraw.setMaxColor(SkinCompatResources.getColor(context, R.color.es_klineMaMax));
        iDraw.setFourthColor(SkinCompatResources.getColor(context, R.color.es_klineMaFourth));
        iDraw.setFifthColor(SkinCompatResources.getColor(context, R.color.es_klineMaFifth));
        iDraw.setTextSize(context.getResources().getDimension(R.dimen.x34));
    }
}
