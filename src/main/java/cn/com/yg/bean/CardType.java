package cn.com.yg.bean;

/**
 * 充值卡状态：1 未充值，2 已充值，3 已转让（GetChargeCardList 的 status）
 */
public enum CardType {
	NORECHARGE(1), OKRECHARGE(2), OKTRANSFER(3);

	private int type;

	private CardType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
