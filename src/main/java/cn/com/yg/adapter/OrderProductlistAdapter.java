/*
 * Shows the products of an order in a list. Each row has an image, name, number, spec, price and
 * quantity, plus a store line and a delete label. addData replaces the whole list, while remove
 * drops one row and shifts the per-row expand flags in selectMap so each flag stays with its row.
 * Tapping a store line flips that row's flag and redraws, and getView reads the flag to choose one
 * line or several. Tapping delete only reports the position to the listener, which is the context
 * itself; the list changes only when remove is called.
 */
package cn.com.yg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.ShoppingCartProductInfoResultBean.ShoppingCartProductInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderProductlistAdapter extends BaseAdapter {

    private List<ShoppingCartProductInfo> mList;
    private Context context;
    private LayoutInflater inflater;
    private OnOrderProductDelectClickListener listener;

    /**
     * Keyed by list position. True means the store line of that row is expanded to several lines,
     * false means one line. A missing key means the row was never tapped, and it shows one line.
     */
    private Map<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
    private boolean isShowDelete = true;
    private boolean isShowStroesName = true;

    /**
     * The context must implement OnOrderProductDelectClickListener, otherwise this cast throws
     * ClassCastException as soon as the adapter is built.
     */
    public OrderProductlistAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<ShoppingCartProductInfo>();
        inflater = LayoutInflater.from(context);
        listener = (OnOrderProductDelectClickListener) context;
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

    // --------------------- 添加数据 ---------------------------
    public void addData(List<ShoppingCartProductInfo> list) {
        // Replaces rather than appends, since earlier rows are cleared first. selectMap is not
        // touched here, so flags set on the old list stay on the same positions of the new one.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    // -------------------- 删除操作 ---------------------
    public void remove(int position) {
        // Keys below the removed position keep their value, the removed row's key is dropped, and
        // keys above move down by one. For example, with flags at 0, 2 and 4, removing position 2
        // leaves flags at 0 and 3.
        mList.remove(position);
        Map<Integer, Boolean> shifted = new HashMap<Integer, Boolean>();
        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
            int key = entry.getKey();
            if (key < position) {
                shifted.put(key, entry.getValue());
            } else if (key > position) {
                shifted.put(key - 1, entry.getValue());
            }
        }
        selectMap = shifted;
        notifyDataSetChanged();
    }

    public void setShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }

    public void setShowStroesName(boolean isShowStroesName) {
        this.isShowStroesName = isShowStroesName;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoder hoder;

        // A row is inflated only when no recycled view comes in. The holder kept in the view's tag
        // lets recycled rows skip the findViewById lookups.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_order_product_list,
                    null);
            hoder = new ViewHoder();

            hoder.item_order_product_list_stores_tv = (TextView) convertView
                    .findViewById(R.id.item_order_product_list_stores_tv);
            hoder.item_order_product_list_photo_iv = (ImageView) convertView
                    .findViewById(R.id.item_order_product_list_photo_iv);
            hoder.item_order_product_list_name_tv = (TextView) convertView
                    .findViewById(R.id.item_order_product_list_name_tv);
            hoder.item_order_product_list_number_tv = (TextView) convertView
                    .findViewById(R.id.item_order_product_list_number_tv);
            hoder.item_order_product_list_norms_tv = (TextView) convertView
                    .findViewById(R.id.item_order_product_list_norms_tv);
            hoder.item_order_product_list_price_tv = (TextView) convertView
                    .findViewById(R.id.item_order_product_list_price_tv);
            hoder.item_order_product_list_amount_tv = (TextView) convertView
                    .findViewById(R.id.item_order_product_list_amount_tv);
            hoder.item_order_product_list_delete_tv = (TextView) convertView
                    .findViewById(R.id.item_order_product_list_delete_tv);

            convertView.setTag(hoder);

        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        ShoppingCartProductInfo orderInfo = mList.get(position);

        Glide.with(context).load(orderInfo.getIcon())
                .placeholder(R.drawable.img_loding_placeholder)
                .into(hoder.item_order_product_list_photo_iv);
        hoder.item_order_product_list_name_tv.setText(orderInfo.getName());
        hoder.item_order_product_list_number_tv.setText("编号:"
                + orderInfo.getProductNo());
        hoder.item_order_product_list_norms_tv.setText("规格："
                + orderInfo.getProperties());
        hoder.item_order_product_list_price_tv.setText("￥"
                + orderInfo.getPrice());
        hoder.item_order_product_list_amount_tv.setText("x"
                + orderInfo.getNumber());

        // TextUtils.isEmpty is true for both null and "", so a missing store name shows the fixed
        // all-stores label instead.
        if (!TextUtils.isEmpty(orderInfo.getStoresName())) {
            hoder.item_order_product_list_stores_tv.setText("自提门店:"
                    + orderInfo.getStoresName());
            if (mList.size() <= 1) {
                hoder.item_order_product_list_delete_tv.setVisibility(View.GONE);
            } else {
                hoder.item_order_product_list_delete_tv
                        .setVisibility(View.VISIBLE);
            }
        } else {
            hoder.item_order_product_list_stores_tv.setText("全部门店");
        }

        // This block runs after the store-name block, so it sets the final visibility of the
        // delete label for the row.
        if (!isShowDelete) {
            hoder.item_order_product_list_delete_tv.setVisibility(View.GONE);
        } else {
            hoder.item_order_product_list_delete_tv
                    .setVisibility(View.VISIBLE);
        }

        if (!isShowStroesName) {
            hoder.item_order_product_list_stores_tv.setVisibility(View.GONE);
        } else {
            hoder.item_order_product_list_stores_tv
                    .setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind, so a recycled row reports the position it is
        // bound to now, not the one it was first built for.
        hoder.item_order_product_list_delete_tv
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onOrderProductDelectClick(position);
                        }
                    }
                });

        hoder.item_order_product_list_stores_tv
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A missing key counts as collapsed, so the first tap stores true and
                        // expands the row. Each later tap flips the stored value.
                        if (selectMap.get(position) == null) {
                            selectMap.put(position, true);
                        } else {
                            boolean isSelect = selectMap.get(position);
                            selectMap.put(position, !isSelect);
                        }
                        notifyDataSetChanged();
                    }
                });

        // setSingleLine gets the inverse of the flag. True (expanded) allows several lines, while
        // false or no entry keeps one line.
        if (selectMap.get(position) != null) {
            boolean isSelect = selectMap.get(position);
            hoder.item_order_product_list_stores_tv.setSingleLine(!isSelect);

        } else {
            hoder.item_order_product_list_stores_tv.setSingleLine(true);
        }

        return convertView;
    }

    /**
     * Caches the child views of one row. It is stored in the row view's tag and read back when the
     * view is recycled.
     */
    private class ViewHoder {
        public TextView item_order_product_list_stores_tv;
        public ImageView item_order_product_list_photo_iv;
        public TextView item_order_product_list_name_tv;
        public TextView item_order_product_list_number_tv;
        public TextView item_order_product_list_norms_tv;
        public TextView item_order_product_list_price_tv;
        public TextView item_order_product_list_amount_tv;
        public TextView item_order_product_list_delete_tv;
    }

    public interface OnOrderProductDelectClickListener {

        public void onOrderProductDelectClick(int position);
    }

}
