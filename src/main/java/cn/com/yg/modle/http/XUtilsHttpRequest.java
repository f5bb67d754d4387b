/*
 * Sends requests through xUtils HttpUtils and relays each outcome to the callback held in
 * HttpRequestParams. Both methods register a listener whose onStart may show a progress dialog,
 * and cancelling that dialog cancels the stored handler. Its failure and success hooks close the
 * dialog before calling the caller's callback. The handler returned by send is kept in a field
 * that the cancel listener reads, and it is also returned to the caller. POST carries the form
 * body and the configured timeout; GET sends only the URL.
 */
package cn.com.yg.modle.http;

import android.content.DialogInterface;

import cn.com.yg.view.dialog.MbProgressHudDialog;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public class XUtilsHttpRequest implements AbsHttpRequest {

	/**
	 * Set from each send call and read by the dialog's cancel listener to abort the request.
	 */
	private HttpHandler httpHandler;

	@Override
	public  Object post(final HttpRequestParams params) {

		RequestParams requestParams = new RequestParams();
		List<NameValuePair> bodyParams = params.getBodyParams();
		// The body list is null when the builder never received a parameter, so the loop is
		// skipped.
		if (bodyParams != null) {
			for (NameValuePair bodyParam : bodyParams) {
				requestParams.addBodyParameter(bodyParam);
			}
		}
		// The timeout from the params, 15000 ms by default, goes to HttpUtils here.
		HttpUtils httpUtils = new HttpUtils(params.getConnTimeout());
		httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, params.getUrl(), requestParams, new RequestCallBack<Object>() {

			MbProgressHudDialog pd;

			@Override
			public void onStart() {
				super.onStart();
				// The dialog needs both the flag and a Context. If either is missing, the request
				// runs without any visible progress.
				if (params.isShowDialog() && params.getContext() != null) {
					pd = MbProgressHudDialog.show(params.getContext(), params.isCanCancelDialog(), new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (httpHandler != null)
								httpHandler.cancel();
						}
					});
				}
			}


			@Override
			public void onFailure(HttpException error, String message) {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
				// The error and message are dropped, so the callback gets the fixed NETWOK_ERROR
				// text whatever went wrong.
				params.getHttpRequestCallBack().onFailure(NETWOK_ERROR);
			}

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
				// The raw result object is passed on unparsed.
				params.getHttpRequestCallBack().onSuccess(responseInfo.result);

			}
		});
        return  httpHandler;

	}

	@Override
	public  Object get(final HttpRequestParams params) {
		// There is no timeout argument here, so getConnTimeout is ignored for GET, and any body
		// parameters are not sent.
		HttpUtils httpUtils = new HttpUtils();
		httpHandler= httpUtils.send(HttpRequest.HttpMethod.GET, params.getUrl(), new RequestCallBack<Object>() {
			MbProgressHudDialog pd;

			@Override
			public void onStart() {
				super.onStart();
				if (params.isShowDialog() && params.getContext() != null) {
					pd = MbProgressHudDialog.show(params.getContext(), params.isCanCancelDialog(), new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (httpHandler != null)
								httpHandler.cancel();
						}
					});
				}
			}
			@Override
			public void onFailure(HttpException error, String message) {

				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
				params.getHttpRequestCallBack().onFailure(NETWOK_ERROR);
			}

			@Override
			public void onSuccess(ResponseInfo<Object> responseInfo) {
				if (pd != null) {
					pd.dismiss();
					pd = null;
				}
				params.getHttpRequestCallBack().onSuccess(responseInfo.result);


			}
		});
        return httpHandler;
	}


}
