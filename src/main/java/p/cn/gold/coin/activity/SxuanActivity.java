/*
 * First filter screen for a product type: onCreate reads typeId and typeName, fetches the type's
 * search params on a worker thread, and posts them to the UI thread, where they fill the list
 * shown through FirstAdapter. When a result arrives under request code 5, the chosen position and
 * Vid are stored at a row index in yiji and vidSz. Their non-null entries then become objects and
 * the static objectsvid, and objects is shown in the text view. Once any choice exists, OK opens
 * ClassProductActivity for the same type; Back clears the saved "tiaojian" preferences.
 */
package p.cn.gold.coin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalmetra.adapter.FirstAdapter;
import cn.com.yg.activity.ClassProductActivity;
import cn.com.yg.modle.ParamsModel;
import cn.com.yg.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.yg.constant.Constant;

/**
 * @Description : 条件筛选，第一次提交
 */
public class SxuanActivity extends Activity {

	private FirstAdapter mAdapter;
	private ListView listView;
	private TextView textView;
	private List<ParamsModel> mParamsModels;
	public static final String LIST_KEY = "cy";
	public static final String DATA_URL = "/data/data/";
	public static String ARG = "";
	public static final String SHARED_MAIN_XML = "tiaojian.xml";
	/**
	 * Static, so the chosen Vids stay readable after this activity finishes, until the next result
	 * replaces them.
	 */
	public static List<String> objectsvid;// 全局的，程序使用中一般不改

	/**
	 * Built on the UI thread with no looper argument, so it binds to the main looper and every
	 * posted Runnable runs there.
	 */
	Handler handler = new Handler();
	
	Button OK;
	List<String> objects;
	List<String> data0 = new ArrayList<String>();// 调用接口才来的数据
	String[] yiji;// featrueValueId
	String[] vidSz;// Vid
	String[] daiding;// 代丁

	int typeId;
	String typeName;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//不要标题
		setContentView(R.layout.activity_sxuan);
		
		mParamsModels=new ArrayList<ParamsModel>();
		Intent intent = getIntent();
		typeName = intent.getExtras().getString("typeName");
		typeId = intent.getExtras().getInt("typeId");
    	
		// -------------------去服务端要数据拉-------------------//

