/*
 * Screen for one LED board: it reads the board's name, address, panel size and demo flag from the
 * launching Intent, and hosts four fragments that it switches between. For a real board, a chain
 * of callbacks runs: BLE connect, then a WiFi status query over BLE, then a TCP socket to the
 * reported address. After that it downloads the playlist XML, syncs the board clock, reads disk
 * space and checks the lock state, and finally refreshes the main fragment. Uploads and deletes
 * share hgmSerialComu, play_list_deal and the parsed disk sizes. Each one pauses playback, sends
 * the media file and the rewritten playlist, then resumes playback. A demo board never connects:
 * edits only change the local demoPlayList.xml, and upload progress is simulated.
 */
package com.lorveno.ledmessager.content_deal;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.comu.BluetoothManager;
import com.lorveno.ledmessager.comu.HGMBleUart;
import com.lorveno.ledmessager.comu.HGMBleUiInterface;
import com.lorveno.ledmessager.comu.HGMSerialComu;
import com.lorveno.ledmessager.comu.HGMSerialComuCallBack;
import com.lorveno.ledmessager.comu.HGMTcpIfCallBack;
import com.lorveno.ledmessager.comu.HGMTcpInterface;
import com.lorveno.ledmessager.ui.ProgressDialog;
import com.lorveno.ledmessager.ui.listView.PlayListInfo;
import com.lorveno.ledmessager.xml_deal.PlayListXmlDeal;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public class LedBoardActivity extends AppCompatActivity {
    /**
     * Created in onCreate, so it is bound to the main looper; it carries only the 10-second BLE
     * timeout, and removeCallbacksAndMessages(null) cancels that timeout.
     */
    private Handler handler; // 声明主线程Handler对象
    private String strLedBoardName;
    private String strDeviceAddress;
    private String strPanelWidth;
    private String strPanelHeight;

    public String getStrPanelWidth() {
        return strPanelWidth;
    }

    public String getStrPanelHeight() {
        return strPanelHeight;
    }

    /**
     * When true, initializeBluetoothConnection is never called, so hgmBleInterface,
     * hgmTcpInterface and hgmSerialComu stay null and every add goes through uploadFileDemo.
     */
    public boolean isDemoDevice;
    /**
     * These indexes point into the fragments array, so their values must match the order used in
     * initFragment.
     */
    private final int FRAGMENT_ID_LED_BOARD_MAIN = 0;
    private final int FRAGMENT_ID_ADD_PICTURE = 1;
    private final int FRAGMENT_ID_ADD_VIDEO = 2;
    private final int FRAGMENT_ID_ADD_TEXT = 3;
    private Fragment[] fragments;
    /**
     * Starts at 0, the main fragment, which matches the fragment that initFragment puts on screen
     * first.
     */
    private int lastFragment;
    private Toolbar toolbar;
    private FragmentManager mFragmentManager;
    private LedBoardMainFragment ledBoardMainFragment;
    private AddPictureFragment addPictureFragment;
    private AddVideoFragment addVideoFragment;
    private TextToImageFragment addTextFragment;
    private String playListFileName;
    /**
     * Type codes stored with each playlist item by addPlayListItem.
     */
    private final int FILE_TYPE_TEXT = 0;
    private final int FILE_TYPE_PICTURE = 1;
    private final int FILE_TYPE_VIDEO = 2;
    /**
     * Parsed from the board's decimal reply in getDiskInfo; CheckDiskAvailable multiplies the free
     * value by 1000 before comparing it with a file length in bytes.
     */
    private long DiskTotalSize = 0;
    private long DiskFreeSize = 0;
    private String filePath; // app路径
    private ProgressDialog progressDialog;
    private int ListViewSelectId = -1; // 列表中被选中条目的ID
    private BluetoothAdapter mBluetoothAdapter; // 声明蓝牙适配器对象
    private static final int REQUEST_ENABLE_BT = 5001;  // 提升 requestCode 增加唯一性

    public HGMBleUart hgmBleInterface;

    public HGMTcpInterface hgmTcpInterface;

    public HGMSerialComu hgmSerialComu;
    /**
     * Two ints filled by recWifiStatus; only index 0 is read.
     */
    public int[] wifi_status;
    /**
     * Receives the board's network address from recWifiStatus and is handed unchanged to
     * initSocket.
     */
    public byte[] wifi_address = new byte[100];

    /**
     * Stays null until onCreate builds it for a demo board or runnableTcpInitFinished builds it
     * after downloading the playlist; every playlist edit depends on one of those steps having
     * run.
     */
    PlayListXmlDeal play_list_deal;

    /**
     * Set only by checkAuthorization, from the board's check status.
     */
    public boolean isProtectSwOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_led_board);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        handler = new Handler();
        Intent intent = getIntent(); // 通过该方法获取跳转时携带 Intent 对象
        wifi_status = new int[2];
        isProtectSwOn = false;
        strLedBoardName = intent.getStringExtra("LedBoardName");
        strDeviceAddress = intent.getStringExtra("DeviceAddress");
        strPanelWidth = intent.getStringExtra("PanelWidth");
        strPanelHeight = intent.getStringExtra("PanelHeight");
        isDemoDevice = intent.getBooleanExtra("isDemoDevice", false);

        toolbar = findViewById(R.id.led_board_tool_bar);
        toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_ios_new_24);// 为Toolbar设置左侧的返回按钮
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 实现销毁时先断开蓝牙连接
                if(hgmBleInterface != null)
                    hgmBleInterface.close();
                finish(); // 销毁当前Activity
            }});
        toolbar.setTitle(strLedBoardName);
        toolbar.setSubtitle(getString(R.string.pixel)+strPanelWidth+"X"+strPanelHeight);

        playListFileName = getString(R.string.play_list_xml_name);
        filePath = getApplicationContext().getFilesDir().toString();
        initFragment();
        // 初始化蓝牙适配器（注意 requestCode 使用唯一值）
        mBluetoothAdapter = BluetoothManager.getInstance().getBluetoothAdapter();
        // The return skips both the demo playlist and the connection; the warning dialog's button
        // then finishes the activity.
        if (mBluetoothAdapter == null) {
            showBleDeviceWarnDialog();
            return; // 初始化失败，直接退出
        }
        // 检查蓝牙是否已开启
        if (!mBluetoothAdapter.isEnabled()) {
            // onActivityResult finishes the activity whatever the user answers, so the board
            // screen has to be opened again once Bluetooth is on.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            if(isDemoDevice) {
                play_list_deal = new PlayListXmlDeal(
                        getApplicationContext().getFilesDir().toString()
                                + File.separator
                                + "demoPlayList.xml"
                );
                // The demo board gets a fresh local playlist each time the screen opens.
                play_list_deal.createNewXmlDocument();
            }
            else {
                // 初始化蓝牙连接
                initializeBluetoothConnection();
            }
        }
    }

    /**
     * Only starts the chain: BLE connect → bleConnectFinish → runnableSetnetwork, which brings up
     * TCP → tcpConnectFinish → runnableTcpInitFinished. Each completion step runs on its own new
     * thread because it blocks while waiting for board replies.
     */
    private void initializeBluetoothConnection() {
        hgmBleInterface = new HGMBleUart();
        hgmBleInterface.RecBufClear();

        // 设置 BLE UI 回调
        HGMBleUiInterface bleListener = new HGMBleUiInterface() {
            @Override
            public void bleConnectFinish() {
                new Thread(runnableSetnetwork).start();
            }

            @Override
            public void bleConnectFail() {
                // Ends in a dialog whose only button closes the activity.
                showBleDeviceConnectErrorDialog(); // 显示错误提示
            }
        };

        hgmBleInterface.setBleUiInterface(bleListener);
        hgmBleInterface.Init(mBluetoothAdapter, this, strDeviceAddress);
        hgmBleInterface.ConnectDevice();

        // 初始化 TCP 接口
        hgmTcpInterface = new HGMTcpInterface();
        HGMTcpIfCallBack tcpCallBack = new HGMTcpIfCallBack() {
            @Override
            public void tcpConnectFinish() {
                new Thread(runnableTcpInitFinished).start();
            }
        };
        hgmTcpInterface.setHgmTcpIfCallBack(tcpCallBack);

        // 初始化串口通信接口（统一对外）
        hgmSerialComu = new HGMSerialComu();
        hgmSerialComu.initTcpInterface(hgmTcpInterface);
        hgmSerialComu.initBleUartInterface(hgmBleInterface);
        // Selecting BLE first lets the WiFi status query travel over BLE; runnableTcpInitFinished
        // switches to TCP once the socket is up.
        hgmSerialComu.selectInterfaceBle();

        HGMSerialComuCallBack hgmSerialComuCallBack = new HGMSerialComuCallBack() {
            @Override
            public void putFileProgress(float ratio) {
                // ratio is a fraction, so 0.375 becomes 37 after truncation.
                updateProgress((int)(ratio*100));
            }
        };
        hgmSerialComu.setHgmSerialComuCallBack(hgmSerialComuCallBack);

        // 10 秒超时检测
        handler.postDelayed(runnableBleComuError, 10000);
    }

    Runnable runnableBleComuError = new Runnable() {
        @Override
        public void run() {
            showBleDeviceConnectErrorDialog();
        }
    };

    Runnable runnableSetnetwork = new Runnable() {
        @Override
        public void run() {
            int result;
            // Removing the timeout first means a slow WiFi status reply is not also reported as a
            // BLE failure.
            handler.removeCallbacksAndMessages(null);
            // A result of 0 means no reply; otherwise wifi_status[0] above zero means the board is
            // on WiFi and wifi_address holds where to open the socket.
            result = hgmSerialComu.recWifiStatus(wifi_status, wifi_address);
            if (result == 0) {
                showBleDeviceConnectErrorDialog();
            }
            else {
                if (wifi_status[0] > 0) {
                    // Completion is reported through tcpConnectFinish, which starts
                    // runnableTcpInitFinished.
                    hgmTcpInterface.initSocket(wifi_address);
                } else {
                    showWiFiConnectErrorDialog();
                }
            }
        }
    };

    Runnable runnableTcpInitFinished = new Runnable() {
        @Override
        public void run() {
            // BLE was only needed to learn the WiFi address, so it is closed as soon as TCP has
            // been attempted.
            if (hgmBleInterface != null) {
                hgmBleInterface.close();
            }
            if (!hgmTcpInterface.getTcpSocketStatus()) {
                showWiFiConnectErrorDialog();
            } else {
                hgmTcpInterface.RecBufClear();
                hgmTcpInterface.startRecvMsg();
                // Switches the shared channel to TCP, so that GetFile and every later call use the
                // socket.
                hgmSerialComu.selectInterfaceUdpTcp();
                // A return of 1 means the playlist was written into the app files directory;
                // PlayListXmlDeal then works on that local copy.
                if (hgmSerialComu.GetFile(filePath + File.separator, playListFileName) == 1) {
                    play_list_deal = new PlayListXmlDeal(filePath + File.separator + playListFileName);
                } else {
                    showWiFiConnectErrorDialog();
                }
            }
            hgmSerialComu.syncBoardTime();
            getDiskInfo();
            // The authorization exchange waits for the board, so it stays on this worker thread;
            // it shows its dialog through runOnUiThread.
            checkAuthorization();
            // Fragment work must run on the UI thread, since this runnable executes on a worker
            // thread.
            runOnUiThread(() -> {
                ledBoardMainFragment.upDatePlayListView();
                ledBoardMainFragment.enableAllButton();
            });
        }
    };

    /**
     * Sends the decimal text of 168 as UTF-8 bytes ("168", three bytes) and gets back the check
     * status. A result of 0 or below is returned unchanged and leaves isProtectSwOn as it was.
     * Otherwise the flag is true only when devCheckStatus[0] is 1, and then the lock dialog is
     * posted to the UI thread.
     */
    private int checkAuthorization(){
        int devCheckStatus[] = new int[1];
        int devProtectStatus[] = new int[1];
        int devAsCode;
        int devAuthorizationCode = 168;
        int periphInterfaceReceived;

        String stringAsCode = Integer.toString(devAuthorizationCode);
        byte[] byteAsCode = stringAsCode.getBytes(StandardCharsets.UTF_8);
        periphInterfaceReceived = hgmSerialComu.checkAuthorizationCode(byteAsCode, devCheckStatus, devProtectStatus);
        if (periphInterfaceReceived <= 0) {
            return periphInterfaceReceived;
        } else {
            if (devCheckStatus[0] == 1) {
                isProtectSwOn = true;
            } else {
                isProtectSwOn = false;
            }
            if (isProtectSwOn) {
                runOnUiThread(() -> showLockedAlertDialog());
            }
            return 1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is handled, and it finishes the activity whatever resultCode
        // holds.
        switch (requestCode) {
            // 当请求码为REQUEST_ENABLE_BT，即请求开启蓝牙
            case REQUEST_ENABLE_BT:
                finish(); // 销毁当前Activity
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理所有 Handler 消息
        handler.removeCallbacksAndMessages(null);
        // 断开 TCP 连接
        if (hgmTcpInterface != null) {
            hgmTcpInterface.disConnect();
        }
        // 关闭 BLE 连接
        if (hgmBleInterface != null) {
            hgmBleInterface.close();
        }
    }

    /**
     * These wrappers post to the UI thread because they are called from the worker threads of the
     * connection chain and uploads.
     */
    private void showBleDeviceWarnDialog() {
        runOnUiThread(() -> showComuWarnDialog(getString(R.string.bluetooth_setting), getString(R.string.activity_set_parameter_bluetooth_not_find)));
    }
    private void showBleDeviceConnectErrorDialog() {
        runOnUiThread(() -> showComuWarnDialog(getString(R.string.bluetooth_setting), getString(R.string.activity_set_parameter_connect_error)));
    }
    private void showWiFiConnectErrorDialog() {
        runOnUiThread(() -> showComuWarnDialog(getString(R.string.wifi_setting), getString(R.string.activity_led_board_wifi_comu_error1)));
    }
    private void showFileUploadFailDialog() {
        runOnUiThread(() -> showComuWarnDialog(getString(R.string.wifi_setting), getString(R.string.activity_led_board_file_upload_fail)));
    }
    /**
     * The positive button of every communication warning finishes the activity, so any connection
     * error closes the board screen.
     */
    private void showComuWarnDialog(String title, String Message) {
        // 创建 AlertDialog.Builder 对象来构建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 设置对话框的图标
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // 设置对话框的标题
        builder.setTitle(title);
        // 设置对话框的消息内容
        builder.setMessage(Message);
        // 设置对话框的按钮（例如，确定和取消按钮）
        builder.setPositiveButton(getString(R.string.Sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // “确定”按钮的点击事件处理逻辑
                finish(); // 销毁当前Activity
            }
        });
        // 创建并显示对话框
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Unlike the communication warnings, this dialog only informs; its button dismisses it and
     * leaves the activity open.
     */
    private void showLockedAlertDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.led_display_locked_message))
                .setPositiveButton(getString(R.string.ok), null)
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result =  super.onOptionsItemSelected(item);
        if(item.getItemId() == android.R.id.home) {
            // hgmSerialComu and hgmBleInterface are created together in
            // initializeBluetoothConnection, so the check on one covers the close of the other.
            if(hgmSerialComu!=null)
                hgmBleInterface.close();
            finish();
            return true;
        }
        return result;
    }

    @Override
    public boolean deleteFile(String filePath){
        boolean status = false;
        File file = new File(filePath);
        // 路径为文件且存在则进行删除
        if(file.isFile() && file.exists()) {
            status = file.delete();
        }
        return status;
    }

    // 本方法用于删除指定目录下的音视频文件
    public boolean deleteAvFileInDirectory(String directoryPath) {
        boolean status = true;
        if(!directoryPath.endsWith(File.separator)){ // 如果文件路径后面没有/,则自动补齐/
            directoryPath = directoryPath + File.separator;
        }
        File dirFile = new File(directoryPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        File[] files = dirFile.listFiles();
        int count = 0;
        for (; count < files.length; count++) {
            if (files[count].isFile()) {
                String filename = files[count].getName();
                filename = filename.substring(filename.lastIndexOf(".")+1);
                if(filename.equals("mp4") || filename.equals("jpg")) { // 如果文件是.mp4或jpg格式
                    status = deleteFile(files[count].getAbsolutePath());
                }
                if(!status) {
                    break;
                }
            }
        }
        return status;
    }

    public void addText(String addFilePath, String fileName, int duration, int transitions, String remark){
        if(isDemoDevice == true){
            uploadFileDemo(addFilePath, fileName, duration, transitions, FILE_TYPE_TEXT, remark);
        }else {
            uploadFile(addFilePath, fileName, duration, transitions, FILE_TYPE_TEXT, remark);
        }
    }

    public void addPicture(String addFilePath, String fileName, int duration, int transitions, String remark){
        if(isDemoDevice == true){
            uploadFileDemo(addFilePath, fileName, duration, transitions, FILE_TYPE_PICTURE, remark);
        }else {
            uploadFile(addFilePath, fileName, duration, transitions, FILE_TYPE_PICTURE, remark);
        }
    }

    /**
     * Unlike text and pictures, a video is always read from the app files directory rather than
     * from a path given by the caller.
     */
    public void addVideo(String fileName, int duration, int transitions, String remark) {
        if(isDemoDevice == true){
            uploadFileDemo(filePath, fileName, duration, transitions, FILE_TYPE_VIDEO, remark);
        }else {
            uploadFile(filePath, fileName, duration, transitions, FILE_TYPE_VIDEO, remark);
        }
    }

    /**
     * The filePath parameter hides the field; the playlist upload uses this.filePath. A stopPlay
     * result of -1 skips the upload and also skips the resume. When the file is missing or too
     * large, nothing is sent and play resumes. Only a PutFile result of 1 records the item, saves
     * and uploads the playlist, and refreshes the disk numbers.
     */
    public void uploadFile(String filePath, String fileName, int duration, int transitions, int file_type, String remark) {
        int status;
        status = hgmSerialComu.stopPlay();
        boolean playStopped = status != -1;
        if (status != -1) {
            status = CheckDiskAvailable(filePath + File.separator, fileName);
        }
        if (status == 1) {
            delay100Ms();
            showProgressDialog();
            status = hgmSerialComu.PutFile(filePath + File.separator, fileName);
            dismissProgressDialog();
            if (status == 0) {
                showFileUploadFailDialog();
            } else if (status == 1) {
                play_list_deal.addPlayListItem(fileName, duration, transitions, file_type, remark);
                play_list_deal.saveToFile();
                hgmSerialComu.PutFile(this.filePath + File.separator, playListFileName);
                getDiskInfo();
            }
        }
        if (playStopped) hgmSerialComu.resumePlay(); // 重新开始播放

        // Runs whatever the outcome, so the mp4 and jpg copies in the source directory are removed
        // even after a failed or skipped upload.
        deleteAvFileInDirectory(filePath + File.separator); // 删除保存在app目录下的文件
    }

    /**
     * Twenty steps of 200 ms take about 4 seconds, and the progress goes 0, 5, … 95 without
     * reaching 100 before dismissal. The sleeps block whichever thread calls this method.
     */
    public void uploadFileDemo(String filePath, String fileName, int duration, int transitions, int file_type, String remark) {
        int progress;

        showProgressDialog();
        for(progress=0; progress<100; progress+=5) {
            updateProgress(progress);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Log.d("LedBoardActivity", "delay error"+e.getMessage());
            }
        }
        dismissProgressDialog();
        play_list_deal.addPlayListItem(fileName, duration, transitions, file_type, remark);
        play_list_deal.saveToFile();
    }

    public void updatePlayListOrder(List<PlayListInfo> data) {
            // The activity's own playlist (demoPlayList.xml for the demo board), so later adds and
            // deletes work on the new order.
            // The local playlist is rebuilt in the order of data before anything is sent to the
            // board.
            play_list_deal.clearAllItems();

            for (int i = 0; i < data.size(); i++)
                play_list_deal.addPlayListItem(data.get(i));
            play_list_deal.saveToFile();

            // A demo board stops at the local save; a real board receives the rewritten playlist
            // only if stopPlay did not return -1.
            if(isDemoDevice == false) {
                int status;
                status = hgmSerialComu.stopPlay();
                if (status != -1) {
                    delay100Ms();
                    hgmSerialComu.PutFile(filePath + File.separator, playListFileName);
                    hgmSerialComu.resumePlay(); // 重新开始播放
                }
            }
    }

    /**
     * Sets the same flag as the progress dialog's cancel button.
     */
    public void cancelAddingFile() {
        hgmSerialComu.setCancelSending(true);
    }

    public void deletePlaylistItem(int listItemId) {
        PlayListInfo itemInfo = new PlayListInfo("", 0);
        PlayListInfo otherItemInfo = new PlayListInfo("", 0);
        int delFileFlag = 1;
        int status;

        if (listItemId >= 0) {
            // The item is read before removal because listItemId refers to the list as it was
            // before the delete.
            play_list_deal.getItemInfo(listItemId, itemInfo);

            // 删除选中播放条目播放列表xml文件中对应的item
            play_list_deal.RemoveItem(listItemId);
            play_list_deal.saveToFile();

            if(isDemoDevice == false) {
                // 查看对应媒体文件是否在列表中有重复条目
                for (status = 0; status < play_list_deal.getItemNum(); status++) {
                    play_list_deal.getItemInfo(status, otherItemInfo);
                    if (otherItemInfo.getFileName().equals(itemInfo.getFileName())) {
                        delFileFlag = 0;
                    }
                }

                // The uploaded playlist is the reformatted file, written after the removal and
                // save above.
                play_list_deal.reformatXmlWithoutEmptyLines(getApplicationContext(), playListFileName); // 播放列表xml重新排版，除去空行

                status = hgmSerialComu.stopPlay();
                delay100Ms();
                if (status != -1) {
                    hgmSerialComu.PutFile(filePath + File.separator, playListFileName);
                    if (delFileFlag > 0) { // 如果列表中没有同名文件,则删除板卡中的对应媒体文件
                        hgmSerialComu.DeleteFile(itemInfo.getFileName());
                    }
                    getDiskInfo();
                    hgmSerialComu.resumePlay(); // 重新开始播放
                }
            }
        }
    }

    /**
     * Only the main fragment is put on screen here; the others are added the first time
     * switchFragment shows them.
     */
    private void initFragment() {
        ledBoardMainFragment = new LedBoardMainFragment();
        addPictureFragment = new AddPictureFragment();
        addVideoFragment = new AddVideoFragment();
        addTextFragment = new TextToImageFragment();
        fragments = new Fragment[]{ledBoardMainFragment, addPictureFragment, addVideoFragment, addTextFragment};
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.led_board_page_controller, ledBoardMainFragment).commit();
    }
    //切换Fragment
    private void switchFragment(int lastFragment, int currentFragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.hide(fragments[lastFragment]);
        if (!fragments[currentFragment].isAdded()) {
            transaction.add(R.id.led_board_page_controller, fragments[currentFragment]);
        }
        transaction.show(fragments[currentFragment]);
        transaction.commitAllowingStateLoss();
    }

    public void FragmentSwitchToLedBoardMain() {
        switchFragment(lastFragment, FRAGMENT_ID_LED_BOARD_MAIN);
        lastFragment = FRAGMENT_ID_LED_BOARD_MAIN;
    }

    public void FragmentSwitchToAddPicture(){
        // The flag is set before the fragment is shown, so it is in place when the add-picture
        // screen appears.
        addPictureFragment.needSelectPictureFile = true;
        switchFragment(lastFragment, FRAGMENT_ID_ADD_PICTURE);
        lastFragment = FRAGMENT_ID_ADD_PICTURE;
    }

    public void FragmentSwitchToAddVideo(){
        addVideoFragment.needSelectVideoFile = true;
        switchFragment(lastFragment, FRAGMENT_ID_ADD_VIDEO);
        lastFragment = FRAGMENT_ID_ADD_VIDEO;
    }

    public void FragmentSwitchToAddText(){
        switchFragment(lastFragment, FRAGMENT_ID_ADD_TEXT);
        lastFragment = FRAGMENT_ID_ADD_TEXT;
    }

    /**
     * The board's reply is ASCII decimal text: the total size, a space, then the free size, ending
     * at a zero byte. For example, "2048 1024" gives a total of 2048 and a free size of 1024. When
     * the status is not 1, the previous values are kept.
     */
    private void getDiskInfo() {
        byte diskInfoBytes[] = new byte[100];
        int status,j;

        // Zero-filling makes sure both loops stop at the end of the reply. If the total ends at a
        // zero byte, j++ steps past it onto zeros, and the free size becomes 0.
        Arrays.fill(diskInfoBytes, (byte) (0x00)); // 清空之前接收到的存储空间数据
        status = hgmSerialComu.recDiskInfo(diskInfoBytes);
        if (status != 1)
            return;
        DiskTotalSize = 0;
        for(j=0; j<100; j++){
            if(diskInfoBytes[j] == 0x20 || diskInfoBytes[j] == 0x00) { // 本循环提取磁盘总容量信息
                break;
            }
            DiskTotalSize = DiskTotalSize*10 + (diskInfoBytes[j] - 0x30);
        }
        DiskFreeSize = 0;
        for(j++; j<100; j++){  // 本循环提取磁盘空余容量信息
            if(diskInfoBytes[j] == 0x00) {
                break;
            }
            DiskFreeSize = DiskFreeSize*10 + (diskInfoBytes[j] - 0x30);
        }
        runOnUiThread(() -> ledBoardMainFragment.updateDiskFreeSpace(DiskFreeSize, DiskTotalSize));
    }

    public long getDiskTotalSize(){
        return DiskTotalSize;
    }

    public long getDiskFreeSize(){
        return DiskFreeSize;
    }

    /**
     * Returns -1 if the path is missing or is not a file, 1 if the file fits, and 0 otherwise.
     * With a free size of 1024 the limit is 1,023,000 bytes, so a 1,100,000-byte file gets 0. With
     * a free size of 0 the limit is -1000, so every file gets 0.
     */
    private int CheckDiskAvailable(String filePath, String fileName) {
        int diskAvailable = 0;
        File file = new File(filePath + fileName);
        if (file.exists()) {
            if (file.isFile()) {
                long length = file.length();
                if (length < (DiskFreeSize - 1) * 1000) {
                    diskAvailable = 1;
                } else
                    diskAvailable = 0;
            } else
                diskAvailable = -1;
        } else
            diskAvailable = -1;
        return diskAvailable;
    }

    /**
     * Safe to call from any thread, since it posts to the UI thread.
     */
    public void updatePlayListView() {
        runOnUiThread(() -> ledBoardMainFragment.upDatePlayListView());
    }


    private void delay100Ms(){
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets code further up the worker thread still see the
            // interruption.
            Thread.currentThread().interrupt(); // 重新设置中断状态
        }
    }

    /**
     * The dialog is created in a posted task, so progressDialog is still null until that task runs
     * on the UI thread.
     */
    private void showProgressDialog() {
        runOnUiThread(() -> {
            progressDialog = ProgressDialog.show(LedBoardActivity.this);
            // 设置取消回调，当用户点击取消按钮时执行
            progressDialog.setCancelCallback(() -> {
                // 在这里执行取消逻辑，例如设置标志位来中断操作
                if (hgmSerialComu != null) {
                    hgmSerialComu.setCancelSending(true);
                }
            });
        });
    }

    private void updateProgress(int progress) {
        runOnUiThread(() -> {
            // Updates that arrive before the dialog exists, or after dismissDialog has cleared it,
            // are dropped.
            if (progressDialog != null) {
                progressDialog.setProgress(progress);
            }
        });
    }

    private void dismissProgressDialog() {
        runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Clearing the field makes later updateProgress calls ignore the closed dialog.
                progressDialog = null;
            }
        });
    }
}
