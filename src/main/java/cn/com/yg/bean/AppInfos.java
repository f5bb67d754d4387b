/*
 * Mutable holder for app-wide settings: 51 String fields and one boolean, alipayisuse. Each field
 * is public and also has a plain getter and setter, so values can be written either directly or
 * through the accessors, and neither path checks or converts anything. An unset String reads as
 * null and the boolean reads as false.
 */
package cn.com.yg.bean;

/**
 * @Description 基本信息（关于版本信息）
 */
public class AppInfos
{
    /**
     * Every field except alipayisuse is text, including ones named like ids, times, rates and
     * configs; any numeric or structured use needs parsing by the caller.
     */
    public String producttype;
    public String indexupdatetime;
    public String specialaddresstip;
    public String deliverregionid;
    public String updatetime;
    public String publickey;
    public String appcustomize;
    public String alipayisnousertip;
    /**
     * Only boolean field; its getter follows the "is" prefix convention as isAlipayisuse.
     */
    public boolean alipayisuse;
    public String alipayrsaprivatekey;
    public String alipayrsapublickey;
    public String alipaypartner;
    public String alipayseller;
    public String startlogo;
    public String maintoplogo;
    public String startad;
    /**
     * Separate from defaultuserhead below, which differs only in case: each has its own getter and
     * setter, so writing one leaves the other unchanged.
     */
    public String DefaultUserHead;
    public String wxappid;
    public String wxinvitedes;
    public String wxinvitetitle;
    public String wxinvitelogo;
    public String smsinvitedes;
    public String smsinviteurl;
    public String wxinviteurl;
    public String hrkey;
    public String hrmtsubject;
    public String hrpesubject;
    public String hrcode;
    public String dstdprotocol;
    public String mtzcprotocol;
    public String hbbltip;
    public String mtzcprotocolurl;
    /**
     * Separate from forgetpaypwdurl below, which differs only in case; setForgetPayPwdURL writes
     * this field and setForgetpaypwdurl writes the other.
     */
    public String ForgetPayPwdURL;
    public String dscdimageurl;
    public String mtzcimageurl;
    public String chongzhimachargetip;//充值码充值界面提示语
    public String functionsconfig;
    /**
     * The three getredpackets fields begin with "get", so their accessors read
     * getGetredpackets...; the property names are still getredpacketsprotocol, getredpacketstip
     * and getredpacketsimageurl.
     */
    public String getredpacketsprotocol;
    public String getredpacketstip;
    public String getredpacketsimageurl;
    public String flightbookname;
    public String typeselectisdisplay;
    public String bottomconfig;
    public String forgetpaypwdurl;
    public String deliverprovinceid;
    public String delivercityid;
    public String defaultuserhead;
    public String bottombglogo;
    public String mycoupontitle;
    public String gamechargetitle;
    public String vipurl;
    public String specialinvoicerate;
    /**
     * Accessors follow no set order relative to the field list; each reads or writes exactly its
     * own field.
     */
    public String getProducttype() {
		return producttype;
	}
	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}
	public String getIndexupdatetime() {
		return indexupdatetime;
	}
	public void setIndexupdatetime(String indexupdatetime) {
		this.indexupdatetime = indexupdatetime;
	}
	public String getSpecialaddresstip() {
		return specialaddresstip;
	}
	public void setSpecialaddresstip(String specialaddresstip) {
		this.specialaddresstip = specialaddresstip;
	}
	public String getDeliverregionid() {
		return deliverregionid;
	}
	public void setDeliverregionid(String deliverregionid) {
		this.deliverregionid = deliverregionid;
	}
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getStartlogo() {
		return startlogo;
	}
	public void setStartlogo(String startlogo) {
		this.startlogo = startlogo;
	}
	public String getMaintoplogo() {
		return maintoplogo;
	}
	public void setMaintoplogo(String maintoplogo) {
		this.maintoplogo = maintoplogo;
	}
	public String getStartad() {
		return startad;
	}
	public void setStartad(String startad) {
		this.startad = startad;
	}
	/**
	 * Both RSA key strings are returned and stored as given, with no decoding or checking.
	 */
	public String getAlipayrsaprivatekey() {
		return alipayrsaprivatekey;
	}
	public void setAlipayrsaprivatekey(String alipayrsaprivatekey) {
		this.alipayrsaprivatekey = alipayrsaprivatekey;
	}
	public String getAlipayrsapublickey() {
		return alipayrsapublickey;
	}
	public void setAlipayrsapublickey(String alipayrsapublickey) {
		this.alipayrsapublickey = alipayrsapublickey;
	}
	public String getPublickey() {
		return publickey;
	}
	public void setPublickey(String publickey) {
		this.publickey = publickey;
	}
	public String getAlipayseller() {
		return alipayseller;
	}
	public void setAlipayseller(String alipayseller) {
		this.alipayseller = alipayseller;
	}
	/**
	 * Returns false when nothing has set the field, so callers cannot tell "unset" from "set to
	 * false".
	 */
	public boolean isAlipayisuse() {
		return alipayisuse;
	}
	public void setAlipayisuse(boolean alipayisuse) {
		this.alipayisuse = alipayisuse;
	}
	public String getAppcustomize() {
		return appcustomize;
	}
	public void setAppcustomize(String appcustomize) {
		this.appcustomize = appcustomize;
	}
	/**
	 * The doubled "get" comes from the field name getredpacketsimageurl.
	 */
	public String getGetredpacketsimageurl() {
		return getredpacketsimageurl;
	}
	public void setGetredpacketsimageurl(String getredpacketsimageurl) {
		this.getredpacketsimageurl = getredpacketsimageurl;
	}
	/**
	 * Reads the capitalized DefaultUserHead field, not defaultuserhead; see getDefaultuserhead for
	 * the other one.
	 */
	public String getDefaultUserHead() {
		return DefaultUserHead;
	}
	/**
	 * No "this." is needed because the parameter name differs in case from the field.
	 */
	public void setDefaultUserHead(String defaultUserHead) {
		DefaultUserHead = defaultUserHead;
	}
	public String getWxappid() {
		return wxappid;
	}
	public void setWxappid(String wxappid) {
		this.wxappid = wxappid;
	}
	public String getWxinvitedes() {
		return wxinvitedes;
	}
	public void setWxinvitedes(String wxinvitedes) {
		this.wxinvitedes = wxinvitedes;
	}
	public String getWxinvitetitle() {
		return wxinvitetitle;
	}
	public void setWxinvitetitle(String wxinvitetitle) {
		this.wxinvitetitle = wxinvitetitle;
	}
	public String getAlipaypartner() {
		return alipaypartner;
	}
	public void setAlipaypartner(String alipaypartner) {
		this.alipaypartner = alipaypartner;
	}
	public String getSmsinvitedes() {
		return smsinvitedes;
	}
	public void setSmsinvitedes(String smsinvitedes) {
		this.smsinvitedes = smsinvitedes;
	}
	public String getSmsinviteurl() {
		return smsinviteurl;
	}
	public void setSmsinviteurl(String smsinviteurl) {
		this.smsinviteurl = smsinviteurl;
	}
	public String getWxinviteurl() {
		return wxinviteurl;
	}
	public void setWxinviteurl(String wxinviteurl) {
		this.wxinviteurl = wxinviteurl;
	}
	public String getHrkey() {
		return hrkey;
	}
	public void setHrkey(String hrkey) {
		this.hrkey = hrkey;
	}
	public String getHrmtsubject() {
		return hrmtsubject;
	}
	public void setHrmtsubject(String hrmtsubject) {
		this.hrmtsubject = hrmtsubject;
	}
	public String getHrpesubject() {
		return hrpesubject;
	}
	public void setHrpesubject(String hrpesubject) {
		this.hrpesubject = hrpesubject;
	}
	public String getHrcode() {
		return hrcode;
	}
	public void setHrcode(String hrcode) {
		this.hrcode = hrcode;
	}
	public String getDstdprotocol() {
		return dstdprotocol;
	}
	public void setDstdprotocol(String dstdprotocol) {
		this.dstdprotocol = dstdprotocol;
	}
	public String getMtzcprotocol() {
		return mtzcprotocol;
	}
	public void setMtzcprotocol(String mtzcprotocol) {
		this.mtzcprotocol = mtzcprotocol;
	}
	public String getHbbltip() {
		return hbbltip;
	}
	public void setHbbltip(String hbbltip) {
		this.hbbltip = hbbltip;
	}
	
	public String getMtzcprotocolurl() {
		return mtzcprotocolurl;
	}
	public void setMtzcprotocolurl(String mtzcprotocolurl) {
		this.mtzcprotocolurl = mtzcprotocolurl;
	}
	/**
	 * Reads ForgetPayPwdURL; getForgetpaypwdurl further down reads the other field.
	 */
	public String getForgetPayPwdURL() {
		return ForgetPayPwdURL;
	}
	/**
	 * Assigns without "this." because the parameter starts lower-case and the field upper-case.
	 */
	public void setForgetPayPwdURL(String forgetPayPwdURL) {
		ForgetPayPwdURL = forgetPayPwdURL;
	}
	public String getDscdimageurl() {
		return dscdimageurl;
	}
	public void setDscdimageurl(String dscdimageurl) {
		this.dscdimageurl = dscdimageurl;
	}
	public String getMtzcimageurl() {
		return mtzcimageurl;
	}
	public void setMtzcimageurl(String mtzcimageurl) {
		this.mtzcimageurl = mtzcimageurl;
	}
	public String getChongzhimachargetip() {
		return chongzhimachargetip;
	}
	public void setChongzhimachargetip(String chongzhimachargetip) {
		this.chongzhimachargetip = chongzhimachargetip;
	}
	public String getFunctionsconfig() {
		return functionsconfig;
	}
	public void setFunctionsconfig(String functionsconfig) {
		this.functionsconfig = functionsconfig;
	}
	/**
	 * The "Get" in setGetredpacketstip is part of the property name getredpacketstip, not a second
	 * accessor prefix.
	 */
	public String getGetredpacketstip() {
		return getredpacketstip;
	}
	public void setGetredpacketstip(String getredpacketstip) {
		this.getredpacketstip = getredpacketstip;
	}
	public String getGetredpacketsprotocol() {
		return getredpacketsprotocol;
	}
	public void setGetredpacketsprotocol(String getredpacketsprotocol) {
		this.getredpacketsprotocol = getredpacketsprotocol;
	}
	public String getFlightbookname() {
		return flightbookname;
	}
	public void setFlightbookname(String flightbookname) {
		this.flightbookname = flightbookname;
	}
	public String getTypeselectisdisplay() {
		return typeselectisdisplay;
	}
	public void setTypeselectisdisplay(String typeselectisdisplay) {
		this.typeselectisdisplay = typeselectisdisplay;
	}
	public String getBottomconfig() {
		return bottomconfig;
	}
	public void setBottomconfig(String bottomconfig) {
		this.bottomconfig = bottomconfig;
	}
	/**
	 * Reads forgetpaypwdurl, not ForgetPayPwdURL.
	 */
	public String getForgetpaypwdurl() {
		return forgetpaypwdurl;
	}
	public void setForgetpaypwdurl(String forgetpaypwdurl) {
		this.forgetpaypwdurl = forgetpaypwdurl;
	}
	public String getDeliverprovinceid() {
		return deliverprovinceid;
	}
	public void setDeliverprovinceid(String deliverprovinceid) {
		this.deliverprovinceid = deliverprovinceid;
	}
	public String getDelivercityid() {
		return delivercityid;
	}
	public void setDelivercityid(String delivercityid) {
		this.delivercityid = delivercityid;
	}
	/**
	 * Reads defaultuserhead, not DefaultUserHead.
	 */
	public String getDefaultuserhead() {
		return defaultuserhead;
	}
	public void setDefaultuserhead(String defaultuserhead) {
		this.defaultuserhead = defaultuserhead;
	}
	public String getAlipayisnousertip() {
		return alipayisnousertip;
	}
	public void setAlipayisnousertip(String alipayisnousertip) {
		this.alipayisnousertip = alipayisnousertip;
	}
	public String getMycoupontitle() {
		return mycoupontitle;
	}
	public void setMycoupontitle(String mycoupontitle) {
		this.mycoupontitle = mycoupontitle;
	}
	public String getWxinvitelogo() {
		return wxinvitelogo;
	}
	public void setWxinvitelogo(String wxinvitelogo) {
		this.wxinvitelogo = wxinvitelogo;
	}
	public String getBottombglogo() {
		return bottombglogo;
	}
	public void setBottombglogo(String bottombglogo) {
		this.bottombglogo = bottombglogo;
	}
	public String getGamechargetitle() {
		return gamechargetitle;
	}
	public void setGamechargetitle(String gamechargetitle) {
		this.gamechargetitle = gamechargetitle;
	}
	public String getVipurl() {
		return vipurl;
	}
	public void setVipurl(String vipurl) {
		this.vipurl = vipurl;
	}
	public String getSpecialinvoicerate() {
		return specialinvoicerate;
	}
	public void setSpecialinvoicerate(String specialinvoicerate) {
		this.specialinvoicerate = specialinvoicerate;
	}
}
