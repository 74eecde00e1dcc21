package com.altabex.bhqb.models;

public class LoanListRespItemHeTongEntity {
    private String title;
    private String url;
    private String fileType;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getFileType() {
        return fileType;
    }
}
