/*
 * Plain holder for the ad server's answer, with public fields, matching getters and no logic
 * besides toString. result and message describe the answer as a whole, and data holds rows of
 * DataBean entries. Each DataBean carries one ad source with its tracking lists, creative fields,
 * optional UnionInfo and optional Video. AdEventReporter reads ad_from, aid and the UnionInfo ids
 * from a DataBean when it reports a BI event.
 */
package com.obvadex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer: rows of ad entries; the first row is walked as a waterfall.
 */
public class NewAdInfo {
    public int result;
    public String message;
    /**
     * Nested lists; null until assigned, unlike DataBean's list fields.
     */
    public List<List<DataBean>> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<List<DataBean>> getData() {
        return data;
    }

    @Override
    public String toString() {
        // Includes data, whose entries print through DataBean.toString.
        return "NewAdInfo{result=" + result + ", message=" + message + ", data=" + data + "}";
    }

    public static class DataBean {
        /**
         * Reported as "ad_from" in BI events; ExampleRun's record dump prints it as ad_from=N.
         */
        public int ad_from;
        /**
         * Optional: AdEventReporter adds union_appid and union_positionid only when it is
         * non-null.
         */
        public UnionInfo unionInfo;
        public String positionId;
        /**
         * The tracker and image lists start as empty ArrayLists, so they are null only if
         * something assigns null.
         */
        public List<String> imp_trackers = new ArrayList<>();
        public List<String> click_trackers = new ArrayList<>();
        public String video_tracker;
        public int action;
        public String deeplink_url;
        public String description;
        public String download_file_name;
        public int download_tip;
        public String icon_url;
        public List<String> image_urls = new ArrayList<>();
        public String target_url;
        public String title;
        public int aid;
        public int h;
        public int w;
        public int creative_type;
        /**
         * May be null; nothing here creates it.
         */
        public Video video;

        public int getAd_from() {
            return ad_from;
        }

        public UnionInfo getUnionInfo() {
            return unionInfo;
        }

        public String getPositionId() {
            return positionId;
        }

        public List<String> getImp_trackers() {
            return imp_trackers;
        }

        public List<String> getClick_trackers() {
            return click_trackers;
        }

        public String getVideo_tracker() {
            return video_tracker;
        }

        public int getAction() {
            return action;
        }

        public String getDeeplink_url() {
            return deeplink_url;
        }

        public String getDescription() {
            return description;
        }

        public String getDownload_file_name() {
            return download_file_name;
        }

        public int getDownload_tip() {
            return download_tip;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public List<String> getImage_urls() {
            return image_urls;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getTitle() {
            return title;
        }

        public int getAid() {
            return aid;
        }

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }

        public int getCreative_type() {
            return creative_type;
        }

        public Video getVideo() {
            return video;
        }

        @Override
        public String toString() {
            // Shows only ad_from, positionId and title; trackers, URLs and the video are left out.
            return "DataBean{ad_from=" + ad_from + ", positionId=" + positionId + ", title=" + title + "}";
        }
    }

    /**
     * A second app id and position id pair attached to one entry, separate from the host's ids in
     * ObvaDexAD.
     */
    public static class UnionInfo {
        public String appId;
        public String positionId;

        public String getAppId() {
            return appId;
        }

        public String getPositionId() {
            return positionId;
        }
    }

    public static class Video {
        public int duration;
        public int height;
        public String id;
        public int size;
        public String url;
        public int width;
        public String thumbnail;

        public int getDuration() {
            return duration;
        }

        public int getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public int getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
