/*
 * Lets a user pick a top-up face value, either from preset buttons or typed in, and a quantity,
 * then choose a payment method and request a signed charge from the server, which is handed to a
 * payment activity. The face value lives in miane and the quantity in num. The total shown is
 * always recomputed as num*miane by updateAmount, the plus/minus listener and the quantity
 * watcher. The pay button only shows while the agreement checkbox is ticked. getHttp stores the
 * returned charge in mCharge and starts the payment screen, whose result reaches showMsg through
 * onActivityResult.
 */
package cn.com.yg.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.constant.Constant;
import cn.com.yg.encryption.MD5Util;
import cn.com.yg.utils.ServerApi;
import cn.com.yg.view.PayRadioGroup;
import cn.com.yg.view.PayRadioPurified;
import cn.com.yg.view.dialog.MyNewDialogCzm;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class PayCzmActivity extends BaseActivity implements OnClickListener {
	
	TextView nameText,totalText,closeView;
	TextView payButton;
	private TextView payHintView;
	Button  amount100Button,amount500Button,amount1000Button,amount5000Button,amount10000Button,amount10Button;
	ImageButton  plusButton,minusButton;
	EditText edt;
	Handler  handler = new Handler();
	/**
	 * Quantity; the plus and minus buttons keep it within 1..99, and it falls back to 1 when the
	 * quantity field is emptied.
	 */
	int  num = 1;
	/**
	 * Selected face value; 0 means none is chosen yet, which blocks both paying and the plus/minus
	 * buttons.
	 */
	int  miane = 0;
	/**
	 * Amount confirmed at pay time, e.g. face value 100 with quantity 3 gives 300.
	 */
	int  qrje;
	/**
	 * Title of the chosen payment method, copied from the radio group and matched literally
	 * against four titles in onClick to pick a channel code; the default title matches the "wx"
	 * branch.
	 */
	String  zffs = "微信支付";
	
	private View  click;
	private CheckedTextView  check;
	private LinearLayout order_num_ll;
	private View order_num_view;
	private TextView tip_tv;
	
	private static final int REQUEST_CODE_PAYMENT = 1;
	private ProgressDialog  dialog;
	String mCharge;
	public static PayCzmActivity  instance = null;
	private String logo;
	public static final String FROM_ORDER_PAY_ACTIVITY = "orderPay";//从订单支付界面传过来
	public static final String FROM_JIYISUO_ACTIVITY = "JiYiSuo";//从集益所界面传过来
	private MyNewDialogCzm  newDialog;
	
	EditText  order_amount_ed;
	/**
	 * Guards the free-amount watcher: it is cleared before resetAmountBt empties the field, so
	 * that programmatic setText("") does not call defaultSelectAmount again and re-enter
	 * resetAmountBt.
	 */
	private boolean isCanSetDefaultSelectAmount = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_czm);
		instance = this;
		
		// The launching intent must carry a non-null "logo" extra, because init and getHttp call
		// equalsIgnoreCase on it.
		logo = getIntent().getStringExtra("logo");
		
		init();
	}
	
	private void init()
	{
		
		 PayRadioGroup  group = (PayRadioGroup)findViewById(R.id.genderGroup);
         // On each change every child redraws its image for the checked id, then the checked
         // child's title becomes zffs.
         group.setOnCheckedChangeListener(new PayRadioGroup.OnCheckedChangeListener(){

                 @Override
                 public void onCheckedChanged(PayRadioGroup radioGroup,int checkedId) {
                         int  id = radioGroup.getCheckedRadioButtonId();
                         PayRadioPurified rl = (PayRadioPurified)findViewById(id);
                         for(int i=0; i<radioGroup.getChildCount();i++)
                         {
                                 PayRadioPurified  rf = (PayRadioPurified)radioGroup.getChildAt(i);
                                 rf.setChangeImg(checkedId);
                         }
                         zffs = rl.getTextTitle();
                 }

         });
		
		order_num_view=findViewById(R.id.order_num_view);
		order_num_ll=(LinearLayout)findViewById(R.id.order_num_ll);
		tip_tv=(TextView)findViewById(R.id.tip_tv);
		
		nameText = (TextView)findViewById(R.id.xm);
		// Constant.dtnInfo must already be filled in before this screen opens.
		nameText.setText(Constant.dtnInfo.getName()+"["+Constant.dtnInfo.getDtn()+"]");
		totalText = (TextView)findViewById(R.id.je);
		
		closeView = (TextView)findViewById(R.id.gb);
		closeView.setOnClickListener(this);
		
		payButton = (TextView)findViewById(R.id.qrgd);
		payHintView = (TextView)findViewById(R.id.qrgd1);
		payButton.setOnClickListener(this);
		payHintView.setOnClickListener(this);
		
		click = (View)findViewById(R.id.click);//我已阅读
		click.setOnClickListener(this);
		
		check = (CheckedTextView)findViewById(R.id.check_shopping);
		
		// Visibility 0 is VISIBLE and 8 is GONE; the pay button and the hint view are swapped, so
		// only one of them shows at a time.
		if(check.isChecked())
		{
			payButton.setEnabled(true);
			payButton.setVisibility(0);
			payHintView.setVisibility(8);
		}
		else
		{
			payButton.setEnabled(false);
			payButton.setVisibility(8);
			payHintView.setVisibility(0);
		}
		
		// Tapping the checkbox flips it with the same swap that the R.id.click case in onClick
		// performs.
		check.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view) {
				if(check.isChecked())
				{
					check.setChecked(false);
					payButton.setEnabled(false);
					payButton.setVisibility(8);
					payHintView.setVisibility(0);
				}
				else
				{
					check.setChecked(true);
					payButton.setEnabled(true);
					payButton.setVisibility(0);
					payHintView.setVisibility(8);
				}
			}
			
		});
		
		amount100Button = (Button)findViewById(R.id.yi);
		amount100Button.setOnClickListener(this);
		amount500Button = (Button)findViewById(R.id.er);
		amount500Button.setOnClickListener(this);
		amount1000Button = (Button)findViewById(R.id.san);
		amount1000Button.setOnClickListener(this);
		amount5000Button = (Button)findViewById(R.id.si);
		amount5000Button.setOnClickListener(this);
		amount10Button = (Button)findViewById(R.id.fuyi);
		amount10Button.setOnClickListener(this);
		amount10000Button = (Button)findViewById(R.id.wu);
		amount10000Button.setOnClickListener(this);
		
		order_amount_ed = (EditText) findViewById(R.id.order_amount_ed);
		order_amount_ed.addTextChangedListener(new  TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				

			}

			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {
				// Integer.valueOf throws NumberFormatException for text that is not a decimal int,
				// such as a value above 2147483647.
				String  amount = s.toString();
				if(!TextUtils.isEmpty(amount)){//是否清空了edittext
					isCanSetDefaultSelectAmount  = true;
					// Passing false unhighlights the presets without clearing this field; clearing
					// it would fire this watcher again with empty text.
					resetAmountBt(false);
					updateAmount(Integer.valueOf(amount));
				}else{
					// Only a user clearing a typed amount reaches here with the flag true. The
					// screen then falls back to the 10 preset.
					if(isCanSetDefaultSelectAmount){//第一次在setText("")的时候不做任何动作
						hideSoftInput();
						defaultSelectAmount();
					}
				}
			}
		});
		
		plusButton = (ImageButton)findViewById(R.id.jia);
		minusButton = (ImageButton)findViewById(R.id.jian);
		edt = (EditText)findViewById(R.id.edshuliang);
		plusButton.setTag("+");
		minusButton.setTag("-");
		
		//默认选中金额
		defaultSelectAmount();
		// The plus/minus listeners and the quantity watcher are attached here. updateAmount only
		// posts its work, so the field is still written later, after the watcher is in place.
		setViewListener();
		
		// In JiYiSuo mode the free-amount field is shown, the quantity row and the 10000 preset
		// are hidden, and getHttp sends count -1.
		if(logo.equalsIgnoreCase(FROM_JIYISUO_ACTIVITY)){
			order_amount_ed.setVisibility(View.VISIBLE);
			order_num_view.setVisibility(View.GONE);
			order_num_ll.setVisibility(View.GONE);
			amount10000Button.setVisibility(View.GONE);
			tip_tv.setText("尊敬的用户，在您点击确认按钮进行充值拍点后，我们默认您已知悉充值本金不可提现到银行卡，但充值的拍点可提现为SV余额");
			TextView title_tv=(TextView)findViewById(R.id.title_tv);
			title_tv.setText("拍点购买");
		}
	}
	
    private void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(PayCzmActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

	
	//程序加载完毕后默认选中前面
	private void  defaultSelectAmount(){
		// Clears every preset, plus any typed amount, then selects 10. It runs at start-up and
		// whenever the typed amount is erased.
		resetAmountBt(true);
		amount10Button.setBackgroundResource(R.drawable.s2);
		amount10Button.setTextColor(getResources().getColor(R.color.white));
		updateAmount(10);
	}
	
	private void setViewListener() {
		plusButton.setOnClickListener(new OnButtonClickListener());
		minusButton.setOnClickListener(new OnButtonClickListener());
		edt.addTextChangedListener(new OnTextChangeListener());
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_DEL && event.getRepeatCount()==0)
		{
			System.out.println("edt.length():"+edt.length());
			if(edt.length() < 0)
			{
				toasts("数量不能为空");
				edt.setText("1");
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Gives all six presets the unselected background and colour. Passing true also empties the
	 * free-amount field, but only after dropping the guard flag, so the watcher does not react.
	 */
	private void resetAmountBt(boolean isClearEdTextConten) {
		amount100Button.setBackgroundResource(R.drawable.s1);
		amount100Button.setTextColor(getResources().getColor(R.color.title_color));

		amount500Button.setBackgroundResource(R.drawable.s1);
		amount500Button.setTextColor(getResources().getColor(R.color.title_color));
		
		amount1000Button.setBackgroundResource(R.drawable.s1);
		amount1000Button.setTextColor(getResources().getColor(R.color.title_color));
		
		
		amount5000Button.setBackgroundResource(R.drawable.s1);
		amount5000Button.setTextColor(getResources().getColor(R.color.title_color));
		
		amount10000Button.setBackgroundResource(R.drawable.s1);
		amount10000Button.setTextColor(getResources().getColor(R.color.title_color));
		
		amount10Button.setBackgroundResource(R.drawable.s1);
		amount10Button.setTextColor(getResources().getColor(R.color.title_color));
		
		 if(isClearEdTextConten){//是否清空edittext的内容
			 String  amout = order_amount_ed.getText().toString();
			 if(!TextUtils.isEmpty(amout)){
				 isCanSetDefaultSelectAmount = false;
				 order_amount_ed.setText("");
			 }
		 }
	}

	@Override
	public void onClick(View v) {
		hideSoftInput();
		// Every click first hides the keyboard, then dispatches on the view id.
		switch(v.getId()){
		case R.id.gb:
			//强制隐藏输入键盘   
			InputMethodManager  imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
		    imm.hideSoftInputFromWindow(edt.getWindowToken(),0);
		    
			finish();
			break;
		// Each preset case follows the same pattern: clear the others and the typed amount,
		// highlight itself, then post the new face value.
		case R.id.fuyi:
			resetAmountBt(true);
			amount10Button.setBackgroundResource(R.drawable.s2);
			amount10Button.setTextColor(getResources().getColor(R.color.white));
			updateAmount(10);
			break;
		case R.id.yi:
			resetAmountBt(true);
			amount100Button.setBackgroundResource(R.drawable.s2);
			amount100Button.setTextColor(getResources().getColor(R.color.white));
			updateAmount(100);
			break;
		case R.id.er:
			resetAmountBt(true);
			amount500Button.setBackgroundResource(R.drawable.s2);
			amount500Button.setTextColor(getResources().getColor(R.color.white));
			updateAmount(500);
			break;
		case R.id.san:
			resetAmountBt(true);
			amount1000Button.setBackgroundResource(R.drawable.s2);
			amount1000Button.setTextColor(getResources().getColor(R.color.white));
			updateAmount(1000);
			break;
		case R.id.si:
			resetAmountBt(true);
			amount5000Button.setBackgroundResource(R.drawable.s2);
			amount5000Button.setTextColor(getResources().getColor(R.color.white));
			updateAmount(5000);
			break;
		case R.id.wu:
			resetAmountBt(true);
			amount10000Button.setBackgroundResource(R.drawable.s2);
			amount10000Button.setTextColor(getResources().getColor(R.color.white));
			updateAmount(10000);
			break;
		case R.id.click:
			if(check.isChecked())
			{
				check.setChecked(false);
				payButton.setEnabled(false);
				payButton.setVisibility(8);
				payHintView.setVisibility(0);
			}
			else
			{
				check.setChecked(true);
				payButton.setEnabled(true);
				payButton.setVisibility(0);
				payHintView.setVisibility(8);
			}
			break;
		case R.id.qrgd:
			System.out.println("edt.getText():"+edt.getText());
			// Checks run in order: face value, then payment method, then the quantity text. Only
			// the first failure is toasted.
			if(miane == 0)
			{
				toasts("请选择金额");
			}
			else 
			{
				if(zffs.equals(""))
				{
					toasts("请选择付款方式");
				}
				else 
				{
					if(edt.getText().toString().equals("") || edt.getText().toString().equals("0"))
					{
						toasts("购买数量不能为空或0");
					}
					else 
					{
						// num was kept in step with the quantity field by OnTextChangeListener, so
						// this product matches the displayed total.
						qrje = miane*num;
						if(zffs.equals("支付宝支付"))
						{
							System.out.println("支付宝付款");
							String payChannel = "alipay";
							getHttp(miane, num,payChannel);
						}
						else if(zffs.equals("微信支付"))
						{
							String payChannel = "wx";
							System.out.println("微信支付");
							getHttp(miane, num,payChannel);
						}
						else if(zffs.equals("银联快捷支付"))
						{
							String payChannel = "upacp";
							System.out.println("银联快捷支付");
							getHttp(miane, num,payChannel);
						}
						else if(zffs.equals("银行卡支付"))
						{
							System.out.println("银行卡支付,华融支付");
						}
					}
				}
			}
			break;
		case R.id.qrgd1:
			// The hint view shown while the agreement is unticked opens a dialog that closes on
			// its OK button or on an outside touch.
			newDialog=new MyNewDialogCzm(PayCzmActivity.this, R.style.Dialog3,new MyNewDialogCzm.DialogListener(){
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.dialog_button_ok:
						newDialog.dismiss();
						break;
					}
				}
			});
			newDialog.setCanceledOnTouchOutside(true);
			newDialog.show();
			break;
		}
	}
	
	/**
	 * Shows a blocking progress dialog and sends a signed GET for a charge. On success it launches
	 * the payment component with that charge; every callback path dismisses the dialog.
	 */
	private void getHttp(int miane,int sl,String payChannel)
	{
		String  num1 = "";
		// JiYiSuo purchases send count "-1" instead of the quantity, and that same string is part
		// of the signature.
		if(logo.equalsIgnoreCase(FROM_JIYISUO_ACTIVITY)){
			num1 = "-1";
		}else{
			num1 = sl+"";
		}
		dialog=ProgressDialog.show(PayCzmActivity.this,  
	               "提示",    //Dialog的标题  
	              "正在跳转至付款界面，请稍等...",    //Dialog展示的提示信息  
	               false);//是否为不确定进度
		// The signature input is node id + amount + count + channel code + a fixed suffix, joined
		// with no separators. For example, node 7, amount 100, count "2" and channel c give
		// "71002c" plus the suffix, which is then MD5-hashed.
		String  v = Constant.dtnInfo.getNodeId()+""+miane+num1+payChannel+"test";
		String returnSign = MD5Util.MD5String(v);
		
		HttpUtils http = new HttpUtils();
		// Cached responses to this GET expire after 10 seconds.
		http.configCurrentHttpCacheExpiry(10 * 1000);
		
		// The query carries exactly the values that were signed, plus a fixed remarks value.
		String url = "http://client."+Constant.getDomain()+"/Client-Pay/Charges.aspx?nodeid=" + Constant.dtnInfo.getNodeId() + "&amount=" + miane + "&count="+ num1 + "&channel=" + payChannel + "&remarks=remark&sign=" + returnSign;
		System.out.println("url"+url);
		http.send(HttpRequest.HttpMethod.GET,
				url,
				new RequestCallBack<String>(){
					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						toasts("网络连接失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try
						{
							JSONObject  jb = new JSONObject(responseInfo.result);
							// Only the "Charge" string is kept. If parsing fails, mCharge keeps
							// its earlier value, which is null on the first attempt.
							mCharge = jb.getString("Charge");
						}
						catch (JSONException e) {
							dialog.dismiss();
						}
						
						dialog.dismiss();
						// With no charge, showMsg gets three non-empty lines, which never equal
						// "success", so the user sees the payment-failed toast.
						if(mCharge == null)
						{
							showMsg("请求出错", "请检查URL", "URL无法获取charge");
						}
						else 
						{
							Intent intent = new Intent();
					        String packageName = getPackageName();
					        // Targets the component at this app's package plus
					        // ".wxapi.WXPayEntryActivity". The result comes back to
					        // onActivityResult under REQUEST_CODE_PAYMENT.
					        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
					        intent.setComponent(componentName);
					        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", mCharge);
					        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
						}
					}
				});
	}
	
	/**
	 * Posted to the main-thread handler, so it runs after the current event. It rewrites the
	 * quantity field, which fires OnTextChangeListener, and the total. For example, num 3 and
	 * amount 500 show 1500.
	 */
	private void updateAmount(final int amount2) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
		        miane = amount2;
		        edt.setText(""+num);
		        totalText.setText(""+num*miane);
			}
		});
	}
	/**
	 * Posting lets this be called from network callbacks; the empty-string prefix turns a null
	 * message into the text "null".
	 */
	private void toasts(final String  message) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(PayCzmActivity.this, ""+message, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Plus only increments while num is 98 or less, giving a maximum of 99. Minus only decrements
	 * while num is 2 or more, giving a minimum of 1. Each press rewrites the quantity field, and
	 * its watcher resyncs num and the total.
	 */
	class OnButtonClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			String  numString = edt.getText().toString();
			// Without a face value or quantity text, the quantity resets to 1 and no step is
			// taken.
			if(numString == null || numString.equals("")|| miane == 0)
			{
				toasts("请先选择面额");
				num = 1;
				edt.setText("1");
				return;
			}
			
			if(v.getTag().equals("+"))
			{
				if(num <= 98)
				{
					num++;
				}
				// With a one-character field the total is set directly; otherwise onTextChanged
				// recomputes it from the new text, so both paths show num*miane.
				if(edt.length() <= 1)
				{
					System.out.println("--222222");
					int  total = num *  miane;
					totalText.setText(""+total);
					edt.setText(String.valueOf(num));
					return;
				}
				System.out.println("--11111");
				System.out.println("---num:"+num);
				edt.setText(String.valueOf(num));
			}
			else if(v.getTag().equals("-"))
			{
				if(num >= 2)
				{
					num--;
				}
				if(edt.length() <= 1)
				{
					System.out.println("++44444444");
					int  total = num *  miane;
					totalText.setText(""+total);
					edt.setText(String.valueOf(num));
					return;
				}
				System.out.println("++3333333");
				System.out.println("+++num:"+num);
				int  total = num *  miane;
				edt.setText(String.valueOf(num));
				totalText.setText(""+total);
			}
		}
	}
	
	/**
	 * Keeps num in step with the quantity field and recomputes the total as the text changes.
	 */
	class OnTextChangeListener implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
			String  numString = s.toString();
			if(numString == null || numString.equals(""))
			{		
				// An empty field resets num to 1, but leaves the previously shown total as it was.
				num = 1;
				return;
			}
			else
			{
				// parseInt throws NumberFormatException for text that is not a decimal int.
				int  numInt = Integer.parseInt(numString);
				// A value below 1, such as "0", is replaced by "1", which re-enters this watcher
				// and sets num to 1.
				if(numInt < 1)
				{
					Toast.makeText(PayCzmActivity.this, "数量不能低于1", Toast.LENGTH_SHORT).show();
					edt.setText("1");
				}
				else
				{
					// Moves the cursor to the end so further typing appends.
					edt.setSelection(edt.getText().toString().length());
					num = numInt;
				}
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			System.out.println("beforeTextChanged"+s);
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			System.out.println("onTextChanged"+s.toString());
			
			String  text = s.toString();
			// This runs before afterTextChanged, so "4" with face value 100 shows 400 at once, and
			// "0" briefly shows 0 before being reset.
			if(!text.equals(""))
			{
				int i = Integer.parseInt(text);
				totalText.setText(""+i*miane);
			}
		}
	}

	/**
	 * Joins the three messages with newlines, so only an exact "success" with both extras empty
	 * counts as success. It then reads order_no and subject from mCharge; a parse failure leaves
	 * both empty. It opens the success screen with pipe-separated details, e.g.
	 * "100|subject|no|millis|支付成功|method".
	 */
	public  void goToNewZCPayMainActivity(String msg,String msg1,String msg2) {
        String str = msg;
        if (msg1 != null && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (msg2 != null && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        
        if(str.equals("success"))
        {
        	String  orderNumberS = "";
        	String  orderDate = System.currentTimeMillis()+"";
        	String  orderName = "";
        	try {
				JSONObject  js = new JSONObject(mCharge);
				orderNumberS = js.getString("order_no");
				orderName = js.getString("subject");
			} catch (Exception e) {
				e.printStackTrace();
			}
        	
            Intent  intent = new Intent();
            intent.putExtra("type","JiYiSuo");
            intent.putExtra("jyxq", miane+"|"+orderName+"|"+orderNumberS+"|"+orderDate+"|支付成功|"+zffs);
            intent.setClass(PayCzmActivity.this, PaySuccessFulActivity.class);
            // finish() only marks this activity to close, so the startActivity call that follows
            // still runs.
            finish();
            startActivity(intent);
        }
        else
        {
        	toasts("支付失败");
        }
    }
	
	/**
	 * Joins the messages in the same way as goToNewZCPayMainActivity. On success, JiYiSuo mode
	 * just closes this screen; other modes open a web page at the signed pay-success URL. Any
	 * other text ends in the payment-failed toast.
	 */
	public void showMsg(String msg, String msg1, String msg2) {
        String str = msg;
        if (msg1 != null && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (msg2 != null && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        Log.e("cy", str+"");
        if(str.equals("success"))
        {
        	if(logo.equalsIgnoreCase(FROM_JIYISUO_ACTIVITY)){//如果集益所购买拍点支付成功，跳到购买拍点页面去
        		finish();
        	}else{
        		String url=ServerApi.User_Pay_Success();
                url +="?";
                url +="NodeCode="+Constant.dtnInfo.getDtn();
                url +="&sid="+"81123";
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyyMMddHHmmss");
                Calendar cal = Calendar.getInstance();
                // tm is the current local time as yyyyMMddHHmmss, e.g. 20240101093000 for
                // 09:30:00.
                String tm=dateFormater.format(cal.getTime());
                url +="&tm="+tm;

                // The sign is the MD5 of the node code + tm + a fixed suffix, so it changes with
                // each second of tm.
                String sign= MD5Util.MD5String(Constant.dtnInfo.getDtn()+tm+"SIGN_SALT_PLACEHOLDER");
                url +="&sign="+sign;
                Intent intent=new Intent(this,WebActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
        	}
        }
        else
        {
        	toasts("支付失败");
        }
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1 is REQUEST_CODE_PAYMENT and -1 is RESULT_OK; any other result is ignored. data and its
        // extras must be present for the three reads below.
        if (requestCode == 1 && resultCode == -1) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            showMsg(result, errorMsg, extraMsg);
        }
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // A touch that no child view consumes hides the keyboard before normal handling.
	    hideSoftInput();
	    return super.onTouchEvent(event);
	}
}
