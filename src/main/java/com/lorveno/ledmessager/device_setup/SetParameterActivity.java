/*
 * Lets the user name an LED board and set its Wi-Fi credentials over Bluetooth LE, or simulate the
 * same flow in demo mode. onCreate connects to the board given by the intent extras. The BLE
 * callbacks then chain through runnableBleConnected and runnableEnableButton, which fetch panel
 * info, panel parameters, stored Wi-Fi settings and an access-point scan as files and fill the
 * form. The connect button sends the SSID and password and polls the result on a timer. Save
 * becomes usable only after a reported success, and it writes the board to the local board list
 * and pushes the panel parameter file back. One Handler carries every timed step, so clearing it
 * cancels whatever is still pending.
 */
package com.lorveno.ledmessager.device_setup;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.common.RequestCodeConstants;
import com.lorveno.ledmessager.comu.BluetoothManager;
import com.lorveno.ledmessager.comu.HGMBleUart;
import com.lorveno.ledmessager.comu.HGMBleUiInterface;
import com.lorveno.ledmessager.comu.HGMSerialComu;
import com.lorveno.ledmessager.ui.listView.ApScanListAdapter;
import com.lorveno.ledmessager.ui.listView.ApScanListInfo;
import com.lorveno.ledmessager.xml_deal.ApSSIDXmlDeal;
import com.lorveno.ledmessager.xml_deal.LedBoardListXmlDeal;
import com.lorveno.ledmessager.xml_deal.PanelInfoXmlDeal;
import com.lorveno.ledmessager.xml_deal.PanelParameterXmlDeal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Expects the extras "DeviceName", "DeviceAddress" and "isDemoDevice", and reports result code 1
 * through the save button.
 */
public class SetParameterActivity extends AppCompatActivity {

    /**
     * Created in onCreate on the main thread, so every runnable posted here runs on the UI thread
     * and may touch views. Both runnableBleConnected and a successful Wi-Fi poll call
     * removeCallbacksAndMessages(null), which cancels all pending work, not only their own.
     */
    Handler handler;
    private PanelInfoXmlDeal panelInfoXmlDeal;
    private PanelParameterXmlDeal panelParameterXmlDeal;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * When true, no Bluetooth objects are ever built and hgmSerialComu stays null. Each click
     * handler checks this flag before using it.
     */
    private boolean isDemoDevice;
    private String strDeviceAddress, strDeviceName;
    private ApSSIDXmlDeal apSSIDXmlDeal;
    private Toolbar topToolBar;
    Button btConnectWifi;
    TextView tvStatusMsg;
    Button btSaveParameter;

    private HGMSerialComu hgmSerialComu;
    private HGMBleUart hgmUartInterface;

    private List<ApScanListInfo> listApScanListInfo;
    private ApScanListAdapter apScanListAdapter;
    private ListView lvApScanList;

    private CircularProgressIndicator progressIndicator;

    private EditText edLedBoardName;
    private EditText edWifiSsid;
    private EditText edWifiPassword;
    private ImageView ivWifiStatus;

    /**
     * Fallbacks that are kept when the panel info file cannot be fetched. Width and height are
     * written into the board list entry on save.
     */
    private String strPanel_Width = "140", strPanel_Height = "60", strPanel_Name = "Led Board1";

    /**
     * Each name is both the file requested from or sent to the board and the file's name inside
     * the app's files directory.
     */
    private final String FILE_NAME_AP_SCAN_RESULT = "__ap_scan_result.xml";
    private final String FILE_NAME_WIFI_SETTING = "__wifi_setting.ini";
    private final String FILE_NAME_PANEL_PARA = "__panel_para.xml";
    private final String FILE_NAME_PANEL_INFO = "__panel_info.xml";
    private String filePath;

