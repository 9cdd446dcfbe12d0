// Stand-in for the ZK direct-ad SDK (com.obvadex.zkad): one ad request and its builder. Not the vendor's code.
package com.obvadex.zkad.bean;

import android.view.ViewGroup;

public class ZkAdRequest {
    String positionId;
    ViewGroup view;
    float expressViewWidth;
    float expressViewHeight;

    public ViewGroup getView() {
        return view;
    }

    public static class Builder {
        private final ZkAdRequest request = new ZkAdRequest();

        public Builder setPositionId(String positionId) {
            request.positionId = positionId;
            return this;
        }

        public Builder setView(ViewGroup view) {
            request.view = view;
            return this;
        }

        public Builder setExpressViewWidth(float expressViewWidth) {
            request.expressViewWidth = expressViewWidth;
            return this;
        }

        public Builder setExpressViewHeight(float expressViewHeight) {
            request.expressViewHeight = expressViewHeight;
            return this;
        }

        public ZkAdRequest build() {
            return request;
        }
    }
}
