/*
 * Tests home's board grid against a board list file written before the activity starts: two saved
 * boards, plus a demo entry placed in front when the demo setting is on. start drains the main
 * looper, so any loading that was posted has run before the grid is read. The delete test taps a
 * cell's delete button, confirms the dialog, and then checks both the grid and a fresh reading of
 * the file.
 */
package com.lorveno.ledmessager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.common.SystemSettingManager;
import com.lorveno.ledmessager.xml_deal.LedBoardListXmlDeal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private Context context;
    private String listFile;

    @Before
    public void saveTwoBoards() {
        context = RuntimeEnvironment.getApplication();
        listFile = context.getFilesDir() + File.separator + context.getString(R.string.led_board_list_xml_name);
        LedBoardListXmlDeal list = new LedBoardListXmlDeal(listFile);
        // The fields go in the order name, MAC, SSID, password, width, height, with the sizes
        // given as strings. Nothing reaches disk until SaveXmlFile runs, and MainActivity reads
        // the list from disk.
        list.AddLedBoard("Shop window", "AA:BB:CC:00:00:01", "HomeWifi", "secret1", "128", "64");
        list.AddLedBoard("Counter", "AA:BB:CC:00:00:02", "HomeWifi", "secret1", "64", "32");
        list.SaveXmlFile();
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs everything posted while the activity was being set up, such as the grid being
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String cellText(GridView grid, int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTitleAndAsksForPermissions() {
        MainActivity activity = start();
        assertEquals(context.getString(R.string.main_activity_led_board_list),
                ((TextView) activity.findViewById(R.id.tv_main_tool_bar)).getText().toString());
        // Only BLUETOOTH_CONNECT is checked; any other permission in the same request is ignored.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.BLUETOOTH_CONNECT));
    }

    @Test
    public void listShowsSavedBoardsAfterTheDemoBoard() {
        SystemSettingManager.saveDemoDeviceSetting(context, true);
        GridView grid = start().findViewById(R.id.gv_led_board_info);

        // The count of 3 is the demo entry at position 0 plus the two saved boards, kept in file
        // order.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(context.getString(R.string.demo_device), cellText(grid, 0, R.id.item_ledboard_name));
        assertEquals("Shop window", cellText(grid, 1, R.id.item_ledboard_name));
        // Width and height are joined with an "X".
        assertEquals("128X64", cellText(grid, 1, R.id.item_panel_size));
        assertEquals("Counter", cellText(grid, 2, R.id.item_ledboard_name));
    }

    @Test
    public void removingABoardRemovesItFromTheFileAndTheList() {
        SystemSettingManager.saveDemoDeviceSetting(context, true);
        GridView grid = start().findViewById(R.id.gv_led_board_info);

        // getChildAt counts laid-out children, so index 1 is the Shop window cell next to the demo
        // entry.
        grid.getChildAt(1).findViewById(R.id.item_delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // This leaves the demo entry and Counter, which moves up to position 1. The file holds
        // only Counter, because the demo entry is never written to it.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Counter", cellText(grid, 1, R.id.item_ledboard_name));
        LedBoardListXmlDeal list = new LedBoardListXmlDeal(listFile);
        assertEquals(1, list.GetItemNum());
        assertEquals("Counter", list.GetItemInfo(0)[0]);
    }
}
