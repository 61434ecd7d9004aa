package com.meldator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches the
 * app from its launcher activity, lets it reach the main screen, prints the texts on screen and saves
 * a PNG of it under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server().url());
        Activity main = launchToMain();
        waitFor("the home screen's posts from the server", () -> screenText(main).contains("阅读"));
        System.out.println("== " + main.getClass().getName());
        for (String text : texts(main)) {
            System.out.println(text);
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
