package cn.com.n2013.dynamic;

import cn.com.dalmetra.utils.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import cn.com.yg.encryption.MD5Util;

public class LoadDynamicApK extends Thread {

    private static final int TIME_OUT = 10000;
    private String downLoadUrl;
    private int currentProgress;
    private DownLoadListener downLoadListener;
    private String fileName;
    private int totalSize;

    public LoadDynamicApK(String downLoadUrl,DownLoadListener downLoadListener,String fileName){
        this.downLoadUrl = downLoadUrl;
        this.downLoadListener = downLoadListener;
        this.fileName = fileName;
        this.currentProgress = 0;
    }

    @Override
    public void run() {
        super.run();
        try {
            URL url = new URL(downLoadUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            httpURLConnection.setReadTimeout(TIME_OUT);
            totalSize = httpURLConnection.getContentLength();
            downLoadListener.progress(0,totalSize);
            InputStream is = httpURLConnection.getInputStream();
            FileOutputStream fis = new FileOutputStream(FileUtil.getDynamicPath(MD5Util.MD5String(fileName)));
            byte[] buffer = new byte[1024];
            int len;
            while (-1 !=(len=is.read(buffer))){
                currentProgress += len;
                downLoadListener.progress(currentProgress,totalSize);
                fis.write(buffer,0,len);
            }
            is.close();
            fis.flush();
            fis.close();
            downLoadListener.complete();
        } catch (MalformedURLException e) {
            downLoadListener.failure();
            e.printStackTrace();
        } catch (IOException e) {
            downLoadListener.failure();
            e.printStackTrace();
        }
    }
}
