/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the Intent, with a
 * "current/total" counter. startActivity packs the list and opens the screen with a scale-up
 * animation from the tapped view. initView reads the list back, builds one image view per page,
 * and keeps the counter in step with the selected page. Tapping any image closes the screen.
 */
package com.ixdezo.zjscapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */
public class BigPicScanActivity extends BaseActivity {

    public static final String IMAGE_URLS = "image_urls";

    @BindView(R.id.vp_big_pic)
    ViewPager vp_big_pic;
    @BindView(R.id.tv_pic_index)
    TextView tv_pic_index;

    /**
     * Starts empty so the pager and counter still work when the Intent carries no list.
     */
    private List<String> imageUrls = new ArrayList<>();

    public static void startActivity(Activity activity, View sharedView, ArrayList<String> imageUrls) {
        Intent intent = new Intent(activity, BigPicScanActivity.class);
        intent.putStringArrayListExtra(IMAGE_URLS, imageUrls);
        // The animation grows from the view's own bounds (origin 0,0, its width and height), so
        // sharedView should already be laid out, or its width and height are 0.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(sharedView, 0, 0,
                sharedView.getWidth(), sharedView.getHeight());
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_pic_scan;
    }

    @Override
    protected void initView() {
        ArrayList<String> urls = getIntent().getStringArrayListExtra(IMAGE_URLS);
        if (urls != null) {
            imageUrls = urls;
        }
        vp_big_pic.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(BigPicScanActivity.this);
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                image.setImageURI(imageUrls.get(position));
                image.setOnClickListener(v -> finish());
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp_big_pic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Called once by hand because the listener is not told about the first page when the
        // adapter is set.
        showIndex(0);
    }

    private void showIndex(int position) {
        // Position 2 of 5 images shows "3/5". With one image or none, the counter is hidden, so an
        // empty list's "1/0" is never seen.
        tv_pic_index.setText((position + 1) + "/" + imageUrls.size());
        tv_pic_index.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
