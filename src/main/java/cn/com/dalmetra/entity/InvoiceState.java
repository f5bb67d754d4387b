/*
 * Two invoice options, each carrying an int type, 1 or 2.
 */
package cn.com.dalmetra.entity;

public enum InvoiceState {

	不需要报销凭证(1),
	快递到付报销凭证(2);
	
	private int type;
	
	private InvoiceState(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	/**
	 * Maps 1 or 2 back to the matching constant's text; any other index, such as 0, returns null.
	 */
	public static String getName(int index) {
		String name = null;
		switch (index) {
		case 1:
			name = "不需要报销凭证";
			break;
			
		case 2:
			name = "快递到付报销凭证";
			break;
			default:
				break;
		}
		return name;
	}
}
