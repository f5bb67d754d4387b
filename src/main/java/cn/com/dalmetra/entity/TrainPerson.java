/*
 * Selectable passenger row: name, int pwkType, card type and number, and an isChecked flag.
 */
package cn.com.dalmetra.entity;

public class TrainPerson {

	public String personName;
	public int pwkType;
	public String cardType;
	public String cardNo;
	public boolean isChecked;
}
