package com.dramevio.birthdaycameraapp.effect.pip.model;

import java.io.Serializable;

/**
 * One downloadable PIP frame: name is the preview image URL, thumbUrl the mask and originalUrl the
 * frame itself. Serializable so it travels inside PipCategory and is stored by Paper.
 */
public class PipImage implements Serializable
{
    String name;
    String thumbUrl;
    String originalUrl;

    public PipImage(String name, String thumbUrl, String originalUrl)
    {
        this.name = name;
        this.thumbUrl = thumbUrl;
        this.originalUrl = originalUrl;
    }

    public String getName()
    {
        return name;
    }

    public String getThumbUrl()
    {
        return thumbUrl;
    }

    public String getOriginalUrl()
    {
        return originalUrl;
    }
}
