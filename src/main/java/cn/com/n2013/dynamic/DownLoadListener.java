package cn.com.n2013.dynamic;

public interface DownLoadListener {
    public void complete();
    public void failure();
    public void progress(int currenProgress,int valueSize);
}
