/*
 * Requests a configuration message from the SOAP service through HttpSoapUtil and delivers it to
 * one static MessageListener on the Handler's thread. The SOAP callback runs on a worker thread,
 * so it posts what 1 with the text, or what 2 for any failure, and handleMessage then calls the
 * listener. The listener must be set before a reply arrives, since handleMessage calls it without
 * a null check. A later setMessageListener replaces the earlier one for every pending request.
 */
package cn.com.yg.utils;

import android.os.Handler;
import android.os.Message;

import cn.com.yg.encryption.MD5Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageUtil {
    private static MessageListener messageListener;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread needs a Looper, normally the main thread.
     */
    static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    messageListener.success((String) msg.obj);
                    break;

                case 2:
                    messageListener.failure();

                    break;
            }
        }

        ;
    };

    public static void setMessageListener(MessageListener messageListener1) {
        messageListener = messageListener1;
    }

    public static void getMessage(final int top) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("clientID", 2);
        params.put("sign",
                MD5Util.MD5String("281123test"));
        params.put("storeid", "81123");
        params.put("updatetime", "");
        System.out.println("获取配置4");
        // The service URL and namespace match the ones GetStartPicture uses.
        HttpSoapUtil.funtion(ServerApi.dmtUrl(), params, "GetConfig", "GetConfigResult",
                "http://tempuri.org/",  new HttpResponseListener() {

                    @Override
                    public void success(String result) {
                        // 返回 成功代码
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            boolean isSuccess = jsonObject.getBoolean("Success");
                            if (isSuccess) {
                                android.os.Message message = handler.obtainMessage();
                                String Content = jsonObject.getString("Content");
                                String Parameter = jsonObject.getString("Parameter");
                                // Content "A" with Parameter "B" gives "A-B", and with Parameter
                                // "" gives just "A"; an empty Content gives "" whatever Parameter
                                // holds.
                                if (!"".equals(Content)) {
                                    message.obj = Content;
                                    if (!"".equals(Parameter)) {
                                        message.obj = Content + "-" + Parameter;
                                    }
                                } else {
                                    message.obj = "";
                                }
                                message.what = 1;
                                handler.sendMessage(message);

                            } else {
                                // A reply with Success false is reported as failure, the same as a
                                // transport error.
                                handler.sendEmptyMessage(2);

                            }
                        } catch (JSONException e) {
                            // A malformed reply is reported like a network failure.
                            e.printStackTrace();
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void failure(String result) {
                        // 返回 错误代码
                        handler.sendEmptyMessage(2);
                    }
                });
    }

    public interface MessageListener {
        void success(String content);

        void failure();
    }
}
