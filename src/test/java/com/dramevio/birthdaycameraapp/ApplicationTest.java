package com.dramevio.birthdaycameraapp;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dramevio.birthdaycameraapp.grid.CollegeApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void applicationStartsWithImageLoader() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CollegeApplication);
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
