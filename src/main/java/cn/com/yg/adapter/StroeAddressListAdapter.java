/*
 * Fills the shared address row of BaseAddressListAdapter with pickup store data: the address as
 * title, then phone, store name and distance. Edit and delete icons are hidden and a map icon is
 * shown. Tapping the map icon opens BaiDuMapActivity with the whole store list and the tapped
 * position.
 */
package cn.com.yg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.yg.activity.address.BaiDuMapActivity;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean;

import java.util.ArrayList;

/**
 * @自提门店地址adapter
 */
public class StroeAddressListAdapter extends BaseAddressListAdapter {


    public StroeAddressListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(final ViewHodler hodler, final int position) {

        final DeliverGoodsStoresAddressBean ordersShow = (DeliverGoodsStoresAddressBean) list.get(position);

        hodler.title.setVisibility(View.VISIBLE);
        hodler.title.setText(ordersShow.getStoreAddress());//门店地址
        hodler.addressTelTv.setText(ordersShow.getMobile());
        hodler.addressNameTv.setText(ordersShow.getStoreName());
        // The distance is shown with two decimals and a km suffix, so 1.234 shows as 1.23km.
        hodler.addressDetailTv.setText(String.format("%.2f", Double.valueOf(ordersShow.getDistance()))+"km");

        // Only the store marked selected shows the check box.
        if (ordersShow.isSelected()) {
            hodler.addressDefualtCb.setVisibility(View.VISIBLE);
        }else {
            hodler.addressDefualtCb.setVisibility(View.GONE);
        }

        if (ordersShow.isSelected()) {
            hodler.addressdelectIv.setVisibility(View.INVISIBLE);
        } else {
            hodler.addressdelectIv.setVisibility(View.VISIBLE);
        }

        hodler.addressdelectIv.setVisibility(View.GONE);
        hodler.addresseiditIv.setVisibility(View.GONE);
        hodler.addresseMapIv.setVisibility(View.VISIBLE);

        hodler.addresseMapIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BaiDuMapActivity.class);
                // The cast needs list to be an ArrayList at run time. The list is passed as a
                // Serializable extra, together with the position, so the map can start at the
                // tapped store.
                intent.putExtra("ordersMap", (ArrayList<DeliverGoodsStoresAddressBean>) list);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });

    }

}
