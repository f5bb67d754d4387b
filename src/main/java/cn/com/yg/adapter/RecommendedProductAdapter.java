/*
 * Lists recommended products from a list passed in, binding a picture, name, price and minimum VIP
 * price to each row. Both prices arrive as strings. Each is parsed, formatted to two decimals and
 * wrapped in a SpannableStringBuilder, so only the amount part shows in red. Rows are reused
 * through the ViewHolder kept in each row's tag.
 */
package cn.com.yg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.HomePageProduct.ProductList;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecommendedProductAdapter extends BaseAdapter {

    private List<ProductList> list;
    private LayoutInflater inflater;
    private Context mContext;


    public RecommendedProductAdapter(Context context, List<ProductList> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        mContext = context;

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_recommended_product, null);

            viewHolder.item_recommended_product_iv = (ImageView) convertView.findViewById(R.id.item_recommended_product_iv);
            viewHolder.item_recommended_product_name_tv = (TextView) convertView.findViewById(R.id.item_recommended_product_name_tv);
            viewHolder.item_recommended_product_price_tv = (TextView) convertView.findViewById(R.id.item_recommended_product_price_tv);
            viewHolder.item_recommended_product_vipprice_tv = (TextView) convertView.findViewById(R.id.item_recommended_product_vipprice_tv);

            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProductList ProductList = list.get(position);

        Glide.with(mContext).load(ProductList.getPicture())
                .placeholder(R.drawable.img_loding_placeholder).into(viewHolder.item_recommended_product_iv);
        viewHolder.item_recommended_product_name_tv.setText(ProductList.getProductName());
        // getPrice must hold a numeric string; a null or non-numeric value makes parseDouble
        // throw. For example, "12.5" gives 价格:￥12.50.
        String price="价格:￥"+String.format("%.2f",Double.parseDouble(ProductList.getPrice()));
        SpannableStringBuilder ssb = new SpannableStringBuilder(price);
        ForegroundColorSpan fcsYellow = new ForegroundColorSpan(Color.RED);
        // The span starts just after the ASCII colon and runs to the end, so it colours the
        // currency sign and amount. In 价格:￥12.50 it colours ￥12.50.
        ssb.setSpan(fcsYellow, price.indexOf(":")+1, price.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        viewHolder.item_recommended_product_price_tv.setText(ssb);

        // getMinVipPrice must also parse as a double. For example, "9" gives VIP价格:￥9.00起.
        String vipPrice="VIP价格:￥"+String.format("%.2f", Double.parseDouble(ProductList.getMinVipPrice()))+"起";
        SpannableStringBuilder vipssb = new SpannableStringBuilder(vipPrice);
        ForegroundColorSpan vipfcsYellow = new ForegroundColorSpan(Color.RED);
        // The end is length minus one, so the trailing 起 stays out of the red span. In
        // VIP价格:￥9.00起 only ￥9.00 is coloured.
        vipssb.setSpan(vipfcsYellow, vipPrice.indexOf(":")+1, vipPrice.length()-1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        viewHolder.item_recommended_product_vipprice_tv.setText(vipssb);

        return convertView;
    }


    private class ViewHolder {
        public ImageView item_recommended_product_iv;
        public TextView item_recommended_product_name_tv;
        public TextView item_recommended_product_price_tv;
        public TextView item_recommended_product_vipprice_tv;
    }

}
