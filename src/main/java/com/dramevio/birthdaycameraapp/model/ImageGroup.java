package com.dramevio.birthdaycameraapp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of an online image list: its icon ("default"), its title ("name") and its image
 * URLs ("images").
 */
public class ImageGroup {
    private String url;
    private String title;
    private ArrayList<String> urls = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }
}
