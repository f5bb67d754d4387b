package cn.com.yg.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.yg.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：一组网络图片，每页一张，下方圆点指示当前页，每隔几秒自动翻页。
 */
public class BannerLayout extends RelativeLayout {

	public interface OnBannerItemClickListener {
		void onItemClick(int position);
	}

	private static final int AUTO_PLAY_MS = 4000;
	private ViewPager mViewPager;
	private LinearLayout mIndicator;
	private OnBannerItemClickListener mListener;
	private Handler mHandler = new Handler();
	private Runnable mAutoPlay = new Runnable() {
		@Override
		public void run() {
			int count = mViewPager.getAdapter().getCount();
			mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
			mHandler.postDelayed(this, AUTO_PLAY_MS);
		}
	};

	public BannerLayout(Context context) {
		super(context);
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
		mListener = listener;
	}

	public void setViewUrls(List<String> urls) {
		mHandler.removeCallbacks(mAutoPlay);
		removeAllViews();
		final List<ImageView> pages = new ArrayList<ImageView>();
		for (int i = 0; i < urls.size(); i++) {
			final int position = i;
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClick(position);
					}
				}
			});
			Glide.with(getContext()).load(urls.get(i)).placeholder(R.drawable.img_loding_placeholder).into(iv);
			pages.add(iv);
		}
		mViewPager = new ViewPager(getContext());
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mIndicator = new LinearLayout(getContext());
		mIndicator.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.bottomMargin = 8;
		addView(mIndicator, params);
		for (int i = 0; i < pages.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(12, 12);
			dotParams.setMargins(6, 0, 6, 0);
			mIndicator.addView(dot, dotParams);
		}
		showIndicator(0);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		if (pages.size() > 1) {
			mHandler.postDelayed(mAutoPlay, AUTO_PLAY_MS);
		}
	}

	private void showIndicator(int position) {
		for (int i = 0; i < mIndicator.getChildCount(); i++) {
			mIndicator.getChildAt(i).setBackgroundColor(i == position ? 0xfffb490b : 0xffffffff);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mAutoPlay);
	}
}
