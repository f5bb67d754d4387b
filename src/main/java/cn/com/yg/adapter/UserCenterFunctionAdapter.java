/*
 * Shows user center function entries from a caller-supplied list. Each row is either a function
 * item with logo and Chinese name, or a separator. A displayed bean whose funName is "separator"
 * hides the item layout and shows the separator view, and other displayed beans do the reverse and
 * load their logo. addData empties and refills the very list the constructor received, so the
 * caller's list changes as well.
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
import cn.com.yg.bean.GetUserCenterFunctionBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class UserCenterFunctionAdapter extends BaseAdapter {

    private Context mContext;
    private List<GetUserCenterFunctionBean> list;
    private final LayoutInflater inflater;

    public UserCenterFunctionAdapter(Context mContext,
                                     List<GetUserCenterFunctionBean> list) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodler viewHodler;

        if (convertView == null) {
            viewHodler = new ViewHodler();
            // A row is inflated only when there is no recycled view. Its four child views are
            // looked up once and kept in the tag.
            convertView = inflater.inflate(R.layout.item_user_center_function,
                    null);
            viewHodler.item_user_center_function_tv = (TextView) convertView
                    .findViewById(R.id.item_user_center_function_tv);
            viewHodler.item_user_center_function_iv = (ImageView) convertView
                    .findViewById(R.id.item_user_center_function_iv);
            viewHodler.item_user_center_function_v = convertView
                    .findViewById(R.id.item_user_center_function_v);
            viewHodler.item_user_center_function_ll = convertView
                    .findViewById(R.id.item_user_center_function_ll);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        GetUserCenterFunctionBean bean = list.get(position);

        if (bean.isDisplay()) {
            // equals is called on funName, so a bean with a null funName throws here.
            if (bean.getFunName().equals("separator")) {
                // The item layout and the separator view are toggled against each other, so
                // exactly one of them is visible for a displayed bean.
                viewHodler.item_user_center_function_ll.setVisibility(View.GONE);
                viewHodler.item_user_center_function_v.setVisibility(View.VISIBLE);
            } else {
                viewHodler.item_user_center_function_ll.setVisibility(View.VISIBLE);
                viewHodler.item_user_center_function_v.setVisibility(View.GONE);
                Glide.with(mContext).load(bean.getLogo())
                        .into(viewHodler.item_user_center_function_iv);
                viewHodler.item_user_center_function_tv.setText(bean.getChName());

            }
        }

        return convertView;
    }

    public void addData(List<GetUserCenterFunctionBean> list) {
        // Replaces the contents rather than appending, then notifyDataSetChanged redraws with the
        // new rows.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds a row's text, icon, separator view and item layout so that recycled rows can be
     * rebound without lookups.
     */
    private class ViewHodler {
        public TextView item_user_center_function_tv;

        public ImageView item_user_center_function_iv;

        public View item_user_center_function_v;

        public View item_user_center_function_ll;
    }

}
