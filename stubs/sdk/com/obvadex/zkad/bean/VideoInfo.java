// Stand-in for the ZK direct-ad SDK (com.obvadex.zkad): the video part of a ZkDataBean. Not the vendor's code.
package com.obvadex.zkad.bean;

public class VideoInfo {
    int duration;
    int height;
    String id;
    int size;
    String url;
    int width;
    String thumbnail;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
