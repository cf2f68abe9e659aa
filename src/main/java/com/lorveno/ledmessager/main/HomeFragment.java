/*
 * Lists the saved LED boards in a grid and drives the add, open and remove flows for them. Adding
 * chains two activity results, Bluetooth scanning and then parameter setup, after which the list
 * is reloaded. The in-memory list is rebuilt from an XML file in the app's files directory on
 * every refresh. When the setting enables it, a demo board is placed first, so grid positions are
 * one ahead of XML item indexes. Deletion goes through a confirmation dialog that updates both the
 * XML file and the list.
 */
package com.lorveno.ledmessager.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.common.SystemSettingManager;
import com.lorveno.ledmessager.content_deal.LedBoardActivity;
import com.lorveno.ledmessager.device_setup.ScanBluetoothActivity;
import com.lorveno.ledmessager.device_setup.SetParameterActivity;
import com.lorveno.ledmessager.ui.gridview.LedBoardInfo;
import com.lorveno.ledmessager.ui.gridview.MainGridViewAdapter;
import com.lorveno.ledmessager.ui.listView.onItemDeleteListener;
import com.lorveno.ledmessager.xml_deal.LedBoardListXmlDeal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * Set from a string resource in onCreateView. upDateLedBoardInfo and the delete dialog both
     * join it to the files directory, so it must be set before either runs.
     */
    private String LED_BOARD_LIST_FILE_NAME;//当前屏幕列表文件

    /**
     * The adapter is given this same list object, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<LedBoardInfo> ledBoardInfoList;
    private GridView mainGridView;
    private MainGridViewAdapter mainGridViewAdapter;

    /**
     * These codes let onActivityResult tell which of the three launched activities is returning.
     */
    private final int REQUEST_CODE_SCAN_DEV = 2001;//扫描蓝牙设备请求码
    private final int REQUEST_CODE_SET_PARAMETER = 2002;//配置LED屏信息请求码
    private final int REQUEST_CODE_OPEN_LED_BOARD = 2003;//查看LED屏信息请求码

    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        HomeViewModel homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        //添加LED屏按钮及响应事件
        Button button_add_led_board = root.findViewById(R.id.button_add_led_board);
        button_add_led_board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //定义开启扫描蓝牙设备活动的意图
                Intent intent = new Intent(getActivity(), ScanBluetoothActivity.class);
                //开启扫描蓝牙设备活动
                startActivityForResult(intent, REQUEST_CODE_SCAN_DEV);
            }
        });

        //文件名(与资源文件名同步)
        LED_BOARD_LIST_FILE_NAME = getString(R.string.led_board_list_xml_name);
        ledBoardInfoList = new ArrayList<>();
        // Runs before the adapter exists, so its notify step is skipped, and the adapter is then
        // built around the already filled list.
        upDateLedBoardInfo();

        //创建适配器
        mainGridViewAdapter = new MainGridViewAdapter(getContext(), ledBoardInfoList);
        //绑定GridView控件
        mainGridView = root.findViewById(R.id.gv_led_board_info);
        //使用适配器
        mainGridView.setAdapter(mainGridViewAdapter);

        //GridView控件点击事件监听
        mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list directly, including the demo entry at index 0 when
                // it is present.
                LedBoardInfo ledBoardInfo = ledBoardInfoList.get(position);
                String DeviceAddress = ledBoardInfo.getMacAddress();
                //点击跳转到具体LED屏配置选项
                Intent intent = new Intent(getActivity(), LedBoardActivity.class);
                intent.putExtra("LedBoardName", ledBoardInfo.getName());
                intent.putExtra("DeviceAddress", DeviceAddress);
                intent.putExtra("PanelWidth", ledBoardInfo.getWidth());
                intent.putExtra("PanelHeight", ledBoardInfo.getHeight());
                // Lets the board screen tell the built-in demo entry from a real device.
                intent.putExtra("isDemoDevice", ledBoardInfo.isDemoDevice());
                startActivityForResult(intent, REQUEST_CODE_OPEN_LED_BOARD);
            }
        });

        mainGridViewAdapter.setmOnItemDeleteListener(new onItemDeleteListener() {
            @Override
            public void onDeleteClick(int position) {
                // Nothing is removed here; removal happens only in the dialog's positive button
                // handler.
                showDeleteLedBoardWarnDialog(position);
            }
        });

        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Fragment从隐藏变为显示时调用
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires when returning from other activities, and a hidden fragment skips
        // the reload until it is shown.
        if (!isHidden()) {
            // 如果当前Fragment正在显示，也刷新数据
            refreshData();
        }
    }

    // 刷新数据方法
    private void refreshData() {
        // 重新加载LED板信息
        upDateLedBoardInfo();

        // 通知适配器数据更新
        if (mainGridViewAdapter != null) {
            mainGridViewAdapter.notifyDataSetChanged();
        }
    }

    private void showDeleteLedBoardWarnDialog(int pos) {
        AlertDialog.Builder normalDialog = new MaterialAlertDialogBuilder(getActivity());
        normalDialog.setTitle(getString(R.string.home_fragment_please_select));

        // 使用系统信息图标并设为蓝色
        Drawable icon = AppCompatResources.getDrawable(getActivity(), android.R.drawable.ic_dialog_info);
        if (icon != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same system icon.
            icon = icon.mutate(); // 复制 drawable 以避免影响其他地方
            icon.setTint(ContextCompat.getColor(getActivity(), R.color.blue_primary));
        }

        normalDialog.setIcon(icon);

        normalDialog.setMessage(getString(R.string.home_fragment_sure_to_remove_the_led_board));
        normalDialog.setNegativeButton(getString(R.string.home_fragment_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        normalDialog.setPositiveButton(getString(R.string.home_fragment_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 列表首项为演示设备时，XML中的索引需减一
                        int xmlIndex = pos;
                        if (!ledBoardInfoList.isEmpty() && ledBoardInfoList.get(0).isDemoDevice()) {
                            // Example: with the demo board shown, deleting grid position 2 removes
                            // XML item 1, and deleting position 0 gives -1, so no file is touched.
                            xmlIndex--;
                        }
                        // The demo entry is removed only from the list and comes back on the next
                        // refresh while the setting stays enabled.
                        if (xmlIndex >= 0) {
                            LedBoardListXmlDeal ledBoardListXmlDeal = new LedBoardListXmlDeal(getActivity().getApplicationContext().getFilesDir().toString() + File.separator + LED_BOARD_LIST_FILE_NAME);
                            ledBoardListXmlDeal.RemoveItem(xmlIndex);
                            // Writes the file so the next reload reads the shortened list.
                            ledBoardListXmlDeal.SaveXmlFile();
                        }
                        // Removes by grid position, not by xmlIndex, because the list still holds
                        // the demo entry.
                        ledBoardInfoList.remove(pos);
                        if (mainGridViewAdapter != null) {
                            mainGridViewAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // 显示
        normalDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 from the scan activity continues to parameter setup, and a cancelled
        // scan (code 0) ends the add flow.
        if ((requestCode == REQUEST_CODE_SCAN_DEV) && (resultCode == 1)) {
            //获取扫描蓝牙活动传过来的设备信息
            String NewLEDBoardName = data.getStringExtra("DeviceName");
            String DeviceAddress = data.getStringExtra("DeviceAddress");
            // Defaults to false when the scan result carries no demo flag.
            boolean isDemoDevice = data.getBooleanExtra("isDemoDevice", false);

            //定义开启设置LED屏信息活动的意图
            Intent intent = new Intent(getActivity(), SetParameterActivity.class);
            intent.putExtra("DeviceName", NewLEDBoardName);
            intent.putExtra("DeviceAddress", DeviceAddress);
            intent.putExtra("isDemoDevice", isDemoDevice);
            //开启设置LED屏信息活动
            startActivityForResult(intent, REQUEST_CODE_SET_PARAMETER);
        }
        // Reloads for any result code from setup, so a cancelled setup also rereads the file.
        if (requestCode == REQUEST_CODE_SET_PARAMETER) {
            //GridView信息更新
            upDateLedBoardInfo();
        }
    }

    //GridView显示信息更新
    public void upDateLedBoardInfo() {
        // Each call rebuilds the whole list, so clearing first prevents duplicate entries.
        ledBoardInfoList.clear();

        String demoDeviceMac = "E9:82:87:00:00:01"; // demo设备的固定MAC地址

        // 检查系统设置中是否启用了demo设备
        boolean isDemoDeviceEnabled = SystemSettingManager.isDemoDeviceEnabled(getContext());

        // 如果设置中启用了demo设备，则添加到列表顶部
        if (isDemoDeviceEnabled) {
            LedBoardInfo demoDeviceInfo = new LedBoardInfo(
                    getString(R.string.demo_device),
                    demoDeviceMac,
                    0,
                    "120",
                    "72"
            );
            demoDeviceInfo.setDemoDevice(true);
            ledBoardInfoList.add(demoDeviceInfo);
        }

        //获取xml列表文件LED屏信息
        LedBoardListXmlDeal ledBoardListXmlDeal =
                new LedBoardListXmlDeal(getActivity().getApplicationContext().getFilesDir().toString() + File.separator + LED_BOARD_LIST_FILE_NAME);
        int num = ledBoardListXmlDeal.GetItemNum();
        for (int i = 0; i < num; i++) {
            // Uses fields 0, 1, 4 and 5 of each XML item in the same argument slots as the demo
            // entry; fields 2 and 3 are not used here and the third argument is always 0.
            String[] infoStr = ledBoardListXmlDeal.GetItemInfo(i);
            ledBoardInfoList.add(new LedBoardInfo(infoStr[0], infoStr[1], 0, infoStr[4], infoStr[5]));
        }
        //刷新GridView
        if (mainGridViewAdapter != null) {
            // The adapter is null only during the first call from onCreateView.
            mainGridViewAdapter.notifyDataSetChanged();
        }
    }
}
