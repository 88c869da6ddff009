/*
 * Stand-in for the headless upgrade SDK's toggle answer (com.didichuxing.upgrade_common.bean.CubeResponse):
 * err_no, err_msg, whether upgrade checks are on and their interval in seconds.
 */
package com.didichuxing.upgrade_common.bean;

public class CubeResponse {
    public int errNo;
    public String errMsg;
    public boolean update;
    public int interval;

    @Override
    public String toString() {
        return "CubeResponse{errNo=" + errNo + ", errMsg=" + errMsg + ", update=" + update + ", interval=" + interval + "}";
    }

    public static class Builder {
        private final CubeResponse response = new CubeResponse();

        public Builder setErrNo(int errNo) {
            response.errNo = errNo;
            return this;
        }

        public Builder setErrMsg(String errMsg) {
            response.errMsg = errMsg;
            return this;
        }

        public Builder setUpdate(boolean update) {
            response.update = update;
            return this;
        }

        public Builder setInterval(int interval) {
            response.interval = interval;
            return this;
        }

        public CubeResponse build() {
            return response;
        }
    }
}
