/*
 * Base list adapter for the address screen. It owns the item list and inflates each item_address
 * row once, caching the row's views in a ViewHodler stored as its tag. It paints the two colored
 * icons by position, then hands each row to the subclass's bindView for its data.
 */
package cn.com.yg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 收货地址管理的适配器的基类
 *
 */
public abstract class BaseAddressListAdapter<T> extends BaseAdapter {

	/**
	 * Public so subclasses read items straight from it; it is created empty in the constructor and
	 * refilled through addData.
	 */
	public List<T> list;// 实例化需要显示出来的对象数据

	private LayoutInflater layoutInflater;//实例化一个Inflater的对象

	public Context mContext;//实例化对象上下文对象

	/**
	 * Both icon arrays have three entries and are indexed by position % 3, so colors cycle blue,
	 * orange, yellow down the list.
	 */
	private int[] address_bian = { R.drawable.address_bi_blue, R.drawable.address_bi_orange,
			R.drawable.address_bi_yellow };// 地址编辑图标

	private int[] address_bi = { R.drawable.address_blue, R.drawable.address_arange, R.drawable.address_yellow };// 地址图标

	public BaseAddressListAdapter(Context context) {//构造方法
		this.mContext = context;////初始化上下文的对象
		layoutInflater = LayoutInflater.from(context);//获取布局填充器
		list = new ArrayList<T>();//对列表集合的实例化
	}

	@Override
	public int getCount() {//获取Item的条数
		return list.size();// 集合里数据的条数
	}

	/**
	 * Replaces rather than appends: the old items are cleared first, then the view is told to
	 * redraw.
	 */
	public void addData(List<T> data) {//添加数据的方法
		list.clear();
		list.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {//获取Item的
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {//获取Item的id
		// Ids are just positions, so they are not stable across addData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {//获取View的方法
		ViewHodler vh;			
		if (convertView == null) {//布局的非空的判断
			// Inflated with no parent, so the layout parameters of the layout's root are not
			// applied.
			convertView = layoutInflater.inflate(R.layout.item_address, null);//创建此界面
			vh = new ViewHodler();//创建ViewHodler的实例化
			vh.title = (TextView) convertView.findViewById(R.id.item_address_title_tv);//抬头地址的
			vh.addressNameTv = (TextView) convertView.findViewById(R.id.item_address_name_tv);//抬头名字的
			vh.addressTelTv = (TextView) convertView.findViewById(R.id.item_address_tel_tv);//抬头手机号码
			vh.addressDetailTv = (TextView) convertView.findViewById(R.id.item_address_address_tv);//具体的地址
			vh.addressDefualtCb = (CheckBox) convertView.findViewById(R.id.item_address_defaut_cb);
			vh.addresseiditIv = (ImageView) convertView.findViewById(R.id.item_address_edit_iv);
			vh.addresseMapIv = (ImageView) convertView.findViewById(R.id.item_address_map_iv);
			vh.addressBianIv = (ImageView) convertView.findViewById(R.id.item_address_bian);
			vh.addressdelectIv = (ImageView) convertView.findViewById(R.id.item_address_delect_iv);//删除地址的
			convertView.setTag(vh);
		} else {//复用已有的ViewHodler
			vh = (ViewHodler) convertView.getTag();
		}
		// Row 4 gives 4 % 3 = 1, the orange pair. The icons are set before bindView, so a subclass
		// may still change them.
		vh.addressBianIv.setBackgroundResource(address_bi[position % 3]);
		vh.addresseiditIv.setBackgroundResource(address_bian[position % 3]);
		bindView(vh, position);// 绑定布局
		return convertView;
	}

	public abstract void bindView(ViewHodler vh, int position);// 抽象的绑定布局，由子类完成

	public class ViewHodler {//创建内部类
		TextView title;// 标题
		TextView addressNameTv;//收货人的名字
		TextView addressTelTv;//手机号码的布局
		TextView addressDetailTv;//具体地址
		CheckBox addressDefualtCb;//默认地址
		ImageView addresseiditIv;//编辑地址
		ImageView addresseMapIv;//地图显示
		ImageView addressBianIv;//地址图标
		ImageView addressdelectIv;//删除图标
	}
}
