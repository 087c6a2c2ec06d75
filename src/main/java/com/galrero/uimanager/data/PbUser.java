/*
 * Holds one trading login's identity, server address, node display settings and flags, and derives
 * storage keys by encrypting joined identity fields. Each shorter constructor fills the missing
 * arguments with "" and a cid of -1 and delegates to the eight-argument one. Node type and
 * login-info fields are never stored as null and default to "0".
 */
package com.galrero.uimanager.data;

import android.graphics.Color;
import android.text.TextUtils;

import com.galrero.uimanager.data.encryption.PbEncryption;
import com.galrero.uimanager.data.theme.PbThemeManager;

public class PbUser {

	public String loginType;
	public String regToken;
	public String xwlb;
	public String accountType;
	public String account;
	
	public String passwordToken;
	
	public String tradeServerName = "";
	public String tradeServerIP = "";
	public String zjzh = "";
	public String mKHH = "";			//客户号
	public String mKHMC = "";
	/**
	 * Stays -1 unless a cid is passed to the full constructor or setCid is called.
	 */
	public Integer cid = -1;
	public String nodeId;
	public String ppfType;
	public boolean bNodeSupportFingerPrint = false;
	/**
	 * Part of getAccountKey and getGuomiPinKey, so changing it changes both keys.
	 */
	public String mAccountGroup = "0";
	public int mCertType = 0;//密码类型
	private String loadMNConfig = "";
	private String nodeNavTitle;
	private String nodeNavColor;
	private String nodeSystemType = "0"; //登录节点类型
	private String nodeLoginInfo = "0"; //登录节点的提示信息
	private String increQueryFlag; //增量查询标志
	
    /**
     * Equivalent to the full constructor with server name, IP, node id and ppfType all "" and cid
     * -1.
     */
    public PbUser(String type, String accountType, String account){
		this(type, accountType, account,"","");
	}
    
    public PbUser(String type, String accountType, String account, String tradeServerName, String nodeId){
		this(type, accountType, account, tradeServerName, "", nodeId, "", -1);
	}
    
    public PbUser(String type, String accountType, String account, String tradeServerName, String serverIP, String nodeId){
		this(type, accountType, account, tradeServerName, serverIP, nodeId, "", -1);
	}
    
    public PbUser(String type, String accountType, String account, String tradeServerName, String serverIP, String nodeId, String ppfType){
		this(type, accountType, account, tradeServerName, serverIP, nodeId, ppfType, -1);
	}
    
    /**
     * The account is trimmed of surrounding whitespace, and a null account stays null; every other
     * argument is stored unchanged.
     */
    public PbUser(String type, String accountType, String account, String tradeServerName, String serverIP, String nodeId, String ppfType, int cid){
		this.account = account;
		if(account != null )
			this.account = account.trim();
		this.accountType = accountType;
		this.loginType = type;
		this.tradeServerName = tradeServerName;
		this.tradeServerIP = serverIP;
		this.cid = cid;
		this.nodeId = nodeId;
		this.ppfType = ppfType;
	}
    
    public String getXwlb()
    {
        return this.xwlb;
    }

    public void setXwlb(String xwlb)
    {
        this.xwlb = xwlb;
    }
    
    public String getZJZH()
    {
        return this.zjzh;
    }

    public void setZJZH(String ZJZH)
    {
        this.zjzh = ZJZH;
    }
    
    public void setKHH(String KHH)
    {
        this.mKHH = KHH;
    }

    public void setKHMC(String KHMC)
    {
        this.mKHMC = KHMC;
    }

    
	public String getAccount()
	{
		return this.account;
	}
	
	public String getLoginType()
	{
		return this.loginType;
	}
	
	public String getAccountType()
	{
		return this.accountType;
	}

	public String getTradeServerName()
	{
		return this.tradeServerName;
	}

	public String getTradeServerIP()
	{
		return this.tradeServerIP;
	}
	
	public void setTradeServerIP(String ip)
	{
		this.tradeServerIP = ip;
	}
	
	public String getNodeId()
	{
	  return this.nodeId;
	}
	
	public Integer getCid()
	{
		return this.cid;
	}
	public void setCid(Integer cid)
	{
		this.cid = cid;
	}
	