    protected void setButton() {
        btConnectWifi = findViewById(R.id.btConnectWifi);
        btConnectWifi.setEnabled(false); //ble connecting not finish
        btConnectWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvStatusMsg.setText(getString(R.string.activity_set_parameter_led_board_connecting_wifi));
                progressIndicator.setVisibility(View.VISIBLE);
                progressIndicator.setIndeterminate(true);

                btConnectWifi.setEnabled(false);
                btSaveParameter.setEnabled(false);
                ivWifiStatus.setVisibility(View.INVISIBLE);

                // Demo mode has no board to talk to, so success is faked after one second.
                if (isDemoDevice) {
                    handler.postDelayed(runDemoConnectWifi, 1000);
                } else {
                    // Polls the board 3 s and 6 s after sending the credentials, then makes a
                    // final check at 10 s. A success at either early poll clears the handler, so
                    // the later polls, including the final one, never run.
                    hgmSerialComu.sendWifiSsidPassword(edWifiSsid.getText().toString(), edWifiPassword.getText().toString());
                    handler.postDelayed(runGetWifiConnectResult, 3000);
                    handler.postDelayed(runGetWifiConnectResult, 6000);
                    handler.postDelayed(runGetWifiConnectResultLast, 10000);
                }
            }
        });

        btSaveParameter = findViewById(R.id.btSaveSetting);
        btSaveParameter.setEnabled(false);
        btSaveParameter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result is set before the demo check, so the caller receives code 1 on both
                // paths.
                SetParameterActivity.this.setResult(1, intent);

                if(isDemoDevice) {
                    SetParameterActivity.this.finish();
                    return;
                }
                hgmSerialComu.syncBoardTime();

                // save the wifi ssid and password to LedBoardListXmlDeal
                String xmlName = getString(R.string.led_board_list_xml_name);
                // The board list lives in the app's files directory under the name from resources.
                // The entry combines the typed name and Wi-Fi fields with the device address and
                // the panel size.
                LedBoardListXmlDeal ledBoardListXmlDeal = new LedBoardListXmlDeal(getApplicationContext().getFilesDir().toString() + File.separator + xmlName);
                ledBoardListXmlDeal.AddLedBoard(edLedBoardName.getText().toString(), strDeviceAddress,
                        edWifiSsid.getText().toString(),
                        edWifiPassword.getText().toString(),
                        strPanel_Width, strPanel_Height);
                ledBoardListXmlDeal.SaveXmlFile();

                // The object is non-null only if runnableEnableButton fetched the panel parameter
                // file. Without it, the edited name is kept in the local list but is not sent to
                // the board.
                if (panelParameterXmlDeal != null) {
                    panelParameterXmlDeal.SetPanelName(edLedBoardName.getText().toString());
                    panelParameterXmlDeal.SaveXmlFile();
                    // Uploads the same file that was just rewritten with the new name, so the
                    // board receives the updated panel name.
                    hgmSerialComu.PutFile(filePath + File.separator, FILE_NAME_PANEL_PARA);
                }
                SetParameterActivity.this.finish();
            }
        });
    }

    /**
     * Must run before any code sets text on these fields, because the watchers are what lock the
     * save button again. The watchers use btSaveParameter, which setButton assigns right after
     * this call in onCreate.
     */
    void setEditTextListener() {
        edLedBoardName = findViewById(R.id.edLedBoardName);
        edWifiPassword = findViewById(R.id.edWifiPassword);
        edWifiSsid = findViewById(R.id.edWifiSsid);

        ivWifiStatus = findViewById(R.id.ivWifiStatus);
        ivWifiStatus.setImageResource(R.drawable.baseline_check_circle_24);
        ivWifiStatus.setVisibility(View.INVISIBLE);

        edWifiPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including text set by code or by tapping a scan entry, invalidates an
                // earlier successful test, so the user must connect again before saving.
                btSaveParameter.setEnabled(false);
            }
        });

        edWifiSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as for the password: a changed SSID needs a new connection test.
                btSaveParameter.setEnabled(false);
            }
        });
    }

    /**
     * Builds the views first because both the demo branch and the Bluetooth branch change them. It
     * then stops early for demo mode, a missing adapter, or a disabled adapter. Only an enabled
     * adapter starts the BLE connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_set_parameter);
        // Pads the root view by the system bar insets because edge-to-edge drawing lets content
        // run under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        Intent i = this.getIntent();
        strDeviceName = i.getStringExtra("DeviceName");
        strDeviceAddress = i.getStringExtra("DeviceAddress");
        isDemoDevice = i.getBooleanExtra("isDemoDevice", false);

        handler = new Handler();

        topToolBar = findViewById(R.id.set_parameter_tool_bar);
        topToolBar.setNavigationIcon(R.drawable.baseline_arrow_back_ios_new_24);
        topToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetParameterActivity.this.finish();
            }
        });
        topToolBar.setTitle(getString(R.string.activity_set_parameter_step2_set_wifi));

        // The order matters: the listeners are attached before setButton and before the demo
        // branch fills the fields.
        setEditTextListener();
        setButton();

        listApScanListInfo = new ArrayList<ApScanListInfo>();
        apScanListAdapter = new ApScanListAdapter(SetParameterActivity.this, listApScanListInfo);

        tvStatusMsg = findViewById(R.id.tv_status_msg);
        tvStatusMsg.setText(getString(R.string.activity_set_parameter_connecting_to_led_board));

        lvApScanList = findViewById(R.id.lv_WifiSsid);
        lvApScanList.setAdapter(apScanListAdapter);

        progressIndicator = findViewById(R.id.progress_set_parameter);
        progressIndicator.setIndeterminate(true); //default indeterminate
        progressIndicator.setVisibility(View.VISIBLE);
        progressIndicator.setMax(100);

        lvApScanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Copies only the SSID; the password must still be typed. The SSID watcher then
                // disables save.
                edWifiSsid.setText(listApScanListInfo.get(position).getAp_SSID() );
            }
        });

        filePath = getApplicationContext().getFilesDir().toString();
        // Pre-fills sample values and enables connect at once. Setting the text fires the
        // watchers, which keep save disabled.
        if (isDemoDevice) {
            edLedBoardName.setText(getString(R.string.demo_device));
            edWifiSsid.setText("Wi-Fi_SSID");
            edWifiPassword.setText("password");

            btConnectWifi.setEnabled(true);
            btSaveParameter.setEnabled(false);
            tvStatusMsg.setText("");
            progressIndicator.setIndeterminate(false);
            progressIndicator.setVisibility(View.INVISIBLE);
            return;
        }

        mBluetoothAdapter = BluetoothManager.getInstance().getBluetoothAdapter();
        // No adapter means the dialog's only button closes the screen.
        if (mBluetoothAdapter == null) {
            showBleDeviceWarnDialog();
            return;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Any result, including the user enabling Bluetooth, finishes the
            // activity, so this screen must be opened again.
            startActivityForResult(enableBtIntent, RequestCodeConstants.REQUEST_ENABLE_BLUETOOTH2);
        } else {
            // The serial layer is bound to the BLE UART and set to use it before any command is
            // sent through hgmSerialComu.
            hgmUartInterface = new HGMBleUart();
            hgmSerialComu = new HGMSerialComu();
            hgmSerialComu.initBleUartInterface(hgmUartInterface);
            hgmSerialComu.selectInterfaceBle();

            // The callbacks do not touch views themselves. They post to the handler, so the
            // follow-up runs in the main thread's queue.
            HGMBleUiInterface hgmBleUiInterface = new HGMBleUiInterface() {
                @Override
                public void bleConnectFinish() {
                    SetParameterActivity.this.handler.post(runnableBleConnected);
                }

                @Override
                public void bleConnectFail() {
                    SetParameterActivity.this.handler.post(runnableBleComuError);
                }
            };
            hgmUartInterface.setBleUiInterface(hgmBleUiInterface);

            // Clears the receive buffer, then initialises with the adapter and target address, and
            // only then connects.
            hgmUartInterface.RecBufClear();
            hgmUartInterface.Init(mBluetoothAdapter, this, strDeviceAddress);
            hgmUartInterface.ConnectDevice();
            // Connection timeout. It stays pending unless runnableBleConnected clears the handler,
            // in which case it fires the error dialog after 20 s.
            handler.postDelayed(runnableBleComuError, 20000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whatever the user chose in the enable prompt.
        if (requestCode == RequestCodeConstants.REQUEST_ENABLE_BLUETOOTH2) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending poll and connection step so none runs against a destroyed screen,
        // then closes the BLE link if one was built.
        handler.removeCallbacksAndMessages(null);
        if (hgmUartInterface != null) {
            hgmUartInterface.close();
        }
    }

    private void showBleDeviceWarnDialog() {
        // runOnUiThread lets this be called from any thread.
        runOnUiThread(() -> showWarningDialog(getString(R.string.bluetooth_setting), getString(R.string.activity_set_parameter_bluetooth_not_find)));
    }

    private void showBleDeviceConnectErrorDialog() {
        runOnUiThread(() -> showWarningDialog(getString(R.string.bluetooth_setting), getString(R.string.activity_set_parameter_connect_error)));
    }

    private void showWarningDialog(String title, String message) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(title);

        Drawable warningDrawable = AppCompatResources.getDrawable(this, android.R.drawable.ic_dialog_alert);
        if (warningDrawable != null) {
            // mutate() gives this dialog its own drawable state, so the tint does not leak to
            // other users of the same system icon.
            warningDrawable = warningDrawable.mutate();
            warningDrawable.setTint(ContextCompat.getColor(this, R.color.blue_primary));
        }
        builder.setIcon(warningDrawable);
        builder.setMessage(message);

        // Every warning ends the screen when confirmed.
        builder.setPositiveButton(getString(R.string.Sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SetParameterActivity.this.finish();
            }
        });
        builder.show();
    }

    /**
     * Runs once the BLE link is up. Clearing the handler here is what cancels the 20 s timeout.
     */
    Runnable runnableBleConnected = new Runnable() {
        @Override
        public void run() {
            SetParameterActivity.this.handler.removeCallbacksAndMessages(null);

            // request AP scan result
            if (hgmSerialComu.ScanWifiApInfo() == 1) {
                // A return of 1 means the scan request was accepted. The 2 s delay gives the board
                // time before the files are requested.
                SetParameterActivity.this.handler.postDelayed(runnableEnableButton, 2000);
            } else {
                showBleDeviceConnectErrorDialog();
            }
        }
    };

    Runnable runnableBleComuError = new Runnable() {
        @Override
        public void run() {
            showBleDeviceConnectErrorDialog();
        }
    };

    /**
     * Fetches four files in a fixed order on the UI thread, so each GetFile call blocks until it
     * returns. Any file that fails (GetFile not 1) is skipped, and the form keeps its current
     * values.
     */
    Runnable runnableEnableButton = new Runnable() {
        @Override
        public void run() {
            if (hgmSerialComu.GetFile(filePath + File.separator, FILE_NAME_PANEL_INFO) == 1) {
                panelInfoXmlDeal = new PanelInfoXmlDeal(filePath + File.separator + FILE_NAME_PANEL_INFO);
                String str[] = panelInfoXmlDeal.GetPanelInfo();
                // Index 0 is taken as the width and index 1 as the height. Both are kept as
                // strings for the board list.
                strPanel_Width = str[0];
                strPanel_Height = str[1];
            }
            if (hgmSerialComu.GetFile(filePath + File.separator, FILE_NAME_PANEL_PARA) == 1) {
                panelParameterXmlDeal = new PanelParameterXmlDeal(filePath + File.separator + FILE_NAME_PANEL_PARA);
                String str[] = panelParameterXmlDeal.GetPanelInfo();
                strPanel_Name = str[0];

                // The watchers fire here too, which keeps save disabled.
                edLedBoardName.setText(strPanel_Name);
            }

            // Posted rather than set directly, so the progress update runs after this runnable
            // returns.
            SetParameterActivity.this.handler.post(() -> progressIndicator.setProgress(25));

            if (hgmSerialComu.GetFile(filePath + File.separator, FILE_NAME_WIFI_SETTING) == 1) {
                // read wifi setting.ini file
                try {
                    // The settings file is read as Java properties. Only the keys "SSID" and
                    // "Password" are used, and a missing key leaves its field as it was.
                    Properties properties = new Properties();
                    FileInputStream inputStream = new FileInputStream(filePath + File.separator + FILE_NAME_WIFI_SETTING);
                    properties.load(inputStream);
                    inputStream.close();

                    if (properties.containsKey("SSID")) {
                        String strApSsid = String.valueOf(properties.get("SSID"));
                        edWifiSsid.setText(strApSsid);
                    }
                    if (properties.containsKey("Password")) {
                        String strApPassword = String.valueOf(properties.get("Password"));
                        edWifiPassword.setText(strApPassword);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Asks the board for its scan result before downloading the file that holds it.
            hgmSerialComu.GetScanWifiResult();
            SetParameterActivity.this.handler.post(() -> progressIndicator.setProgress(75));

            if (hgmSerialComu.GetFile(filePath + File.separator, FILE_NAME_AP_SCAN_RESULT) == 1) {
                apSSIDXmlDeal = new ApSSIDXmlDeal(filePath + File.separator + FILE_NAME_AP_SCAN_RESULT);

                // Rebuilds the list from scratch and merges repeated SSIDs into one entry that
                // keeps the largest signal value. For example, Home -70, Home -50, Cafe -80 gives
                // Home -50 and Cafe -80.
                listApScanListInfo.clear();
                for (int i = 0; i < apSSIDXmlDeal.GetItemNum(); i++) {
                    String str[] = apSSIDXmlDeal.GetItemInfo(i);
                    String apSsid = str[0];
                    // The second field must be an integer string, since it is parsed with
                    // Integer.parseInt.
                    int intStrt = Integer.parseInt(str[1]);
                    int j;
                    boolean alreadyListed = false;
                    for (j = 0; j < listApScanListInfo.size(); j++) {
                        if (apSsid.equals(listApScanListInfo.get(j).getAp_SSID())) {
                            alreadyListed = true;
                            if (intStrt > listApScanListInfo.get(j).getAp_SignalSTRT()) {
                                listApScanListInfo.get(j).setAp_SignalSTRT(intStrt);
                            }
                        }
                    }
                    if (!alreadyListed) {  // new wifi hotspot found
                        listApScanListInfo.add(new ApScanListInfo(apSsid, intStrt));
                    }
                }
                apScanListAdapter.notifyDataSetChanged();
            }

            // Ends loading whatever was fetched, so the user can connect even if every file
            // failed.
            progressIndicator.setIndeterminate(false);
            progressIndicator.setVisibility(View.GONE);
            btConnectWifi.setEnabled(true);

            tvStatusMsg.setText(getString(R.string.activity_set_parameter_led_board_connected));
        }
    };

    /**
     * Intermediate poll. recWifiStatus returns 1 when a reply was read, and fills the one-element
     * status array and a 32-byte address buffer as out-parameters. Only a status of 1 changes the
     * UI; anything else leaves the screen waiting for the next poll.
     */
    Runnable runGetWifiConnectResult = new Runnable() {
        @Override
        public void run() {
            byte[] wifiIpAddr = new byte[32];
            int[] wifiStatus = new int[1];

            if (hgmSerialComu.recWifiStatus(wifiStatus, wifiIpAddr) == 1) {
                if (wifiStatus[0] == 1) {
                    tvStatusMsg.setText(getString(R.string.activity_set_parameter_led_board_connect_wifi_success));
                    ivWifiStatus.setVisibility(View.VISIBLE);

                    btSaveParameter.setEnabled(true);
                    btConnectWifi.setEnabled(true);
                    progressIndicator.setIndeterminate(false);
                    progressIndicator.setVisibility(View.GONE);

                    // Cancels the remaining scheduled polls, including the final 10 s check.
                    SetParameterActivity.this.handler.removeCallbacksAndMessages(null);
                }
            }
        }
    };

    /**
     * Final check at 10 s, reached only if no earlier poll succeeded. Unlike the earlier polls, it
     * always ends the wait: it hides the progress indicator and re-enables connect whatever the
     * outcome.
     */
    Runnable runGetWifiConnectResultLast = new Runnable() {
        @Override
        public void run() {
            byte[] wifiIpAddr = new byte[32];
            int[] wifiStatus = new int[1];

            if (hgmSerialComu.recWifiStatus(wifiStatus, wifiIpAddr) == 1) {
                if (wifiStatus[0] == 1) {
                    tvStatusMsg.setText(getString(R.string.activity_set_parameter_led_board_connect_wifi_success));
                    ivWifiStatus.setVisibility(View.VISIBLE);

                    btSaveParameter.setEnabled(true);
                } else {
                    // A reply with any status other than 1 is shown as a password error.
                    tvStatusMsg.setText(getString(R.string.activity_set_parameter_wifi_password_error));
                    ivWifiStatus.setVisibility(View.INVISIBLE);
                    btSaveParameter.setEnabled(false);

                }
            } else {
                // No reply at all leaves the status text as it was and only hides the check mark
                // and locks save.
                ivWifiStatus.setVisibility(View.INVISIBLE);
                btSaveParameter.setEnabled(false);
            }

            progressIndicator.setIndeterminate(false);
            progressIndicator.setVisibility(View.GONE);

            btConnectWifi.setEnabled(true);
        }
    };

    Runnable runDemoConnectWifi = new Runnable() {
        @Override
        public void run() {
            tvStatusMsg.setText(getString(R.string.activity_set_parameter_led_board_connect_wifi_success));
            ivWifiStatus.setVisibility(View.VISIBLE);

            btSaveParameter.setEnabled(true);
            btConnectWifi.setEnabled(true);
            progressIndicator.setIndeterminate(false);
            progressIndicator.setVisibility(View.GONE);
        }
    };

}
