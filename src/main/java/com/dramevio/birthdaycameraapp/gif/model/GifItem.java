package com.dramevio.birthdaycameraapp.gif.model;

/**
 * One category of the gif or message catalogue: its name and the gif urls or message texts
 * listed under it.
 */
public class GifItem {
    private String id;
    private String name;
    private String[] items;

    public GifItem(String id, String name, String[] items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }
}
