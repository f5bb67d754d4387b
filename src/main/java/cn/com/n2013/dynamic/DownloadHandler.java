package cn.com.n2013.dynamic;

import android.os.Handler;
import android.os.Message;

public abstract class DownloadHandler implements DownLoadListener{


    private final static int MSG1 = 1;
    private final static int MSG2 = 2;
    private final static int MSG3 = 3;

    public DownloadHandler() {
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG1:
                    sucess();
                    break;

                case MSG2:
                    error();
                    break;

                case MSG3:
                    // payload is "progress-total"
                    String[] result = ((String)msg.obj).split("-", 2);
                    loadProgress(result[0],result[1]);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void complete() {
        handler.sendEmptyMessage(MSG1);
    }

    @Override
    public void failure() {
        handler.sendEmptyMessage(MSG2);
    }

    @Override
    public void progress(int currenProgress, int valueSize) {
        Message msg  = handler.obtainMessage();
        msg.what = MSG3;
        msg.obj = currenProgress+"-"+valueSize;
        handler.sendMessage(msg);
    }

    public abstract void sucess();
    public abstract void error();
    public abstract void loadProgress(String currentProgress,String totalProgress);

}
