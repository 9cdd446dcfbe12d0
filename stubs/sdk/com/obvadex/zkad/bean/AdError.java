// Stand-in for the ZK direct-ad SDK (com.obvadex.zkad): the error handed to onAdError. Not the vendor's code.
package com.obvadex.zkad.bean;

public class AdError {
    private final String errMsg;

    public AdError(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
