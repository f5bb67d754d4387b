/*
 * Shows stores in a list with logo, name and type, each row one third of the screen tall. addData
 * replaces the contents and sorts them by popularity, highest first. sortByTime, sortByName and
 * reverse reorder the same list in place and redraw, so the order on screen is whatever the last
 * of these calls left.
 */
package cn.com.yg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.bean.GetRzStoreListResultBean.RzStoreInfoBean;
import cn.com.yg.utils.DensityUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YouXiangHuiStoreAdapter extends BaseAdapter {

    private Context mContext;
    private List<RzStoreInfoBean> list;
    private LayoutInflater inflater;

    public YouXiangHuiStoreAdapter(Context context) {

        mContext = context;
        list = new ArrayList<RzStoreInfoBean>();
        inflater = LayoutInflater.from(context);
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

    public void addData(List<RzStoreInfoBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // sortByHateRate already calls notifyDataSetChanged, so addData needs no call of its own.
        sortByHateRate();
    }

    /**
     * Flips the current order, so popularity highest first becomes lowest first.
     */
    public void reverse() {
        Collections.reverse(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHoder hoder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_you_xiang_hui_stroe,
                    null);
            hoder = new ViewHoder();
            hoder.item_you_xiang_hui_stroe_rl = convertView
                    .findViewById(R.id.item_you_xiang_hui_stroe_rl);
            hoder.item_you_xiang_hui_stroe_iv = (ImageView) convertView
                    .findViewById(R.id.item_you_xiang_hui_stroe_iv);
            hoder.item_you_xiang_hui_stroe_name_tv = (TextView) convertView
                    .findViewById(R.id.item_you_xiang_hui_stroe_name_tv);
            hoder.item_you_xiang_hui_stroe_type_tv = (TextView) convertView
                    .findViewById(R.id.item_you_xiang_hui_stroe_type_tv);

            convertView.setTag(hoder);

        } else {
            hoder = (ViewHoder) convertView.getTag();
        }

        RzStoreInfoBean bean = list.get(position);
        // The row height is set again on every bind, to one third of the value from
        // DensityUtil.getScreenHeight. A height of 1920 gives rows of 640.
        hoder.item_you_xiang_hui_stroe_rl
                .setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil
                        .getScreenHeight(mContext) / 3));

        Glide.with(mContext).load(bean.getLogo())
                .into(hoder.item_you_xiang_hui_stroe_iv);

        hoder.item_you_xiang_hui_stroe_name_tv.setText(bean.getStorename());
        hoder.item_you_xiang_hui_stroe_type_tv.setText(bean.getTypename());

        return convertView;
    }

    public void sortByTime() {
        Collections.sort(list, new Comparator<RzStoreInfoBean>() {

            @Override
            public int compare(RzStoreInfoBean lhs,
                               RzStoreInfoBean rhs) {
                // rhs is compared to lhs, so larger createTime values come first. A null
                // createTime throws.
                return rhs.getCreateTime().compareTo(lhs.getCreateTime());
            }
        });
        notifyDataSetChanged();
    }

    public void sortByName() {
        Collections.sort(list, new Comparator<RzStoreInfoBean>() {

            @Override
            public int compare(RzStoreInfoBean lhs,
                               RzStoreInfoBean rhs) {
                // Sorts ascending by the pinyin name string using String.compareTo, which is
                // case-sensitive. A null name throws.
                return lhs.getPinYinName().compareTo(rhs.getPinYinName());
            }
        });
        notifyDataSetChanged();
    }

    public void sortByHateRate() {
        Collections.sort(list, new Comparator<RzStoreInfoBean>() {

            @Override
            public int compare(RzStoreInfoBean lhs,
                               RzStoreInfoBean rhs) {
                // Sorts descending, so popularity values 5, 9 and 2 end up as 9, 5, 2.
                // Collections.sort is stable, so equal values keep their previous order.
                return new Integer(rhs.getPopularity())
                        .compareTo(new Integer(lhs.getPopularity()));
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Caches a row's container, logo and text views. The container is the view whose layout params
     * get the one-third height.
     */
    private class ViewHoder {
        public View item_you_xiang_hui_stroe_rl;
        public ImageView item_you_xiang_hui_stroe_iv;
        public TextView item_you_xiang_hui_stroe_name_tv;
        public TextView item_you_xiang_hui_stroe_type_tv;

    }

}
