package p.cn.entity;

/**
 * 
 * 产品评价
 *
 */
public class EvaluateNum {
	public int generate;//总评
	public String generateRate;//总评率
	public int good;//好评
	public String goodRate;//好评率
	/**
	 * Counts are ints and rates are strings; nothing here keeps the rates consistent with the
	 * counts.
	 */
	public int Bad;//差评
	public String badRate;//差评率
	public int total;//	评论数量
	
}
