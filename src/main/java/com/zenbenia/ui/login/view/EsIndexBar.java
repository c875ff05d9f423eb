/*
 * Draws a vertical strip of index keys beside a list and scrolls that list when the strip is
 * touched. setIndexMap supplies the keys and their target positions, setLayoutManager the list to
 * scroll, and setHintTextView a label that shows the touched key. All three must be set before the
 * first touch. onMeasure computes row height and placement from the keys, onDraw paints the keys
 * in that layout, and onTouchEvent maps the finger's y coordinate back to a row using the same
 * values.
 */
package com.zenbenia.ui.login.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import skin.support.content.res.SkinCompatResources;

public class EsIndexBar extends View {

    private TextView mTextView;//显示触摸点位置某key
    private List<String> mIndexTitleList;//key列表
    private Map<String,Integer> mIndexTitleMap;//key对应列表的偏移量
    private LinearLayoutManager mLayoutManager;

    //画笔
    private Paint mTextPaint;
    private Paint mBackgroudPaint;


    private int mIndexTop;
    private int mCellLeft;
    private int mTextSize;

    /**
     * The tallest key's text bounds plus 16 px; set in onMeasure and shared by onDraw and onMove.
     */
    private int mRowHeight;

    public EsIndexBar(Context context) {
        super(context);
    }

    public EsIndexBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public EsIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Keys are sorted with String.compareTo, so the drawn order follows character codes rather
     * than the map's iteration order. A null map is stored but leaves the previous key list in
     * place.
     */
    public void setIndexMap(Map<String,Integer> indexTitleMap){
        mIndexTitleMap = indexTitleMap;
        if(mIndexTitleMap == null){
            return;
        }
        mIndexTitleList.clear();
        mIndexTitleList.addAll(mIndexTitleMap.keySet());
        Collections.sort(mIndexTitleList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

    }

    public void setHintTextView(TextView textView){
        mTextView = textView;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager){
        mLayoutManager = layoutManager;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Rect textRect = new Rect();
        int h = 0;
        int w = 0;
        for(int i=0;i<mIndexTitleList.size();i++){
            String title = mIndexTitleList.get(i);
            mTextPaint.getTextBounds(title,0,title.length(),textRect);
            h = Math.max(textRect.height(),h);
            w = Math.max(textRect.width(),w);
        }
        // Adds 16 px of padding to each row.
        h += 16;
        mRowHeight = h;

        int width =  MeasureSpec.getSize(widthMeasureSpec);
        int height =  MeasureSpec.getSize(heightMeasureSpec);

        // Centres the widest key horizontally and the whole column of rows vertically; for
        // example, a measured height of 600 with 10 rows of 40 gives a top of 100.
        // getMeasuredHeight is already valid here because super.onMeasure has run.
        mCellLeft = (width - w)/2;
        mIndexTop = (getMeasuredHeight() - mRowHeight*mIndexTitleList.size())/2;
        setMeasuredDimension(width, height);
    }

    /**
     * Run by the constructors that take attributes; creates the key list and both paints that
     * measuring and drawing rely on.
     */
    private void init(Context context,AttributeSet attributeSet){
        mIndexTitleList = new ArrayList<>();
        int defalutTextSize=16;
        // Converts 16 sp to pixels for the current screen density.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defalutTextSize,
                context.getResources().getDisplayMetrics());

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mBackgroudPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setThemeColor();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionCode = event.getAction();
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                onMove(event.getY());
                break;
            // Any other action, such as up or cancel, hides the hint label; the event is always
            // consumed.
            default:
                mTextView.setVisibility(GONE);
                break;
        }
        return true;
    }

    private void onMove(float y){
        // Converts y to a row index, clamped to the first or last key when the finger is above or
        // below the column. With mIndexTop 100 and mRowHeight 40, y = 185 gives (185 - 100) / 40 =
        // 2, the third key.
        int index = (int) ((y - mIndexTop)/mRowHeight);
        if(index < 0){
            index = 0;
        }
        if(index >= mIndexTitleList.size()){
            index = mIndexTitleList.size()-1;
        }
        mTextView.setVisibility(VISIBLE);
        mTextView.setText( mIndexTitleList.get(index));

        Integer curI = mIndexTitleMap.get(mIndexTitleList.get(index));
        // An offset of 0 puts the first item of the touched key's group at the top of the list.
        mLayoutManager.scrollToPositionWithOffset(curI,0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0,0,getWidth(),getHeight(),mBackgroudPaint);
        int y = mIndexTop;
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // fontMetrics.top is negative, so this places the baseline to centre the text vertically
        // in its row; with a row of 40, top -30 and bottom 8, the baseline sits 31 px below the
        // row top.
        y += (int) (mRowHeight - fontMetrics.bottom - fontMetrics.top)/2;
        for(int i=0;i<mIndexTitleList.size();i++){
            canvas.drawText(mIndexTitleList.get(i),mCellLeft,y,mTextPaint);
            y += mRowHeight;
        }
    }

    private void setThemeColor() {
        // The colours come from SkinCompatResources, so they follow the skin currently applied.
        mBackgroudPaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_index_bar_mBackgroundPaint));
        mTextPaint.setColor(SkinCompatResources.getColor(getContext(),
                R.color.es_index_bar_mTextPaint));
    }
}
