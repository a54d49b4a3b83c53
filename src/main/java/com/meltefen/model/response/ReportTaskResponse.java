/*
 * Holds the return code and message of a report call, with a shared success value of 200 to
 * compare against getRetCode().
 */
package com.meltefen.model.response;

public class ReportTaskResponse {
    public static Integer successCode = 200;   //成功
    private int retCode; //返回码
    private String retMsg; //返回错误码

    public int getRetCode() {
        return retCode;
    }

    @Override
    public String toString() {
        return "ReportTaskResponse{" +
                "retCode=" + retCode +
                ", retMsg='" + retMsg + '\'' +
                '}';
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
