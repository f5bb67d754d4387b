/*
 * Plain mutable holder for four int counts (cv, gold coin number, shake number and given gold coin
 * number), with a getter and setter for each; nothing validates or links the values, and each
 * starts at 0.
 */
package p.cn.gold.system.entity;

public class SwitchItem {
	
	private int cv;
	private int goldCoinNumber;
	private int shakeNumber;
	private int givenGoldCoinNumber;
	
	public int getCv() {
		return cv;
	}
	public void setCv(int cv) {
		this.cv = cv;
	}
	public int getGoldCoinNumber() {
		return goldCoinNumber;
	}
	public void setGoldCoinNumber(int goldCoinNumber) {
		this.goldCoinNumber = goldCoinNumber;
	}
	public int getShakeNumber() {
		return shakeNumber;
	}
	public void setShakeNumber(int shakeNumber) {
		this.shakeNumber = shakeNumber;
	}
	public int getGivenGoldCoinNumber() {
		return givenGoldCoinNumber;
	}
	public void setGivenGoldCoinNumber(int givenGoldCoinNumber) {
		this.givenGoldCoinNumber = givenGoldCoinNumber;
	}

}
