/*
 * Shows a five-page swipeable introduction built from drawable backgrounds. The user leaves it for
 * the login screen in one of three ways: the start button, the back key, or a long leftward fling
 * on the last page. initView inflates one page view per image into mViews, and the inner
 * PagerAdapter hands those views to the ViewPager. The page-change listener keeps currentItem and
 * the start button's visibility in step with the pager. Every touch is also fed to a
 * GestureDetector in dispatchTouchEvent, so the fling on the final page is caught even though the
 * pager also sees it.
 */
package com.ixdezo.zjscapp.ui;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private List<View> mViews;
    private int currentItem = 0;
    private int[] imageResId;
    private GestureDetector gestureDetector;
    /**
     * Minimum horizontal fling distance, in pixels, that leaves the guide from the last page; it
     * is a third of the screen width, for example 360 on a 1080-pixel-wide display.
     */
    private int flaggingWidth;

    /**
     * Looked up by id in initView; the page-change listener shows it only while the pager is on
     * the last page.
     */
    TextView tv_start_immediate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {

        tv_start_immediate = (TextView) findViewById(R.id.tv_start_immediate);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        gestureDetector = new GestureDetector(new GuideViewTouch());

        //获取屏幕分辨率，手势滑动的时候判断用户是否想要下一屏的最小距离
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        flaggingWidth = dm.widthPixels / 3;

        imageResId = new int[]{
                R.drawable.guide_image_1,
                R.drawable.guide_image_2,
                R.drawable.guide_image_3,
                R.drawable.guide_image_4,
                R.drawable.guide_image_5
        };

        mViews = new ArrayList<>();
        addViews();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyAdapter());

        viewPager.addOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * Inflates item_guide once per entry of imageResId and uses that entry as the page background,
     * so the page count equals the array length; imageResId must be filled before this runs.
     */
    private void addViews() {

        for (int i = 0; i < imageResId.length; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_guide, null);
            LinearLayout linearLayout = (LinearLayout) item.findViewById(R.id.guide_item);
            linearLayout.setBackgroundResource(imageResId[i]);

            mViews.add(item);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports the event as handled, the event is turned into ACTION_CANCEL
        // before normal dispatch, so the pager and its children see a cancel instead of a finished
        // gesture. The only true result GuideViewTouch itself returns comes from the fling that
        // leaves the guide.
        if (gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Calls Config.setNotFirst, opens LoginActivity and finishes this activity so it is removed
     * from the back stack.
     */
    private void GoToMainActivity() {
        Config.setNotFirst();

        Intent intent = new Intent(this, LoginActivity.class);
        commonStartActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_start_immediate)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_immediate:
                GoToMainActivity();

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never runs the default handling here; it leaves the guide the same way as the start
        // button. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GoToMainActivity();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Serves the prebuilt views in mViews directly; each page's key object is the view itself, so
     * isViewFromObject is an identity check. destroyItem only detaches the view, and mViews keeps
     * it for when the page is shown again.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));

            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

    }

    private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {

        /**
         * Acts only on the last page, for a mostly horizontal fling whose start X minus end X is
         * at least flaggingWidth. Example with flaggingWidth 360: a swipe from x=900 to x=400
         * gives 500 and leaves. A swipe from 400 to 900 gives -500; it passes the outer distance
         * check but fails the leftward one, so it returns false.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            //判断是否已经滑到引导页的最后一屏
            if (currentItem == imageResId.length - 1) {
                if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {    //判断是否左右滑动
                    if ((e1.getX() - e2.getX() <= -flaggingWidth) || (e1.getX() - e2.getX() >= flaggingWidth)) {
                        if (e1.getX() - e2.getX() >= flaggingWidth) {      //判断是否用户手势向左划入下一屏的距离
                            GoToMainActivity();
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left edge of the scroll. The button therefore stays
            // visible only at position 4 with five images, and it hides as soon as a drag back
            // toward page 3 begins.
            if (position == imageResId.length - 1) {
                tv_start_immediate.setVisibility(View.VISIBLE);
            } else {
                tv_start_immediate.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Read by GuideViewTouch.onFling to decide whether the user is on the last page.
            currentItem = position;

        }

    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

}
