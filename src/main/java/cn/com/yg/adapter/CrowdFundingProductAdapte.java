/*
 * Shows crowdfunding products as rows, each with an image loaded by Glide, a name and a styled
 * price line, and can reorder or filter its list in place. sortCreatetime puts newer items first
 * and sortPrice orders by amount from low to high. sortProducttype replaces the contents with the
 * matching items of a given list. Each of the three ends by asking the view to redraw. The price
 * line colors and sizes its price part and its minimum-quantity part using character offsets
 * computed from the text.
 */
package cn.com.yg.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.GetAllCrowdFundingProductResultBean;
import cn.com.yg.bean.GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 众筹：众筹产品适配器 */
public class CrowdFundingProductAdapte extends BaseAdapter {
	private Context context;// 上下文

	private List<CrowdFundingProductInfoBean> mList;

	/** 众筹产品适配器构造方法 */
	public CrowdFundingProductAdapte(Context context, List<CrowdFundingProductInfoBean> data) {
		this.context = context;
		// The caller's list is kept as is, so sorting and filtering here reorder or change that
		// same list.
		mList = data;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 按产品类型筛选
	public void sortProducttype(List<CrowdFundingProductInfoBean> list, String Producttype) {
		// Matches are gathered before mList is cleared, so passing mList itself as the source
		// still works. Case is ignored when comparing types.
		List<CrowdFundingProductInfoBean> listTemp = new ArrayList<GetAllCrowdFundingProductResultBean.CrowdFundingProductInfoBean>();
		for (int i = 0; i < list.size(); i++) {
			String producttypeTemp = list.get(i).getProducttype();
			if (producttypeTemp.equalsIgnoreCase(Producttype)) {
				listTemp.add(list.get(i));
			}
		}

		// 重新添加列表数据
		mList.clear();
		mList.addAll(listTemp);
		notifyDataSetChanged();
	}

	// 时间排列
	public void sortCreatetime() {
		Collections.sort(mList, new Comparator<CrowdFundingProductInfoBean>() {
			@SuppressLint("UseValueOf")
			@Override
			public int compare(CrowdFundingProductInfoBean lhs, CrowdFundingProductInfoBean rhs) {
				String createtime = lhs.getCreatetime();
				String createtime2 = rhs.getCreatetime();
				// rhs is compared to lhs, which reverses the natural order, so a later timestamp
				// sorts first.
				Long createtime1st = new Long(getTimeMillis(createtime2));
				Long createtime2n = new Long(getTimeMillis(createtime));
				return createtime1st.compareTo(createtime2n);
			}
		});

		notifyDataSetChanged();
	}

	// 将时间数据转换为时间戳
	@SuppressLint("SimpleDateFormat")
	private long getTimeMillis(String data) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// A time that fails to parse counts as 0, so such items sort after all dated ones.
		long time = 0L;
		try {
			time = sdf.parse(data).getTime();
		} catch (ParseException e) {
		}
		return time;
	}

	// 价格排列
	public void sortPrice() {
		Collections.sort(mList, new Comparator<CrowdFundingProductInfoBean>() {
			@Override
			public int compare(CrowdFundingProductInfoBean lhs, CrowdFundingProductInfoBean rhs) {
				// Ascending by amount: the cheaper product comes first.
				Float amount = new Float(lhs.getAmount());
				return amount.compareTo(new Float(rhs.getAmount()));
			}
		});

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Row views come from the shared home goods item layout; only the image, title and
			// price views are bound.
			convertView = LayoutInflater.from(context).inflate(R.layout.home_goods_list_page_item, null);
			holder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image);
			holder.goods_title = (TextView) convertView.findViewById(R.id.goods_title);
			holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Glide shows the placeholder drawable until the picture loads into this recycled
		// ImageView.
		CrowdFundingProductInfoBean productInfo = mList.get(position);
		// 图片
		Glide.with(context).load(productInfo.getPic()).placeholder(R.drawable.img_loding_placeholder).into(holder.goods_image);
		// 标题
		holder.goods_title.setText(productInfo.getProductName());
		// 价钱
		String priceText = String.format("%.2f", Float.valueOf(productInfo.getAmount())) + "元/个";
		String numText = productInfo.getNum() + "个起";
		holder.goods_price.setText(priceText + "   " + numText + "  ");
		// With "12.50元/个" (8 chars) and "10个起" (4 chars), priceEnd is 8, numStart is 9 and numEnd
		// is 15. The quantity span therefore ends right after "起", before the two trailing spaces.
		int priceEnd = priceText.length();
		int numStart = priceEnd + 1;
		int numEnd = priceEnd + 3 + numText.length();
		// 颜色
		SpannableStringBuilder builder = new SpannableStringBuilder(holder.goods_price.getText().toString());
		// 创建前景色对象，即文本颜色为红色
		ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffff0000);
		ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.GRAY);
		// 价格部分的字符都变成红色。
		builder.setSpan(redSpan, 0, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Offsets follow the text. Amount "12.5" with num 10 gives "12.50元/个   10个起  ": the
		// price part is "12.50元/个" and the minimum-quantity part is two spaces plus "10个起".
		builder.setSpan(whiteSpan, numStart, numEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// These AbsoluteSizeSpan sizes are in pixels: 32 for the price and 28 for the quantity.
		builder.setSpan(new AbsoluteSizeSpan(32), 0, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(28), numStart, numEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Setting the spanned builder replaces the plain text set above, which was needed only to
		// build it.
		holder.goods_price.setText(builder);

		return convertView;
	}

	class ViewHolder {
		ImageView goods_image;
		TextView goods_title;
		TextView goods_price;
	}

}