	public String getPPFType()
	{
	  return this.ppfType;
	}
	
	public String getAccountGroup()
	{
		return this.mAccountGroup;
	}
	
	/**
	 * Joins login type, account type, account and account group with underscores before
	 * encryptAES. With the default group "0", the result differs from getAccountKeyCompat for the
	 * same user.
	 */
	public String getAccountKey()
	{
		PbEncryption encryption = new PbEncryption(PbGlobalData.getInstance().getContext());
		
	    String accountKey = this.loginType +"_"+this.accountType+"_"+this.account + "_" + mAccountGroup;
	    return encryption.encryptAES(accountKey);
	}
	
	/**
	 * The same underscore-joined fields without the account group, also passed through encryptAES.
	 */
	public String getAccountKeyCompat()
	{
		PbEncryption encryption = new PbEncryption(PbGlobalData.getInstance().getContext());
	    String accountKey = this.loginType +"_"+this.accountType+ "_" +this.account;

	    return encryption.encryptAES(accountKey);
	}
	/**
	 * Puts mCertType in front of the login type with no separator, adds the account group, and
	 * uses encrypt rather than encryptAES, so the result never matches the other two keys.
	 */
	public String getGuomiPinKey()
	{
		PbEncryption encryption = new PbEncryption(PbGlobalData.getInstance().getContext());

		String guomiKey = mCertType +this.loginType +"_"+this.accountType+ "_" +this.account + "_" + mAccountGroup;
		return encryption.encrypt(guomiKey);
	}
	@Override
	public String toString() {
		return "account:" + this.account + "accountType:" + this.accountType + " loginType:" + this.loginType + " tradeServerName:" + this.tradeServerName + " tradeServerIP:" + this.tradeServerIP + 
				" cid：" + this.cid + " nodeId:" + this.nodeId + " ppfType:" + this.ppfType;
	}

	public void setLoadMNConfig(String config) {
		this.loadMNConfig = config;
	}

	public String getLoadMNConfig() {
		return this.loadMNConfig;
	}

	/**
	 * Resolves the stored colour id through the theme manager; when no id is set, returns the
	 * fixed colour #3366cc.
	 */
	public int getNodeNavColor() {
		if(needChangeNavColor()){
			return PbThemeManager.getInstance().getColorById(this.nodeNavColor);
		}
		return Color.parseColor("#3366cc");
	}

	public void setNodeNavColor(String nodeNavColor) {
		this.nodeNavColor = nodeNavColor;
	}

	public boolean needChangeNavColor() {
		return !TextUtils.isEmpty(nodeNavColor);
	}

	public String getNodeNavTitle() {
		return nodeNavTitle;
	}

	public void setNodeNavTitle(String nodeNavTitle) {
		this.nodeNavTitle = nodeNavTitle;
	}

	public String getNodeSystemType() {
		return nodeSystemType;
	}

	/**
	 * Returns only the first character of the node type; a null value is first reset to "0".
	 */
	public String getNodeSystemTypeNum() {
		if(nodeSystemType==null) {
			nodeSystemType = "0";
		}
		return nodeSystemType.substring(0,1);
	}

	public void setNodeSystemType(String nodeSystemType) {
		this.nodeSystemType = nodeSystemType==null?"0":nodeSystemType;
	}

	public String getNodeLoginInfo() {
		return nodeLoginInfo;
	}

	/**
	 * Returns the first character of the login info, resetting a null value to "0" first.
	 */
	public String getNodeLoginInfoType() {
		if(nodeLoginInfo==null) {
			nodeLoginInfo ="0";
		}

		return nodeLoginInfo.substring(0,1);
	}

	public void setNodeLoginInfo(String nodeLoginInfo) {
		this.nodeLoginInfo = nodeLoginInfo==null?"0":nodeLoginInfo;
	}

	/**
	 * Null or empty input is stored as "0"; until this runs, the getter returns null because the
	 * field has no initial value.
	 */
	public void setIncreQueryFlag(String increQueryFlag){
		if(TextUtils.isEmpty(increQueryFlag)){
			this.increQueryFlag = "0";
		}else{
			this.increQueryFlag = increQueryFlag;
		}
	}

	public String getIncreQueryFlag(){
		return this.increQueryFlag;
	}
}
