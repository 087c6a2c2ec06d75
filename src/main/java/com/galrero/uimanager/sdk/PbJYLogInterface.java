package com.galrero.uimanager.sdk;

/**
 * 上传交易日志的接口
 *
 */
public interface PbJYLogInterface {

    /**
     * 获取跟踪ID
     * @return 跟踪ID
     */
    public String GetTraceID();

    /**
     * 上传交易日志数据
     * @param FDataKey    数据标识
     * @param QSID        当前交易的券商ID
     * @param FDataTraceID    跟踪ID
     * @param FDataType   交易日志不同消息的类型
     * @param FDataContent  交易日志json字符串
     * @return 是否已上传
     */
    public boolean UploadRspData(String FDataKey, String QSID, String FDataTraceID, String FDataType, String FDataContent);

}
