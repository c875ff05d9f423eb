/*
 * A custom toolbar view with a title, up to two left icons and three right icons, plus two badges
 * drawn on the first right icon. The constructor reads the title and the icon glyph strings from
 * XML attributes. Then init inflates the layout, looks up the child views, builds the badges and
 * hands off to initDefaultUI to apply those attribute values. Taps on the title row and on the
 * icons come back to this class and are passed to one ToolbarClickListener as the tapped view's
 * id; the only exception is when setSimpleBack installs its own listener. onLayout works out the
 * widest the title may be, setTitle sizes the title to fit, and applySkin reloads the
 * skin-dependent badge and background resources.
 */
package com.zenbenia.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.trade.bean.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.data.setting.EsLoginAccountData;

import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * Acts as the shared click listener for its own child views, and implements SkinCompatSupportable
 * so the skin library can call applySkin when the skin changes.
 */
public class EsBaseToolBar extends RelativeLayout implements View.OnClickListener, SkinCompatSupportable {
    protected AutoMarqueeTextView mTvTitle;
    protected EsIconTextView mLeftFirstEsIconTextView;
    protected EsIconTextView mLeftSecondEsIconTextView;
    protected View mLeftNoContentView;

    /**
     * Right-hand icon slots. Slot 0 also anchors both badges and is the icon whose glyph decides
     * whether the number badge shows.
     */
    private EsIconTextView[] mEsIconTextViews = new EsIconTextView[3];

    /**
     * Raw attribute strings, null when the attribute is absent; only initDefaultUI reads them.
     */
    private String mTitle;
    private String mLeftFirstIconID;
    private String mLeftSecondIconID;
    private String mRightFirstIconId;
    private String mRightSecondIconId;
    private String mRightThirdIconId;

    private LinearLayout mRightIcons;

    /**
     * Starts at -1 from init, so setTitle leaves the title width alone until onLayout has computed
     * a positive limit.
     */
    protected float mTitleMaxWidth;

    /**
     * The Activity that setSimpleBack's back icon finishes.
     */
    private Activity mActivity;

    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    /**
     * When true, onLayout also subtracts the multi-user icon's width from the title limit.
     */
    private boolean mIsMultiUser; // 是否有多用户信息显示
    private EsIconTextView mIconMultiUserNo;

    public EsBaseToolBar(Context context) {
        this(context, null);
    }

    public EsBaseToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsBaseToolBar(Context context, AttributeSet attrs, int defAttr) {
        super(context, attrs, defAttr);
        // The helper is created before anything else so that setBackgroundResource and applySkin
        // can forward to it.
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs,defAttr);
        // Any attribute missing from the XML comes back as null from getString, which
        // initDefaultUI treats as hiding that slot.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EsBaseToolBar);
        mTitle = typedArray.getString(R.styleable.EsBaseToolBar_title);
        mLeftFirstIconID = typedArray.getString(R.styleable.EsBaseToolBar_leftFirstIcon);
        mLeftSecondIconID = typedArray.getString(R.styleable.EsBaseToolBar_leftSecondIcon);
        mRightFirstIconId = typedArray.getString(R.styleable.EsBaseToolBar_rifhtFirstIcon);
        mRightSecondIconId = typedArray.getString(R.styleable.EsBaseToolBar_rightSecondIcon);
        mRightThirdIconId = typedArray.getString(R.styleable.EsBaseToolBar_rightThirdIcon);

        typedArray.recycle();

