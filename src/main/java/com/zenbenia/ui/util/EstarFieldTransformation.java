/*
 * Static lookups that turn the single-character codes of trade records into display text or
 * colours. Each method is a switch that returns a string resource, a colour or a comparison
 * symbol. The methods share no state and can be called in any order. Every method except
 * conditionCompareType2Str needs a Context. Some resources serve several methods; for example, the
 * same price-type strings back both the local and the API price-type codes.
 */
package com.zenbenia.ui.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.zenbenia.ui.R;

/**
 * 把交易接口的字符代码（买卖、开平、投保、委托状态、委托类型、价格类型……）转成界面上显示的文字。
 * 不认识的代码显示为空。
 */
public class EstarFieldTransformation {

    /**
     * 'A' gives the both-directions text. Every code other than 'B', 'S' and 'A', lowercase
     * letters included, gives an empty string.
     */
    public static String Direct2BuySellString(Context context, char direct) {
        switch (direct) {
            case 'B':
                return context.getString(R.string.es_field_direct_buy);
            case 'S':
                return context.getString(R.string.es_field_direct_sell);
            case 'A':
                return context.getString(R.string.es_field_direct_both);
            default:
                return "";
        }
    }

    /**
     * Unlike Direct2BuySellString, this method has no 'A' case, so 'A' shows as an empty string
     * here.
     */
    public static String Direct2LongShortString(Context context, char direct) {
        switch (direct) {
            case 'B':
                return context.getString(R.string.es_field_direct_long);
            case 'S':
                return context.getString(R.string.es_field_direct_short);
            default:
                return "";
        }
    }

    /**
     * 'T' maps to the cover-today text, which is separate from the plain cover text of 'C'.
     */
    public static String Offset2String(Context context, char offset) {
        switch (offset) {
            case 'O':
                return context.getString(R.string.es_field_offset_open);
            case 'C':
                return context.getString(R.string.es_field_offset_cover);
            case 'T':
                return context.getString(R.string.es_field_offset_cover_today);
            default:
                return "";
        }
    }

    /**
     * Hedge codes reuse letters from other fields: 'T' here is the speculation text and 'C' the
     * hedge cover text. The same letter therefore gives different text depending on which method
     * reads it.
     */
    public static String Hedge2String(Context context, char hedge) {
        switch (hedge) {
            case 'T':
                return context.getString(R.string.es_field_hedge_speculate);
            case 'B':
                return context.getString(R.string.es_field_hedge_hedge);
            case 'C':
                return context.getString(R.string.es_field_hedge_cover);
            default:
                return "";
        }
    }

    /**
     * 委托状态；条件单（orderType 为条件类）在触发前的状态显示为“待触发”。
     */
    public static String OrderState2String(Context context, char state, char orderType) {
        // Digits '0' to '9' cover the first ten states, and the letters 'A' to 'F', 'H' and 'M'
        // cover the rest. 'G' and any other code give an empty string.
        switch (state) {
            case '0':
                return context.getString(R.string.es_field_state_none);
            case '1':
                return context.getString(R.string.es_field_state_sended);
            case '2':
                return context.getString(R.string.es_field_state_accept);
            case '3':
                return context.getString(R.string.es_field_state_trigger_wait);
            case '4':
                return context.getString(R.string.es_field_state_queued);
            case '5':
                return context.getString(R.string.es_field_state_part_filled);
            case '6':
                return context.getString(R.string.es_field_state_filled);
            case '7':
                return context.getString(R.string.es_field_state_canceling);
            case '8':
                return context.getString(R.string.es_field_state_modifying);
            case '9':
                return context.getString(R.string.es_field_state_canceled);
            case 'A':
                return context.getString(R.string.es_field_state_part_canceled);
            case 'B':
                return context.getString(R.string.es_field_state_fail);
            case 'C':
                return context.getString(R.string.es_field_state_checking);
            case 'D':
                return context.getString(R.string.es_field_state_suspended);
            case 'E':
                return context.getString(R.string.es_field_state_apply);
            case 'F':
                return context.getString(R.string.es_field_state_invalid);
            case 'H':
                return context.getString(R.string.es_field_state_triggered);
            case 'M':
                return context.getString(R.string.es_field_state_deleted);
            default:
                return "";
        }
    }

    /**
     * Returns a resolved colour value, not a resource id. Part filled and filled share one colour,
     * fail and invalid share another, and canceled, partly canceled and deleted share a third.
     * Every other code, known or not, gets the working colour; for example, 'H' for triggered.
     */
    public static int getOrderStateColor(Context context, char state) {
        int color;
        switch (state) {
            case '5':
            case '6':
                color = R.color.es_field_state_filled;
                break;
            case 'B':
            case 'F':
                color = R.color.es_field_state_fail;
                break;
            case '9':
            case 'A':
            case 'M':
                color = R.color.es_field_state_canceled;
                break;
            default:
                color = R.color.es_field_state_working;
                break;
        }
        return ContextCompat.getColor(context, color);
    }

