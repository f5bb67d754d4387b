/*
 * Carries one int state fixed at construction; any int is accepted, not only LOGINSTATE or
 * LOGOUTSTATE.
 */
package cn.com.yg.bean;

public class LoginLogoutEventBean {

	private int mState;
	
	public final static int LOGINSTATE = 0x01;
	
	public final static int LOGOUTSTATE = 0x02;
	
	public LoginLogoutEventBean(int state){
		mState = state;
	}
	
	public int getState(){
		return mState;
	}
}
