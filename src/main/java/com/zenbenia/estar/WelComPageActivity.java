/*
 * Shows a three-page swipeable welcome carousel with three dot indicators and an enter button that
 * appears only on the last page. initWidget builds the pages, decodes one raw image into each
 * page's ImageView and wires up the dots. The activity is its own page-change listener: scrolling
 * resizes the two dots on either side of the moving boundary, and selecting a page updates the dot
 * selection and the button's visibility. Tapping the button records that the welcome was shown,
 * opens MainActivity and finishes. onDestroy recycles the decoded bitmaps.
 */
package com.zenbenia.estar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.common.EsBaseActivity;
import com.zenbenia.ui.util.EsSPHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示欢迎界面的Activity
 */
public class WelComPageActivity extends EsBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Page views in page order; the adapter adds these same instances to the pager and removes
     * them again.
     */
    private List<View> mViews;   //保存三个View
    /**
     * Bounds the page, image and dot loops, so it has to match the three dot views and the three
     * raw images.
     */
    static final int PAGE_COUNT = 3;
    private CustomViewPagerAdapter mAdapter;  //适配器
    /**
     * Changed only in onPageSelected; starts at page 0.
     */
    private int mCurrentIndex = 0;
    /**
     * Dot indicator views, where index i belongs to page i.
     */
    private List<View> mDots;
    private TextView mTextViewEnterApp;
    /**
     * Index-aligned with mViews; onDestroy reads it to find the bitmaps to recycle.
     */
    private List<ImageView> mImageViews;
    private ViewPager mViewPager;

    @Override
    protected int getContentView() {
        return R.layout.activity_es_welcome;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        //1.加载界面
        initPager();
        //2.初始化底部的三个点
        initDots();

        //3.初始化"立即体验"按钮
        mTextViewEnterApp = (TextView) findViewById(R.id.textView_welcome_enterApp);
        mTextViewEnterApp.setClickable(true);
        // INVISIBLE rather than GONE keeps the button's layout space, so showing it on the last
        // page does not shift the layout.
        mTextViewEnterApp.setVisibility(View.INVISIBLE);

        mTextViewEnterApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首次安装并启动App, 不再进入欢迎页面
                EsSPHelper.setWelcomeShown(getBaseContext(), true);

                // finish() takes the welcome screen off the back stack, so pressing back in
                // MainActivity does not return here.
                Intent intent = new Intent(WelComPageActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    //初始化三张加载界面
    private void initPager() {
        //找到ViewPager
        mViewPager = (ViewPager) findViewById(R.id.viewPager_welcome);
        // The activity receives scroll and selection callbacks, which drive the dot widths and the
        // enter button.
        mViewPager.addOnPageChangeListener(this);
        //初始化适配器对象
        mAdapter = new CustomViewPagerAdapter();
        LayoutInflater inflater = LayoutInflater.from(this);
        mViews = new ArrayList<>();
        mImageViews = new ArrayList<>();

        //装载三个页面的View
        for (int index = 0; index < PAGE_COUNT; index++) {
            // Every page inflates the same layout; pages differ only in the bitmap set below.
            // There is no parent, because the adapter attaches each view in instantiateItem.
            View view = inflater.inflate(R.layout.view_es_welcome_page1, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView_welcome_page1);
            mViews.add(view);
            mImageViews.add(imageView);
        }

        //配置适配器
        mViewPager.setAdapter(mAdapter);

        //采用RGB_565解析图片的配置, 能达到节省内存的目的
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        Bitmap bitmap1 = decodeRawBitmap(R.raw.welcome_page1, opt);
        Bitmap bitmap2 = decodeRawBitmap(R.raw.welcome_page2, opt);
        Bitmap bitmap3 = decodeRawBitmap(R.raw.welcome_page3, opt);

        // Indexes 0 to 2 map to raw images 1 to 3 and assume the loop above created PAGE_COUNT
        // image views.
        mImageViews.get(0).setImageBitmap(bitmap1);
        mImageViews.get(1).setImageBitmap(bitmap2);
        mImageViews.get(2).setImageBitmap(bitmap3);
    }

    /**
     * Opens the raw resource and decodes it with the given options. The stream is closed in
     * finally even if decoding throws, and a failure to close is ignored.
     */
    private Bitmap decodeRawBitmap(int resId, BitmapFactory.Options opt) {
        InputStream is = getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void initDots() {
        mDots = new ArrayList<>();

        View view1 = findViewById(R.id.view_welcome_dot1);
        View view2 = findViewById(R.id.view_welcome_dot2);
        View view3 = findViewById(R.id.view_welcome_dot3);

        mDots.add(view1);
        mDots.add(view2);
        mDots.add(view3);

        // Selecting the first dot matches the starting page 0 before any page-selected callback
        // arrives.
        view1.setSelected(true);
    }

    @Override
    protected void onDestroy() {
        // 释放图片空间
        for (int index = 0; index < PAGE_COUNT; index++) {
            // Each nested check skips a missing view, a missing or non-bitmap drawable, or a
            // bitmap that is already recycled.
            ImageView imageView = mImageViews.get(index);
            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            }
        }

        // Bitmaps are recycled before the base class teardown runs.
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //position: 当前页面，及你点击滑动的页面
        //positionOffset:当前页面偏移的百分比
        //positionOffsetPixels:当前页面偏移的像素位置

        if(position >= 0 && position+1 != PAGE_COUNT){
            // The guard above excludes the last page (position 2), so position+1 never reaches
            // index 3 in mDots.
            View view1 = mDots.get(position);
            View view2 = mDots.get(position+1);
  
            // Skips resizing if either dot view was not found in the layout.
            if(view1 == null || view2 == null) return;

            //点大小动画的优化，即点的大小自适应
            //当小点处于某个位置时，即a = 0时，此时小点的宽度应该是最小的，即30px
            float a = Float.valueOf(1.0f - positionOffset);
            // Width shrinks linearly from 74 at offset 0 to 30 at offset 1. For example, an offset
            // of 0.5 gives a=0.5 and b=44*0.5+30=52.
            Float b = 44 * a + 30;
            int b1 = b.intValue();
            // The two widths always add up to 104, so the row's total width stays fixed. At offset
            // 0 they are 74 and 30; at 0.5 they are 52 and 52.
            int b2 = 104 - b1;

            //重新刷新布局
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view1.getLayoutParams();
            layoutParams.width = b1;
            view1.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) view2.getLayoutParams();
            layoutParams2.width = b2;
            view2.setLayoutParams(layoutParams2);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Drives the dot selection loop below.
        this.mCurrentIndex = position;

        // Only the last page (index 2) shows the enter button.
        if(position == PAGE_COUNT - 1){
            //显示“立即体验”按钮
            mTextViewEnterApp.setVisibility(View.VISIBLE);
        }else{
            //隐藏“立即体验”按钮
            mTextViewEnterApp.setVisibility(View.INVISIBLE);
        }

        // Leaves exactly one dot selected, the one for the current page.
        for (int index = 0; index < PAGE_COUNT; index++) {
            if(index == mCurrentIndex){
                mDots.get(index).setSelected(true);
            }else{
                mDots.get(index).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //state: ViewPager 的滚动状态 它还有三个状态分别为：
        // SCROLL_STATE_IDLE = 0 空闲，初始状态
        // SCROLL_STATE_DRAGGING = 1当前是拖动状态
        // SCROLL_STATE_SETTLING = 2是一个伸缩或释放的状态
    }

    /**
     * Serves the prebuilt views in mViews; each view object doubles as its page key.
     */
    private class CustomViewPagerAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            // Follows the number of inflated pages, which is PAGE_COUNT.
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same instance that instantiateItem added for this position.
            container.removeView(mViews.get(position));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Delegates to PagerAdapter's default, which reports item positions as unchanged.
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is added to the container and then returned as the key that
            // isViewFromObject compares against.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }
    }

}
