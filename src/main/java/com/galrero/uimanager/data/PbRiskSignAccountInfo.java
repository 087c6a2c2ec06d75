/*
 * Serializable record of the risk disclosure version an account signed under a login type.
 */
package com.galrero.uimanager.data;

import java.io.Serializable;

/**
 * 风险揭示书签署记录：账号、登录类型和已签署的版本
 */
public class PbRiskSignAccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String account;
    public String loginType;
    public String version;
}
