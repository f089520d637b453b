package start;

import android.app.Activity;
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
import java.io.OutputStream;

import testsupport.AppHarness;

/**
 * The start command (see README): starts the back-end stand-in, points the app at it, launches
 * the launcher activity as a tap on the app's icon does and follows it to the screen it opens;
 * prints that screen's texts and the ids of what can be tapped, and draws it into
 * target/screen.png. With -Dstart.email (and -Dstart.password) it signs in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String email = System.getProperty("start.email", "");
        Activity screen;
        if (email.isEmpty()) {
            AppHarness.launch();
            screen = AppHarness.next();
        } else {
            screen = AppHarness.signIn(email, System.getProperty("start.password", AppHarness.PASSWORD));
        }
        // Lets what the screen fetches from the back end arrive.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) AppHarness.waitUntil(() -> true);

        System.out.println("Screen: " + screen.getClass().getName() + AppHarness.screen(screen));

        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }
}
