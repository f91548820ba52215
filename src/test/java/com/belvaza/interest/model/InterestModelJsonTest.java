/*
 * Checks that fastjson fills the circle models from JSON text shaped like the service's answers.
 * The first test parses a paged circle list and reads its rows back as a JSON array. The second
 * parses a circle and a circle detail and checks their picture lists. It also checks that setting
 * one head picture replaces the parsed list, and that a detail built without JSON has an empty
 * cover list.
 */
package com.belvaza.interest.model;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

import java.util.Arrays;

/**
 * The circle models as the service's JSON fills them: the list screens get the rows back as JSON
 * text, and a new head picture replaces the list of head pictures.
 */
public class InterestModelJsonTest {

    @Test
    public void circleListKeepsRowsAsJsonText() {
        InterestCircleListInfo info = JSON.parseObject(
                "{\"data\":{\"currPage\":1,\"rows\":[{\"id\":7,\"name\":\"篮球\"},{\"id\":9,\"name\":\"摄影\"}]}}",
                InterestCircleListInfo.class);
        // getRows hands the rows back as a string, so they are parsed a second time here; index 1
        // is the second row, the one named 摄影.
        JSONArray rows = JSON.parseArray(info.getData().getRows());
        assertEquals(2, rows.size());
        assertEquals("摄影", rows.getJSONObject(1).getString("name"));
        assertEquals(1, info.getData().getCurrPage());
    }

    @Test
    public void headPicturesParseAndAreReplacedByAnUpload() {
        InterestInfo info = JSON.parseObject("{\"id\":3,\"headImage\":[\"a.jpg\",\"b.jpg\"],\"userCount\":12}",
                InterestInfo.class);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), info.getHeadImageList());
        assertEquals(12, info.getUserCount());
        // The setter takes a single picture name, so the two parsed pictures give way to a list
        // holding only new.jpg.
        info.setHeadImage("new.jpg");
        assertEquals(Arrays.asList("new.jpg"), info.getHeadImageList());

        InterestDetail detail = JSON.parseObject("{\"headImage\":[\"h.jpg\"],\"converImage\":[\"c.jpg\"],\"open\":true}",
                InterestDetail.class);
        assertEquals(Arrays.asList("c.jpg"), detail.getConverImageList());
        assertEquals(Arrays.asList("h.jpg"), detail.getHeadImageList());
        assertEquals(true, detail.isOpen());
        // A detail made with the plain constructor gives an empty list, not null, so size() can be
        // called on it.
        assertEquals(0, new InterestDetail().getConverImageList().size());
    }
}
