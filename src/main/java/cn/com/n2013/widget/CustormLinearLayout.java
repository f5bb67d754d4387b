package cn.com.n2013.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.n2013.classification.ResultType;
import cn.com.yg.R;

public class CustormLinearLayout extends LinearLayout {

	private LinearLayoutIndicator layoutIndicator;
	private View priceIndicatorView;
	private View salesIndicatorView;
	private MyOnClickListener myOnClickListener = new MyOnClickListener();
	private CustromClickListener custromClickListener;

	public CustormLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		init();
	}

	private void init(){
		for (int i = 0; i < getChildCount(); i++) {
			View childAt = getChildAt(i);
			childAt.setTag(i);
			childAt.setOnClickListener(myOnClickListener);
		}
		initIndicatorView();
	}

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int tag = (Integer) v.getTag();
			layoutIndicator.setCurrenCheckPosition(tag);
			custromClickListener.onClick(v);
		}
	}

	private void initIndicatorView() {
		priceIndicatorView = getChildAt(2).findViewById(R.id.type_price_indicatior_view);
		salesIndicatorView = getChildAt(1).findViewById(R.id.type_price_sales_view);
	}

	public void setLinearLayoutIndicator(LinearLayoutIndicator layoutIndicator) {
		this.layoutIndicator = layoutIndicator;
	}

	public void setCickListener(CustromClickListener custromClickListener) {
		this.custromClickListener = custromClickListener;
	}

	public void setResultType(ResultType resultType) {
		changeIndicaor(resultType);

	}

	private void changeIndicaor(ResultType resultType) {
		switch (resultType) {
			case PRICE:
				priceIndicatorView.setBackgroundResource(R.drawable.search_indicator_up);
				salesIndicatorView.setBackgroundResource(R.drawable.search_indicator);
				break;
			case SALES:
				priceIndicatorView.setBackgroundResource(R.drawable.search_indicator);
				salesIndicatorView.setBackgroundResource(R.drawable.search_indicator_up);
				break;
			case DEPENDENCY:
				priceIndicatorView.setBackgroundResource(R.drawable.search_indicator);
				salesIndicatorView.setBackgroundResource(R.drawable.search_indicator);
				break;
			case PRICEDESC:
				priceIndicatorView.setBackgroundResource(R.drawable.search_indicator_down);
				salesIndicatorView.setBackgroundResource(R.drawable.search_indicator);
				break;
			case SALESDESC:
				priceIndicatorView.setBackgroundResource(R.drawable.search_indicator);
				salesIndicatorView.setBackgroundResource(R.drawable.search_indicator_down);
				break;
		}
	}

	public interface CustromClickListener {

		public void onClick(View view);
	}

}
