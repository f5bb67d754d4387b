package cn.com.n2013.dynamic;

public interface DynamicListener {

    public void click();
}
