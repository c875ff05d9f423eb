/*
 * Builds and drives the toolbar of the quote K-line screen, with one layout for landscape and
 * another for portrait chosen from the shared EsKLineData state. init fills the right-icon
 * resource table, and initWidget then inflates and binds the views; changeScreen repeats that step
 * and restores the title and colours. Quote refreshes flow through updateContract or updateBetData
 * into setQuoteTitle and updateFullBetData, where the sign of the price change picks the colours.
 * When trading is available, the toolbar also opens the quick-trade popup and enters or leaves
 * draw-line mode, keeping the icons in step through setRightIcons.
 */
package com.zenbenia.ui.quote.kline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenbenia.data.api.EsBaseApi;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.data.quote.bean.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.data.quote.EsFavoriteListData;
import com.zenbenia.ui.data.quote.EsKLineData;
import com.zenbenia.ui.data.setting.EsLoginAccountData;
import com.zenbenia.ui.dialog.EsCustomDialog;
import com.zenbenia.ui.quote.kline.view.EsKLineBetFullView;
import com.zenbenia.ui.util.EsSPHelper;
import com.zenbenia.ui.view.AutoMarqueeTextView;
import com.zenbenia.ui.view.EsBaseToolBar;
import com.zenbenia.ui.view.EsIconTextView;

import skin.support.widget.SkinCompatTextView;

/**
 * 行情 K线 ToolBar
 */
public class EsKlineToolbar extends EsBaseToolBar {

    private SkinCompatTextView mLastPriceTv;
    private SkinCompatTextView mPriceChangeTv;
    private SkinCompatTextView mPriceChangePercentageTv;
    /**
     * The three right icons take their text from mArrID; the third is bound only by the portrait
     * layout.
     */
    private EsIconTextView mFirstRightIcon;
    private EsIconTextView mSecondRightIcon;
    private EsIconTextView mThirdRightIcon;
    private EsIconTextView mLeftArrow;
    private EsIconTextView mRightArrow;

    private boolean mIsDoubleTitle;    // 是否设置双标题栏

    /**
     * String resource IDs for the right icons: slot 0 is add or cancel favorite, slot 1 is search
     * and slot 2 is the tc message icon. It outlives relayouts, so a favorite change survives a
     * screen rotation.
     */
    private int[] mArrID;

    /**
     * Both popups are created only when EsBaseApi.isContainTrade() holds, so they stay null
     * otherwise; each use checks for that.
     */
    private EsKLineTradePopUpWindow mQuickTradeWindow;
    private EsKLineDrawLineWindow mDrawLine;

    /**
     * Bound only by the landscape layout.
     */
    private EsKLineBetFullView mBetView;

    public EsKlineToolbar(Context context) {
        super(context);
    }

