/*
 * Runs one SOAP 1.1 call to a .NET style service on a new thread, sending each map entry as a
 * named request property. The text of the named result property goes to
 * HttpResponseListener.success. Transport, XML, fault and lookup errors go to failure with the
 * exception message. Both callbacks run on the worker thread, so a listener that touches views
 * must hop to the main thread, as MessageUtil does with a Handler.
 */
package cn.com.yg.utils;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 使用ksoap的方式实现SOAP调用
 */
public class HttpSoapUtil {
    /**
     *  帮助类,使用了回调,使用调用代码更为简洁
     * @param nameSpace 一般用在动态WSDL所需的命名空间设置
     * @param url SOAP web的地址
     * @param param  请求参数
     * @param method  请求方法
     * @param responseResult  soap_reponse节点名字
     * @param httpResponseListener 回调接口
     */
    public static void funtion(final String url, final HashMap<String, Object> param,
                               final String method, final String responseResult,final String nameSpace,
                               final HttpResponseListener httpResponseListener) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                final SoapObject soapObject = new SoapObject(nameSpace,
                        method);
                // Each entry becomes a named property, in HashMap iteration order, which does not
                // follow insertion order.
                for (Map.Entry<String,Object>entry:param.entrySet()){
                    soapObject.addProperty(entry.getKey(),entry.getValue());
                }

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);//使用了VER11版本
                envelope.setOutputSoapObject(soapObject);
                envelope.bodyOut = soapObject;//WSDL描述的类型为这里时要写
                envelope.dotNet = true;// 是DOTNET开发的XS则设为TRUE，JAVA开发的WS则设为FALSE

                HttpTransportSE ht = new HttpTransportSE(
                        url);
                try {
                    // A transport or parse error ends the call here with failure; e.getMessage()
                    // may be null.
                    ht.call(nameSpace + method, envelope);// 调用
                } catch (IOException e) {
                    httpResponseListener.failure(e.getMessage());
                    return;
                } catch (XmlPullParserException e) {
                    httpResponseListener.failure(e.getMessage());
                    return;
                }

                try {
                    // With a null response failure is reported.
                    if (envelope != null && envelope.getResponse() != null) {
                        // SoapObject 结果是 传进去的xsi:type="?"类型
                        SoapObject so = (SoapObject) envelope.bodyIn;
                        // From here on, a bodyIn that is not a SoapObject or a missing result
                        // property throws, and the catch-all below reports it as failure.
                        Log.i("7777", "so-->"+so.toString());
                        // 获得so下指定属性的值（这个值因WS端不同而不同）
                        String s = so.getProperty(responseResult).toString();
                        httpResponseListener.success(s);
                    } else {
                        httpResponseListener.failure("empty response");
                    }
                } catch (SoapFault e) {
                    // SoapFault comes from getResponse when the server replies with a fault.
                    httpResponseListener.failure(e.getMessage());
                } catch (Exception e) {
                    httpResponseListener.failure(e.getMessage());
                }

            }
        }).start();
    }
}
