/*
 * A LinearLayout whose children act as sort options. Each child is tagged with its index and
 * clicked through one shared listener, which moves a LinearLayoutIndicator to that index and then
 * forwards the click to a CustromClickListener. On attach it also finds the sales arrow inside
 * child 1 and the price arrow inside child 2, and setResultType switches their backgrounds to show
 * the current sort. Both listeners must be set before any child is clicked, and setResultType
 * works only after the view has been attached.
 */
package cn.com.yg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.yg.R;
import cn.com.yg.enumType.ResultType;

/**
 * 自定义linearLayout
 */
public class CustormLinearLayout extends LinearLayout {

    private View priceIndicatorView;//代表着价格和销售额的指示器
    private View salesIndicatorView;
    private CustromClickListener custromClickListener;
    /**
     * One instance serves all children; the index tag set in init tells them apart.
     */
    private MyOnClickListener myOnClickListener=new MyOnClickListener();//设置点击监听

    private LinearLayoutIndicator layoutIndicator;

    public CustormLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Done on attach rather than in the constructor, because children inflated from XML are
        // added after the constructor runs.
        init();
    }

    private void init()
    {
        // Only children present at attach get a tag and listener; the tag is the child's index, 0
        // for the first.
        for(int i=0;i<getChildCount();i++)
        {
            View childView=getChildAt(i);
            childView.setTag(i);
            childView.setOnClickListener(myOnClickListener);
        }
        initIndicatorView();
    }

    private void initIndicatorView()
    {
        // Needs at least three children, and each searched child must contain the given id, or the
        // field is null.
        priceIndicatorView=getChildAt(2).findViewById(R.id.type_price_indicatior_view);
        salesIndicatorView=getChildAt(1).findViewById(R.id.type_price_sales_view);
    }

    public void setLinearLayoutIndicator(LinearLayoutIndicator layoutIndicator)
    {
        this.layoutIndicator=layoutIndicator;
    }

    public void setCickListener(CustromClickListener custromClickListener)
    {
        this.custromClickListener=custromClickListener;
    }

    //用来更新当前的价格和销售额的指示
    public void setResultType(ResultType resultType)
    {
        changeIndicaor(resultType);
    }

    private void changeIndicaor(ResultType resultType){
        // Each case sets both arrows, so at most one shows a direction; DEPENDENCY resets both to
        // the plain indicator and default leaves them unchanged.
        switch (resultType) {
            case SALES://销量升序
                priceIndicatorView.setBackgroundResource(R.drawable.search_indicator);
                salesIndicatorView.setBackgroundResource(R.drawable.search_indicator_up);
                break;
            case DEPENDENCY:
                priceIndicatorView.setBackgroundResource(R.drawable.search_indicator);
                salesIndicatorView.setBackgroundResource(R.drawable.search_indicator);
                break;
            case PRICEDESC://价格降序
                priceIndicatorView.setBackgroundResource(R.drawable.search_indicator_down);
                salesIndicatorView.setBackgroundResource(R.drawable.search_indicator);
                break;
            case SALESDESC://销量降序
                priceIndicatorView.setBackgroundResource(R.drawable.search_indicator);
                salesIndicatorView.setBackgroundResource(R.drawable.search_indicator_down);
                break;
            case PRICE://价格升序
                priceIndicatorView.setBackgroundResource(R.drawable.search_indicator_up);
                salesIndicatorView.setBackgroundResource(R.drawable.search_indicator);
                break;
            default:
                break;
        }
    }

    private class MyOnClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            // The index from init is what the indicator uses to pick the child to draw under.
            int tag=(Integer)v.getTag();
            layoutIndicator.setCurrenCheckPosition(tag);
            custromClickListener.onClick(v);
        }

    }

    public interface CustromClickListener{
        public void onClick(View view);
    }
}
