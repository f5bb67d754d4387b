/*
 * Fragment that lists products from a remote source. Once the host activity exists, it finds the
 * list view and starts GetShopPic with its handler and code 5. The handler parses a message 5 body
 * as a JSON array of MyProduct and binds it through MyNewListAdapter, and it shows a network-error
 * toast for 11117. A result carrying request and result code 11112 opens ProductDetailActivity for
 * the chosen product id. Pending code 5 messages are dropped on pause.
 */
package cn.com.dalmetra.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.activity.ProductDetailActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import p.cn.entity.MyProduct;
import p.cn.webservice.GetShopPic;

public class AbroadProductFragment extends BaseFragment{
	private ListView listView;
	private ArrayList<MyProduct> myProducts;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("TAG","onCreateView");
		View view=inflater.inflate(R.layout.abroad_product_fragment, null);
		return view;
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 11112. The "idProduct" extra is passed on to the detail screen as
		// "product".
		if (requestCode == 11112 && resultCode == 11112) {
			String prodcutId = data.getStringExtra("idProduct");
			Intent intent2 = new Intent(getActivity(), ProductDetailActivity.class);
			intent2.putExtra("product", prodcutId);
			startActivity(intent2);
		}
	}
	
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// Runs after initView so the list view is found before any response can be bound to it.
		GetShopPic.function(myhandler, 5);
	}
	
	public void initView(){
		listView=(ListView) getActivity().findViewById(R.id.abroad_product_listView);
	}
	
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies can arrive after the fragment is detached; without this check getActivity
			// calls below would fail on null.
			if (getActivity() == null) {
				return;
			}
			if (msg.what == 5) {
				Gson gson=new Gson();
				String json=(String) msg.obj;
				// Gson returns null for an empty or "null" body, which the branch below turns into
				// an empty list view.
				myProducts=gson.fromJson(json, new TypeToken<List<MyProduct>>(){}.getType());
				MyNewListAdapter myYSAdapter = new MyNewListAdapter(getActivity()
						.getApplicationContext(), myProducts);
				if(myProducts==null){
					listView.setAdapter(null);
				}else{
					listView.setAdapter(myYSAdapter);
				}
			}
			if(msg.what==11117){
				Toast.makeText(getActivity(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
			}
	}
	
	};
	
	@Override
	public void onPause() {
		super.onPause();
		// Only code 5 is removed, so a late 11117 can still arrive; the getActivity check covers
		// that once detached.
		myhandler.removeMessages(5);
	}
	
}
