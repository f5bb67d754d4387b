package p.cn.shake;

/**
 * 一次摇奖记录：获得的SV与时间
 */
public class ShakeHistoryInfo {
	private double cv;
	private String date;

	public double getCv() {
		return cv;
	}

	public void setCv(double cv) {
		this.cv = cv;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