        // Runs only after the attribute fields are filled, because initDefaultUI reads them.
        init(context);
    }

    /**
     * The title is measured with a copy of its own paint. With a limit of 300 px, a title
     * measuring 420 px is set to 300 px wide and scrolled by the marquee view, while one measuring
     * 120 px is set to exactly 120 px.
     */
    public void setTitle(String title) {
        if (mTitleMaxWidth > 0) {
            float measureText = new Paint(mTvTitle.getPaint()).measureText(title);
            if (measureText > mTitleMaxWidth) {
                mTvTitle.setWidth((int)mTitleMaxWidth);
            } else {
                mTvTitle.setWidth((int)measureText);
            }
        }
        mTvTitle.setText(title);
    }

    /**
     * The back icon finishes mActivity directly, so its taps do not reach the
     * ToolbarClickListener.
     */
    public void setSimpleBack(String title) {
        setTitle(title);

        mLeftFirstEsIconTextView.setVisibility(VISIBLE);
        mLeftFirstEsIconTextView.setText(R.string.es_icon_toolbar_back);
        mLeftFirstEsIconTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Shows only the first left icon with this glyph and routes its taps to onClick.
     */
    public void setLeftIcons(@StringRes int iconResId) {
        mLeftFirstEsIconTextView.setVisibility(VISIBLE);
        mLeftFirstEsIconTextView.setText(iconResId);
        mLeftFirstEsIconTextView.setOnClickListener(this);
    }

    /**
     * An empty array does nothing. A second glyph is applied only when the array has exactly two
     * entries, so {a, b, c} sets just the first icon.
     */
    public void setLeftIcons(@StringRes int[] iconResIds) {
        if (iconResIds.length < 1) {
            return;
        }

        mLeftFirstEsIconTextView.setVisibility(VISIBLE);
        mLeftFirstEsIconTextView.setText(iconResIds[0]);
        mLeftFirstEsIconTextView.setOnClickListener(this);

        if (iconResIds.length == 2) {
            mLeftSecondEsIconTextView.setVisibility(VISIBLE);
            mLeftSecondEsIconTextView.setText(iconResIds[1]);
            mLeftSecondEsIconTextView.setOnClickListener(this);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon gives up its space.
     */
    public void setLeftIconVisible(boolean visible1, boolean visible2) {
        mLeftFirstEsIconTextView.setVisibility(visible1 ? VISIBLE : GONE);
        mLeftSecondEsIconTextView.setVisibility(visible2 ? VISIBLE : GONE);
    }

    public void setRightIconVisible(boolean visible1, boolean visible2, boolean visible3) {
        mEsIconTextViews[0].setVisibility(visible1 ? VISIBLE : GONE);
        mEsIconTextViews[1].setVisibility(visible2 ? VISIBLE : GONE);
        mEsIconTextViews[2].setVisibility(visible3 ? VISIBLE : GONE);
    }

    /**
     * Slots beyond the array are cleared and hidden: passing {a} shows the first slot and hides
     * the second and third. Entries past the third are ignored.
     */
    public void setRightIcons(@StringRes int[] iconResIds) {
        for (int i = 0; i < mEsIconTextViews.length; i++) {
            EsIconTextView view = mEsIconTextViews[i];

            if (i < iconResIds.length) {
                view.setOnClickListener(this);
                view.setText(iconResIds[i]);
                view.setVisibility(VISIBLE);
            } else {
                view.setText("");
                view.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mRightIcons != null) {
            float titleWidth = getWidth() - mRightIcons.getWidth() * 3;

            if (mIsMultiUser) {
                titleWidth = titleWidth - mIconMultiUserNo.getWidth();
            }

            // setTitle calls setWidth, which asks for another layout; on that pass the limit is
            // unchanged, so setTitle is not called again.
            if (mTitleMaxWidth != titleWidth) {
                mTitleMaxWidth = titleWidth;

                setTitle(mTvTitle.getText().toString());
            }
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);

        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
    }

    private EsBadgeView mBadgeView;
    private EsBadgeView mBadgeViewNum;

    /**
     * When the number badge is showing and an account is logged in, the message dot stays hidden
     * whatever visibility is asked for.
     */
    public void setMessageBadgeView(int visibility) {
        // 当策略数字>0时，那么策略数字Badgeview会占领.
        if (mBadgeViewNum.getVisibility() == VISIBLE && EsLoginAccountData.getInstance().getCurrentAccount() != null) {
            mBadgeView.setVisibility(View.GONE);
        } else {
            mBadgeView.setVisibility(visibility);
        }
    }

    /**
     * If the first argument is GONE, only the number badge is hidden. Otherwise the strategy count
     * decides. Above 99 the badge shows "99+" at the x70×x58 size. From 10 to 99 it shows the
     * count at that size, and from 1 to 9 at the smaller x51×x53 size. At zero the number badge is
     * hidden and the message dot follows visibilityMessage.
     */
    public void updateBadgeViewStrategyNum(int visibility, int visibilityMessage) {
        if (visibility == View.GONE) {
            mBadgeViewNum.setVisibility(View.GONE);
        } else {
            int strategyNum = queryStrategyNum();
            if (strategyNum > 0) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x70)
                        , getResources().getDimensionPixelSize(R.dimen.x58), Gravity.TOP | Gravity.RIGHT);

                if (strategyNum > 99) {
                    mBadgeViewNum.setText("99+");
                } else {
                    if (strategyNum < 10) {
                        layoutParams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x51)
                                , getResources().getDimensionPixelSize(R.dimen.x53), Gravity.TOP | Gravity.RIGHT);
                    }
                    mBadgeViewNum.setBadgeCount(strategyNum);
                }
                mBadgeViewNum.setLayoutParams(layoutParams);
                mBadgeViewNum.setBadgeMargin(0, 5, 5, 0);
                mBadgeViewNum.setPadding(0, 0, 0, 0);

                // The number badge appears only while the first right icon shows the settings
                // glyph, and it then replaces the message dot.
                if (getContext().getString(R.string.es_icon_toolbar_setting).equals(mEsIconTextViews[0].getText().toString())) {
                    if (mBadgeView.getVisibility() == View.VISIBLE) {
                        mBadgeView.setVisibility(View.GONE);
                    }
                    mBadgeViewNum.setVisibility(View.VISIBLE);
                } else {
                    mBadgeViewNum.setVisibility(View.GONE);
                }

            } else {
                mBadgeViewNum.setVisibility(View.GONE);
                if (visibilityMessage == View.VISIBLE) {
                    // Goes through setMessageBadgeView, which hides the dot anyway when the number
                    // badge is still visible with a logged-in account.
                    setMessageBadgeView(View.VISIBLE);

                } else {
                    setMessageBadgeView(View.GONE);
                }
            }
        }
    }

    // 查询当前账户有效的策略单数量
    private int queryStrategyNum() {
        List<OrderData> dataList;
        int overnightNum = 0, unCondNum = 0;
        EsLoginAccountData.LoginAccount currentAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (currentAccount != null) {
            // Queries the current account's order data with fixed filter arguments; the loop then
            // does its own filtering by strategy type and order state.
            dataList = EsDataApi.getOrderData(currentAccount.getCompanyNo(), currentAccount.getUserNo(),
                    currentAccount.getAddrTypeNo(),
                    'C', (char)0, "", -1, true);

            for (int i = 0; i < dataList.size(); i++) {
                // Null entries are skipped.
                if (dataList.get(i) != null) {
                    // Both checks exclude the same order states and test disjoint sets of strategy
                    // types, so each order adds at most one to the total.
                    if ((dataList.get(i).getStrategyType() == 'C'
                            || dataList.get(i).getStrategyType() == 'A')
                            && dataList.get(i).getOrderState() != 'H'
                            && dataList.get(i).getOrderState() != 'M'
                            && dataList.get(i).getOrderState() != 'B'
                            && dataList.get(i).getOrderState() != '9'
                            && dataList.get(i).getOrderState() != 'F'
                            && dataList.get(i).getOrderState() != '\0') {

                        overnightNum++;
                    }

                    if ((dataList.get(i).getStrategyType() == 'L'
                            || dataList.get(i).getStrategyType() == 'P'
                            || dataList.get(i).getStrategyType() == 'F'
                            || dataList.get(i).getStrategyType() == 'B')
                            && dataList.get(i).getOrderState() != 'H'
                            && dataList.get(i).getOrderState() != 'M'
                            && dataList.get(i).getOrderState() != 'B'
                            && dataList.get(i).getOrderState() != '9'
                            && dataList.get(i).getOrderState() != 'F'
                            && dataList.get(i).getOrderState() != '\0') {

                        unCondNum++;
                    }
                }
            }

            return overnightNum + unCondNum;
        } else {
            return 0;
        }
    }

    /**
     * Besides showing or hiding the icon, this flag changes the title limit that onLayout
     * computes.
     */
    public void ShowIconMultiUserNo(boolean isMultiUser) {
        mIsMultiUser = isMultiUser;
        if (isMultiUser) {
            mIconMultiUserNo.setVisibility(View.VISIBLE);
        } else {
            mIconMultiUserNo.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers.
     */
    protected void init(Context context) {
        // Inflating with this as the root attaches the layout's children to the toolbar, so the
        // findViewById calls below resolve against them.
        LayoutInflater.from(context).inflate(R.layout.es_base_toolbar_view, this);
        mTvTitle = (AutoMarqueeTextView) findViewById(R.id.toolbar_title);
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.toolbar_ll_title);
        mIconMultiUserNo = (EsIconTextView) findViewById(R.id.toolbar_multi_userNo);
        titleLayout.setOnClickListener(this);

        mLeftFirstEsIconTextView = (EsIconTextView) findViewById(R.id.toolbar_left_first);
        mLeftSecondEsIconTextView = (EsIconTextView) findViewById(R.id.toolbar_left_second);

        mEsIconTextViews[0] = (EsIconTextView) findViewById(R.id.toolbar_right_first);
        mEsIconTextViews[1] = (EsIconTextView) findViewById(R.id.toolbar_right_second);
        mEsIconTextViews[2] = (EsIconTextView) findViewById(R.id.toolbar_right_third);
        mRightIcons = (LinearLayout) findViewById(R.id.toolbar_right_icons);

        // The context must be an Activity; otherwise this cast throws ClassCastException during
        // construction.
        mActivity = (Activity) context;

        mTitleMaxWidth = -1;

        mBadgeView = new EsBadgeView(context);
        // The message dot is a fixed x20 square pinned to the top-right of the first right icon.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x20)
                , getResources().getDimensionPixelSize(R.dimen.x20), Gravity.TOP | Gravity.RIGHT);

        mBadgeView.setTargetView(mEsIconTextViews[0]);
        mBadgeView.setLayoutParams(layoutParams);
        mBadgeView.setHideOnNull(false);
        mBadgeView.setBackground(10, SkinCompatResources.getColor(getContext(),R.color.es_badge_view_message_notice));
        mBadgeView.setBadgeMargin(5);

        mBadgeViewNum = new EsBadgeView(context);
        mBadgeViewNum.setTargetView(mEsIconTextViews[0]);
        mBadgeViewNum.setHideOnNull(false);
        mBadgeViewNum.setBackground(SkinCompatResources.getDrawable(getContext(),R.drawable.es_badgeview_num));
        mBadgeViewNum.setTextColor(SkinCompatResources.getColor(getContext(),R.color.es_badge_view_num_text));
        // Queries the order data once at construction. This can only show the number badge if the
        // first right icon already shows the settings glyph, and initDefaultUI sets icon text only
        // afterwards.
        updateBadgeViewStrategyNum(View.VISIBLE, View.GONE);

        // Starts with the message dot hidden unless the number badge is taking precedence.
        setMessageBadgeView(View.GONE);
        initDefaultUI();
    }

    /**
     * Each slot with a non-empty attribute is shown, given that glyph and wired to onClick; the
     * rest are hidden.
     */
    private void initDefaultUI() {
        if (mTitle != null && !mTitle.isEmpty()) {
            mTvTitle.setText(mTitle);
        }

        if (mLeftFirstIconID != null && !mLeftFirstIconID.isEmpty()) {
            mLeftFirstEsIconTextView.setVisibility(VISIBLE);
            mLeftFirstEsIconTextView.setText(mLeftFirstIconID);
            mLeftFirstEsIconTextView.setOnClickListener(this);
        } else {
            mLeftFirstEsIconTextView.setVisibility(View.GONE);
        }

        if (mLeftSecondIconID != null && !mLeftSecondIconID.isEmpty()) {
            mLeftSecondEsIconTextView.setVisibility(VISIBLE);
            mLeftSecondEsIconTextView.setText(mLeftSecondIconID);
            mLeftSecondEsIconTextView.setOnClickListener(this);
        } else {
            mLeftSecondEsIconTextView.setVisibility(View.GONE);
        }

        if (mRightFirstIconId != null && !mRightFirstIconId.isEmpty()) {
            mEsIconTextViews[0].setVisibility(VISIBLE);
            mEsIconTextViews[0].setText(mRightFirstIconId);
            mEsIconTextViews[0].setOnClickListener(this);
        } else {
            mEsIconTextViews[0].setVisibility(View.GONE);
        }

        if (mRightSecondIconId != null && !mRightSecondIconId.isEmpty()) {
            mEsIconTextViews[1].setVisibility(VISIBLE);
            mEsIconTextViews[1].setText(mRightSecondIconId);
            mEsIconTextViews[1].setOnClickListener(this);
        } else {
            mEsIconTextViews[1].setVisibility(View.GONE);
        }

        if (mRightThirdIconId != null && !mRightThirdIconId.isEmpty()) {
            mEsIconTextViews[2].setVisibility(VISIBLE);
            mEsIconTextViews[2].setText(mRightThirdIconId);
            mEsIconTextViews[2].setOnClickListener(this);
        } else {
            mEsIconTextViews[2].setVisibility(View.GONE);
        }

        // These calls run last and test only for null, so they decide the final visibility of
        // every icon slot.
        setLeftIconVisible(mLeftFirstIconID != null, mLeftSecondIconID != null);
        setRightIconVisible(mRightFirstIconId != null, mRightSecondIconId != null, mRightThirdIconId != null);
    }

    /**
     * Receives the id of whichever child was tapped; while it is null, taps are ignored.
     */
    protected ToolbarClickListener mToolbarClickListener;

    public interface ToolbarClickListener {
        void onClick(int viewId);
    }

    @Override
    public void onClick(View view) {
        if (mToolbarClickListener != null) {
            mToolbarClickListener.onClick(view.getId());
        }
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        mBadgeViewNum.setBackground(SkinCompatResources.getDrawable(getContext(),R.drawable.es_badgeview_num));
        mBadgeViewNum.setTextColor(SkinCompatResources.getColor(getContext(),R.color.es_badge_view_num_text));

        mBadgeView.setBackground(10, SkinCompatResources.getColor(getContext(),R.color.es_badge_view_message_notice));
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding taps.
     */
    public void setToolbarClickListener(ToolbarClickListener listener) {
        this.mToolbarClickListener = listener;
    }
}
