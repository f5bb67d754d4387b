package cn.com.yg.utils;

/**
 * 请求回应回调
 *
 */
//服务器调用处理结果回传事件
public interface HttpResponseListener {
    /**
     * Both methods are called on the worker thread started by HttpSoapUtil, not on the main
     * thread.
     */
    void success(String result);// 调用数据成功时处理结果的回传方法
    void failure(String result);// 调用数据失败时处理结果的回传方法
}
