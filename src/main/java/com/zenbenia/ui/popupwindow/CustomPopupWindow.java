/*
 * Shows a drop-down menu with search-add and position-import entries under an anchor view, with a
 * triangle pointer, while dimming the hosting activity's window. The constructor inflates the
 * layout, sizes the popup, lowers the activity window alpha at once and registers a dismiss
 * listener that sets it back to fully opaque. It then binds the two entries and the triangle frame
 * and makes this class their click listener. A tap on either entry calls the matching callback and
 * then dismisses, which also undoes the dimming.
 */
package com.zenbenia.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.util.EsSPHelper;

/**
 * 添加按钮弹出菜单 ===> 快速搜索/持仓导入
 */
public class CustomPopupWindow extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private View contentView;
    private TextView mTvAdd;
    private TextView mTvImport;
    private int mWidth;
    private int mHeight;

    /**
     * The triangle's height and right margin, not the view itself, drive the position in
     * showAtDropDownLeft.
     */
    private FrameLayout mFlTrangle;
    private int mTriangleHeight;
    private int mTriangelMarginRight;

    public onItemClick onItemClick;

    public CustomPopupWindow(Activity context, onItemClick itemClick) {
        super(context);
        mActivity = context;
        onItemClick = itemClick;
        initPopupWindow();
        bindView();
        bindViewOnClick();
    }

    private void bindViewOnClick() {
        mTvAdd.setOnClickListener(this);
        mTvImport.setOnClickListener(this);
    }

    private void bindView() {
        mTvAdd = (TextView) contentView.findViewById(R.id.popup_window_tv_add);
        mTvImport = (TextView) contentView.findViewById(R.id.popup_window_tv_import);
        mFlTrangle = (FrameLayout) contentView.findViewById(R.id.es_popup_window_fl_trangle);
    }

    private void initPopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.es_popup_window, null);

        mWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.x432);
        mHeight = mActivity.getResources().getDimensionPixelOffset(R.dimen.y320);

        this.setContentView(contentView);
        mTriangelMarginRight = mActivity.getResources().getDimensionPixelSize(R.dimen.x65);
        mTriangleHeight = mActivity.getResources().getDimensionPixelOffset(R.dimen.y40);

        this.setWidth(mWidth);
        this.setHeight(mHeight);
        this.setFocusable(true);

        this.setOutsideTouchable(true);

        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        // Dimming happens when the popup is built, not when it is shown: alpha 0.8 when the theme
        // flag is true, 0.4 otherwise.
        final WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        if (EsSPHelper.getTheme(mActivity)) {
            params.alpha = 0.8f;
        } else {
            params.alpha = 0.4f;
        }
        mActivity.getWindow().setAttributes(params);
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Resets the activity window alpha to 1.0 on every dismiss, whether from a menu tap or an
        // outside touch.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                final WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1.0f;
                mActivity.getWindow().setAttributes(params);
            }
        });
    }


    public void showAtDropDownLeft(View targetView) {
        // A GONE anchor has no usable position, so the popup goes to the screen's top-left corner.
        if (targetView.getVisibility() == View.GONE) {
            showAtLocation(targetView, Gravity.NO_GRAVITY, 0, 0);
        } else {
            // Screen coordinates: for an anchor at x 900, width 100, popup width 432 and triangle
            // margin 65, x = 900 − 432 + 50 + 65 = 583, which puts the triangle near the anchor's
            // centre. The y is the anchor's bottom minus the triangle height, so the triangle
            // overlaps the anchor by its own height.
            int[] location = new int[2];
            targetView.getLocationOnScreen(location);
            showAtLocation(targetView, Gravity.NO_GRAVITY,
                    location[0] - mWidth + targetView.getWidth() / 2 + mTriangelMarginRight, location[1] + targetView.getHeight() - mTriangleHeight);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_window_tv_add) {
            onItemClick.onClickSearchAdd();
        } else if (id == R.id.popup_window_tv_import) {
            onItemClick.onClickPositionImport();
        }

        // Dismissing after any tap also runs the listener that restores the window alpha.
        this.dismiss();
    }

    public interface onItemClick {
        public void onClickSearchAdd();

        public void onClickPositionImport();
    }

}