		new Thread() {					
			@Override
			public void run() {
				// The request runs on a worker thread, which hands the parsed params to the UI thread.
				String url = "http://hubble."
						+ Constant.getDomain()
						+ "/searchservice.asmx/GetSearchParam?appID=5&authString="
						+ "YOUR_AUTH_STRING" + "&typeId=" + typeId;
				try {
					HttpClient client = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(url.toString());
					HttpResponse response = client.execute(httpGet);
					// A non-200 response falls through with no toast, and the activity stays open.
					if (response.getStatusLine().getStatusCode() == 200) {
						HttpEntity entity = response.getEntity();
						String res = EntityUtils.toString(entity);
						System.out.println("res:" + res);
						// This keeps only the outermost braces, e.g. <x>{"a":1}</x> gives start 3,
						// end 9 and {"a":1}. With no "{" the substring throws and the catch below
						// shows a toast.
						int start = res.indexOf("{");
						int end = res.lastIndexOf("}");
						String json = res.substring(start, end + 1);
						System.err.println("JSON:" + json);
						JSONObject object = new JSONObject(json);
						// getBoolean throws if Success is missing or not a boolean, which lands in
						// the catch and its toast.
						if (object.getBoolean("Success")) {
							Log.i(LIST_KEY, "我是获取成功");
							JSONArray object1 = new JSONArray(object
									.optString("Params"));
							// The worker fills a new local list and never touches mParamsModels;
							// only the posted Runnable adds to it, on the UI thread.
							final List<ParamsModel> models = new ArrayList<ParamsModel>();
							if (object1 != null) {
								for (int i = 0; i < object1.length(); i++) {
									models
											.add(new ParamsModel(object1
													.optJSONObject(i)));
								}
							}
							handler.post(new Runnable() {

								@Override
								public void run() {
									mParamsModels.addAll(models);
									// Clearing first keeps data0 one-to-one with mParamsModels,
									// and the three arrays are reallocated to that size, so any
									// earlier choices in yiji and vidSz are dropped.
									data0.clear();
									for (int i = 0; i < mParamsModels.size(); i++) {
										data0.add(mParamsModels.get(i).mParamValue);
									}
									yiji = new String[data0.size()];
									vidSz = new String[data0.size()];
									daiding = new String[data0.size()];
									mAdapter.notifyDataSetChanged();
								}
							});

						} else {
							Log.i(LIST_KEY, "我是获取失败");
							handler.post(new Runnable() {
								
								@Override
								public void run() {
							Toast.makeText(SxuanActivity.this, "该分类下不提供筛选", Toast.LENGTH_SHORT).show();
								// A false Success closes the screen after the toast.
								finish();
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(SxuanActivity.this, "获取筛选条件失败",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
		

		// -----------------结束-----------------//
		// 等待后台线程取回数据
		try {
			// 暂停两秒
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// data0 and the three arrays are sized from whatever mParamsModels holds after the pause.
		// Params that arrive later rebuild them on the UI thread.
		for (int i = 0; i < mParamsModels.size(); i++) {
			data0.add(mParamsModels.get(i).mParamValue);
		}
		System.out.println("data0.size():" + data0.size());
		yiji = new String[data0.size()];
		vidSz = new String[data0.size()];
		daiding = new String[data0.size()];

		OK = (Button) findViewById(R.id.tiaojian_OK);

		OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// objects stays null until at least one non-cancelled result arrives, so pressing
				// OK before any choice only shows a toast.
				if (objects != null) {
					for (int h = 0; h < objects.size(); h++) {
						System.out.println(objects.get(h));

					}
					Intent intent = new Intent();
					intent.setClass(SxuanActivity.this,
							ClassProductActivity.class);
					// Only typeId and typeName go in the intent; the chosen Vids are left in the
					// static objectsvid.
					intent.putExtra("typeId", typeId);
					intent.putExtra("typeName", typeName);
					startActivity(intent);

				} else {
					Toast.makeText(SxuanActivity.this, "亲，不需要筛选了么",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		textView = (TextView) findViewById(R.id.tiaojian);

		listView = (ListView) findViewById(R.id.list);

		mAdapter = new FirstAdapter(this, mParamsModels);
		listView.setAdapter(mAdapter);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// This is where the default file for the "tiaojian" SharedPreferences lives; deleting
			// it and then removing the key through an editor clears the saved conditions both on
			// disk and in the preferences object.
			final File file = new File(DATA_URL + getPackageName().toString()
					+ "/shared_prefs", SHARED_MAIN_XML);
			if (file.exists()) {
				file.delete();
			}
			SharedPreferences preferences = getSharedPreferences("tiaojian",
					0);
			SharedPreferences.Editor editor = preferences.edit();
			// 清除已保存的筛选条件
			editor.remove("tiaojian");
			// 提交修改
			editor.commit();
		}

		// Returning the superclass result lets Back still finish the activity after the cleanup.
		return super.onKeyDown(keyCode, event);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 5:
			// j comes from the static FirstAdapter.c1 and must be below yiji.length, or the stores
			// below throw.
			int j = FirstAdapter.c1;
			int vid = FirstAdapter.vid;
			// Position "0" means cancel, as the second filter screen sends on Back; in that case
			// yiji and vidSz are left untouched.
			if (data.getExtras().getString("position").equals("0")) {
				Toast.makeText(this, "用户取消条件筛选", Toast.LENGTH_SHORT).show();
			} else {
				yiji[j] = data.getExtras().getString("position");
				vidSz[j] = data.getExtras().getString("Vid");
				objects = Arrays.asList(yiji);// 暂时存储一下
				objectsvid = Arrays.asList(vidSz);// 暂时存储一下

				// deleteNull copies the non-null entries into new lists, replacing the fixed-size
				// Arrays.asList views above; for example, yiji {null,"12",null,"7"} gives
				// ["12","7"].
				objects = deleteNull(yiji);// 去掉未选的条件
				objectsvid = deleteNull(vidSz);// 去掉未选的条件

				textView.setText("当前已选条件:" + objects);
			}
			textView.setVisibility(View.VISIBLE);

			break;

		}

	}

	/**
	 * 去除数组中的null
	 * 
	 */
	public static <T> List<T> deleteNull(T[] array) {
		// Returns a new LinkedList in array order, empty for an empty or all-null array; a null
		// array throws.
		List<T> data = new LinkedList<T>();
		for (T t : array) {
			if (t != null) {
				data.add(t);
			}
		}
		return data;
	}

}
