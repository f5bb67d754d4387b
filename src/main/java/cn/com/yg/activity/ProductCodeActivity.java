/*
 * Shows a product's name and picture from intent extras and fetches its QR code image URL from a
 * SOAP service. getCodePath sends the request with handler. The handler's case 1 parses the JSON
 * reply and, when Success is true, passes the URL to setDataToCode, which keeps it in path and
 * loads it into productCodeIco. The menu button opens a one-item dialog that saves the root view
 * as a picture to MediaStore. The destroyed flag and onDestroy's removal of queued messages stop
 * late replies from touching a closed screen.
 */
package cn.com.yg.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.needtomodified.http.HttpClientV2ForSoap;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.utils.ToastUtils;
import cn.com.yg.view.dialog.ShareProductDialog;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCodeActivity extends BaseActivity {
	private TextView productName;
	private ImageView productIco;
	private ImageView  productCodeIco;
	private ShareProductDialog dialogUtil;
	private String path;
	private View view;
	private Button button;
	private TextView productRemark;
    private String applicationName;
	private boolean destroyed;
	/**
	 * A reply that is not valid JSON or lacks Success is only printed. A false Success leaves the
	 * code image and remark unchanged.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (destroyed) {
				return;
			}
			 applicationName=getApplicationName();
			switch (msg.what) {
			case 1:
				try {
					JSONObject jsonObject=new JSONObject((String)msg.obj);
					if(jsonObject.getBoolean("Success")){
						System.out.println("图片URL："+jsonObject.getString("ProductErcCode"));
						setDataToCode(jsonObject.getString("ProductErcCode"));
						productRemark.setText("请用  "+ applicationName +" App 扫一扫 , 浏览商品信息");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_code_layout);
		initView();
		setDataToview();
		dialogUtil=new ShareProductDialog(this);
		dialogUtil.setContentView(R.layout.dialog_util_layout_2);
		dialogUtil.setItemTitle(new String[]{"二维码图片储存"});
		dialogUtil.setListener(new ShareProductDialog.ProductDialogListener() {
			
			@Override
			public void onClick(int id) {
				switch (id) {
				case R.id.dialog_item_one://储存到本地
					dialogUtil.close();
					// The drawable stays null until Glide has delivered the code image, so an
					// early tap only shows a loading toast.
					BitmapDrawable bitmapDrawable =(BitmapDrawable) productCodeIco.getDrawable();
					if(bitmapDrawable!=null){
						saveImage(bitmapDrawable.getBitmap());
					}else{
					    ToastUtils.showToast(ProductCodeActivity.this,"数据正在加载..");
					}
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * 获取当前应用程序的名字
	 */
	public String getApplicationName() {
		// Looks up this package's label through the PackageManager; that label is the name placed
		// in the remark text.
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName =
				(String) packageManager.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	private void initView(){
		productIco=(ImageView)findViewById(R.id.product_code_product_ico);
		productCodeIco=(ImageView)findViewById(R.id.product_code_image);
		productName=(TextView)findViewById(R.id.product_code_product_name);
		button=(Button)findViewById(R.id.product_code_more_btn);
		view=findViewById(R.id.product_code_rootView);
		productRemark=(TextView) findViewById(R.id.product_code_remark);
		// Needed for view.getDrawingCache() in saveImage, which is the image that gets stored.
		view.setDrawingCacheEnabled(true);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtil.show();
			}
		});
	}
	private void setDataToview(){
		Intent intent=getIntent();
		System.out.println(""+intent.getStringExtra("productName"));
		System.out.println("" + intent.getStringExtra("productImage"));
		System.out.println("" + intent.getIntExtra("productId",-1));

		productName.setText(intent.getStringExtra("productName"));
		Glide.with(ProductCodeActivity.this).load(intent.getStringExtra("productImage")).into(productIco);

		// A missing productId extra falls back to -1 and is sent as is.
		getCodePath(intent.getIntExtra("productId",-1));
	}
	private void getCodePath(int productId){
		System.out.println("getCodePath");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("productid",productId);
		params.put("auth", "test");
		params.put("AppStoreid", "81123");
		// The last argument 1 is the message code handled by case 1 in handler. The two method
		// names select the SOAP operation and its result element.
		HttpClientV2ForSoap.funtion(handler,ServerApi.dmtUrl(), params,"GetProductErcCodeV2","GetProductErcCodeV2Result", "http://tempuri.org/", 1);
	}

	private void setDataToCode(String path){
		this.path=path;
		Glide.with(ProductCodeActivity.this).load(path).asBitmap().into(productCodeIco);
	}
	private void saveImage(Bitmap bitmap){
		// Nothing is saved unless external storage is mounted and a code URL has arrived. The
		// stored picture is the root view's drawing cache, so it holds the name, picture, code and
		// remark together.
		if(this.hasSD()&&this.path!=null)
		{
			// insertImage returns the new entry's URI as a string, or null when it fails. path
			// becomes the image title.
			String savedUrl = MediaStore.Images.Media.insertImage(getContentResolver(),view.getDrawingCache(), this.path, "");
			if (savedUrl == null) {
				Toast.makeText(this,"保存失败", Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(this,"保存成功", Toast.LENGTH_SHORT).show();
			// Asks the media scanner to rescan the external storage root so galleries pick up the
			// new picture.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+Environment.getExternalStorageDirectory())));
		}
	}

	@Override
	protected void onDestroy() {
		// Set first so any message that still reaches handleMessage returns at once.
		// removeCallbacksAndMessages(null) then drops everything still queued.
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private boolean hasSD()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
