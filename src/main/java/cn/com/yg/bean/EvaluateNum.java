package cn.com.yg.bean;

import java.io.Serializable;

/**
 * Serializable tally of ratings: a total, three counts named Good, Generate and Bad, a string rate
 * beside each count, and a success flag. The rates are stored as given and never computed from the
 * counts here, so they need not agree with Total.
 */
public class EvaluateNum implements Serializable{
	
	public int Total;
	public int Good;
	/**
	 * Unlike its neighbours this field starts lowercase; getGoodRate and setGoodRate still reach
	 * it.
	 */
	public String goodRate;
	public int Generate;
	public String GenerateRate;
	public int Bad;
	public String BadRate;
	public boolean Success;
	
	public int getTotal() {
		return Total;
	}
	public void setTotal(int total) {
		Total = total;
	}
	public int getGood() {
		return Good;
	}
	public void setGood(int good) {
		Good = good;
	}
	public String getGoodRate() {
		return goodRate;
	}
	public void setGoodRate(String goodRate) {
		this.goodRate = goodRate;
	}
	public int getGenerate() {
		return Generate;
	}
	public void setGenerate(int generate) {
		Generate = generate;
	}
	public String getGenerateRate() {
		return GenerateRate;
	}
	public void setGenerateRate(String generateRate) {
		GenerateRate = generateRate;
	}
	public int getBad() {
		return Bad;
	}
	public void setBad(int bad) {
		Bad = bad;
	}
	public String getBadRate() {
		return BadRate;
	}
	public void setBadRate(String badRate) {
		BadRate = badRate;
	}
	public boolean isSuccess() {
		return Success;
	}
	public void setSuccess(boolean success) {
		Success = success;
	}
	
		
}
