/*
 * Opens the sticker screen under Robolectric, waits until the grid's images load, then draws the
 * window's decor view into a bitmap and writes it out as a PNG.
 */
package com.solbevo.Vidmake.videowatermark.addtext;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solbevo.Vidmake.videowatermark.VideoWatermarkActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the sticker screen under Robolectric and writes a screenshot of it into target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerScreenLauncher {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(VideoWatermarkActivity.class).setup().get();
        StickerFragmentTest.loadedGrid(activity);
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. FileOutputStream throws if
        // target/ does not exist there.
        File file = new File("target/sticker-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
