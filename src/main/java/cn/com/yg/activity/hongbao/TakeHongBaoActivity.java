/*
 * Displays the user's hongbao figures and lets them claim today's hongbao. onCreate binds the
 * views, requests the hongbao info and may open the agreement screen. The info callback fills the
 * amount labels through getHtlmString, turns the rate into a row of level icons, and starts a
 * once-a-second countdown driven by remainTimeHandler and BindFromatTime. A claim goes through
 * CheckAgreement, which reads the flag TakeHongBaoDialogActivity saves, and then
 * handleClickHongBao, whose success refetches the info. The submit button's visibility also acts
 * as shared state: it is hidden while a claim is pending, once today's hongbao is taken, and when
 * the countdown ends.
 */
package cn.com.yg.activity.hongbao;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.yg.R;
import cn.com.yg.applicatiion.BaseActivity;
import cn.com.yg.bean.HongBaoInfoResultBean;
import cn.com.yg.bean.HongBaoResultBean;
import cn.com.yg.constant.Constant;
import cn.com.yg.modle.HttpRequsetManager;
import cn.com.yg.utils.DensityUtil;
import cn.com.yg.utils.ToastUtils;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TakeHongBaoActivity extends BaseActivity implements View.OnClickListener {
    ImageView getredpacketsimageurl;
    private GridView acrtivity_hongbao_gv_ratio;


	private LinearLayout acrtivity_hongbao_ll_ratio;
	TextView acrtivity_hongbao_tv_ratio;
	TextView activity_hongbao_tv_ceiling;
	private TextView txt_Take_Amount;
	private TextView txt_Yesterday_Take_Amount;
	private TextView txt_Total_Take_Amount;
	private TextView txt_Not_take_Amount;
	private TextView txt_Take_Remain_Time_Hour;
	private TextView txt_Take_Remain_Time_Min;
	private TextView txt_Take_Remain_Time_Sec;

	private TextView txt_Take_Remain_Time_zhushi;
	private TextView txt_Take_Remain_Time_Tip1;
	/**
	 * Seconds left on the countdown; it is set from the server's ExpireTime and lowered by one on
	 * each handler tick, after that value has been displayed.
	 */
	private int mRemainingSecond = 0;
	private Button TakeHongBao_submit_btn;

	private TextView show_protocol;

	private Dialog mAgreementDialog;

	/**
	 * Runs the countdown with message 0. While seconds remain, it displays them and decrements,
	 * and BindFromatTime queues the next tick a second later. At zero it shows 00:00:00, drops any
	 * queued tick and hides the submit button.
	 */
	private Handler remainTimeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (mRemainingSecond <= 0) {
				txt_Take_Remain_Time_Hour.setText("00");
				txt_Take_Remain_Time_Min.setText("00");
				txt_Take_Remain_Time_Sec.setText("00");
				remainTimeHandler.removeMessages(0);
				TakeHongBao_submit_btn.setVisibility(View.GONE);
			} else {
				BindFromatTime(mRemainingSecond);
				mRemainingSecond--;
			}
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbao);
		initView();
		GetHongBaoInfo();
		Intent intent = getIntent();
		// The caller can pass the TakeHongBao and TakeHongBaoMessage extras to show a toast on
		// arrival.
		if(intent.getBooleanExtra("TakeHongBao", false))
		{
			ToastUtils.showToast(this, intent.getStringExtra("TakeHongBaoMessage"));
		}

		// Acceptance is tracked in two places. is_accept_protocol in userLoginInfo only decides
		// here whether to run CheckAgreement. CheckAgreement itself reads haveTakeHongBao from the
		// TakeHongBao preferences, which TakeHongBaoDialogActivity sets.
		SharedPreferences ssp = getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE);
		int is_accept_protocol = ssp.getInt("is_accept_protocol", 0); 
		if(is_accept_protocol==0){
			CheckAgreement();
		}
    }

    private void initHongBaoRatioLevelPhoto(Double rate)
    {
    	// Going through Double.toString keeps the printed decimal digits, so the product is exact
    	// before intValue truncates it, instead of a binary value sitting just under a whole
    	// number.
    	BigDecimal b1 = new BigDecimal(Double.toString(rate));  
    	BigDecimal b2 = new BigDecimal(Double.toString(100));  
    	
    	int LV = b1.multiply(b2).intValue();
    	
    	if(LV <= 0)
    	{
    		acrtivity_hongbao_gv_ratio.setVisibility(View.GONE);
    	} else
    	{
    		
    		int xx,yl,ty,zs,hg;
    		// Splits LV into icon counts by place value: crowns per 1000, one diamond for a
    		// remaining 500, suns per remaining 100, one moon for a remaining 50, and stars per
    		// remaining 10. Units below 10 produce no icon. For LV 1234 this gives 1 crown, 0
    		// diamonds, 2 suns, 0 moons and 3 stars.
    		xx = LV%1000%500%100%50/10;
    		yl = LV%1000%500%100/50;
    		ty = (LV%1000%500)/100;
    		zs = LV%1000/500;
    		hg = LV/1000;
    		
    		int total = (xx + yl + ty + zs + hg);
    		
    		// The container height is 40dp for every full eight icons, or 50dp below eight. The
    		// 1234 example has 6 icons and keeps 50dp, while 16 icons would give 80dp.
    		int lv8 = total/8;
    		
    		int tempHeight = 50;
    		if(lv8 == 0) tempHeight = 50; else tempHeight = lv8*40;
    		
    		ViewGroup.LayoutParams p = acrtivity_hongbao_ll_ratio.getLayoutParams();
    		p.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tempHeight, getResources().getDisplayMetrics());
    		acrtivity_hongbao_ll_ratio.setLayoutParams(p);
    		
    		ViewGroup.LayoutParams tempP = acrtivity_hongbao_gv_ratio.getLayoutParams();
    		tempP.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
    		acrtivity_hongbao_gv_ratio.setLayoutParams(tempP);
    		
    		showHongBaoRatioLevelPhoto(xx, yl, ty, zs, hg);
    	}
    }
    
    private void showHongBaoRatioLevelPhoto(int xxnum,int ylnum,int tynum,int zsnum,int hgnum)
    {
    	// Icons are listed from the highest level down (crowns, diamonds, suns, moons, stars), and
    	// the adapter draws them in that order.
    	List<String> list = new ArrayList<String>();
    	for(int i=0;i<hgnum;i++)
    	{
    		list.add("crown");
    	}
    	
    	for(int i=0;i<zsnum;i++)
    	{
    		list.add("diamond");
    	}
    	
    	for(int i=0;i<tynum;i++)
    	{
    		list.add("sun");
    	}
    	
    	for(int i=0;i<ylnum;i++)
    	{
    		list.add("moon");
    	}
    	
    	for(int i=0;i<xxnum;i++)
    	{
    		list.add("stars");
    	}
    	
    	acrtivity_hongbao_gv_ratio.setAdapter(new HongBaoRatioAdapter(list));
    }
    

	private void initView() {
		acrtivity_hongbao_gv_ratio = (GridView) findViewById(R.id.acrtivity_hongbao_gv_ratio);
		acrtivity_hongbao_ll_ratio = (LinearLayout) findViewById(R.id.acrtivity_hongbao_ll_ratio);
		acrtivity_hongbao_tv_ratio = (TextView) findViewById(R.id.acrtivity_hongbao_tv_ratio);
		activity_hongbao_tv_ceiling = (TextView) findViewById(R.id.activity_hongbao_tv_ceiling);
		getredpacketsimageurl = (ImageView) findViewById(R.id.getredpacketsimageurl);


		txt_Take_Amount = (TextView) findViewById(R.id.txt_Take_Amount);
		txt_Yesterday_Take_Amount = (TextView) findViewById(R.id.txt_Yesterday_Take_Amount);
		txt_Total_Take_Amount = (TextView)findViewById(R.id.txt_Total_Take_Amount);
		txt_Not_take_Amount = (TextView) findViewById(R.id.txt_Not_take_Amount);

		txt_Take_Remain_Time_Hour = (TextView)findViewById(R.id.txt_Take_Remain_Time_Hour);
		txt_Take_Remain_Time_Min = (TextView)findViewById(R.id.txt_Take_Remain_Time_Min);
		txt_Take_Remain_Time_Sec = (TextView) findViewById(R.id.txt_Take_Remain_Time_Sec);
		txt_Take_Remain_Time_Tip1 = (TextView) findViewById(R.id.txt_Take_Remain_Time_Tip1);
		show_protocol=(TextView)findViewById(R.id.show_protocol);
		txt_Take_Remain_Time_zhushi = (TextView) findViewById(R.id.txt_Take_Remain_Time_zhushi);
		TakeHongBao_submit_btn = (Button)findViewById(R.id.TakeHongBao_submit_btn);

		Glide.with(this).load(Constant.appInfos.getredpacketsimageurl).into(getredpacketsimageurl);
		txt_Take_Remain_Time_Tip1.setText(Constant.appInfos.getredpacketstip);//领取说明


		TakeHongBao_submit_btn.setOnClickListener(this);
		acrtivity_hongbao_tv_ratio.setOnClickListener(this);
		show_protocol.setOnClickListener(this);
	}
	
	
    
    /**
     * Returns null for empty text. Otherwise it splits the text into runs of digits and dots and
     * runs of other text, wraps each number run in red bold font markup, joins the runs back
     * through String.format positional placeholders, and parses the result as HTML. Commas, colons
     * and percent signs are first swapped for <, > and - so the split regexes and String.format
     * don't treat them as separators or format specifiers, and they are swapped back afterwards.
     * If a step throws, msg keeps its last assigned value, normally the plain text.
     */
    private CharSequence getHtlmString(String text)
	{
			CharSequence msg = null;
			if(TextUtils.isEmpty(text))
			{
			}else
			{
				msg = text;
				try
				{
					String result = text.replaceAll(",", "<").replaceAll(":", ">").replaceAll("%", "-");
					String nn = result.replaceAll("[0-9 . : ,]", ",");
					String[] temp = nn.split(",");
					// Example: for "a12b" the text runs are a, an empty run, and b, while the
					// number runs are just 12; the empty run is skipped in the loop below.
					String resultl = result.replaceAll("[^0-9,.]", ",");
					String[] temp2 = resultl.split(",");
					List<String> bb = new ArrayList<String>();
	
					for(String item:temp2)
					{
						if(item.length() >0)
						{
							StringBuilder s =new StringBuilder("<font color=\"red\"><b>");
							s.append(item).append("</b></font>");
							bb.add(s.toString());
						}
					}
					String[] d = bb.toArray(new String[0]);
					int length2 = bb.size();
				
					// True when the text begins with a digit, dot or space. In that case each
					// placeholder goes before its text run; otherwise it follows it. For "a12b"
					// this is false, so the format string is a%1$sb, and the output is a, then a
					// red bold 12, then b.
					boolean isFullwith = ",".equals(nn.substring(0,1));
					StringBuffer sb = new StringBuffer();
					int i=1;
					for(String item:temp)
					{
						if(item.length() >0)
						{
							// Text runs beyond the number of number runs are appended without a
							// placeholder.
							if(i <= length2)
							{
								if(isFullwith)
								{
									sb.append("%" + i + "$s").append(item);
								}else
								{
									sb.append(item).append( "%" + i + "$s");
								}
							}else
							{
								sb.append(item);
							}
							i++;
						}
					}
					// Number runs left over after the last text run get their own placeholders at
					// the end, so no number is dropped.
					for(; i <= length2; i++)
					{
						sb.append("%" + i + "$s");
					}
					String ss =  sb.toString();
					ss = ss.replaceAll("<", ",").replaceAll(">", ":");
					 String h = String.format(ss,d);
					 msg = h;
					 h = h.replaceAll("-", "%");
					 msg = Html.fromHtml(h);
				
				}catch(Exception e)
				{
					
				}
			}
			return msg;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.show_protocol://协议说明
				showAgreementDiaolg();
				break;
			case R.id.TakeHongBao_submit_btn:
				// The claim proceeds only when the agreement flag is set. Otherwise CheckAgreement
				// has already opened the agreement screen and this click does nothing more.
				if(CheckAgreement()){
					if(TakeHongBao_submit_btn.getVisibility() == View.GONE)
					{
						ToastUtils.showToast(TakeHongBaoActivity.this, "今天没有可领取的红包了.");
					}
					else
						handleClickHongBao();
				}
				break;
			case R.id.acrtivity_hongbao_tv_ratio://比例
				Intent intent=new Intent();
				intent.setClass(this, TakeHongBaoRatioActivity.class);
				startActivity(intent);
				break;
			// This id belongs to the OK button inside mAgreementDialog, whose click listener is
			// this activity.
			case R.id.TakeHongBao_Agreement_Ok_btn_1://协议说明同意按钮
				mAgreementDialog.dismiss();
				break;
		}
	}

	/**
	 * 协议说明
	 */
	private void showAgreementDiaolg() {
		// The dialog is built on first use and then reused, so the protocol text is read from
		// Constant.appInfos only once. A null protocol leaves the layout's own text.
		if (mAgreementDialog == null) {
			View diaView = View.inflate(this,
					R.layout.takehongbaodialog_activity_1, null);
			mAgreementDialog = new Dialog(this, R.style.loading_dialog);
			mAgreementDialog.setContentView(diaView);
			Button take_hongbao_btn = (Button) diaView.findViewById(R.id.TakeHongBao_Agreement_Ok_btn_1);
			TextView getredpacketsprotocol_text_1 = (TextView) diaView.findViewById(R.id.getredpacketsprotocol_text_1);
			String te = Constant.appInfos.getredpacketsprotocol;
			if(te!=null){
				getredpacketsprotocol_text_1.setText(te);
			}
			take_hongbao_btn.setOnClickListener(this);
		}
		mAgreementDialog.show();
	}
	
	
	private void handleClickHongBao()
	{ 
		// Hidden before the request so it can't be pressed again while the claim is pending. Only
		// a network failure shows it again. A rejected claim (nonzero Status) leaves it hidden,
		// while success refreshes the info, and the refresh sets the visibility.
		TakeHongBao_submit_btn.setVisibility(View.GONE);
		HttpRequsetManager.sendGetHongBaoRequest(this, new HttpRequsetManager.HttpRequestCallBack() {
			@Override 
			public void onSuccess(Object object) {
				final HongBaoResultBean hongBaoResultBean = (HongBaoResultBean) object;
				if (hongBaoResultBean.Status != 0) {
					ToastUtils.showToast(TakeHongBaoActivity.this, hongBaoResultBean.Message);
				} else {
					ToastUtils.showToast(TakeHongBaoActivity.this, "领取成功");
					GetHongBaoInfo();
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				TakeHongBao_submit_btn.setVisibility(View.VISIBLE);
			}
		});
	}
	
	
	public void GetHongBaoInfo() {
		HttpRequsetManager.sendGetHongBaoInfoRequest(this, new HttpRequsetManager.HttpRequestCallBack() {
			public void onSuccess(Object object) {
				HongBaoInfoResultBean hongBaoInfoBean = (HongBaoInfoResultBean) object;
				// Status 0 means success; any other value shows the server's Message.
				if(hongBaoInfoBean.Status != 0)
				{
					ToastUtils.showToast(TakeHongBaoActivity.this,"获取红包信息失败,原因:" + hongBaoInfoBean.Message);
				}else
				{
					setHongBaoInfoToView((HongBaoInfoResultBean) object);
				}
			}

			public void onFailure(String errorMsg) {
				ToastUtils.showToast(TakeHongBaoActivity.this, errorMsg);
			}
		});
	}
	
    private void setHongBaoInfoToView(HongBaoInfoResultBean hongBaoInfoBean)
    {
		// A non-empty TodayMoneyd takes priority and hides the button; TodayMoney alone shows it.
		// If both are empty, the button and the amount label are left as they were.
		if(!TextUtils.isEmpty(hongBaoInfoBean.TodayMoneyd))
		{
			TakeHongBao_submit_btn.setVisibility(View.GONE);
			txt_Take_Amount.setText(getHtlmString(hongBaoInfoBean.TodayMoneyd));
		}else if(!TextUtils.isEmpty(hongBaoInfoBean.TodayMoney))
		{
			TakeHongBao_submit_btn.setVisibility(View.VISIBLE);
			txt_Take_Amount.setText(getHtlmString(hongBaoInfoBean.TodayMoney));
		}
		
		txt_Take_Remain_Time_zhushi.setText(hongBaoInfoBean.Remarks);
    	
		// A Rate of 0.1234 gives "12.34%". getHtlmString renders it as a red bold 12.34 followed
		// by %, the percent sign passing through String.format as '-'.
		acrtivity_hongbao_tv_ratio.setText(getHtlmString(String.format("%.2f", hongBaoInfoBean.Rate * 100) + "%"));
		initHongBaoRatioLevelPhoto(hongBaoInfoBean.Rate);

    	txt_Yesterday_Take_Amount.setText(getHtlmString(hongBaoInfoBean.YesterdayMoney));
    	txt_Total_Take_Amount.setText(getHtlmString(hongBaoInfoBean.TotalMoney));
    	txt_Not_take_Amount.setText(getHtlmString(hongBaoInfoBean.SurplusMoney));
    	activity_hongbao_tv_ceiling.setText(getHtlmString(hongBaoInfoBean.HbLimit));
    	
    	
    	// parseInt throws NumberFormatException if ExpireTime is null or not a whole number.
    	mRemainingSecond = Integer.parseInt(hongBaoInfoBean.ExpireTime);
    	// 先停掉仍在运行的倒计时，避免重复计时
    	remainTimeHandler.removeMessages(0);
    	remainTimeHandler.sendEmptyMessage(0);
    }
    
	
	
	/**
	 * Returns true only when haveTakeHongBao is stored. Otherwise it launches
	 * TakeHongBaoDialogActivity and returns false, and callers then skip the claim.
	 */
	private boolean CheckAgreement()
	{
		boolean ret = false;
		SharedPreferences settings = getSharedPreferences("TakeHongBao", 0);
		boolean isPassAgreement = settings.getBoolean("haveTakeHongBao", false);

		if(isPassAgreement)
		{
			ret = true;
		}else
		{
			Intent intent = new Intent(this, TakeHongBaoDialogActivity.class);
			startActivity(intent);
		}
		return ret;
	}
	
	
    /**
     * Splits the seconds into two-digit fields and queues the next handler tick one second later,
     * so each display schedules the one after it. For 3725 seconds: 1 hour shows 01, the remaining
     * 125 give 2 minutes shown as 02, and 5 seconds show as 05. A value of 100 hours or more shows
     * three digits.
     */
    public void BindFromatTime(int secNum)
    {
    	int i = 0;
    	i = secNum/3600;
    	if(i <10)
    	{
    		txt_Take_Remain_Time_Hour.setText("0" + i);
    	}else
    	{
    		txt_Take_Remain_Time_Hour.setText(i+"");
    	}
    	
    	if(i>0)
    	{
    		secNum -= i * 3600;
    	}
    	
    	i = secNum / 60;
    	if(i<10)
    	{
    		txt_Take_Remain_Time_Min.setText("0" + i);
    	}else
    	{
    		txt_Take_Remain_Time_Min.setText(i+"");
    	}
    	
    	if (i > 0) 
    	{
    		secNum -= i * 60;
    	}
    	
    	if(secNum < 10)
    	{
    		txt_Take_Remain_Time_Sec.setText("0" + secNum);
    	}else
    	{
    		txt_Take_Remain_Time_Sec.setText(secNum +"");
    	}
    	
    	remainTimeHandler.sendEmptyMessageDelayed(0, 1000);
    }
    
    @Override
   	protected void onDestroy() {
   		// Dropping pending ticks stops the handler from updating views after the activity is gone.
   		remainTimeHandler.removeMessages(0);
   		super.onDestroy();
   	}
    
	
	/**
	 * Each list string names an icon. getView inflates a fresh view on every call and sets the
	 * matching drawable as its background; an unrecognised string leaves the view without one.
	 */
	private class HongBaoRatioAdapter extends BaseAdapter
	{
		private List<String> list ;
		
		public HongBaoRatioAdapter(List<String> list) {
			this.list = list;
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
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			ImageView itemView = (ImageView)inflater.inflate(R.layout.item_hongbao_ratio, parent,false);
			String temp = list.get(position);
			
			if(temp.equalsIgnoreCase("stars"))
			{
				itemView.setBackgroundResource(R.drawable.icon_stars);
			}else if(temp.equalsIgnoreCase("moon"))
			{
				itemView.setBackgroundResource(R.drawable.icon_moon);
			}else if(temp.equalsIgnoreCase("sun"))
			{
				itemView.setBackgroundResource(R.drawable.icon_sun);
			}else if(temp.equalsIgnoreCase("diamond"))
			{
				itemView.setBackgroundResource(R.drawable.icon_diamond);
			}else if(temp.equalsIgnoreCase("crown"))
			{
				itemView.setBackgroundResource(R.drawable.icon_crown);
			}
			return itemView;
		}
	}
}
