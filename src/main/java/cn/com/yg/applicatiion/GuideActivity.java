/*
 * One-time introduction screen: it pages through three full-screen images in a ViewPager, moves a
 * red indicator dot across a row of gray dots as the user swipes, and shows an enter button only
 * on the last page. Tapping the button stores the "isguidfinish" flag through SpToolsUtils, opens
 * MainTabActivity and closes this screen. The dot spacing mDX is measured once after the first
 * layout pass, and the scroll listener multiplies it by the scroll position.
 */
package cn.com.yg.applicatiion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.yg.R;
import cn.com.yg.activity.MainTabActivity;
import cn.com.yg.utils.SpToolsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示引导页面的Activity,该页面只会显示一次,之后使用SharePreferance来记录,判断是否需要去的当前页面
 */
public class GuideActivity extends BaseActivity {
	/**
	 * Each drawable here becomes one page, so this array fixes the page count and the index of the
	 * last page (2).
	 */
	private int[] picguid = new int[]{R.drawable.activity_guid1,R.drawable.activity_guid2,R.drawable.activity_guid3};
	private List<ImageView> arrayImageViews = new ArrayList<ImageView>();
	private ViewPager vp_guide;
	private MyAdapter myAdapter;
	private LinearLayout ll_graypoints;
	private View v_redpoint;
	private Button bt_test;
	/**
	 * Pixel gap between the first two gray dots; it stays 0 until the layout listener fills it, so
	 * a scroll before the first layout leaves the red dot at margin 0.
	 */
	private int mDX;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be looked up before initData and initEvent use them, so this order is
		// required.
		initView();
		initData();
		initEvent();
	}
	private void initEvent() {
		bt_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 记录已经看完了GuidActivity,方便下次进入时再次判断
				SpToolsUtils.putBoolean(getApplicationContext(),
						"isguidfinish", true);
				// 进入到主界面
				Intent intent = new Intent(getApplicationContext(),
						MainTabActivity.class);
				startActivity(intent);
				// finish removes the guide from the back stack, so Back from the main screen does
				// not return here.
				finish();
			}
		});

		vp_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// position plus positionOffset is the fractional page index; with mDX 40 and a
				// swipe halfway from page 1 to page 2 (1 + 0.5), the dot's left margin becomes
				// round(60) = 60 px.
				float offset = mDX * (position + positionOffset);// value从0~1，当前可见的
				// position有变化,View控件移动的距离
				FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) v_redpoint
						.getLayoutParams();
				layoutParams.leftMargin = Math.round(offset);
				v_redpoint.setLayoutParams(layoutParams);
			}
			// 滚动到最后一页时显示按钮,否则隐藏
			@Override
			public void onPageSelected(int position) {
				// With three images only index 2 shows the button; any other page hides it with
				// GONE, taking it out of layout.
				if(position==arrayImageViews.size()-1){
					bt_test.setVisibility(View.VISIBLE);
				}else{
					bt_test.setVisibility(View.GONE);
				}
			}
		});
	}
	private void initData() {
		for(int i : picguid){
			ImageView mImageView = new ImageView(this);
			mImageView.setBackgroundResource(i);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			arrayImageViews.add(mImageView);
		}
		// 先获取视图的绘制状态,如视图的已经绘制出来了,视图的宽高才有值
		v_redpoint.getViewTreeObserver().addOnGlobalLayoutListener(	new ViewTreeObserver.OnGlobalLayoutListener() {//布局完成后的回调
					@Override
					public void onGlobalLayout() {
						// Needs at least two children in ll_graypoints, or getChildAt(1) returns
						// null; the listener removes itself so the gap is measured only once.
						mDX = ll_graypoints.getChildAt(1).getLeft()
								- ll_graypoints.getChildAt(0).getLeft();
						// 移除监听器
						v_redpoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
		myAdapter = new MyAdapter();
		vp_guide.setAdapter(myAdapter);
	}
	private void initView() {
		// 设置布局
		setContentView(R.layout.activity_guid);
		vp_guide = (ViewPager) findViewById(R.id.vp_guide_bg);
		ll_graypoints = (LinearLayout) findViewById(R.id.ll_guide_graypoints);
		v_redpoint = findViewById(R.id.v_guide_redpoint);
		bt_test = (Button) findViewById(R.id.bt_guide_exp);
	}
	/**
	 * 中间内容的适配器
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each position returns the same prebuilt ImageView every time, so destroyItem must
			// remove it from the container before the pager can add it again.
			ImageView iv = arrayImageViews.get(position);
			container.addView(iv);
			return iv;
		}

		// 获取条目总数
		@Override
		public int getCount() {
			return arrayImageViews.size();
		}

		// 判断视图是否与对象对应
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Valid because instantiateItem returns the view itself as the page key.
			return arg0 == arg1;
		}

	}
}
