/*
 * Drives LedBoardActivity and its add-picture, add-text and add-video pages under Robolectric
 * against a LedBoardStandIn board whose files sit in a temp directory. Each test then checks both
 * the screen and the board's own files. boardOnWifi prepares the board, open attaches it and
 * starts the screen, and the test acts through clicks or the activity's methods. waitFor idles the
 * main looper while the app's worker threads talk to the board over TCP. boardItems reads the
 * playlist from the board and shownRows from the list view, so the two can be compared.
 */
package com.lorveno.ledmessager.content_deal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.comu.BluetoothManager;
import com.lorveno.ledmessager.ui.ColorPickerActivity;
import com.lorveno.ledmessager.ui.ProgressDialog;
import com.lorveno.ledmessager.ui.listView.PlayListInfo;
import com.lorveno.ledmessager.xml_deal.PlayListXmlDeal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import standin.LedBoardStandIn;

/** The board screen and its add pages, driven through the app's classes against the stand-in board. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LedBoardActivityTest {
    /**
     * The same MAC goes to the board and into the intent, so the screen addresses this board.
     */
    private static final String MAC = "00:11:22:33:44:55";
    /**
     * Name of the playlist file the app keeps on the board.
     */
    private static final String PLAYLIST = "playList.xml";

    private Context context;
    /**
     * The board's file directory. Tests write into it directly to set what the board holds.
     */
    private File store;
    private LedBoardStandIn board;
    private ActivityController<LedBoardActivity> controller;
    private LedBoardActivity activity;
    /**
     * The bytes sendVideo last wrote, kept for comparison with what arrives on the board.
     */
    private byte[] videoData;

    @Before
    public void boardOnWifi() throws Exception {
        // BluetoothManager keeps a static instance and adapter. Clearing both by reflection makes
        // each test build them afresh, seeing the shadow adapter enabled below.
        for (String name : new String[] {"instance", "bluetoothAdapter"}) {
            Field f = BluetoothManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        context = RuntimeEnvironment.getApplication();
        store = Files.createTempDirectory("board").toFile();
        // A 128x64 panel named Shop window, with a stored Wi-Fi setting and a visible network of
        // the same name.
        board = new LedBoardStandIn("Shop window", MAC, store)
                .panelFiles("<PanelInfo><Width>128</Width><Height>64</Height></PanelInfo>".getBytes(),
                        "<PanelParameter><Name>Shop window</Name></PanelParameter>".getBytes())
                .wifiSetting("HomeWifi", "secret1").network("HomeWifi", "secret1", 70);
        // Every test starts with a playList.xml on the board, even if it has no items.
        boardHas(); // an empty playlist
    }

    @After
    public void closeBoard() throws Exception {
        // The activity is stopped and destroyed before the board's sockets close.
        if (controller != null) controller.pause().stop().destroy();
        board.close();
    }

    // ---- helpers ----

    /** Idles the main looper until cond holds, while worker threads run. */
    private static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
        // The app gets up to 40 s. Robolectric runs work posted to the main looper only when it is
        // idled, so each 50 ms pass lets replies from worker threads reach the UI.
        long deadline = System.currentTimeMillis() + 40000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) break;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
        // A last idle runs work posted after the condition turned true, such as a list refresh.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Attaches a real board with its TCP server, then starts the screen. */
    private LedBoardActivity open(boolean demo) throws Exception {
        // A demo screen never attaches the board or starts its TCP server, so it runs with no
        // board link.
        if (!demo) board.attach().startTcp();
        return start(demo);
    }

    /** Starts the screen as HomeFragment does and waits until it says connected. */
    private LedBoardActivity start(boolean demo) throws InterruptedException {
        Intent intent = new Intent(context, LedBoardActivity.class)
                .putExtra("LedBoardName", demo ? "Demo" : "Shop window").putExtra("DeviceAddress", MAC)
                .putExtra("PanelWidth", "128").putExtra("PanelHeight", "64").putExtra("isDemoDevice", demo);
        // setup creates, starts and resumes the activity and makes it visible.
        controller = Robolectric.buildActivity(LedBoardActivity.class, intent).setup();
        activity = controller.get();
        TextView status = activity.findViewById(R.id.tv_status_msg_ledboard);
        String connected = context.getString(R.string.activity_set_parameter_led_board_connected);
        // The status text is the screen's sign that its board link is ready.
        waitFor("connected", () -> connected.contentEquals(status.getText()));
        return activity;
    }

    /** Puts a playlist of these picture items (and a small file for each) on the board. */
    private void boardHas(String... names) throws Exception {
        // The constructor reads the existing file first, so names are appended. After
        // boardOnWifi's empty list, boardHas("a.jpg") gives one item, and a second call would add
        // more.
        PlayListXmlDeal list = new PlayListXmlDeal(new File(store, PLAYLIST).getPath());
        for (String name : names) {
            // Each item is a picture, type 1, with duration 1 and transitions 10. Its file holds
            // the bytes of its own name.
            list.addPlayListItem(name, 1, 10, 1, "");
            Files.write(new File(store, name).toPath(), name.getBytes());
        }
        // Saved even with no names, which writes a playlist with no items.
        list.saveToFile();
    }

    private static List<PlayListInfo> items(String path) {
        PlayListXmlDeal deal = new PlayListXmlDeal(path);
        List<PlayListInfo> out = new ArrayList<>();
        for (int i = 0; i < deal.getItemNum(); i++) {
            // Placeholder values that getItemInfo overwrites.
            PlayListInfo info = new PlayListInfo("", 0);
            deal.getItemInfo(i, info);
            out.add(info);
        }
        return out;
    }

    /** The board's own playList.xml, as PlayListXmlDeal reads it. */
    private List<PlayListInfo> boardItems() throws Exception {
        // PlayListXmlDeal reads only from a path, so the board's bytes go through a temp file.
        File copy = File.createTempFile("boardList", ".xml");
        byte[] xml = board.file(PLAYLIST);
        // With no playlist on the board the copy is empty. XmlItemFile.read then fails to parse it
        // and returns no items.
        Files.write(copy.toPath(), xml == null ? new byte[0] : xml);
        return items(copy.getPath());
    }

    private static List<String> names(List<PlayListInfo> items) {
        List<String> out = new ArrayList<>();
        for (PlayListInfo i : items) out.add(i.getFileName());
        return out;
    }

    private ListView playListView() {
        return activity.findViewById(R.id.lv_play_list);
    }

    /** The rows' file name texts as the screen shows them. */
    private List<String> shownRows() {
        ListView lv = playListView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built afresh from the adapter, so the text follows its current data even
            // before a layout pass. A row with a remark reads like "beach.jpg (Beach)".
            out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return out;
    }

    private View rowView(int position) {
        // A fresh row view. Clicks on its buttons run the adapter's listeners for that position.
        return playListView().getAdapter().getView(position, null, playListView());
    }

    private <T extends Fragment> View page(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment the manager currently holds counts. requireView fails if that
            // fragment has no view.
            if (type.isInstance(f)) return f.requireView();
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** What AddVideoFragment does once its transform has written name into the files dir. */
    private Thread sendVideo(String name, int bytes, String label) throws Exception {
        videoData = new byte[bytes];
        new Random(bytes).nextBytes(videoData);
        // The file goes into the app's files directory, where the add pages leave their output.
        Files.write(new File(context.getFilesDir(), name).toPath(), videoData);
        // The send runs on its own thread so the test thread can keep idling the main looper while
        // the upload and its dialogs run.
        Thread t = new Thread(() -> {
            activity.FragmentSwitchToLedBoardMain();
            // Duration 3 is what the video test later reads back. The label becomes the item's
            // remark.
            activity.addVideo(name, 3, 0, label);
            activity.updatePlayListView();
        });
        t.start();
        return t;
    }

    private static Bitmap preview(View page) {
        return ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
    }

    private static boolean isRed(int c) {
        // Loose bounds, so JPEG artefacts and antialiased text edges still count as red.
        return Color.red(c) > 180 && Color.green(c) < 80 && Color.blue(c) < 80;
    }

    /** How many pixel rows hold red. */
    private static int redRows(Bitmap b) {
        int rows = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (isRed(b.getPixel(x, y))) {
                    // One red pixel is enough for a row, so the scan skips to the next row. Two
                    // lines of text therefore give roughly twice the rows of one.
                    rows++;
                    break;
                }
        return rows;
    }

    // ---- open a board ----

    @Test
    public void openingShowsNameSizePlaylistAndFreeSpaceAndSetsTheClock() throws Exception {
        boardHas("menu.jpg", "logo.jpg");
        board.capacity(8L * 1024 * 1024);
        // The zero-filled video only takes space. It is not in the playlist, so the rows stay
        // menu.jpg and logo.jpg.
        Files.write(new File(store, "big.mp4").toPath(), new byte[2 * 1024 * 1024]);
        open(false);

        Toolbar toolbar = activity.findViewById(R.id.led_board_tool_bar);
        assertEquals("Shop window", toolbar.getTitle().toString());
        assertEquals(context.getString(R.string.pixel) + "128X64", toolbar.getSubtitle().toString());
        assertEquals(Arrays.asList("menu.jpg", "logo.jpg"), shownRows());
        // 8 MB board holding just over 2 MB: 6143 KB free of 8192 KB
        String free = ((TextView) activity.findViewById(R.id.labelDiskFreeSpace)).getText().toString();
        assertEquals(context.getString(R.string.disk_free) + " 6.0 MB (75.0%)", free);
        assertTrue(activity.findViewById(R.id.bt_add_picture).isEnabled());
        assertTrue(rowView(0).findViewById(R.id.ib_remove_content).isEnabled());
        // A clock still showing a 2000 date counts as unset, so any other value shows the screen
        // sent the time.
        assertFalse("board clock still unset: " + board.clock(), board.clock().startsWith("2000-"));
    }

    @Test
    public void lockedBoardDisablesAddingAndDeletingAndSaysSo() throws Exception {
        boardHas("menu.jpg");
        board.protect(true, "999");
        open(false);

        // A locked board must disable all three add buttons as well as each row's remove button.
        for (int id : new int[] {R.id.bt_add_picture, R.id.bt_add_video, R.id.bt_add_text}) {
            assertFalse(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isEnabled());
        }
        assertFalse(rowView(0).findViewById(R.id.ib_remove_content).isEnabled());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.led_display_locked_message), message.getText().toString());
    }

    @Test
    public void aBoardWhoseWifiLinkCannotBeOpenedSaysSoAndTheScreenFinishesStarting() throws Exception {
        board.attach(); // nothing listens on its TCP port
        // start still waits for the connected status, so the screen must reach it despite the
        // failed link and then show the error dialog.
        start(false);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.activity_led_board_wifi_comu_error1), message.getText().toString());
    }

    // ---- add a picture ----

    /** MediaStore.Images.Media.getBitmap as the platform does it; Robolectric's own returns a blank bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = PlatformGetBitmap.class)
    public void addPictureScalesToThePanelAndPutsFileAndPlaylistOnTheBoard() throws Exception {
        // 400x100: red left quarter, green rest. Centre crop to 2:1 keeps only green; stretch keeps the red edge.
        Bitmap source = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(Color.GREEN);
        // Clipping to x 0-100 limits the red fill to the left quarter. The rest stays green.
        canvas.clipRect(0, 0, 100, 100);
        canvas.drawColor(Color.RED);
        File jpg = new File(Files.createTempDirectory("gallery").toFile(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // Quality 95 keeps the colour edge sharp enough for single-pixel checks.
            source.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        open(false);

        activity.findViewById(R.id.bt_add_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add button asks for a picture with ACTION_PICK. The test feeds the picked file's URI
        // back as its result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        shadowOf(Looper.getMainLooper()).idle();

        // The scaled copy is saved under the picked name in the app's files directory.
        File scaled = new File(context.getFilesDir(), "beach.jpg");
        byte[] cropped = Files.readAllBytes(scaled.toPath());
        Bitmap crop = BitmapFactory.decodeByteArray(cropped, 0, cropped.length);
        assertEquals(128, crop.getWidth());
        assertEquals(64, crop.getHeight());
        // Centre crop to 2:1 keeps the middle 200x100 band, x 100 to 300, so pixel 2 of the
        // 128-wide result is green.
        assertFalse(isRed(crop.getPixel(2, 32)));
        View page = page(AddPictureFragment.class);
        // Switching to stretch rewrites the same file at once. Squeezing 400 px into 128 puts red
        // in x 0-31, so pixel 2 is now red.
        page.findViewById(R.id.radioFitXY).performClick();
        byte[] stretched = Files.readAllBytes(scaled.toPath());
        assertTrue(isRed(BitmapFactory.decodeByteArray(stretched, 0, stretched.length).getPixel(2, 32)));

        ((EditText) page.findViewById(R.id.editText_PauseTime)).setText("7");
        ((EditText) page.findViewById(R.id.et_picute_description_label)).setText("Beach");
        // The pause time of 7 is stored as the item's Transitions. The label becomes its remark,
        // shown in brackets.
        page.findViewById(R.id.button_add_picture).performClick();
        waitFor("picture in the list", () -> shownRows().contains("beach.jpg (Beach)"));

        // The board gets the stretched bytes, not the earlier crop.
        assertArrayEquals(stretched, board.file("beach.jpg"));
        List<PlayListInfo> list = boardItems();
        assertEquals(1, list.size());
        assertEquals("beach.jpg", list.get(0).getFileName());
        assertEquals(1, list.get(0).getFileType());
        assertEquals(7, list.get(0).getTransitions());
        assertEquals("Beach", list.get(0).getRemark());
        // The board must be playing once the add is done.
        assertTrue(board.playing());
    }

    // ---- add text ----

    @Test
    public void addTextWithPickedColourPreviewsAndSendsThePanelPicture() throws Exception {
        open(false);
        activity.findViewById(R.id.bt_add_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(TextToImageFragment.class);
        // Snapshot of the board's files, proving the empty-text attempt sends nothing.
        List<String> before = Arrays.asList(store.list());

        // empty text: a prompt, nothing to send
        page.findViewById(R.id.btn_preview).performClick();
        // An empty text raises an alert and leaves send disabled.
        assertEquals(context.getString(R.string.please_input_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(page.findViewById(R.id.btn_send).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, Arrays.asList(store.list()));

        ((EditText) page.findViewById(R.id.et_text_input)).setText("SALE");
        ((EditText) page.findViewById(R.id.et_font_size)).setText("40");
        // The colour button starts ColorPickerActivity for a result. The test builds that activity
        // from the same intent and hands its result back.
        page.findViewById(R.id.btn_text_color).performClick();
        Intent colour = shadowOf(activity).getNextStartedActivityForResult().intent;
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, colour).setup().get();
        GridView presets = picker.findViewById(R.id.gv_preset_colors);
        presets.performItemClick(presets.getAdapter().getView(2, null, presets), 2, 2); // red
        picker.findViewById(R.id.btn_confirm).performClick();
        assertTrue(picker.isFinishing());
        // The picker returns the chosen colour under selected_color.
        assertEquals(Color.RED, shadowOf(picker).getResultIntent().getIntExtra("selected_color", 0));
        shadowOf(activity).receiveResult(colour, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        page.findViewById(R.id.btn_preview).performClick();
        // The preview is drawn at the panel size, 128x64.
        Bitmap preview = preview(page);
        assertEquals(128, preview.getWidth());
        assertEquals(64, preview.getHeight());
        assertTrue("red text in the preview", redRows(preview) > 0);
        page.findViewById(R.id.btn_send).performClick();
        waitFor("text item in the list", () -> playListView().getAdapter().getCount() == 1);

        List<PlayListInfo> list = boardItems();
        assertEquals(1, list.size());
        assertEquals(0, list.get(0).getFileType());
        // The app picks the text item's file name, so the board is asked for it by the name the
        // playlist gives.
        byte[] sent = board.file(list.get(0).getFileName());
        assertNotNull(sent);
        Bitmap onBoard = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(128, onBoard.getWidth());
        assertTrue("red text on the board", redRows(onBoard) > 0);

        // a second text in bold, over a second later: the font is drawn, and the text is a file and item of its own
        Thread.sleep(1100);
        activity.findViewById(R.id.bt_add_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.et_font_size)).setText("20");
        ((EditText) page.findViewById(R.id.et_text_input)).setText("OPEN\nNOW");
        // Two lines at font 20 must cover over 1.5 times the rows of one. For example, if OPEN
        // covers 16 red rows, OPEN and NOW together need more than 24.
        page.findViewById(R.id.btn_preview).performClick();
        Bitmap twoLines = preview(page);
        ((EditText) page.findViewById(R.id.et_text_input)).setText("OPEN");
        page.findViewById(R.id.btn_preview).performClick();
        Bitmap system = preview(page);
        assertTrue("a row of text per line", redRows(twoLines) > redRows(system) * 3 / 2);
        page.findViewById(R.id.btn_font).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // bold
        page.findViewById(R.id.btn_preview).performClick();
        Bitmap bold = preview(page);
        // Any pixel difference counts, showing the chosen face was drawn.
        assertFalse("bold differs from system", bold.sameAs(system));
        page.findViewById(R.id.btn_send).performClick();
        waitFor("second text item in the list", () -> playListView().getAdapter().getCount() == 2);

        list = boardItems();
        assertEquals(2, list.size());
        assertNotEquals(list.get(0).getFileName(), list.get(1).getFileName());
        // The second send must leave the first text's file byte for byte as it was.
        assertArrayEquals(sent, board.file(list.get(0).getFileName()));
        assertNotNull(board.file(list.get(1).getFileName()));
    }

    // ---- add a video, and cancel ----

    @Test
    public void addVideoPutsFileAndItemOnTheBoard() throws Exception {
        boardHas("menu.jpg");
        open(false);
        // Sent after menu.jpg was already listed, so it must come second in the playlist.
        Thread send = sendVideo("clip.mp4", 100_000, "Promo");
        waitFor("send finished", () -> !send.isAlive());

        assertArrayEquals(videoData, board.file("clip.mp4"));
        List<PlayListInfo> list = boardItems();
        assertEquals(Arrays.asList("menu.jpg", "clip.mp4"), names(list));
        assertEquals(2, list.get(1).getFileType());
        assertEquals(3, list.get(1).getDuration());
        assertEquals(Arrays.asList("menu.jpg", "clip.mp4 (Promo)"), shownRows());
        // The local copy in the files directory is removed once sent.
        assertFalse(new File(context.getFilesDir(), "clip.mp4").exists());
    }

    @Test
    public void cancellingASendLeavesThePlaylistAsItWas() throws Exception {
        boardHas("menu.jpg");
        // The playlist's exact bytes, to prove a cancelled send rewrites nothing.
        byte[] listBefore = board.file(PLAYLIST);
        open(false);
        // 4 MB keeps the upload running long enough to cancel it partway.
        Thread send = sendVideo("long.mp4", 4 * 1024 * 1024, "");
        // Cancel waits until the progress dialog shows and has moved past 0%, so it hits a running
        // upload.
        waitFor("upload under way", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && !"0%".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_text)).getText()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.btn_cancel).performClick();
        waitFor("send finished", () -> !send.isAlive());

        assertFalse(progress.isShowing());
        assertNull(board.file("long.mp4"));
        // The playlist file is byte for byte as before, and no partial long.mp4 remains.
        assertArrayEquals(listBefore, board.file(PLAYLIST));
        assertEquals(Arrays.asList("menu.jpg"), shownRows());
        assertTrue(board.playing());
    }

    @Test
    public void aPickedFileWithNoVideoSizeOrNoVideoAtAllLeavesTheVideoPageUsable() throws Exception {
        File gallery = Files.createTempDirectory("gallery").toFile();
        File mov = new File(gallery, "holiday.mov");
        File notes = new File(gallery, "notes.mp4");
        // 1000 zero bytes under a .mov name, which gives no video size.
        Files.write(mov.toPath(), new byte[1000]);
        Files.write(notes.toPath(), "not a video".getBytes());
        // This exception makes setDataSource fail for notes.mp4, as for a file with no video at
        // all.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(notes.getPath()),
                new IllegalArgumentException("setDataSource failed"));
        // Demo mode needs no board, since only the video page is used.
        open(true);
        activity.findViewById(R.id.bt_add_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(AddVideoFragment.class);
        for (File picked : new File[] {mov, notes}) {
            page.findViewById(R.id.bt_select_video).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            shadowOf(Looper.getMainLooper()).idle();

            // After either pick, picking again and both scale options stay enabled while adding
            // stays disabled.
            for (int id : new int[] {R.id.bt_select_video, R.id.radioCenterCrop, R.id.radioFitXY}) {
                assertTrue(activity.getResources().getResourceEntryName(id), page.findViewById(id).isEnabled());
            }
            assertFalse(page.findViewById(R.id.button_add_video).isEnabled());
        }
        // The hint shows the import error from the last pick.
        assertEquals(context.getString(R.string.importing_video_error),
                ((TextView) page.findViewById(R.id.tvProgressHint)).getText().toString());
    }

    // ---- the free-space rule ----

    @Test
    public void aFileOverTheFreeSpaceIsNotSentNorAskedOfTheBoard() throws Exception {
        // 1 MB here is 1,048,576 bytes.
        board.capacity(1024 * 1024);
        open(false);
        Thread first = sendVideo("a.mp4", 600_000, "");
        waitFor("first send", () -> !first.isAlive());
        assertNotNull("600 KB fits the empty 1 MB board", board.file("a.mp4"));

        // now about 430 KB are free: the app's check, on the refreshed free space, must stop it before the board refuses it
        int dialogs = ShadowDialog.getShownDialogs().size();
        // After the first send 1,048,576 - 600,000 leaves 448,576 bytes, about 438 KB, less the
        // playlist file. A second 600,000 bytes cannot fit.
        Thread second = sendVideo("b.mp4", 600_000, "");
        waitFor("second send", () -> !second.isAlive());
        assertNull(board.file("b.mp4"));
        assertEquals(Arrays.asList("a.mp4"), names(boardItems()));
        assertEquals("no progress and no upload failure shown", dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(Arrays.asList("a.mp4"), shownRows());
        assertTrue(board.playing());
    }

    // ---- reorder ----

    @Test
    public void movingAnItemUpChangesTheOrderInTheBoardsPlaylistFile() throws Exception {
        boardHas("a.jpg", "b.jpg", "c.jpg");
        open(false);
        // Clicking row 2 selects c.jpg before it is moved.
        playListView().performItemClick(rowView(2), 2, 2);
        // Moving up swaps it with b.jpg, giving a, c, b on both board and screen.
        activity.findViewById(R.id.bt_move_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("a.jpg", "c.jpg", "b.jpg"), names(boardItems()));
        assertEquals(Arrays.asList("a.jpg", "c.jpg", "b.jpg"), shownRows());
        assertTrue(board.playing());

        // a later delete works on the new order
        rowView(1).findViewById(R.id.ib_remove_content).performClick();
        // Removing row 1, now c.jpg, must leave a and b, proving the delete uses the new order.
        waitFor("deleted", () -> shownRows().size() == 2);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), names(boardItems()));
    }

    // ---- delete, and the delete-only-when-unused rule ----

    @Test
    public void deletingAnItemDeletesItsMediaFileOnlyWhenNoOtherItemUsesIt() throws Exception {
        boardHas("logo.jpg", "menu.jpg");
        // Reopening the list appends a third item that reuses logo.jpg, giving logo, menu, logo.
        PlayListXmlDeal list = new PlayListXmlDeal(new File(store, PLAYLIST).getPath());
        list.addPlayListItem("logo.jpg", 1, 20, 1, "again");
        list.saveToFile();
        open(false);

        rowView(0).findViewById(R.id.ib_remove_content).performClick(); // logo.jpg, still used by the last item
        shadowOf(Looper.getMainLooper()).idle();
        // Only the item goes. logo.jpg's file stays because the third item still plays it.
        assertEquals(Arrays.asList("menu.jpg", "logo.jpg"), names(boardItems()));
        assertNotNull(board.file("logo.jpg"));

        rowView(0).findViewById(R.id.ib_remove_content).performClick(); // menu.jpg, used by nothing else
        ListView lv = playListView(); // a layout pass (the list moved a pixel) before the posted refresh
        new Handler(Looper.getMainLooper()).post(() -> lv.layout(lv.getLeft(), lv.getTop() + 1, lv.getRight(), lv.getBottom() + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("logo.jpg"), names(boardItems()));
        // menu.jpg had no other user, so its file is deleted with the item.
        assertNull(board.file("menu.jpg"));
        assertNotNull(board.file("logo.jpg"));
        // The remaining item is the reused one, shown with its remark.
        assertEquals(Arrays.asList("logo.jpg (again)"), shownRows());
        assertTrue(board.playing());
    }

    // ---- demo board ----

    @Test
    public void demoBoardAddsTheItemToItsLocalPlaylist() throws Exception {
        open(true);
        // Adding must be enabled on a demo board.
        assertTrue(activity.findViewById(R.id.bt_add_text).isEnabled());
        activity.findViewById(R.id.bt_add_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(TextToImageFragment.class);
        ((EditText) page.findViewById(R.id.et_text_input)).setText("Hello");
        page.findViewById(R.id.btn_preview).performClick();
        page.findViewById(R.id.btn_send).performClick();
        waitFor("demo item in the list", () -> playListView().getAdapter().getCount() == 1);

        // A demo screen keeps its playlist in demoPlayList.xml in the app's files directory, not
        // on a board.
        List<PlayListInfo> local = items(new File(context.getFilesDir(), "demoPlayList.xml").getPath());
        assertEquals(1, local.size());
        assertEquals(0, local.get(0).getFileType());
    }
}
