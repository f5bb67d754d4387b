/*
 * Enumerates result orderings, each carrying a fixed integer code exposed through both the public
 * TYPE field and getType.
 */
package cn.com.yg.enumType;

public enum ResultType {
	PRICE(3), SALES(2), DEPENDENCY(1),ASC(0),PRICEDESC(30),SALESDESC(20);
    
	public int TYPE;
	private ResultType(int type) {
        this.TYPE = type;
    }

    public int getType() {
        return TYPE;
    }

}
