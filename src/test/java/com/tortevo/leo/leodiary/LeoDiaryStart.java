/*
 * A Robolectric entry point that checks nothing and only produces a picture. It signs in from the
 * launcher through Host, then draws the resulting main screen's decor view into a bitmap at the
 * configured 400 by 700 dp size. It writes the bitmap as a PNG and prints where the file went.
 */
package com.tortevo.leo.leodiary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): Robolectric hosts the app, launches the launcher MainActivity signed out,
 * signs in at the sign-in screen with the email given by -Demail (ann@example.com if none), and
 * saves a picture of the main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp")
public class LeoDiaryStart {

    @Test
    public void start() throws Exception {
        MainActivity main = Host.signInFromLauncher(System.getProperty("email", "ann@example.com"));
        View screen = main.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; native graphics mode is what makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or the stream cannot be opened.
        File file = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reads the email from the activity's auth field, showing which account the picture
        // belongs to.
        System.out.println("Main screen of " + main.auth.getCurrentUser().getEmail() + ": " + file);
    }
}
