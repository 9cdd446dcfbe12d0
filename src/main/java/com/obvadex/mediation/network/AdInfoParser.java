package com.obvadex.mediation.network;

import com.obvadex.bean.NewAdInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the ad server's answer into NewAdInfo.
 */
public class AdInfoParser {

    public static NewAdInfo parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        NewAdInfo info = new NewAdInfo();
        info.result = root.optInt("result");
        info.message = root.optString("message");
        JSONArray rows = root.optJSONArray("data");
        if (rows != null) {
            info.data = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                List<NewAdInfo.DataBean> beans = new ArrayList<>();
                for (int j = 0; j < row.length(); j++) {
                    beans.add(parseBean(row.getJSONObject(j)));
                }
                info.data.add(beans);
            }
        }
        return info;
    }

    public static NewAdInfo.DataBean parseBean(JSONObject item) {
        NewAdInfo.DataBean bean = new NewAdInfo.DataBean();
        bean.ad_from = item.optInt("ad_from");
        bean.positionId = item.optString("positionId");
        bean.imp_trackers = strings(item.optJSONArray("imp_trackers"));
        bean.click_trackers = strings(item.optJSONArray("click_trackers"));
        bean.video_tracker = item.optString("video_tracker");
        bean.action = item.optInt("action");
        bean.deeplink_url = item.optString("deeplink_url");
        bean.description = item.optString("description");
        bean.download_file_name = item.optString("download_file_name");
        bean.download_tip = item.optInt("download_tip");
        bean.icon_url = item.optString("icon_url");
        bean.image_urls = strings(item.optJSONArray("image_urls"));
        bean.target_url = item.optString("target_url");
        bean.title = item.optString("title");
        bean.aid = item.optInt("aid");
        bean.h = item.optInt("h");
        bean.w = item.optInt("w");
        bean.creative_type = item.optInt("creative_type");
        JSONObject union = item.optJSONObject("unionInfo");
        if (union != null) {
            bean.unionInfo = new NewAdInfo.UnionInfo();
            bean.unionInfo.appId = union.optString("appId");
            bean.unionInfo.positionId = union.optString("positionId");
        }
        JSONObject video = item.optJSONObject("video");
        if (video != null) {
            bean.video = new NewAdInfo.Video();
            bean.video.duration = video.optInt("duration");
            bean.video.height = video.optInt("height");
            bean.video.id = video.optString("id");
            bean.video.size = video.optInt("size");
            bean.video.url = video.optString("url");
            bean.video.width = video.optInt("width");
            bean.video.thumbnail = video.optString("thumbnail");
        }
        return bean;
    }

    public static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
