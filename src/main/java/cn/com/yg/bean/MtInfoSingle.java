/*
 * Public-field result with Count and Success kept as strings rather than a number and a boolean,
 * plus a message and ProductInfo entries.
 */
package cn.com.yg.bean;

import java.util.List;

public class MtInfoSingle{
    public String Count;

    public String Message;
    public String Success;
    public List<ProductInfo> ProductInfo;
    

    public class ProductInfo {
        public double Amount;
        public String DscdImageUrl;
        public int Num;
        public String Pic;
        public int ProductID;
        public String ProductName;
        public String Url;
    
    }

   
}
