/*
 * Parses a fixed answer with AdInfoParser and checks the resulting NewAdInfo field by field. The
 * data is a list of rows, each a list of entries. Each entry carries its source, ids, union info,
 * trackers, images and video. No server or Android setup is needed, so the class does not extend
 * the shared test support.
 */
package com.obvadex.mediation.network;

import com.obvadex.bean.NewAdInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * AdInfoParser reads the answer the way the waterfall and the adapters use it.
 */
public class AdInfoParserTest {

    @Test
    public void rowsEntriesUnionInfoTrackersAndVideoAreRead() throws Exception {
        // Two rows: the first holds a full entry and a bare direct one, the second a single entry
        // from source 3.
        NewAdInfo info = AdInfoParser.parse("{\"result\":1,\"message\":\"success\",\"data\":[[{\"ad_from\":5,\"aid\":7,"
                + "\"positionId\":\"p\",\"unionInfo\":{\"appId\":\"a\",\"positionId\":\"u\"},\"title\":\"T\","
                + "\"imp_trackers\":[\"i1\",\"i2\"],\"click_trackers\":[\"c1\"],\"video_tracker\":\"v\","
                + "\"image_urls\":[\"m\"],\"video\":{\"duration\":15,\"url\":\"vu\",\"width\":720,\"height\":1280}},"
                + "{\"ad_from\":0}],[{\"ad_from\":3}]]}");
        assertEquals(1, info.getResult());
        assertEquals(2, info.getData().size());
        assertEquals(3, info.getData().get(1).get(0).getAd_from());
        NewAdInfo.DataBean bean = info.getData().get(0).get(0);
        // Mixed values are compared as boxed objects, so the numbers here must equal what the
        // getters return once boxed.
        assertEquals(Arrays.asList(5, 7, "p", "T", "a", "u"), Arrays.asList(bean.getAd_from(), bean.getAid(),
                bean.getPositionId(), bean.getTitle(), bean.getUnionInfo().getAppId(), bean.getUnionInfo().getPositionId()));
        assertEquals(Arrays.asList("i1", "i2"), bean.getImp_trackers());
        assertEquals(Arrays.asList("c1"), bean.getClick_trackers());
        assertEquals(Arrays.asList("m"), bean.getImage_urls());
        assertEquals("v", bean.getVideo_tracker());
        NewAdInfo.Video video = bean.getVideo();
        assertEquals(Arrays.asList(15, "vu", 720, 1280), Arrays.asList(video.getDuration(), video.getUrl(),
                video.getWidth(), video.getHeight()));
        // The bare entry has no tracker keys in the JSON. They must parse as empty lists, not
        // null, so code that loops over them needs no null check.
        NewAdInfo.DataBean direct = info.getData().get(0).get(1);
        assertEquals(0, direct.getAd_from());
        assertEquals(Collections.emptyList(), direct.getImp_trackers());
        assertEquals(Collections.emptyList(), direct.getClick_trackers());
    }
}
