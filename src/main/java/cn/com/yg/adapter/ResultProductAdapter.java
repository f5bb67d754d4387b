/*
 * Shows search result products, binding a small picture, name and price to each row through
 * setDataToView. The list passed to the constructor is kept, and addData appends to it rather than
 * replacing it. Each further page of results therefore lands at the end, and getDatasource returns
 * that same grown list.
 */
package cn.com.yg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.ResultProduct;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 搜索结果商品
 */
public class ResultProductAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<ResultProduct> resultProducts;

    public ResultProductAdapter(ArrayList<ResultProduct> resultProducts, int headerHeight, Context context) {

        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.resultProducts = resultProducts;
    }

    @Override
    public int getCount() {
        return resultProducts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the product. The product at a position is
        // getDatasource().get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addData( ArrayList<ResultProduct> resultProducts) {
        // Earlier results stay in place and the new ones follow them, and notifyDataSetChanged
        // redraws with the larger count.
        this.resultProducts.addAll(resultProducts);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.result_list_item, null);

            viewHolder = new ViewHolder();

            viewHolder.productIco = (ImageView) convertView.findViewById(R.id.result_product_ico);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.result_product_name);
            viewHolder.productPrice = (TextView) convertView.findViewById(R.id.result_product_price);
            viewHolder.productPointer = (TextView) convertView.findViewById(R.id.result_product_pointer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setDataToView(viewHolder, position);
        return convertView;
    }

    private void setDataToView(ViewHolder viewHolder, int position) {

        ResultProduct resultProduct = resultProducts.get(position);

        Glide.with(mContext).load(resultProduct.SmallPicture).into(viewHolder.productIco);
        viewHolder.productName.setText(resultProduct.ProductName);
        // The price is shown as it comes, with no number formatting and no currency sign, after
        // one leading space.
        viewHolder.productPrice.setText(" " + resultProduct.Price);

    }

    private class ViewHolder {
        public ImageView productIco;
        public TextView productName;
        public TextView productPrice;

        public TextView productPointer;
    }

    /**
     * Returns the list the adapter draws from, not a copy. Changes made through it show after the
     * next notifyDataSetChanged.
     */
    public ArrayList<ResultProduct> getDatasource() {
        return resultProducts;
    }


}
