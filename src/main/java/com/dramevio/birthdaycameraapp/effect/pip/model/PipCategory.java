/*
 * Serializable holder that pairs a category name with its list of PIP images, so a whole category
 * can travel in a fragment's argument bundle.
 */
package com.dramevio.birthdaycameraapp.effect.pip.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PipCategory implements Serializable
{
    String name;
    ArrayList<PipImage> items;

    public PipCategory(String name, ArrayList<PipImage> items)
    {
        this.name = name;
        this.items = items;
    }

    public String getName()
    {
        return name;
    }

    public ArrayList<PipImage> getItems()
    {
        return items;
    }
}
