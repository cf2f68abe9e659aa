/*
 * Hosts the two main tabs, the board list and settings, under one toolbar and a bottom navigation
 * bar. onCreate applies the saved language before inflating the layout, installs the home
 * fragment, wires tab switching and asks for the Bluetooth, location, storage and network
 * permissions still missing. Tab switches hide and show fragment instances kept in an array, with
 * lastFragment tracking which index is visible.
 */
package com.lorveno.ledmessager.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.common.SystemSettingManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private BottomNavigationView bottomNavigationView;
    Toolbar toolbar;
    TextView tvMainToolBar;

    /**
     * Index into fragments of the tab now shown: 0 is home and 1 is settings.
     */
    private int lastFragment;
    private FragmentManager mFragmentManager;
    /**
     * Created once in initFragment and reused, so each fragment keeps its state across tab
     * switches.
     */
    private Fragment[] fragments;

    /**
     * Matched in onRequestPermissionsResult to pick out the result of this activity's own request.
     */
    private final int REQUEST_CODE_REQUEST_PERMISION = 1001;

    /**
     * 在 Activity 创建时调用，用于应用启动时首次读取语言设置
     * 此方法确保应用使用用户选择/保存的语言偏好来启动
     */
    private void readLanguageSetting() {
        // 检查用户是否使用系统默认语言
        if (SystemSettingManager.isUsingSystemDefault(this)) {
            // 使用系统默认语言 - 不需要特殊处理
            return;
        }

        // 用户选择了特定语言 - 应用保存的语言设置
        SystemSettingManager.updateAppLanguage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 在设置内容视图之前，首先读取并应用语言设置
        readLanguageSetting();

        setContentView(R.layout.activity_main);
        // 绑定BottomNavigationView
        bottomNavigationView = findViewById(R.id.main_bot_nav);
        // 绑定ToolBar
        toolbar = findViewById(R.id.main_tool_bar);
        // Clears the built-in title; the visible title is the text of tvMainToolBar.
        toolbar.setTitle("");
        tvMainToolBar = findViewById(R.id.tv_main_tool_bar);

        //底部导航栏与Fragment绑定
        initFragment();
        //监听底部导航栏子项改变
        initListener();
        //动态权限获取
        requestPermission();
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        //实例化Fragment
        HomeFragment homeFragment = new HomeFragment();
        SettingFragment settingFragment = new SettingFragment();

        fragments = new Fragment[]{homeFragment, settingFragment};

        //获取Fragment管理器
        mFragmentManager = getSupportFragmentManager();
        //开启事务
        mFragmentManager.beginTransaction()
                //加载HomeFragment
                .replace(R.id.main_page_controller, homeFragment)
                //提交事务
                .commit();

        //设置lastFragment的值为第一个Fragment
        lastFragment = 0;

        //将Toolbar标题栏栏名设置为“LED屏幕列表”
        tvMainToolBar.setText(R.string.main_activity_led_board_list);
    }

    /**
     * BottomNavigationView子项监听改变
     */
    private void initListener() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.navigation_home) {
                    // switchFragment must get the old lastFragment before it is updated. Example:
                    // going from home to settings hides index 0, then adds and shows index 1.
                    switchFragment(lastFragment, 0);
                    lastFragment = 0;
                    tvMainToolBar.setText(R.string.main_activity_led_board_list);
                    return true;
                }
                if (itemId == R.id.navigation_setting) {
                    switchFragment(lastFragment, 1);
                    lastFragment = 1;
                    tvMainToolBar.setText(R.string.Setting);
                    return true;
                }
                // Returning false leaves an unknown menu item unselected.
                return false;
            }
        });
    }

    /**
     * Fragment之间的切换
     *
     * @param lastFragment 被切换走的Fragment
     * @param index        将要显示的Fragment
     */
    private void switchFragment(int lastFragment, int index) {
        //开启事务
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        //隐藏切换走的Fragment
        mFragmentTransaction.hide(fragments[lastFragment]);
        //如果没有被添加时，添加Fragment到FragmentTransaction
        if (!fragments[index].isAdded()) {
            // Added only once, and later switches only hide and show it, so its views are not
            // recreated.
            mFragmentTransaction.add(R.id.main_page_controller, fragments[index]);
        }
        //显示新的Fragment
        mFragmentTransaction.show(fragments[index]).commitAllowingStateLoss();
    }

    //请求获取权限
    private void requestPermission() {
        List<String> mPermissionList = new ArrayList<>();

        // 检查 Android 版本，在 Android 12+ 中使用新的蓝牙权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ 需要这些新的蓝牙权限
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.BLUETOOTH_SCAN);
            }
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            }
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        } else {
            // Android 11 及以下使用旧的蓝牙权限
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.BLUETOOTH);
            }
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.BLUETOOTH_ADMIN);
            }
        }

        // 位置权限
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        //文件存储权限
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//写入权限
        }
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);//读取权限
        }

        //网络权限
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.INTERNET);//网络权限
        }

        // Only missing permissions are requested, so with none missing it only logs.
        if (!mPermissionList.isEmpty()) {//请求权限
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将申请的权限存放到数组
            ActivityCompat.requestPermissions(MainActivity.this, permissions, REQUEST_CODE_REQUEST_PERMISION);
        } else {//已有权限
            Log.w("ContentValues", "已有所有权限");
        }
    }

    /**
     * 授权回调函数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permission[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);

        if (requestCode == REQUEST_CODE_REQUEST_PERMISION) {
            // The system gives an empty result array when the request is interrupted, and then no
            // message is shown.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // Shows one toast per denied permission, naming its full permission
                        // string.
                        Toast.makeText(this, permission[i] + "权限被拒绝了", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
