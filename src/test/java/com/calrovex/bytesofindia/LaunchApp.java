/*
 * start resolves the manifest's launcher activity, then follows the chain of screens. open loads
 * the class named by each intent's component, builds it with that intent and prints its view tree,
 * and the loop feeds it the intent each screen starts until the drawer screen is reached. The
 * drawer is printed only after its feed rows and thumbnails have finished loading, and its decor
 * view is then drawn into a bitmap.
 */
package com.calrovex.bytesofindia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.stream.IntStream;

/**
 * The app's start under Robolectric, not a test (surefire does not pick it up): run it with
 * mvn -B test -Dtest=LaunchApp. It starts the server replacement, starts the manifest's launcher
 * entry as a launcher does, picks English where the first run asks for a language, follows each
 * screen the app opens, prints its views, waits for the feed and its pictures, and saves the main screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // The component found for the launcher intent is then set on the same intent, so open can
        // read its class name.
        ActivityInfo entry = context.getPackageManager().resolveActivity(launch, 0).activityInfo;
        Activity screen = open(launch.setClassName(entry.packageName, entry.name));
        while (!(screen instanceof NavigationDrawerActivity)) {
            if (screen instanceof ActivitySelectLanguage) {
                // Row 0 of the language list is the choice made here; every other screen must
                // start its successor by itself, as startedBy requires.
                shadowOf((ListView) screen.findViewById(R.id.list_language)).performItemClick(0);
            }
            screen = open(TestServer.startedBy(screen));
        }
        ListView feed = screen.findViewById(R.id.list_main_news);
        // A thumbnail counts as done once the image loader no longer has a pending URI for its
        // view; waiting only for rows would save the screen with blank pictures.
        TestServer.waitFor(() -> feed.getChildCount() > 0 && IntStream.range(0, feed.getChildCount()).allMatch(row ->
                ImageLoader.getInstance().getLoadingUriForView((ImageView) feed.getChildAt(row).findViewById(R.id.cni_imgThumb)) == null));
        print(screen.getWindow().getDecorView(), "");

        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out width and height, which the w360dp-h640dp
        // qualifiers set.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality argument of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved to target/main-screen.png");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the started component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== Screen " + type.getSimpleName());
        // The drawer screen is printed later by start, once its feed has loaded.
        if (!(screen instanceof NavigationDrawerActivity)) {
            print(screen.getWindow().getDecorView(), "");
        }
        return screen;
    }

    private static void print(View view, String indent) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Ids above 0x00ffffff carry a package byte and name a resource entry, while generated ids
        // and NO_ID fall below and would fail the name lookup.
        if (view.getId() > 0x00ffffff) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        // Text views also print their text in quotes.
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
