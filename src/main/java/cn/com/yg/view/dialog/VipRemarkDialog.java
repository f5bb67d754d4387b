/*
 * A dialog that lists VIP price entries from a list of GetProductPriceResult.VipModel in a
 * ListView, one row per model with its id and formatted price. The list is given to the
 * constructor and bound to an inner BaseAdapter in onCreate. Any touch that the dialog's views
 * don't consume dismisses it.
 */
package cn.com.yg.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.GetProductPriceResult;

import java.util.List;

public class VipRemarkDialog extends Dialog {

	private ListView listview;
	private List<GetProductPriceResult.VipModel> mVipModelList;

	private Context mContext;

	public VipRemarkDialog(Context context, List<GetProductPriceResult.VipModel> vipModelList) {
		super(context, R.style.Dialog3);
		this.mContext = context;
		this.mVipModelList = vipModelList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_vip_remark);
		listview = (ListView) findViewById(R.id.dialog_vip_remark_lv);
		// The adapter keeps the same list reference, so getCount reads that list's size when
		// asked.
		listview.setAdapter(new VipRemarkAdapter(mContext, mVipModelList));
		setCancelable(true);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dismiss();
		return super.onTouchEvent(event);
	}

	private class VipRemarkAdapter extends BaseAdapter {

		private List<GetProductPriceResult.VipModel> mVipModelList;
		private LayoutInflater mInflater;

		public VipRemarkAdapter(Context context,
				List<GetProductPriceResult.VipModel> data) {
			this.mVipModelList = data;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mVipModelList.size();
		}

		@Override
		public Object getItem(int position) {
			return mVipModelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint({ "ViewHolder", "InflateParams", "DefaultLocale" })
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView, so no row views are
			// reused.
			View view = mInflater.inflate(R.layout.item_vip_remark, null);
			GetProductPriceResult.VipModel model = mVipModelList.get(position);
			TextView nameTv = (TextView) view
					.findViewById(R.id.item_vip_remark_name_tv);
			// The id is shown with a colon after it, as a label before the amount.
			nameTv.setText(model.getVipId() + ":");

			TextView acoumtTv = (TextView) view
					.findViewById(R.id.item_vip_remark_acoumt_tv);
			// Formats to two decimals in the default locale, so 12.5 shows as 12.50, and the next
			// line puts a fixed currency character in front.
			String price = String.format("%.2f", Float.valueOf(model.getVipPrice()));
			acoumtTv.setText("\uffe5" + price);
			return view;
		}
	}
}
