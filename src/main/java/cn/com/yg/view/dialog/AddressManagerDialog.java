/*
 * Presents a bottom-anchored, full-width dialog that lists delivery addresses and reports the one
 * the user taps. The caller supplies the list at construction and may mark one bean with
 * setAddressBean; getView colors that row orange and leaves the others grey. onCreate builds the
 * adapter around the same list object, so setList and addAddressToList work only after the dialog
 * has been shown once. Tapping a row dismisses the dialog and passes its bean to the listener,
 * while the add-address view opens CreateAddressActivity for a result through the hosting
 * Activity.
 */
package cn.com.yg.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.activity.address.CreateAddressActivity;
import cn.com.yg.bean.DeliveryAddressResultBean.DeliveryAddressBean;
import cn.com.yg.constant.Constant;

import java.util.List;

public class AddressManagerDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	/**
	 * Shared with the caller and the adapter rather than copied, so addAddressToList changes the
	 * caller's list object.
	 */
	private List<DeliveryAddressBean> list;
	private ListView dialog_address_manager_lv;
	private AddressManagerDialogAdapter mAdaper;
	private OnAddressManagerDialogItemClickListener listener;
	/**
	 * Read each time getView draws a row, so setting it changes only rows drawn after the call.
	 */
	private DeliveryAddressBean mAddressBean;

	public void setAddressBean(DeliveryAddressBean addressBean) {
		this.mAddressBean = addressBean;
	}

	public AddressManagerDialog(Context context, List<DeliveryAddressBean> list) {
		super(context, R.style.AddressManagerDialog);
		mContext = context;
		this.list = list;

	}

	public void setOnAddressManagerDialogItemClickListener(OnAddressManagerDialogItemClickListener l) {
		listener = l;
	}

	public void setList(List<DeliveryAddressBean> list) {
		this.list = list;
		// mAdaper is created in initView, so calling this before the first show throws a
		// NullPointerException.
		mAdaper.addData(list);
	}

	/**
	 * 增加地址到弹出列表，插到最后一位添加新地址前
	 * 
	 * @param address
	 */
	public void addAddressToList(DeliveryAddressBean address) {
		// Inserting at size - 1 turns [A, Add] into [A, B, Add] when B is added; on an empty list
		// the index is -1 and add throws IndexOutOfBoundsException.
		list.add(list.size() - 1, address);
		mAdaper.addData(list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_address_manager);
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
		// With bottom gravity, y is the offset from the bottom edge, so 0 keeps the panel flush
		// against it.
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		initView();
	}

	private void initView() {
		dialog_address_manager_lv = (ListView) findViewById(R.id.dialog_address_manager_lv);
		View dialog_address_manager_add_address_tv = findViewById(R.id.dialog_address_manager_add_address_tv);
		View dialog_address_manager_close_iv = findViewById(R.id.dialog_address_manager_close_iv);
		mAdaper = new AddressManagerDialogAdapter(list);
		dialog_address_manager_lv.setAdapter(mAdaper);
		dialog_address_manager_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes first and the tapped bean is then handed to the listener; with
				// no listener the tap only closes the dialog.
				dismiss();
				DeliveryAddressBean bean = (DeliveryAddressBean) parent.getItemAtPosition(position);
				if (listener != null) {
					listener.onItemClick(bean);
				}
			}
		});
		dialog_address_manager_add_address_tv.setOnClickListener(this);
		dialog_address_manager_close_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_address_manager_close_iv:
			dismiss();
			break;
		case R.id.dialog_address_manager_add_address_tv:
			Intent intent = new Intent(mContext, CreateAddressActivity.class);
			DeliveryAddressBean mDefaultDeliveryAddress = new DeliveryAddressBean();
			// The new address starts with dtn, key and uniqueStr copied from Constant.dtnInfo and
			// is passed under the "address" extra.
			mDefaultDeliveryAddress.setDtn(Constant.dtnInfo.getDtn());
			mDefaultDeliveryAddress.setKey(Constant.dtnInfo.getKey());
			mDefaultDeliveryAddress.setUniqueStr(Constant.dtnInfo.getUniqueStr());
			// The cast requires mContext to be an Activity, and the result arrives in that
			// Activity's onActivityResult with request code 13, not in this dialog.
			intent.putExtra("address", mDefaultDeliveryAddress);
			((Activity) mContext).startActivityForResult(intent, 13);
			break;
		}
	}

	public interface OnAddressManagerDialogItemClickListener {
		void onItemClick(DeliveryAddressBean bean);
	}

	public class AddressManagerDialogAdapter extends BaseAdapter {

		private List<DeliveryAddressBean> mList;

		public AddressManagerDialogAdapter(List<DeliveryAddressBean> list) {
			this.mList = list;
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

		/**
		 * Replaces the backing list and calls notifyDataSetInvalidated, so the ListView redraws
		 * its rows from getCount and getView.
		 */
		public void addData(List<DeliveryAddressBean> list) {
			this.mList = list;
			this.notifyDataSetInvalidated();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows carry their ViewHolder in the tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_address_manager, parent, false);
				holder = new ViewHolder();
				holder.mTextView = (TextView) convertView.findViewById(R.id.item_dialog_address_manager_tv);
				convertView.setTag(holder);
			}
			DeliveryAddressBean deliveryAddressBean = mList.get(position);
			// Rows whose provinceId is -1 show getAddress() alone; all other rows join province,
			// city, region and address with no separator.
			if (deliveryAddressBean.getProvinceId() == -1) {
				holder.mTextView.setText(deliveryAddressBean.getAddress());
			} else {

				holder.mTextView.setText(deliveryAddressBean.getProvince() + deliveryAddressBean.getCity() + deliveryAddressBean.getRegion()
						+ deliveryAddressBean.getAddress());
			}
			// The highlight relies on DeliveryAddressBean.equals, and with no bean set every row
			// is grey.
			if (mAddressBean != null && deliveryAddressBean.equals(mAddressBean)) {
				holder.mTextView.setTextColor(Color.parseColor("#ff9c00"));
			} else {
				holder.mTextView.setTextColor(Color.parseColor("#aaaaaa"));
			}
			
			return convertView;
		}

		private class ViewHolder {
			TextView mTextView;
		}
	}
}