    /** 交易日志中的委托类型 */
    public static String OrderType2String(Context context, char orderType) {
        // Gives the same result as convertOrderType2String for every code.
        return convertOrderType2String(context, orderType);
    }

    public static String convertOrderType2String(Context context, char orderType) {
        // Only eight codes have text: '1', '2', '5', '6', '7', 'C', 'L' and 'U'. For example, '3'
        // returns an empty string.
        switch (orderType) {
            case '1':
                return context.getString(R.string.es_field_order_type_market);
            case '2':
                return context.getString(R.string.es_field_order_type_limit);
            case '5':
                return context.getString(R.string.es_field_order_type_execute);
            case '6':
                return context.getString(R.string.es_field_order_type_abandon);
            case '7':
                return context.getString(R.string.es_field_order_type_quote);
            case 'C':
                return context.getString(R.string.es_field_order_type_condition);
            case 'L':
                return context.getString(R.string.es_field_order_type_lock);
            case 'U':
                return context.getString(R.string.es_field_order_type_unlock);
            default:
                return "";
        }
    }

    /**
     * 本地价格类型 1..6，即 EsSPHelper.S_PT_ABS、S_PT_LAST、S_PT_QUEUE、S_PT_MATCH、S_PT_MARKET、S_PT_EXCEED。
     */
    public static String priceTypeToStr(Context context, int priceType) {
        // The cases use the EsSPHelper constants, so changing their values changes which int shows
        // which text.
        switch (priceType) {
            case EsSPHelper.S_PT_ABS:
                return context.getString(R.string.es_field_price_type_abs);
            case EsSPHelper.S_PT_LAST:
                return context.getString(R.string.es_field_price_type_last);
            case EsSPHelper.S_PT_QUEUE:
                return context.getString(R.string.es_field_price_type_queue);
            case EsSPHelper.S_PT_MATCH:
                return context.getString(R.string.es_field_price_type_match);
            case EsSPHelper.S_PT_MARKET:
                return context.getString(R.string.es_field_price_type_market);
            case EsSPHelper.S_PT_EXCEED:
                return context.getString(R.string.es_field_price_type_exceed);
            default:
                return "";
        }
    }

    /** 交易接口的委托价格类型 */
    public static String apiPriceTypeToStr(Context context, char priceType) {
        // Letter codes map onto five of the texts used by priceTypeToStr, with lowercase 'm' for
        // market and uppercase 'M' for match. The exceed type has no letter here.
        switch (priceType) {
            case 'A':
                return context.getString(R.string.es_field_price_type_abs);
            case 'L':
                return context.getString(R.string.es_field_price_type_last);
            case 'Q':
                return context.getString(R.string.es_field_price_type_queue);
            case 'M':
                return context.getString(R.string.es_field_price_type_match);
            case 'm':
                return context.getString(R.string.es_field_price_type_market);
            default:
                return "";
        }
    }

    /** 止损止盈的价格方式：D 价差，P 固定价 */
    public static String stopPriceType2Str(Context context, char stopPriceType) {
        // Any other letter, lowercase included, gives an empty string.
        switch (stopPriceType) {
            case 'D':
                return context.getString(R.string.es_field_stop_price_type_diff);
            case 'P':
                return context.getString(R.string.es_field_stop_price_type_price);
            default:
                return "";
        }
    }

    /** 条件单的触发价格：L 最新价，B 买价，A 卖价 */
    public static String triggerModeType2Str(Context context, char triggerMode) {
        // Uses the same letters 'B' and 'A' as Direct2BuySellString, but for prices: 'B' shows the
        // buy-price text and 'A' the sell-price text.
        switch (triggerMode) {
            case 'L':
                return context.getString(R.string.es_field_trigger_mode_last);
            case 'B':
                return context.getString(R.string.es_field_trigger_mode_buy);
            case 'A':
                return context.getString(R.string.es_field_trigger_mode_sell);
            default:
                return "";
        }
    }

    /**
     * Lowercase letters give the strict comparisons and uppercase letters the inclusive ones: 'g'
     * gives ">" and 'G' gives ">=". No Context is needed because the symbols are fixed.
     */
    public static String conditionCompareType2Str(char compareType) {
        switch (compareType) {
            case 'g':
                return ">";
            case 'G':
                return ">=";
            case 'l':
                return "<";
            case 'L':
                return "<=";
            default:
                return "";
        }
    }
}
