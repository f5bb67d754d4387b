/*
 * Serializable identity record: user name and code, card type as both a name and an int, card
 * number, and a string authState beside a boolean isAuth.
 */
package cn.com.dalmetra.entity;

import java.io.Serializable;

public class UserAuth implements Serializable{

	private static final long serialVersionUID = 1L;
	public String userName;
	public String userCode;
	public String userCardTypeName;
	public int userCardType;
	public String userCardNo;
	public String authState;
	public boolean isAuth;
	
}
