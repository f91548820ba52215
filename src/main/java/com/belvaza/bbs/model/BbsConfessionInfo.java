package com.belvaza.bbs.model;

import java.io.Serializable;

/**
 * One post on the confession wall: its id, its text, the anonymous number shown for the author, and the
 * time in milliseconds (as a string).
 */
public class BbsConfessionInfo implements Serializable {

    private long id;
    private String content;
    private String genId;
    private String time;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGenId() {
        return genId;
    }

    public void setGenId(String genId) {
        this.genId = genId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
