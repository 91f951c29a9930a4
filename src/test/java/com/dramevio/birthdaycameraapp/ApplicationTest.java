package com.dramevio.birthdaycameraapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.dramevio.birthdaycameraapp.grid.CollegeApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void applicationStartsWithImageLoaderAndPaper() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CollegeApplication);
        assertTrue(ImageLoader.getInstance().isInited());

        ArrayList<String> history = new ArrayList<>();
        history.add("frame_1");
        Paper.book().write("history", history);
        assertEquals(history, Paper.book().read("history"));
    }
}
