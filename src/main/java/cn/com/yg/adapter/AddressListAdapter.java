/*
 * Binds each delivery address row, filling in name, phone and joined address text, and wires up a
 * delete tap and an edit tap for the row. Both taps record the tapped position, tell the optional
 * listener, then start a screen for a result from the hosting Activity. Delete first asks for
 * confirmation, then launches NetWorkActivity with the address id and request code 74. Edit
 * launches AddressEditActivity with the position and the whole list. Selected and special
 * addresses hide the delete icon, and only selected ones show the check box.
 */
package cn.com.yg.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.com.yg.activity.NetWorkActivity;
import cn.com.yg.activity.address.AddressEditActivity;
import cn.com.yg.activity.address.AddressManagerActivity;
import cn.com.yg.bean.DeliveryAddressResultBean;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAddressListAdapter {//BaseAddressListAdapter的实现类

    /**
     * Stays -1 until a delete is confirmed or edit is tapped; after that it holds the position of
     * the last such row.
     */
    private int mSelectPosition = -1;//适配器选中的位

    public interface OnSelectItemListener {//接口监听方法
        void onSelectItemPosition(int position);
    }

    public void setOnSelectItemListener(OnSelectItemListener listener) {
        this.listener = listener;
    }

    private OnSelectItemListener listener;

    public AddressListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(ViewHodler viewHodler, final int position) {// 绑定控件
        // The base class is used as a raw type, so items come back as Object; the list must hold
        // only DeliveryAddressBean entries or this cast fails.
        final DeliveryAddressResultBean.DeliveryAddressBean addressShow = (DeliveryAddressResultBean.DeliveryAddressBean) list.get(position);

        viewHodler.addresseMapIv.setVisibility(View.GONE);
        viewHodler.addressTelTv.setText(addressShow.getMobile());//电话显示
        viewHodler.addressNameTv.setText(addressShow.getConsigneeName());//名字显示
        // The four parts are joined with no separator, so province, city, region and street run
        // together as one string.
        viewHodler.addressDetailTv.setText(addressShow.getProvince() + addressShow.getCity() + addressShow.getRegion() + addressShow.getAddress());//具体地址显示

        // Listeners are set again on every bind because a recycled row would otherwise keep the
        // handler, and the captured position, of an earlier row.
        viewHodler.addressdelectIv.setOnClickListener(new View.OnClickListener() {// 删除监听方法
            @Override
            public void onClick(View v) {
                        new AlertDialog.Builder(mContext).setTitle("确定删除？").setNegativeButton("取消", new DialogInterface.OnClickListener() {// 删除确认对话框
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {// 点击取消之后的执行事件
                            }
                        }).setNeutralButton("确定", new DialogInterface.OnClickListener() {// 点击确定之后的执行事件
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Runs only on the confirm button; the cancel button's handler is
                                // empty, so it just closes the dialog.
                                mSelectPosition = position;
                                if (listener != null) {
                                    listener.onSelectItemPosition(mSelectPosition);// 接口方法
                                }
                                // mContext must be an Activity, since it is cast to one to start
                                // this screen for a result.
                                Intent intent = new Intent(mContext, NetWorkActivity.class);// 跳转至删除的联网页面
                                intent.putExtra("id", addressShow.getConsigneeId());// 传递地址id
                                intent.putExtra("requestCode", 74);//数据的返回来源界面
                                ((Activity) mContext).startActivityForResult(intent, 74);
                            }
                        }).create().show();

            }
        });
        if (addressShow.isSelected()) {// 设置默认的CheBox
            viewHodler.addressDefualtCb.setVisibility(View.VISIBLE);
        } else {
            viewHodler.addressDefualtCb.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout whether
        // or not delete is offered.
        if (addressShow.isSelected() || addressShow.isIsSpecial()) {
            viewHodler.addressdelectIv.setVisibility(View.INVISIBLE);
        } else {
            viewHodler.addressdelectIv.setVisibility(View.VISIBLE);
        }
        viewHodler.addresseiditIv.setOnClickListener(new View.OnClickListener() {// 点击进入编辑页面的监听事件
            @Override
            public void onClick(View v) {
                mSelectPosition = position;//获取在适配器的位置
                if (listener != null) {
                    listener.onSelectItemPosition(mSelectPosition);// 接口回调位置信息
                }
                Intent intent = new Intent(mContext, AddressEditActivity.class);//跳转编辑页面的界面
                intent.putExtra(AddressEditActivity.ADDRESSEDITACTIVITY_ARGS_POSITION, position);//传递位置信息
                // The list starts as an ArrayList from the base constructor and addData only
                // refills it; the editor gets every address plus the index to edit.
                intent.putExtra("addressList", (ArrayList) list);//传递地址列表信息
                ((Activity) mContext).startActivityForResult(intent, AddressManagerActivity.ADDRESSEDITACTIVITY_ADDRESS_EDIT);//编辑地址的返回界面
            }

        });
    }


}
