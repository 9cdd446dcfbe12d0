// Stand-in for the ZK direct-ad SDK (com.obvadex.zkad): the direct ad's content, as the host copies it
// from its own ad data. Not the vendor's code.
package com.obvadex.zkad.bean;

import java.util.List;

public class ZkDataBean {
    int action;
    String deeplink_url;
    String description;
    String download_file_name;
    int download_tip;
    String icon_url;
    List<String> image_urls;
    String target_url;
    String title;
    int ad_from;
    String aid;
    int h;
    int w;
    int creative_type;
    VideoInfo video;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public List<String> getImage_urls() {
        return image_urls;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDeeplink_url(String deeplink_url) {
        this.deeplink_url = deeplink_url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownload_file_name(String download_file_name) {
        this.download_file_name = download_file_name;
    }

    public void setDownload_tip(int download_tip) {
        this.download_tip = download_tip;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAd_from(int ad_from) {
        this.ad_from = ad_from;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setCreative_type(int creative_type) {
        this.creative_type = creative_type;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }
}
