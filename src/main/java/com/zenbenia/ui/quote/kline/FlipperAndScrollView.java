/*
 * A ViewFlipper that holds a KLineView child and scrolls its own content vertically while
 * forwarding other touches to that child. onTouchEvent first feeds each event to a gesture
 * detector, whose onScroll, onLongPress and onFling callbacks set the flags the touch switch then
 * reads. mOffsetY is the shared scroll position: drags change it directly, flings change it
 * through the OverScroller that computeScroll drains, and updateTitle and updateMoreMessage post
 * EventBus messages when it crosses their thresholds. switchView swaps in a new child for another
 * contract, with a slide animation.
 */
package com.zenbenia.ui.quote.kline;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;
import android.widget.ViewFlipper;

import com.zenbenia.data.common.bean.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.common.bean.EsEventMessage;
import com.zenbenia.ui.data.quote.EsKLineData;

import org.greenrobot.eventbus.EventBus;

public class FlipperAndScrollView extends ViewFlipper
    implements GestureDetector.OnGestureListener {
  /**
   * Milliseconds applied to both the in and out animations in switchView.
   */
  private static final int TIME_FLIPPER_ANIMATION_DURATION = 300;
  private GestureDetectorCompat mDetector;
  private KLineView mView;
  private int mFirstY;
  private int mLastY;
  private int mLastX;
  /**
   * Current vertical scroll in pixels; drags clamp it to 0..getMaxScrollValue() and flings to
   * 0..mMaxOffsetY.
   */
  private int mOffsetY;
  /**
   * Set by onScroll when horizontal movement dominates; while true, vertical drags and flings are
   * ignored.
   */
  private boolean mMoveX;
  private OverScroller mScroller;
  private boolean mIsDoubleTitle;
  private boolean mIsHideMessage;
  private boolean mIsMulPress;
  private boolean mIsTouch;
  private boolean mIsFling;
  private boolean mIsLongPress;
  private int mMaxOffsetY;
  private KLineListener mListener;
  /**
   * When true the current event is forwarded to the child; it is false only after this view itself
   * consumed a vertical drag step.
   */
  private boolean mTouchChild;
  private boolean mIsScrollable;

  public FlipperAndScrollView(Context context) {
    this(context, null);
  }

  public FlipperAndScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * The shared EsKLineData settings are written before the first child is built, and the maximum
   * scroll is set last.
   */
  private void init() {
    mTouchChild = true;
    mIsFling = false;
    mIsScrollable = true;
    mScroller = new OverScroller(getContext());
    mDetector = new GestureDetectorCompat(getContext(), this);
    EsKLineData.getInstance().setShowVolume(true);
    EsKLineData.getInstance().setSubParamsKey(0);
    mView = initChildView();
    mView.setKLineUIListener(new KLineView.KLineUIListener() {
      @Override
      public void isShowTcSwitch(boolean show) {
        if (mListener != null) {
          mListener.updateToolbarUI(show);
        }
      }
    });
    addView(mView);
    setMaxScrollValue((int) getContext().getResources().getDimension(R.dimen.x885));
  }

  public void setKLineListener(KLineListener listener) {
    mListener = listener;
  }

  /**
   * At most two children are kept: the older one is dropped, the new view is added and showNext
   * flips to it. Quote registration is turned off before the contract changes and back on
   * afterwards.
   */
  public void switchView(Contract contract, boolean isLeft) {
    EsKLineData.getInstance().unregisterQuote(false);
    // Example: children [A, B] showing B; removing index 0 leaves [B], adding C gives [B, C], and
    // showNext shows C.
    if (getChildCount() > 1) {
      removeViewAt(0);
    }
    // The outgoing view is reset and stopped before mView is overwritten, because after that it is
    // no longer reachable through mView.
    mView.resetView();
    stopView();
    EsKLineData.getInstance().setContract(contract);
    mView = initChildView();
    addView(mView);
    // isLeft picks the slide-in-right/slide-out-left pair; otherwise the mirrored pair is used.
    if (isLeft) {
      Animation animation = AnimationUtils.loadAnimation(getContext(),
          R.anim.es_kline_view_slide_in_right);
      animation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
      setInAnimation(animation);

      animation = AnimationUtils.loadAnimation(getContext(), R.anim.es_kline_view_slide_out_left);
      animation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
      setOutAnimation(animation);
    } else {
      Animation animation = AnimationUtils.loadAnimation(getContext(),
          R.anim.es_kline_view_slide_in_left);
      animation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
      setInAnimation(animation);

      animation = AnimationUtils.loadAnimation(getContext(), R.anim.es_kline_view_slide_out_right);
      animation.setDuration(TIME_FLIPPER_ANIMATION_DURATION);
      setOutAnimation(animation);
    }
    showNext();
    startView();
    EsKLineData.getInstance().registerQuote(false);

    mView.setKLineUIListener(new KLineView.KLineUIListener() {
      @Override
      public void isShowTcSwitch(boolean show) {
        if (mListener != null) {
          mListener.updateToolbarUI(show);
        }
      }
    });
  }

  public void startView() {
    if (mView != null) {
      mView.startView();
    }
  }

  public void stopView() {
    if (mView != null) {
      mView.stopView();
    }
  }

  private KLineView initChildView() {
    return new KLineView(getContext());
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Raw screen coordinates are used for drag and swipe distances.
    int y = (int) event.getRawY();
    int x = (int) event.getRawX();
    // The detector runs before the switch, so flags its callbacks set for this event are already
    // visible below.
    mDetector.onTouchEvent(event);
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        mLastY = y;
        mFirstY = y;
        mLastX = x;
        mIsTouch = true;
        mTouchChild = true;
        break;
      case MotionEvent.ACTION_CANCEL:
        mIsLongPress = false;
        mIsMulPress = false;
        mIsTouch = false;
        mTouchChild = true;
        break;
      case MotionEvent.ACTION_UP:
        // Captured before the flags are cleared, so a finished crosshair or pinch gesture does not
        // also count as a swipe.
        boolean isCrossOrZoom = mIsLongPress || mIsMulPress;
        mIsLongPress = false;
        mIsMulPress = false;
        mIsTouch = false;
        mTouchChild = true;
        int xOffset = mLastX - x;
        int yOffset = mFirstY - y;
        // mLastX is set only on ACTION_DOWN, so xOffset is the whole horizontal travel. Example:
        // down at x 550, up at x 300 with under 150 px vertical drift gives xOffset 250, more than
        // 200, so the next contract is requested.
        if (!isCrossOrZoom && EsKLineData.getInstance().isMinTick() && Math.abs(yOffset) < 150) {
          if (xOffset > 200) {
            slideToNextContract();
          } else if (xOffset < -200) {
            slideToPreviousContract();
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (event.getPointerCount() > 1) {
          mIsMulPress = true;
        }
        if (mIsMulPress || EsKLineData.getInstance().isLand() || mIsLongPress || mMoveX
            || !mIsScrollable) {
          mTouchChild = true;
        } else {
          int offset = mLastY - y;

          // Once fully scrolled, if the child's info or F10 area can scroll by this offset at the
          // content y, the event goes to the child and mLastY is left unchanged.
          if (mOffsetY >= mMaxOffsetY && mView.isInfoScroll(offset, event.getY() + mOffsetY)) {
            mTouchChild = true;
            break;
          }

          if (mOffsetY >= mMaxOffsetY && mView.isF10Scroll(offset, event.getY() + mOffsetY)) {
            mTouchChild = true;
            break;
          }

          // Example: mOffsetY 100, mLastY 500, y 460 gives offset 40 and mOffsetY 140, then it is
          // clamped to the range.
          mLastY = y;
          mOffsetY += offset;
          if (mOffsetY < 0) {
            mOffsetY = 0;
          } else if (mOffsetY > getMaxScrollValue()) {
            mOffsetY = getMaxScrollValue();
          }
          scrollTo(0, mOffsetY);
          mTouchChild = false;
        }
        updateTitle();
        updateMoreMessage();
        break;
      default:
        break;
    }

    // The child receives the event together with the current fling flag and scroll offset.
    if (mTouchChild && (mView != null)) {
      if (!EsKLineData.getInstance().isInTcMode()) {
        mView.onKLineTouchEvent(event, mIsFling, mOffsetY);
      } else {
        mView.onKLineTouchEvent(event, mIsFling, mOffsetY);
      }
    }

    return true;
  }

  private void slideToNextContract() {
    EventBus.getDefault().post(new EsEventMessage(2, 17));
    updateMoreMessage();
  }

  private void slideToPreviousContract() {
    EventBus.getDefault().post(new EsEventMessage(2, 18));
    updateMoreMessage();
  }

  /**
   * mIsDoubleTitle records the last posted state, so a message is posted only when isBetShow
   * flips, not on every call.
   */
  public void updateTitle() {
    if (!mIsDoubleTitle && !isBetShow()) {
      EventBus.getDefault().post(new EsEventMessage(2, 16));
      mIsDoubleTitle = true;
    } else if (mIsDoubleTitle && isBetShow()) {
      EventBus.getDefault().post(new EsEventMessage(2, 15));
      mIsDoubleTitle = false;
    }
  }

  /**
   * The hide message is posted once the offset becomes positive. The show message is posted only
   * when the offset is back at 0 and the screen is not landscape.
   */
  public void updateMoreMessage() {
    boolean isLand = EsKLineData.getInstance().isLand();
    if (!mIsHideMessage && mOffsetY > 0) {
      mIsHideMessage = true;
      EventBus.getDefault().post(new EsEventMessage(2, 1901));
    } else if (mIsHideMessage && mOffsetY <= 0 && !isLand) {
      mIsHideMessage = false;
      EventBus.getDefault().post(new EsEventMessage(2, 1902));
    }
  }

  public void setIsHideMessage(boolean isHideMessage) {
    this.mIsHideMessage = isHideMessage;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    // Compares total displacement since the down event, and a tie counts as horizontal. mLastY
    // follows the finger so that a later vertical drag starts from here without a jump.
    if (Math.abs(e2.getRawX() - e1.getRawX()) >= Math.abs(e2.getRawY() - e1.getRawY())) {
      mMoveX = true;
      mLastY = (int) e2.getRawY();
    } else {
      mMoveX = false;
    }
    return false;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    if (mView != null) {
      // Cleared again on ACTION_UP or ACTION_CANCEL.
      mIsLongPress = true;
      mView.setLongPress(true);
    }
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    if (EsKLineData.getInstance().isLand() || mMoveX || !mIsScrollable) {
      return false;
    }

    // A fling that starts over a scrollable info or F10 area is left to the child.
    if (mView.isInfoScroll(-1, e1.getY() + mOffsetY) ||
        mView.isF10Scroll(-1, e1.getY() + mOffsetY)) {
      return false;
    }

    mIsFling = true;
    // Velocity is negated so an upward fling (negative velocityY) raises the offset, e.g. -2000
    // becomes 2000; the result is bounded to 0..mMaxOffsetY.
    mScroller.fling(0, mOffsetY, 0, (int) -velocityY, 0, 0, 0, mMaxOffsetY);

    return false;
  }

  @Override
  public void computeScroll() {
    // While the scroller runs, each frame applies its position unless a finger is down, in which
    // case the fling stops at once.
    if (mScroller.computeScrollOffset()) {
      mIsFling = false;
      if (!mIsTouch) {
        scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
        mOffsetY = mScroller.getCurrY();
      } else {
        mScroller.forceFinished(true);
      }
      updateTitle();
      updateMoreMessage();
    }
  }

  /**
   * Returning 0 in landscape makes drags clamp the offset to 0.
   */
  private int getMaxScrollValue() {
    if (EsKLineData.getInstance().isLand()) {
      return 0;
    } else {
      return mMaxOffsetY;
    }
  }

  /**
   * The hit rectangle is extended downward by the maximum scroll through a TouchDelegate.
   */
  public void setMaxScrollValue(int maxValue) {
    this.mMaxOffsetY = maxValue;
    this.mMaxOffsetY = Math.max(this.mMaxOffsetY, maxValue);

    largeTouchArea(mMaxOffsetY);
  }

  public boolean getIsDoubleTitle() {
    return mIsDoubleTitle;
  }

  private void largeTouchArea(float expandHeight) {
    Rect rect = new Rect();
    setEnabled(true);
    getHitRect(rect);
    rect.top += 0;
    rect.bottom += expandHeight;
    rect.left += 0;
    rect.right += 0;
    setTouchDelegate(new TouchDelegate(rect, this));
  }

  @Override
  public void showNext() {
    // Any running fling is stopped before flipping; the offset itself is kept.
    if (mOffsetY != 0) {
      mScroller.forceFinished(true);
    }
    super.showNext();
  }

  /**
   * Does nothing when already at offset 0.
   */
  public void resetView() {
    if (mOffsetY != 0) {
      mScroller.forceFinished(true);
      scrollTo(0, 0);
      mOffsetY = 0;
    }
  }

  /**
   * Resets both this view's scroll and the child, then attaches the toolbar listener to the child
   * again.
   */
  public void changeScreen() {
    resetView();
    if (mView != null) {
      mView.resetView();
      mView.setKLineUIListener(new KLineView.KLineUIListener() {
        @Override
        public void isShowTcSwitch(boolean show) {
          if (mListener != null) {
            mListener.updateToolbarUI(show);
          }
        }
      });
    }
  }

  public void resetTCNews() {
    if (mView == null) {
      return;
    }
  }

  /**
   * True while the offset is below the x180 dimension; updateTitle switches its title messages on
   * this.
   */
  public boolean isBetShow() {
    return mOffsetY < getResources().getDimension(R.dimen.x180);
  }

  public void setScrollable(boolean isScrollable) {
    mIsScrollable = isScrollable;
    // Turning scrolling off also returns the content to offset 0.
    if (!mIsScrollable) {
      resetView();
    }
  }

  public interface KLineListener {
    void updateToolbarUI(boolean isShowTcSwitch);
  }
}
