/* Stand-in for the XBanner library: a view paging through banner models, one ImageView per page. */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page at a time. Each time a page is shown, the loader is called for its ImageView and,
 * as a ViewPager binds the page ahead too, for the next one's; then, as with a ViewPager, the
 * page-change listener is told if the shown page changed (not for the first page). A horizontal
 * swipe turns the page (stopping at the ends), auto-play turns it every 3 seconds and wraps round.
 * A tap on a page reports its model and position.
 */
public class XBanner extends FrameLayout {

    /** Fills the ImageView of one page. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final List<Object> mModels = new ArrayList<>();
    private final List<ImageView> mPages = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoPlayTask = this::autoPlayStep;
    private final int mTouchSlop;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mCurrent;
    private boolean mAutoPlaying;
    private float mDownX;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        if (!mPages.isEmpty()) {
            showPage(mCurrent);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setBannerData(List<? extends SimpleBannerInfo> models) {
        removeAllViews();
        mModels.clear();
        mPages.clear();
        mCurrent = 0;
        if (models != null) {
            mModels.addAll(models);
        }
        for (int i = 0; i < mModels.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(this, mModels.get(position), v, position);
                }
            });
            page.setVisibility(GONE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mPages.add(page);
        }
        if (!mPages.isEmpty()) {
            showPage(0);
        }
    }

    public void startAutoPlay() {
        mAutoPlaying = true;
        mHandler.removeCallbacks(mAutoPlayTask);
        mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        mAutoPlaying = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    private void autoPlayStep() {
        if (mPages.size() > 1) {
            showPage((mCurrent + 1) % mPages.size());
        }
        mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
    }

    private void showPage(int position) {
        boolean changed = position != mCurrent;
        mCurrent = position;
        // The library pages through a ViewPager with a scroll animation and draws indicator dots;
        // this stub only toggles each page's visibility and draws no indicator.
        for (int i = 0; i < mPages.size(); i++) {
            mPages.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        if (mAdapter != null) {
            mAdapter.loadBanner(this, mModels.get(position), mPages.get(position), position);
            if (position + 1 < mPages.size()) {
                mAdapter.loadBanner(this, mModels.get(position + 1), mPages.get(position + 1), position + 1);
            }
        }
        // Only onPageSelected is ever called here; the library's ViewPager also passes
        // onPageScrolled and onPageScrollStateChanged on to this listener.
        if (changed && mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                if (dx < -mTouchSlop && mCurrent < mPages.size() - 1) {
                    showPage(mCurrent + 1);
                } else if (dx > mTouchSlop && mCurrent > 0) {
                    showPage(mCurrent - 1);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoPlaying) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }
}
