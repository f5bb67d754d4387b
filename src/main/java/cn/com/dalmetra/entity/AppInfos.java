/*
 * Plain holder for app-wide settings, with one public field per value: invite texts and links,
 * logo addresses, payment and key strings, a functions config string and an update time. It has no
 * behaviour, so callers read and write the fields directly.
 */
package cn.com.dalmetra.entity;

public class AppInfos {

	public String smsinviteurl;
	public String smsinvitedes;
	public String wxinviteurl;
	public String wxinvitedes;
	public String wxinvitetitle;
	public String appcustomize;
	public String chongzhimachargetip;
	public String startlogo;
	public String maintoplogo;
	public String DefaultUserHead;
	public String publickey;
	public String alipaypartner;
	public String alipayseller;
	public String alipayrsaprivatekey;
	public String alipayrsapublickey;
	public boolean alipayisuse;
	public String getredpacketstip;
	public String getredpacketsprotocol;
	public String wxappid;
	public String functionsconfig;
	public String ForgetPayPwdURL;
	public String updatetime;
}