    public EsKlineToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsKlineToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // initIcon must run first, because initWidget calls setRightIcons, which reads mArrID.
        initIcon();
        initWidget(context);
    }

    // 初始化控件
    private void initWidget(Context context) {
        // Clears the previous orientation's layout so that changeScreen can inflate the other one
        // into this same view.
        removeAllViews();
        if (EsKLineData.getInstance().isLand()) {
            LayoutInflater.from(context).inflate(R.layout.es_kline_view_toolbar_full, this);
            mTvTitle = (AutoMarqueeTextView) findViewById(R.id.es_kline_full_toolbar_title);
            mFirstRightIcon = findViewById(R.id.es_kline_full_toolbar_right_first);
            mSecondRightIcon = findViewById(R.id.es_kline_full_toolbar_right_second);
            mLeftArrow = findViewById(R.id.es_kline_full_toolbar_left_arrow);
            mRightArrow = findViewById(R.id.es_kline_full_toolbar_right_arrow);
            mBetView = findViewById(R.id.es_kline_full_toolbar_bet_view);
            // In landscape the title width is capped at six times the x42 dimension.
            mTitleMaxWidth = getResources().getDimension(R.dimen.x42) * 6;
        } else {
            LayoutInflater.from(context).inflate(R.layout.es_kline_view_toolbar, this);

            mTvTitle = (AutoMarqueeTextView) findViewById(R.id.es_kline_toolbar_title);
            mLastPriceTv = findViewById(R.id.es_kline_toolbar_title_last_price);
            mPriceChangeTv = findViewById(R.id.es_kline_toolbar_title_price_change);
            mPriceChangePercentageTv =
                    findViewById(R.id.es_kline_toolbar_title_price_change_percent);
            mLeftFirstEsIconTextView = (EsIconTextView) findViewById(R.id.es_kline_toolbar_left);
            mLeftNoContentView = findViewById(R.id.es_kline_toolbar_left_null);
            mFirstRightIcon = findViewById(R.id.es_kline_toolbar_right_first);
            mSecondRightIcon = findViewById(R.id.es_kline_toolbar_right_second);
            mThirdRightIcon = findViewById(R.id.es_kline_toolbar_right_third);
            mLeftArrow = findViewById(R.id.es_kline_toolbar_left_arrow);
            mRightArrow = findViewById(R.id.es_kline_toolbar_right_arrow);

            // The portrait path casts the context to Activity, so this toolbar must be built with
            // an Activity context.
            WindowManager wm = ((Activity) context).getWindowManager();
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            // The title may use the screen width minus twice x350. For example, on a 1080 px
            // display with x350 at 300 px, the title is capped at 480 px.
            mTitleMaxWidth = point.x - getResources().getDimension(R.dimen.x350) * 2;

            setLeftIcons();

            mThirdRightIcon.setOnClickListener(this);
        }
        setRightIcons();
        mFirstRightIcon.setOnClickListener(this);
        mSecondRightIcon.setOnClickListener(this);

        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);

        if (EsBaseApi.isContainTrade()) {
            // The null checks keep one popup instance across relayouts, so a rotation reuses the
            // same windows.
            if (mQuickTradeWindow == null) {
                mQuickTradeWindow = new EsKLineTradePopUpWindow(context);
            }
            if (mDrawLine == null) {
                mDrawLine = new EsKLineDrawLineWindow(context);
            }
        }
    }

    /**
     * 设置 title 数据
     */
    public void setQuoteTitle(String title) {
        // The bet data is read without a null check, so callers must have quote data loaded before
        // setting a title.
        QuoteBetData betData = EsKLineData.getInstance().getBetData();
        String sLastPrice = betData.getLastPriceString();
        String sPriceChange = betData.getPriceChangeString();
        String sPriceChangePercentage = betData.getPriceChangePercentageString();
        if (!EsKLineData.getInstance().isLand()) {
            // The price, change and percent fields are shown only with the double title; otherwise
            // they are made INVISIBLE, so they keep their space in the portrait layout.
            if (mIsDoubleTitle) {
                mLastPriceTv.setVisibility(View.VISIBLE);
                mPriceChangeTv.setVisibility(View.VISIBLE);
                mPriceChangePercentageTv.setVisibility(View.VISIBLE);
                mLastPriceTv.setText(sLastPrice);
                mPriceChangeTv.setText(sPriceChange);
                mPriceChangePercentageTv.setText(sPriceChangePercentage);
            } else {
                mLastPriceTv.setVisibility(View.INVISIBLE);
                mPriceChangeTv.setVisibility(View.INVISIBLE);
                mPriceChangePercentageTv.setVisibility(View.INVISIBLE);
            }
        }
        // Measures the title with a copy of the title's own paint and sizes the view to fit,
        // clamped to mTitleMaxWidth. For example, a measured width of 520 with a 480 cap gives a
        // width of 480.
        Paint p = new Paint(mTvTitle.getPaint());
        float width = p.measureText(title);
        if (width > mTitleMaxWidth) {
            mTvTitle.setWidth((int) mTitleMaxWidth);
        } else {
            mTvTitle.setWidth((int) width);
        }

        mTvTitle.setText(title);
    }

    private void initIcon() {
        // Runs only once, so the favorite slot reflects the contract at creation time; later
        // changes go through setFavoriteIcon.
        if (mArrID == null) {

            mArrID = new int[3];

            Contract contract = EsKLineData.getInstance().getContract();
            if (EsFavoriteListData.getInstance().isFavoriteContract(contract)) {
                mArrID[0] = R.string.es_icon_favorite_cancel;
            } else {
                mArrID[0] = R.string.es_icon_favorite_add;
            }

            mArrID[1] = R.string.es_icon_toolbar_search;

            mArrID[2] = R.string.es_icon_about_tc_news;
        }
    }

    private void setLeftIcons() {
        setLeftIcons(R.string.es_icon_toolbar_back);
    }

    public void setRightIcons() {
        // Reapplies the stored icon IDs, which is what restores them after initWidget re-inflates.
        mFirstRightIcon.setText(mArrID[0]);
        mSecondRightIcon.setText(mArrID[1]);
        if (mThirdRightIcon != null) {
            mThirdRightIcon.setText(mArrID[2]);
        }

        boolean mainContract = false;
        // Without trading the second icon is hidden; with trading the first icon is forced
        // visible.
        if (!EsBaseApi.isContainTrade()) {
            mSecondRightIcon.setVisibility(View.GONE);
        } else {
            mFirstRightIcon.setVisibility(VISIBLE);
        }

        Contract contract = EsKLineData.getInstance().getContract();

        // For a main contract the title text becomes the contract name.
        if (contract != null && EsBaseApi.isMainContract(contract.getContractNo())) {
            mainContract = true;
            mTvTitle.setText(contract.getContractName());
        }

        // 主力合约、非首个周期且有 tc 数据时才显示 tc 消息
        if (mainContract && mThirdRightIcon != null
                && EsKLineData.getInstance().getSelectedPeriodIndex() != 0
                && EsDataApi.hasTCData(contract.getContractNo())) {
            // mLeftNoContentView is toggled together with the third icon, so the left and right
            // sides stay the same width.
            mThirdRightIcon.setVisibility(View.VISIBLE);
            mLeftNoContentView.setVisibility(View.VISIBLE);
        } else {
            if (mThirdRightIcon != null) {
                mThirdRightIcon.setVisibility(View.GONE);
                mLeftNoContentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the choice in mArrID as well as on the view, so the next setRightIcons call does not
     * revert it.
     */
    public void setFavoriteIcon(boolean isFavorite) {
        if (isFavorite) {
            mArrID[0] = R.string.es_icon_favorite_cancel;
        } else {
            mArrID[0] = R.string.es_icon_favorite_add;
        }
        mFirstRightIcon.setText(mArrID[0]);
    }

    /**
     * 右上角 tc 消息展示 设置
     */
    public void setTcSwitch(boolean isOpen) {
        // Uses the portrait-only views directly, so it expects the portrait layout to have been
        // inflated.
        if (isOpen) {
            mThirdRightIcon.setVisibility(VISIBLE);
            mLeftNoContentView.setVisibility(VISIBLE);
        } else {
            mThirdRightIcon.setVisibility(GONE);
            mLeftNoContentView.setVisibility(GONE);
        }
    }

    /**
     * A negative upOrDown selects the down colour, a positive upOrDown the up colour and zero
     * gray. If the theme check is false, the fixed dark background is used whatever upOrDown is.
     */
    public void setBackground(int upOrDown) {
        if (EsSPHelper.getTheme(getContext())) {
            if (upOrDown < 0) {
                setBackgroundResource(R.color.es_priceDownColor);
            } else if (upOrDown > 0) {
                setBackgroundResource(R.color.es_priceUpColor);
            } else {
                setBackgroundResource(R.color.es_gray);
            }
        } else {
            setBackgroundResource(R.color.es_kline_tool_bar_background_dark);
        }
    }

    @SuppressLint("ResourceType")
    public void setViewColor(int upOrDown) {
        // The same price text colour is used by the portrait price fields and the landscape bet
        // view.
        int priceTextColor = ContextCompat.getColor(getContext(), R.color.es_view_price_text_color);

        // 右侧 icon 字体颜色
        ColorStateList iconStates = ContextCompat.getColorStateList(getContext(),
                R.drawable.es_kline_color_icon_pressed);
        mFirstRightIcon.setTextColor(iconStates);
        mSecondRightIcon.setTextColor(iconStates);

        // Resets the title style on each colour refresh.
        mTvTitle.setTextAppearance(getContext(), R.style.es_kline_toolbar_title);

        // These fields are bound only by the portrait layout, so all three are checked before use.
        if ((mLastPriceTv != null) && (mPriceChangeTv != null) && (mPriceChangePercentageTv != null)) {
            mLastPriceTv.setTextColor(priceTextColor);
            mPriceChangeTv.setTextColor(priceTextColor);
            mPriceChangePercentageTv.setTextColor(priceTextColor);
        }

        if (EsKLineData.getInstance().isLand()) {
            int stateColor;
            // In landscape the bet view's state colour follows the price direction: up above zero,
            // down below zero, and the zero-diff colour at zero.
            if (upOrDown > 0) {
                stateColor = ContextCompat.getColor(getContext(), R.color.es_kline_tool_bar_price_up_color);
            } else if (upOrDown < 0) {
                stateColor = ContextCompat.getColor(getContext(), R.color.es_kline_tool_bar_price_down_color);
            } else {
                stateColor = ContextCompat.getColor(getContext(), R.color.es_kline_tool_bar_diff_price_zero_color);
            }
            mBetView.setTextColor(priceTextColor, stateColor);
        } else {
            ColorStateList leftIconStates = ContextCompat.getColorStateList(getContext(),
                    R.drawable.es_kline_color_icon_pressed);
            // Portrait only: the back icon gets the same pressed-state colours as the right icons.
            mLeftFirstEsIconTextView.setTextColor(leftIconStates);
        }
    }

    /**
     * 更新当前合约
     */
    public void updateContract(boolean isDoubleTitle) {
        // The flag is kept so that changeScreen can reapply it, and setQuoteTitle reads it on
        // every refresh.
        mIsDoubleTitle = isDoubleTitle;
        final Contract contract = EsKLineData.getInstance().getContract();
        if (contract != null) {
            setQuoteTitle(contract.getContractName());
        }

        updateFullBetData();
    }

    /**
     * 更新行情数据
     */
    public void updateBetData() {
        // The quick-trade popup is refreshed first, then the title, then the colours and landscape
        // bet view.
        if (mQuickTradeWindow != null) {
            mQuickTradeWindow.updateBetData();
        }
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract != null) {
            setQuoteTitle(contract.getContractName());
        }
        updateFullBetData();
    }

    private void updateFullBetData() {
        QuoteBetData data = EsKLineData.getInstance().getBetData();
        // Without bet data the background and colours stay unchanged.
        if (data != null) {
            // The sign of priceUpOrDown drives both setBackground and setViewColor.
            int upOrDown = data.priceUpOrDown();
            setBackground(upOrDown);
            setViewColor(upOrDown);

            if (EsKLineData.getInstance().isLand() && mBetView != null) {
                mBetView.setBetData(data);
            }
        }
    }

    /**
     * 更新委托列表
     */
    public void updateTradeOrder() {
        if (mQuickTradeWindow != null) {
            mQuickTradeWindow.setCancelOperation();
        }
    }

    /**
     * 切换屏幕方向
     */
    public void changeScreen() {
        // Re-inflates for the orientation now reported by EsKLineData, before the popups adjust
        // their own layout.
        initWidget(getContext());

        if (mQuickTradeWindow != null) {
            mQuickTradeWindow.setViewLandscape();
        }

        if (mDrawLine != null) {
            mDrawLine.setViewLandscape();
        }

        // Restores the title, price fields and colours on the freshly inflated views.
        updateContract(mIsDoubleTitle);
    }

    @Override
    public void onClick(View view) {
        // Clicks are forwarded only when a listener is set; without one, not even the tc icon
        // toggles.
        if (mToolbarClickListener != null) {
            mToolbarClickListener.onClick(view.getId());
            int id = view.getId();
            // The tc icon flips between open and closed only while draw-line mode is off.
            if (mThirdRightIcon != null && id == R.id.es_kline_toolbar_right_third
                    && !EsKLineData.getInstance().isDrawLineModel()) {
                changeTCIcon();
            }
        }
    }

    public void changeTCIcon() {
        // The current state is read back from the icon text itself, comparing it with the open
        // icon string.
        if (getContext().getString(R.string.es_icon_about_tc_news).equals(mThirdRightIcon.getText())) {
            mThirdRightIcon.setText(R.string.es_icon_about_tc_news_close);
        } else {
            mThirdRightIcon.setText(R.string.es_icon_about_tc_news);
        }
    }

    /**
     * Forces the tc icon back to its open state, whatever it showed.
     */
    public void recoverTCIcon() {
        mThirdRightIcon.setText(R.string.es_icon_about_tc_news);
    }

    public void showQuickTrade() {
        if (!EsBaseApi.isContainTrade()) {
            return;
        }

        // Without a logged-in account, the login screen is opened instead of the trade popup.
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            EsUIApi.startLoginActivity();
            return;
        }

        if (mQuickTradeWindow != null) {
            mQuickTradeWindow.setLoginAccount(account);
            // The account is set and the quote refreshed before the popup is shown.
            mQuickTradeWindow.updateBetData();
            mQuickTradeWindow.showAlone(this);
        }
    }

    public void showDrawModel() {
        // Draw-line mode needs trading support and the draw-line popup created in initWidget.
        if (!EsBaseApi.isContainTrade() || mDrawLine == null) {
            return;
        }

        // The contract is dereferenced next without a null check, so one must be loaded.
        final Contract contract = EsKLineData.getInstance().getContract();

        // Arbitrage contracts are refused with a toast before the login check.
        if (contract.isArbitrageContract()) {
            Toast.makeText(getContext(), R.string.es_kline_draw_line_spread_contract, Toast.LENGTH_SHORT).show();
            return;
        }

        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            EsUIApi.startLoginActivity();
            return;
        }

        // A second press while in draw mode leads to exit, with a prompt when the prompt
        // preference is set.
        if (EsKLineData.getInstance().isDrawLineModel()) {
            exitDrawLineDialog();
        } else {
            if (!mDrawLine.isShowing()) {
                // setDrawModel(true) reports whether the mode could be entered. On failure a
                // no-quote-data toast is shown and the popup stays closed.
                if (EsKLineData.getInstance().setDrawModel(true)) {
                    mDrawLine.setData();
                    mDrawLine.showAlone(this);
                    // Refreshes the icons so that their visibility matches the new mode.
                    setRightIcons();
                } else {
                    Toast.makeText(getContext(), R.string.es_kline_draw_line_no_quote_data, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void exitDrawLineDialog() {
        // When the preference asks for a prompt, exiting waits for the user to confirm.
        if (EsSPHelper.isShowDrawLinePrompt(getContext())) {
            final EsCustomDialog dialog = EsCustomDialog.create(getContext());
            dialog.setTitle(getContext().getString(R.string.es_base_view_tips))
                    .setConfirm(getContext().getString(R.string.es_base_view_confirm))
                    .setCancel(getContext().getString(R.string.es_base_view_cancel))
                    .setCheckbox(getContext().getString(R.string.es_base_view_do_not_prompt))
                    .setContent(getContext().getString(R.string.es_kline_exit_draw_line_info))
                    .setClickListener(new EsCustomDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // The popup is dismissed and the icons refreshed only if leaving draw
                            // mode succeeds.
                            if (EsKLineData.getInstance().setDrawModel(false)) {
                                setRightIcons();
                                mDrawLine.dismiss();
                            }
                            // Ticking the checkbox stores false, so later exits skip the dialog
                            // and take the direct branch below.
                            EsSPHelper.setIsShowDrawLinePrompt(getContext(), !dialog.isSelectCheckBox());
                        }

                        // Cancelling leaves draw mode and the popup as they are.
                        @Override
                        public void onCancel() {
                        }
                    }).show();
        } else {
            // Without the prompt, draw mode is left at once by the same steps as a confirm.
            if (EsKLineData.getInstance().setDrawModel(false)) {
                setRightIcons();
                mDrawLine.dismiss();
            }
        }
    }

}
