/*
 * Drives adding a board end to end under Robolectric. Home's add button starts the scan screen, a
 * tapped row finishes it with a result that the test hands back to home, and home then starts the
 * setup screen, whose connect and save buttons run against LedBoardStandIn. The field main is
 * shared state: openScan sets it, and pick and the save steps depend on it, so openScan must run
 * first. All waiting uses the main looper's virtual clock rather than real time. Each test then
 * checks the saved board list file, home's grid, or the board itself.
 */
package com.lorveno.ledmessager.device_setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.common.SystemSettingManager;
import com.lorveno.ledmessager.comu.BluetoothManager;
import com.lorveno.ledmessager.main.MainActivity;
import com.lorveno.ledmessager.xml_deal.LedBoardListXmlDeal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import standin.LedBoardStandIn;

/** Adding a board, through MainActivity, ScanBluetoothActivity and SetParameterActivity. */
@RunWith(RobolectricTestRunner.class)
public class AddBoardTest {
    private static final String MAC = "00:11:22:33:44:55";
    private Context context;
    private LedBoardStandIn board;
    private MainActivity main;

    @Before
    public void boardInReach() throws Exception {
        // Both fields are cleared through reflection; passing a null target works only because
        // they are static. Without this, a BluetoothManager singleton and adapter cached by an
        // earlier test would carry over into this one.
        for (String name : new String[] {"instance", "bluetoothAdapter"}) {
            Field f = BluetoothManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // The shadow adapter is switched on, so the scan and connect code sees Bluetooth enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        context = RuntimeEnvironment.getApplication();
        // The panel XML gives a size of 128 by 64, which later appears as "128X64" in the grid and
        // in the saved entry. HomeWifi is the SSID that setup fills in, and secret1 is the
        // password the connect tests use for a successful join.
        board = new LedBoardStandIn("LED-Board", MAC, Files.createTempDirectory("board").toFile())
                .panelFiles("<PanelInfo><Width>128</Width><Height>64</Height></PanelInfo>".getBytes(),
                        "<PanelParameter><Name>LED-Board</Name></PanelParameter>".getBytes())
                .wifiSetting("HomeWifi", "").network("HomeWifi", "secret1", 70).attach();
    }

    @After
    public void closeBoard() throws Exception {
        // This runs after every test, whether it passed or failed, so the board attached in
        // boardInReach never outlives its test.
        board.close();
    }

    private static void idle(long seconds) {
        // Advances the main looper's clock and runs everything that falls due, so a delay of n
        // seconds in the app passes at once; idle(2), for example, runs work posted up to 2 s
        // ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Home -> add button -> scan screen, which has scanned on start. */
    private ScanBluetoothActivity openScan() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_add_led_board).performClick();
        // Under Robolectric the tap only records the intent. The scan screen is built from that
        // same intent, so it gets home's extras, and later scan.getIntent() lets receiveResult
        // match the request home made.
        Intent scan = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ScanBluetoothActivity.class, scan).setup().get();
    }

    /** Taps a scan row, hands the result to home as the app does, and opens the setup screen home starts. */
    private Intent pick(ScanBluetoothActivity scan, int row) {
        ListView list = scan.findViewById(R.id.lv_device_find);
        shadowOf(list).performItemClick(row);
        // The assertion fails here if the tap did not finish the scan screen.
        assertTrue(scan.isFinishing());
        // Robolectric does not pass results between activities on its own, so the scan's result
        // code and intent are delivered to main by hand, keyed by the intent home started.
        shadowOf(main).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Intent setup = shadowOf(main).getNextStartedActivity();
        assertEquals(SetParameterActivity.class.getName(), setup.getComponent().getClassName());
        return setup;
    }

    private SetParameterActivity openSetup(Intent intent) {
        SetParameterActivity setup = Robolectric.buildActivity(SetParameterActivity.class, intent).setup().get();
        idle(2); // BLE connect, Wi-Fi scan, then the board's files 2 s later
        return setup;
    }

    /**
     * Types the password, taps connect and advances the clock by waitSeconds. Callers use 3 for a
     * real join, 10 for a wrong password and 1 for the demo board.
     */
    private void connect(SetParameterActivity setup, String password, long waitSeconds) {
        ((EditText) setup.findViewById(R.id.edWifiPassword)).setText(password);
        setup.findViewById(R.id.btConnectWifi).performClick();
        idle(waitSeconds);
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String listFile() {
        // This is the same path the app writes the board list to, because the file name comes from
        // the app's own string resource.
        return context.getFilesDir() + File.separator + context.getString(R.string.led_board_list_xml_name);
    }

    @Test
    public void scanListsTheBoardAndPickingItOpensSetupForIt() {
        ScanBluetoothActivity scan = openScan();
        ListView list = scan.findViewById(R.id.lv_device_find);
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so the row can be checked
        // without the list being laid out.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("LED-Board", ((TextView) row.findViewById(R.id.tv_Ble_Name)).getText().toString());
        assertEquals(MAC, ((TextView) row.findViewById(R.id.tv_Ble_Mac)).getText().toString());

        Intent setup = pick(scan, 0);
        assertEquals("LED-Board", setup.getStringExtra("DeviceName"));
        assertEquals(MAC, setup.getStringExtra("DeviceAddress"));
        // The default is true, so this assertion passes only when the extra is present and set to
        // false.
        assertFalse(setup.getBooleanExtra("isDemoDevice", true));
    }

    @Test
    public void fullAddSavesTheBoardRenamesItAndSetsItsClock() throws Exception {
        SetParameterActivity setup = openSetup(pick(openScan(), 0));
        // The name comes from the board's panel parameter file and the SSID from its Wi-Fi
        // setting. The one list entry is its single visible network.
        assertEquals("LED-Board", text(setup, R.id.edLedBoardName));
        assertEquals("HomeWifi", text(setup, R.id.edWifiSsid));
        assertEquals(1, ((ListView) setup.findViewById(R.id.lv_WifiSsid)).getAdapter().getCount());

        ((EditText) setup.findViewById(R.id.edLedBoardName)).setText("Shop window");
        connect(setup, "secret1", 3);
        assertEquals(context.getString(R.string.activity_set_parameter_led_board_connect_wifi_success),
                text(setup, R.id.tv_status_msg));
        assertTrue(setup.findViewById(R.id.btSaveSetting).isEnabled());
        // Save is enabled only after a successful join, as the wrong-password test shows.
        setup.findViewById(R.id.btSaveSetting).performClick();
        assertTrue(setup.isFinishing());
        shadowOf(main).receiveResult(setup.getIntent(), shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());

        LedBoardListXmlDeal list = new LedBoardListXmlDeal(listFile());
        assertEquals(1, list.GetItemNum());
        // The field order is name, MAC, SSID, password, width, height, the same order that
        // AddLedBoard takes.
        assertEquals("Shop window|" + MAC + "|HomeWifi|secret1|128|64", String.join("|", list.GetItemInfo(0)));
        GridView grid = main.findViewById(R.id.gv_led_board_info);
        assertEquals(1, grid.getAdapter().getCount());
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Shop window", ((TextView) cell.findViewById(R.id.item_ledboard_name)).getText().toString());
        assertEquals("128X64", ((TextView) cell.findViewById(R.id.item_panel_size)).getText().toString());
        // The rename is written back into the board's __panel_para.xml as well as into the app's
        // list.
        assertTrue(new String(board.file("__panel_para.xml"), StandardCharsets.UTF_8).contains("<Name>Shop window</Name>"));
        // The clock string is parsed in the default time zone. Being within 60 000 ms of now shows
        // that the save also set the board's clock. The raw string is used as the failure message.
        long boardTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(board.clock()).getTime();
        assertTrue(board.clock(), Math.abs(boardTime - System.currentTimeMillis()) < 60_000);
    }

    @Test
    public void aLinkTheBoardDropsDuringSetupIsMadeAgainAndSetupGoesOn() throws Exception {
        SetParameterActivity setup = openSetup(pick(openScan(), 0));
        board.dropLinks();
        // After the drop, 3 virtual seconds let setup reconnect and read the board again before
        // the connect step runs.
        idle(3); // connected again, the board's networks and files read once more
        connect(setup, "secret1", 3);
        assertEquals(context.getString(R.string.activity_set_parameter_led_board_connect_wifi_success),
                text(setup, R.id.tv_status_msg));
    }

    @Test
    public void wrongPasswordShowsThePasswordErrorAndKeepsSaveDisabled() {
        SetParameterActivity setup = openSetup(pick(openScan(), 0));
        // Ten seconds are allowed for the board to reject the password. The connect button stays
        // enabled so the user can try again, while save stays disabled.
        connect(setup, "wrong", 10);
        assertEquals(context.getString(R.string.activity_set_parameter_wifi_password_error),
                text(setup, R.id.tv_status_msg));
        assertFalse(setup.findViewById(R.id.btSaveSetting).isEnabled());
        assertTrue(setup.findViewById(R.id.btConnectWifi).isEnabled());
    }

    @Test
    public void boardThatNeverAnswersGivesTheConnectError() {
        // The board is silenced before setup opens, so even the first connection attempt gets no
        // answer.
        board.silent(true);
        SetParameterActivity setup = openSetup(pick(openScan(), 0));
        // This adds 20 more seconds to the 2 already spent in openSetup, which is enough for setup
        // to give up and show its error dialog.
        idle(20);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(context.getString(R.string.activity_set_parameter_connect_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(setup.findViewById(R.id.btConnectWifi).isEnabled());
    }

    @Test
    public void demoBoardTakesTheSameScreensWithoutADeviceAndIsNotSaved() {
        // The setting is saved before home is built, so row 0 of the scan is the demo device,
        // whose name then appears in setup.
        SystemSettingManager.saveDemoDeviceSetting(context, true);
        SetParameterActivity setup = openSetup(pick(openScan(), 0));
        assertEquals(context.getString(R.string.demo_device), text(setup, R.id.edLedBoardName));
        connect(setup, "password", 1);
        assertTrue(setup.findViewById(R.id.btSaveSetting).isEnabled());
        setup.findViewById(R.id.btSaveSetting).performClick();
        assertTrue(setup.isFinishing());
        shadowOf(main).receiveResult(setup.getIntent(), shadowOf(setup).getResultCode(), shadowOf(setup).getResultIntent());

        // The list file stays empty while the grid shows one cell, the demo entry. The board's
        // clock still reads a 2000-01-01 date rather than the current time, so the demo path never
        // reached the board.
        assertEquals(0, new LedBoardListXmlDeal(listFile()).GetItemNum());
        assertEquals(1, ((GridView) main.findViewById(R.id.gv_led_board_info)).getAdapter().getCount());
        assertEquals("2000-01-01", board.clock().substring(0, 10));
    }
}
