package com.lanrenia.mgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanrenia.mgame.android.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README: mvn test -Pstart): Robolectric is the host. It starts the server
 * stand-in, runs the launcher on to the main screen, writes target/screens/main.png and prints the
 * texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Launch.server();
        Launch.device();
        MainActivity main = Launch.splashToMain().get();
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // a first frame lets the image views ask for their pictures; they arrive from the stand-in
        // on other threads, in real time
        root.draw(new Canvas(bitmap));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            Launch.idle(100);
        }
        // and fade in from their placeholders over the next frames
        root.draw(new Canvas(bitmap));
        Launch.idle(1000);
        root.jumpDrawablesToCurrentState();
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }

        List<String> texts = new ArrayList<>();
        Launch.texts(root, texts);
        System.out.println("== " + main.getClass().getSimpleName() + " (" + out + ")");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }
}
