/*
 * Lists either the user's delivery addresses or a set of pickup stores, chosen by the int extra
 * "zt" (0 for addresses, anything else for stores), with both lists arriving serialized in the
 * launching intent. In address mode, a tap returns the chosen address when the choose flag is set,
 * and the add button starts CreateAddressActivity. onActivityResult applies deletes, edits, new
 * addresses and default changes to addressInfos, then hands it back to the adapter. In store mode,
 * tapping the title opens a city popup whose listener filters the store list, and a tapped store
 * is returned with RESULT_OK.
 */
package cn.com.yg.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.adapter.AddressListAdapter;
import cn.com.yg.adapter.BaseAddressListAdapter;
import cn.com.yg.adapter.StroeAddressListAdapter;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.CrowdFundingNavClassificationBean;
import cn.com.yg.bean.DeliverGoodsStoresAddressResultBean;
import cn.com.yg.bean.DeliveryAddressResultBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.view.popupwindow.ClassificationPopupWindowCreateHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ArrayList<DeliveryAddressResultBean.DeliveryAddressBean> addressInfos = new ArrayList<DeliveryAddressResultBean.DeliveryAddressBean>();
    private ArrayList<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean> mDeliverGoodsStoresBeanList = new ArrayList<>();
    private BaseAddressListAdapter addressListAdapter;
    private ListView addressListView;
    /**
     * Holds the bean last sent to CreateAddressActivity or last returned as the default; the
     * request-73 branch removes this same object from addressInfos before inserting its
     * replacement.
     */
    DeliveryAddressResultBean.DeliveryAddressBean addressInfo;
    private boolean hasSpecialAddress = false;
    private boolean hasDefaultAddress = false;
    /**
     * Row index last reported by AddressListAdapter's select listener; the delete and edit results
     * remove the entry at this index, so it must refer to the row those results belong to.
     */
    private int mPosition;
    private boolean isShowChooseAdress;
    /**
     * Request code matched together with RESULT_OK in onActivityResult to replace an edited
     * address.
     */
    public static int ADDRESSEDITACTIVITY_ADDRESS_EDIT = 2004;
    public static final String ADDRESSMANAGERACTIVITY_ARGS_ISSHOW_CHOOSE_ADRESS = "addressmanageractivity_args_isshow_choose_adress";
    public static final String ADDRESSMANAGERACTIVITY_ARGS_ADDRESS_LIST = "addressList";
    public static final String ADDRESSMANAGERACTIVITY_ARGS_STORES_LIST = "stores_list";
    private int listType = 0;

    private TextView addressTitle;
    private ImageView activity_address_manager_address_title_arrow_iv;
    private Button mAddAddressBt;
    private final String allStroeLableStr = "全部地址";
    /**
     * Index of the city last picked in the popup, restored as the highlighted row each time
     * showPop opens it.
     */
    private int mSelectPopIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        isShowChooseAdress = getIntent().getBooleanExtra(ADDRESSMANAGERACTIVITY_ARGS_ISSHOW_CHOOSE_ADRESS, false);
        // Read before initView because initView picks the adapter, title and button visibility
        // from it.
        listType = getIntent().getIntExtra("zt", 0);
        initView();
    }

    private void initView() {
        addressTitle = (TextView) findViewById(R.id.address_title);
        activity_address_manager_address_title_arrow_iv = (ImageView) findViewById(R.id.activity_address_manager_address_title_arrow_iv);
        mAddAddressBt = (Button) findViewById(R.id.address_manager_add_address);
        addressListView = (ListView) findViewById(R.id.select_address_listview);
        addressListView.setOnItemClickListener(this);
        mAddAddressBt.setOnClickListener(this);

        // In store mode this title is overwritten right after with allStroeLableStr.
        if (isShowChooseAdress) {
            addressTitle.setText("选择收货地址");
        } else {
            addressTitle.setText("管理收货地址");
        }
        if (listType == 0) {
            addressListAdapter = new AddressListAdapter(this);
            // The list object from the intent becomes addressInfos itself, so the removals and
            // insertions in onActivityResult act on it.
            addressInfos = (ArrayList<DeliveryAddressResultBean.DeliveryAddressBean>) getIntent().getSerializableExtra(ADDRESSMANAGERACTIVITY_ARGS_ADDRESS_LIST);
            addressListAdapter.addData(addressInfos);
            ((AddressListAdapter) addressListAdapter).setOnSelectItemListener(new AddressListAdapter.OnSelectItemListener() {
                @Override
                public void onSelectItemPosition(int position) {
                    mPosition = position;
                }
            });
        } else {
            addressListAdapter = new StroeAddressListAdapter(this);
            // The full store list stays here unchanged; the city filter builds subsets from it
            // instead of modifying it.
            mDeliverGoodsStoresBeanList = (ArrayList<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean>) getIntent().getSerializableExtra(ADDRESSMANAGERACTIVITY_ARGS_STORES_LIST);
            addressTitle.setText(allStroeLableStr);
            activity_address_manager_address_title_arrow_iv.setVisibility(View.VISIBLE);
            addressListAdapter.addData(mDeliverGoodsStoresBeanList);
            addressTitle.setOnClickListener(this);
            // Store mode has no add button, so creatAddress can only be reached in address mode.
            mAddAddressBt.setVisibility(View.GONE);
        }

        addressListView.setAdapter(addressListAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result code 74 carry a JSON string under "addressDelete"; when Success is
        // true the entry at mPosition is removed, and in both cases the reply's Message is
        // toasted.
        if (requestCode == 74 && resultCode == 74) {
            String jsonString = data.getStringExtra("addressDelete");

            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.getBoolean("Success")) {
                    Toast.makeText(getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    addressInfos.remove(mPosition);
                    addressListAdapter.addData(addressInfos);
                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is shown as the raw string.
                Toast.makeText(getApplicationContext(), jsonString, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ADDRESSEDITACTIVITY_ADDRESS_EDIT && resultCode == RESULT_OK) {
            // The edited address is removed from mPosition and appended, so it moves to the end:
            // editing row 0 of [A, B, C] gives [B, C, A'].
            DeliveryAddressResultBean.DeliveryAddressBean addressInfoTemp = (DeliveryAddressResultBean.DeliveryAddressBean) data.getSerializableExtra("newAddress");
            addressInfos.remove(mPosition);
            addressInfos.add(addressInfoTemp);
            addressListAdapter.addData(addressInfos);
        } else if (requestCode == 13 && resultCode == 13) {
            addressInfo = (DeliveryAddressResultBean.DeliveryAddressBean) data.getSerializableExtra("newAddress");
            addressInfos.add(addressInfo);
            addressListAdapter.addData(addressInfos);
        } else if (requestCode == 73 && resultCode == 75) {
            addressInfos.remove(addressInfo);
            addressInfo = (DeliveryAddressResultBean.DeliveryAddressBean) data.getSerializableExtra("address");
            addressInfo.setSelected(true);
            addressInfos.add(0, addressInfo);
            if (addressInfos.size() > 1 && addressInfos.get(1) != null) {
                addressInfos.get(1).setSelected(false);
            }
            addressListAdapter.addData(addressInfos);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In address mode a tap only returns something when the screen was opened for choosing; in
        // manage mode it does nothing here.
        if (listType == 0) {
            if (isShowChooseAdress) {
                Intent intent = new Intent();
                // Result code 1110 carries the tapped address under "address", then the screen
                // closes.
                setResult(1110, intent.putExtra("address", addressInfos.get(position)));
                finish();
            }
        } else {
            Intent intent = new Intent();
            // The item is read from the adapter rather than mDeliverGoodsStoresBeanList, so the
            // position matches the visible row when the city filter shows a subset.
            intent.putExtra("DeliverGoodsStoresBean", (DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean) parent.getItemAtPosition(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Scans addressInfos for any special and any selected address, then sends both flags plus a
     * fresh bean filled with Constant.dtnInfo's dtn and key and getUniqueStr(); the reply comes
     * back to onActivityResult as request 13.
     */
    private void creatAddress() {
        Intent intent = new Intent(this, CreateAddressActivity.class);
        // Both flags are reset first, so results from an earlier scan cannot carry over.
        hasSpecialAddress = false;
        hasDefaultAddress = false;
        for (DeliveryAddressResultBean.DeliveryAddressBean ai : addressInfos) {
            if (ai.isIsSpecial()) {
                hasSpecialAddress = true;
            }
            if (ai.isSelected()) {
                hasDefaultAddress = true;
            }
        }
        addressInfo = new DeliveryAddressResultBean.DeliveryAddressBean();
        addressInfo.setDtn(Constant.dtnInfo.getDtn());
        addressInfo.setKey(Constant.dtnInfo.getKey());
        addressInfo.setUniqueStr(getUniqueStr());

        intent.putExtra("address", addressInfo);
        intent.putExtra("hasSpecialAddress", hasSpecialAddress);
        intent.putExtra("hasDefaultAddress", hasDefaultAddress);
        startActivityForResult(intent, 13);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_title:
                showPop(v);
                break;
            case R.id.address_manager_add_address:
                creatAddress();
                break;
        }
    }
    /**
     * Created on the first showPop and reused afterwards, so the city list is built from the store
     * list only once.
     */
    private ClassificationPopupWindowCreateHelper mClassificationPopupWindowCreateHelper;
    // Filters the store list by the city chosen in the popup
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CrowdFundingNavClassificationBean bean = (CrowdFundingNavClassificationBean) parent.getItemAtPosition(position);
            String cityName = bean.getTitle();
            // Picking allStroeLableStr restores the full list; any other title keeps only the
            // stores whose city name matches it, ignoring case.
            if(!allStroeLableStr.equalsIgnoreCase(cityName)){
                List<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean> list = new  ArrayList<DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean>();
                for(DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean deliverGoodsStoresAddressBean : mDeliverGoodsStoresBeanList){
                    if(cityName.equalsIgnoreCase(deliverGoodsStoresAddressBean.getCityName())){
                        list.add(deliverGoodsStoresAddressBean);
                    }
                }
                addressListAdapter.addData(list);
            }
            else{
                addressListAdapter.addData(mDeliverGoodsStoresBeanList);
            }
            addressTitle.setText(cityName);
            // The position is stored both here and in the helper so the next showPop re-highlights
            // the same city.
            mSelectPopIndex = position;
            mClassificationPopupWindowCreateHelper.setSelectPosition(position);
            mClassificationPopupWindowCreateHelper.getPopupWindow().dismiss();
        }
    };

    private void showPop(View view) {
        if (mClassificationPopupWindowCreateHelper == null ) {
            mClassificationPopupWindowCreateHelper = new ClassificationPopupWindowCreateHelper(this, listener);
            mClassificationPopupWindowCreateHelper.hideTopView();
            // cityNameList records names already added so each city appears once, in first-seen
            // order; stores in cities A, B, A give the entries [allStroeLableStr, A, B].
            List<String> cityNameList = new ArrayList<String>();
            List<CrowdFundingNavClassificationBean> list = new ArrayList<CrowdFundingNavClassificationBean>();
            {
                CrowdFundingNavClassificationBean cfncBeanTemp = new CrowdFundingNavClassificationBean();
                cfncBeanTemp.setTitle(allStroeLableStr);
                list.add(cfncBeanTemp);
            }
            for(DeliverGoodsStoresAddressResultBean.DeliverGoodsStoresAddressBean bean : mDeliverGoodsStoresBeanList){
                if(!cityNameList.contains(bean.getCityName())) {
                    CrowdFundingNavClassificationBean cfncBean = new CrowdFundingNavClassificationBean();
                    cfncBean.setTitle(bean.getCityName());
                    cityNameList.add(bean.getCityName());
                    list.add(cfncBean);
                }
            }
            mClassificationPopupWindowCreateHelper.refresh(list);
        }
        // The popup is made focusable and given the saved selection before it drops down below the
        // title with an x offset of 1.
        mClassificationPopupWindowCreateHelper.getPopupWindow().setFocusable(true);
        mClassificationPopupWindowCreateHelper.setSelectPosition(mSelectPopIndex);
        mClassificationPopupWindowCreateHelper.getPopupWindow().showAsDropDown(view, 1, 0);
    }

}
