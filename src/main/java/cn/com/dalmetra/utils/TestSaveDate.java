/*
 * Instrumentation tests that exercise the local message store, build an XML request file on
 * external storage, and send it to a ticket search service over plain HTTP and over SOAP. Several
 * tests share the wsx/air directory under external storage: test7 writes app.xml into it, and
 * test4 and test5 pass that directory to CreateXmllByPull.readXmlToString to fill the request's
 * xml parameter. The handler field logs the String carried by each message it receives, and test5
 * hands it to the SOAP call. getUniqueStr keeps a six-digit random string in shared preferences
 * and replaces it once it is a day old.
 */
package cn.com.dalmetra.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.test.AndroidTestCase;
import android.util.Log;

import cn.com.dalmetra.db.MessageMgr;
import cn.com.dalmetra.entity.CenterMessage;
import cn.com.dalmetra.http.HttpClientApiV1;
import cn.com.yg.needtomodified.http.HttpClientV2ForSoap;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

import cn.com.yg.encryption.MD5Util;

public class TestSaveDate extends AndroidTestCase{
	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * builds the test instance; handleMessage casts msg.obj to String, so any message sent here
	 * must carry a String or null.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e("TAG", (String) msg.obj);
		}
		
	};
	/**
	 * Saves ten rows with msgid 0 through 9, all under one node id and unread (isread 0), each
	 * built as ContentValues keyed msgid, nodeid, content, createtime and isread from a
	 * CenterMessage.
	 */
	public void test(){
		MessageMgr messageMgr=new MessageMgr(getContext());
		for (int i = 0; i < 10; i++) {
			CenterMessage centerMessage=new CenterMessage();
			centerMessage.NodeId="13000000000";
			centerMessage.MsgId=i;
			centerMessage.Text="屌丝一枚1";
			centerMessage.CreateTime="2013-10-10";
			centerMessage.isRead=0;
			ContentValues values=new ContentValues();
			values.put("msgid", centerMessage.MsgId);
			values.put("nodeid",centerMessage.NodeId );
			values.put("content", centerMessage.Text);
			values.put("createtime", centerMessage.CreateTime);
			values.put("isread",centerMessage.isRead);
			messageMgr.save(values);
		}
	}
	public void test1(){
		CenterMessage centerMessage=new CenterMessage();
		centerMessage.NodeId="13000000000";
		centerMessage.MsgId=1;
		centerMessage.Text="屌丝一枚1";
		centerMessage.CreateTime="2013-10-10";
		centerMessage.isRead=11;
		ContentValues values=new ContentValues();
		values.put("isread",centerMessage.isRead);
		
		
		MessageMgr messageMgr=new MessageMgr(getContext());
	}
	public void test2(){
		MessageMgr messageMgr=new MessageMgr(getContext());
		// Passes the same node id string that test uses for all of its rows.
		messageMgr.delete("13000000000");
	}
	/**
	 * Creating the directory needs external storage to be mounted and writable.
	 */
	public void test3(){
		//在手机里面的sd卡中建一个文件夹
        File dirFile = new File(Environment.getExternalStorageDirectory(), "wsx/air");
        // mkdirs creates every missing level, so "wsx" is made too if it does not exist.
        dirFile.mkdirs();
        File FILE = new File(dirFile, "app.xml");
        CreateXmllByPull createXmllByPull=new CreateXmllByPull(getContext());
        
	}
	public void test4()throws Exception{
        File dirFile = new File(Environment.getExternalStorageDirectory(), "wsx/air");
		HttpClientApiV1 httpClientApiV1 = HttpClientApiV1.getHttoClientApiV1Instance();
		RequestParams requestParams=new RequestParams();
		requestParams.put("account", "demo_account");
		// The digest covers the account name joined directly to a fixed key string, with no
		// separator.
		requestParams.put("Md5", MD5Util.MD5String("demo_account"+"SECRET_KEY_PLACEHOLDER"));
		//读取xml变成String
		Log.e("TAG", CreateXmllByPull.readXmlToString(dirFile));
		requestParams.put("xml",CreateXmllByPull.readXmlToString(dirFile));
		
		// The post is asynchronous: test4 returns before either callback runs, and both callbacks
		// only log the response text.
		httpClientApiV1.post("http://203.0.113.10:8000/services/VetechAsmsB2BTicketWebService/searchTicket", requestParams, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.e("TAG", content);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.e("TAG", content);
			}
			
		});
	}
	
	public void test5(){
        File dirFile = new File(Environment.getExternalStorageDirectory(), "wsx/air");
		HttpClientApiV1 httpClientApiV1 = HttpClientApiV1.getHttoClientApiV1Instance();
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("account", "demo_account");
		params.put("Md5", MD5Util.MD5String("demo_account"+"SECRET_KEY_PLACEHOLDER"));
		Log.e("TAG", CreateXmllByPull.readXmlToString(dirFile));
		params.put("xml",CreateXmllByPull.readXmlToString(dirFile));
		// Sends the same three parameters as a SOAP call, naming the operation, its response
		// element and its namespace; the result reaches the handler field.
		HttpClientV2ForSoap.funtion(handler, "http://203.0.113.10:8000/services/VetechAsmsB2BTicketWebService", params, "searchTicket", "searchTicketResponse", "http://asms.vetech.cn/VetechAsmsB2BTicketWebService", 1000);
	}
	public void test6(){
		
	}
	public void test7(){
        File dirFile = new File(Environment.getExternalStorageDirectory(), "wsx/air");
        // mkdirs also creates a missing "wsx" parent, as the call in test3 does.
        if (!dirFile.exists()) {
  		  dirFile.mkdirs();
  		}
        File file=new File(dirFile, "app.xml");
		// Count is turned into a String by concatenation, so 10000 becomes "10000", and
		// CityThreeCode is put as an empty string.
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("ResponseDataType", "2");
		params.put("Start", "0");
		params.put("Count", 10000+"");
		params.put("CityThreeCode", "");
		params.put("DomesticOrInternational", "0");
		CreateXmllByPull.CreateXml(file, params);
	}
	public void test8(){
		Log.e("TAG", getUniqueStr());
	}
	/**
	 * Returns the stored string while it is under a day old, otherwise makes a new one and
	 * restarts the clock. Example: with firstTime 1,000,000 ms, a call at 50,000,000 ms gives
	 * secondTime 49,000,000, below dayTime 86,400,000, so the stored string comes back; a call at
	 * 90,000,000 ms gives 89,000,000 and a new string is made.
	 */
	private String getUniqueStr() {
		SharedPreferences sp = getContext().getSharedPreferences(
				"uniqueString", Context.MODE_PRIVATE);
		String uniqueStr = sp.getString("uniqueString", null);
		
		// firstTime defaults to 0 when absent, but a missing uniqueStr already forces a new string
		// on first use.
		long firstTime = sp.getLong("firstTime",0);
		long timeNow =  System.currentTimeMillis();
		long secondTime =timeNow - firstTime; 
		// 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, which fits in int before widening to long.
		long dayTime = 1000 * 60 * 60 * 24 ;
		if(uniqueStr!= null && (secondTime - dayTime) < 0){

			return uniqueStr;
		} else {
			// Six nextInt(10) calls each append one digit from 0 to 9, giving six characters such
			// as "047193"; leading zeros survive because digits are concatenated rather than
			// formatted from one number.
			Random ran = new Random();
			int randomNum = ran.nextInt(10);
			uniqueStr = Integer.toString(randomNum);
			randomNum = ran.nextInt(10);
			uniqueStr +=Integer.toString(randomNum);
			randomNum = ran.nextInt(10);
			uniqueStr += Integer.toString(randomNum);
			randomNum = ran.nextInt(10);
			uniqueStr += Integer.toString(randomNum);
			randomNum = ran.nextInt(10);
			uniqueStr += Integer.toString(randomNum);
			randomNum = ran.nextInt(10);
			uniqueStr += Integer.toString(randomNum);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("uniqueString", uniqueStr);
			editor.putLong("firstTime", System.currentTimeMillis());
			// commit writes synchronously, so a later call in the same process reads the new
			// string and time.
			editor.commit();
			return uniqueStr;
		}
	}
}
