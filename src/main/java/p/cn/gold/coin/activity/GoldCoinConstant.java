/*
 * A single static, process-wide mutable counter that starts at 0 and is shared by every class that
 * reads or writes it.
 */
package p.cn.gold.coin.activity;

/**
 * 
 * 添加金币所需要的数据量
 *
 */
public class GoldCoinConstant {
     public static int goldNumber = 0;
}
