/*
 * Runs MainActivity with one board attached and optionally follows a single tapped view.
 * Boolean.getBoolean reads the demo property, so without -Ddemo=true the demo setting is saved as
 * off. A click id that matches no view leaves findViewById returning null and the run fails.
 * printTexts drops a hidden view together with all of its children.
 */
package standin;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorveno.ledmessager.common.SystemSettingManager;
import com.lorveno.ledmessager.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone: starts the app's launcher activity under Robolectric, the way the phone
 * does, with one stand-in LED board advertised to BLE scans and listening on 127.0.0.1:8002, prints
 * the texts the screen shows and saves a screenshot to target/screenshot.png.
 * Run: mvn -q test -Dtest=Launcher [-Ddemo=true] [-Dclick=button_add_led_board]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        SystemSettingManager.saveDemoDeviceSetting(RuntimeEnvironment.getApplication(), Boolean.getBoolean("demo"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        File store = Files.createTempDirectory("board").toFile();
        LedBoardStandIn board = new LedBoardStandIn("LED-Board", "00:11:22:33:44:55", store)
                .panelFiles("<PanelInfo><Width>128</Width><Height>64</Height></PanelInfo>".getBytes(),
                        "<PanelParameter><Name>LED-Board</Name></PanelParameter>".getBytes())
                .wifiSetting("HomeWifi", "").network("HomeWifi", "secret1", 70);
        Files.write(new File(store, "playList.xml").toPath(), "<PlayList></PlayList>".getBytes());
        board.attach().startTcp();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String click = System.getProperty("click");
        if (click != null) {
            // a tap on the view with that id; a screen it opens is started and shown instead
            activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName())).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
        board.close();
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
