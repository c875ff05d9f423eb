/*
 * Shows a small transparent popup with one get-price entry for an option row, sized from the
 * stored quote text size setting and placed at the root's left or right edge on the target row's
 * height. The constructor inflates the layout before finding the entry and attaching the click
 * listener. A tap on the entry calls the caller's onClickGetPrice and then closes the popup.
 */
package com.zenbenia.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.util.EsSPHelper;

/**
 * 期权条目弹出菜单 ===> 获取行情
 */
public class CustomOptionPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    private View contentView;

    private TextView mTvGetPrice;

    /**
     * Receiver of the get-price tap, set once by the constructor and read by onClick.
     */
    public onItemClick onItemClick;

    private int mWidth;
    private int mHeight;

    public CustomOptionPopupWindow(Context context, onItemClick itemClick) {
        super(context);
        mContext = context;
        onItemClick = itemClick;
        // Order matters: bindView looks up the entry inside contentView, which exists only after
        // initPopupWindow inflates it, and bindViewOnClick needs the bound entry.
        initPopupWindow();
        bindView();
        bindViewOnClick();
    }

    private void bindViewOnClick() {
        mTvGetPrice.setOnClickListener(this);
    }

    private void bindView() {
        mTvGetPrice = (TextView) contentView.findViewById(R.id.option_popup_window_get_price);
    }

    private void initPopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.es_option_popup_window, null);
        this.setContentView(contentView);

        mWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.x234);

        int textSize = EsSPHelper.getQuoteTextSize(mContext);

        // Larger setting values pick smaller height dimensions, from y112 for 0 down to y70 for 3.
        if (textSize == 0) {
            mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.y112);
        } else if (textSize == 1) {
            mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.y100);
        } else if (textSize == 2) {
            mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.y84);
        } else if (textSize == 3) {
            mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.y70);
        }

        this.setWidth(mWidth);
        this.setHeight(mHeight);
        // Focusable and outside-touchable let a touch outside the popup dismiss it, and the fully
        // transparent ColorDrawable leaves the content layout's own look.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
    }

    public void showAtLeft(View targetView, View rootView) {
        // A GONE target has no useful position, so the popup falls back to the window's top-left
        // corner; a null target shows nothing.
        if (targetView != null && targetView.getVisibility() == View.GONE) {
            showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        } else if (targetView != null) {
            int[] targetLocation = new int[2];
            int[] rootLocation = new int[2];
            targetView.getLocationInWindow(targetLocation);
            rootView.getLocationInWindow(rootLocation);
            // Both locations are window coordinates, so the popup sits at the root's left edge on
            // the target's row.
            showAtLocation(targetView, Gravity.NO_GRAVITY, rootLocation[0], targetLocation[1]);
        }
    }

    public void showAtRight(View targetView, View rootView) {
        if (targetView != null && targetView.getVisibility() == View.GONE) {
            showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        } else if (targetView != null) {
            int[] targetLocation = new int[2];
            int[] rootLocation = new int[2];
            targetView.getLocationInWindow(targetLocation);
            rootView.getLocationInWindow(rootLocation);
            // The x is the root's width less the popup width, e.g. 1080 − 234 = 846, so the
            // popup's right edge lands at the root's width.
            showAtLocation(targetView, Gravity.NO_GRAVITY, rootView.getWidth() - mWidth, targetLocation[1]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.option_popup_window_get_price) {
            onItemClick.onClickGetPrice();
        }

        // Any tap dismisses the popup after the callback.
        this.dismiss();
    }

    public interface onItemClick {
        public void onClickGetPrice();
    }
}
