/*
 * A horizontally scrolling bar of tabs built from an array of titles, each tab an inflated item
 * holding a title TextView and an arrow image. Clicking a tab first closes every other open tab,
 * then plays the open or close animation on itself, forwards the click to mClickListener and
 * finally flips its entry in checkdeItemArray. mTitleTvList keeps the title views in tab order so
 * titles can be changed later by index. setmClickListener must be called before
 * setNavigationBarTitles, because tabs created earlier get no click handler.
 */
package cn.com.yg.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.yg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己定义的一个顶部菜单
 */
public class NavigationBarView extends HorizontalScrollView {

    private LinearLayout mLinearLayout;//包含各个子选项的线性布局
    private OnClickListener mClickListener;//每个子选项点击时的监听
    /**
     * An entry becomes true when its tab plays the open animation and false when it plays the
     * close animation; setNavigationBarTitles sizes the array.
     */
    private boolean[] checkdeItemArray=null;//真像应该是关，假相应该是开
    /**
     * Every tab shares these two animation objects.
     */
    private RotateAnimation mOpenRotateAnimation;//开启时的旋转动画
    private RotateAnimation mCloseRotateAnimation;//闭合时的旋转动画
    List<TextView> mTitleTvList=new ArrayList<>();//包含每个子选项的文本，方便动态更新文本

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    private void init()
    {
        mLinearLayout=new LinearLayout(getContext());
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.navigationbar_ll_divder));
        mLinearLayout.setDividerPadding(20);
        mLinearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mLinearLayout.setGravity(Gravity.CENTER);
        // HorizontalScrollView is a FrameLayout, so its child takes FrameLayout.LayoutParams.
        addView(mLinearLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //开启时的旋转
        mOpenRotateAnimation=new RotateAnimation(0,180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        mOpenRotateAnimation.setDuration(300);//设置循环时间
        mOpenRotateAnimation.setFillAfter(true);// 设置保持动画后的 状态
        mOpenRotateAnimation.setInterpolator(new LinearInterpolator());// 设置匀速旋转，匀加速旋转等
        //闭合时的旋转
        mCloseRotateAnimation=new RotateAnimation(180,360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        mCloseRotateAnimation.setDuration(300);//设置循环时间
        mCloseRotateAnimation.setFillAfter(true);// 设置保持动画后的 状态
        mCloseRotateAnimation.setInterpolator(new LinearInterpolator());// 设置匀速旋转，匀加速旋转等
        // Stretches the row to the viewport width, so the weighted tabs fill the bar when their
        // content is narrower.
        setFillViewport(true);//填充满剩下的空间。
    }

    /**
     *更新单个的navigationbar
     * @param selectPositon 更新哪个
     * @param navigationTitle 更新后的名字
     */
    public void updateNavigationBarSingleTitle(int selectPositon,String navigationTitle)
    {
        if(mLinearLayout==null||mTitleTvList==null)
        {
            return;
        }
        // Titles of six or more characters keep four, an ellipsis and the last character:
        // "ABCDEFG" becomes "ABCD...G".
        if (navigationTitle.length()>=6) {
            navigationTitle=navigationTitle.substring(0, 4)+"..."+navigationTitle.substring(navigationTitle.length()-1);
        }
        // selectPositon must be an existing tab index, or get throws IndexOutOfBoundsException.
        mTitleTvList.get(selectPositon).setText(navigationTitle);
    }

    /**
     * 更新全部的分类
     * @param navigationStringArray
     */
    public void updateAllNavigationBarTitles(String[] navigationStringArray)
    {
        if(mLinearLayout==null)
        {
            return;
        }
        // The array may be shorter than the tab list but not longer, since get(i) throws past the
        // last tab.
        for(int i=0;i<navigationStringArray.length;i++)
        {
            TextView tv=mTitleTvList.get(i);
            if(tv!=null)
            {
                String title=navigationStringArray[i];
                tv.setText(title);
            }
        }

    }

    /**
     * 设置标题
     * @param navigationStringArray
     */
    public void setNavigationBarTitles(String[] navigationStringArray) {
        if(mLinearLayout==null)
        {
            return;
        }
        // Each call replaces the state array, while tabs and title views are appended to those
        // already present.
        checkdeItemArray=new boolean[navigationStringArray.length];
        for(int i=0;i<navigationStringArray.length;i++ ){
            String content = navigationStringArray[i];
            LinearLayout ll=(LinearLayout)inflate(getContext(), R.layout.item_navigationbar, null);
            // Weight 1 gives each tab an equal share of the row.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1);
            TextView titleTv=(TextView)ll.findViewById(R.id.tv_navigationbar_title);
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setText(content);
            // The index is read back on click to find the tab's state and to skip it when closing
            // the others.
            ll.setTag(i);//用来当动画开始时为阻止旋转的动画时需要判断是当前哪一个正在开启
            mTitleTvList.add(titleTv);//添加到list中
            mLinearLayout.addView(ll, layoutParams);
            if(mClickListener!=null)
            {
                ll.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int position=(Integer)v.getTag();
                        // Because mClickListener runs before the flip below, getCheckdeItemArray
                        // read from it still holds this tab's state from before the click, while
                        // the other tabs already read false.
                        setAllNavigationBarClose(position);//点击每个子选项时首先要把已经打开的navigationbar close
                        boolean truth=checkdeItemArray[position];
                        if(truth)
                        {
                            startCloseAnimation(v);
                        }else
                        {
                            startOpenAnimation(v);
                        }
                        mClickListener.onClick(v);
                        checkdeItemArray[position]=!truth;
                    }
                });
            }
        }
    }

    /**
     * 当点击这个可以使其他的已经点开的，进行闭合
     * @param currentPosition 当前点击的位置
     */
    private void setAllNavigationBarClose(int currentPosition)
    {
        int count=mLinearLayout.getChildCount();
        for(int position=0;position<count;position++)
        {
            if(currentPosition==position)//因为当前点击的那个要有打开着我们来控制它，以此防止其他地方直接调用这个函数从而丢失当前打开的位置
            {
                continue;
            }
            boolean truth=checkdeItemArray[position];
            if(truth)
            {
                startCloseAnimation(mLinearLayout.getChildAt(position));
                checkdeItemArray[position]=!truth;
            }
        }
    }

    /**
     * 当点击其他地方时，关闭所有的打开的
     */
    public void setAllNavigationBarClose()
    {
        // No tab index equals Integer.MAX_VALUE, so every open tab is closed.
        setAllNavigationBarClose(Integer.MAX_VALUE);
    }

    /**
     *当次属性还在使用，管理每个navigation打开或者关闭
     * @return
     */
    public boolean[] getCheckdeItemArray()
    {
        return checkdeItemArray;
    }

    private void startOpenAnimation(View view)
    {
        TextView tv=(TextView)view.findViewById(R.id.tv_navigationbar_title);
        // The title colour marks the open tab; the arrow turns from 0 to 180 degrees and fillAfter
        // keeps it there until the close animation turns it on from 180 to 360.
        tv.setTextColor(Color.parseColor("#ffaf00"));
        view.findViewById(R.id.iv_navigationbar_down_arrow).startAnimation(mOpenRotateAnimation);
        mOpenRotateAnimation.startNow();
    }

    private void startCloseAnimation(View view)
    {
        TextView tv=(TextView)view.findViewById(R.id.tv_navigationbar_title);
        tv.setTextColor(Color.parseColor("#000000"));
        view.findViewById(R.id.iv_navigationbar_down_arrow).startAnimation(mCloseRotateAnimation);
        mCloseRotateAnimation.startNow();
    }

    public void setmClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
