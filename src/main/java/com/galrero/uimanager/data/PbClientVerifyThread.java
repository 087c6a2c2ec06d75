/*
 * Sends client verification for one connection on its own thread; run passes cid and params to
 * PbJYDataManager with fixed arguments 1 and 0.
 */
package com.galrero.uimanager.data;

/**
 * 发送客户端校验信息（功能号4）的线程
 */
public class PbClientVerifyThread extends Thread {

    private final int cid;
    private final String params;

    public PbClientVerifyThread(int cid, String params) {
        this.cid = cid;
        this.params = params;
    }

    @Override
    public void run() {
        PbJYDataManager.getInstance().Request_SendClientVerify(cid, 1, 0, params);
    }
}
