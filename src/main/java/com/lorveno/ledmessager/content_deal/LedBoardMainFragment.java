/*
 * Shows the LED board's playlist and lets the user select, reorder, delete and add items.
 * onCreateView builds a ListView over mPlayListInfoList, which is the same list object given to
 * the adapter. It also wires the add buttons to the activity's FragmentSwitchTo methods.
 * upDatePlayListView refills that list from a playlist XML file in app storage and clears the
 * selection. The move buttons reorder rows through the adapter and then pass the whole new order
 * to LedBoardActivity. PlayListItemSelected holds the selected row or -1, and
 * updateMoveButtonsState derives both move buttons' enabled state and opacity from it and the list
 * size.
 */
package com.lorveno.ledmessager.content_deal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.ui.listView.PlayListInfo;
import com.lorveno.ledmessager.ui.listView.PlayListViewAdapter;
import com.lorveno.ledmessager.ui.listView.onItemDeleteListener;
import com.lorveno.ledmessager.xml_deal.PlayListXmlDeal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LedBoardMainFragment extends Fragment {
    Button btAddPicture;
    Button btAddVideo;
    TextView tvConnectStatus;
    private ListView lvPlayList;
    private TextView textViewDiskFreeSpace;
    private CircularProgressIndicator progressIndicator;

    /**
     * The same list object is handed to the adapter in onCreateView; upDatePlayListView clears and
     * refills it in place and then notifies the adapter.
     */
    private List<PlayListInfo> mPlayListInfoList;
    private Button btMoveUp;  // 上移按钮
    private Button btMoveDown; // 下移按钮
    private PlayListViewAdapter mPlayListViewAdapter;
    private Button btAddText;
    LedBoardActivity mLedBoardActivity;
    private long duration = 2000;
    /**
     * Index of the selected playlist row, or -1 for none. The select, move and reload paths each
     * update it together with the adapter's highlight.
     */
    int PlayListItemSelected = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_led_board_main, container, false);
        /**初始化ListView*/
        mPlayListInfoList = new ArrayList<PlayListInfo>();
        mPlayListViewAdapter = new PlayListViewAdapter(getContext(), mPlayListInfoList);
        lvPlayList = view.findViewById(R.id.lv_play_list);
        lvPlayList.setAdapter(mPlayListViewAdapter);
        lvPlayList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // 初始化剩余空间显示的TextView
        textViewDiskFreeSpace = view.findViewById(R.id.labelDiskFreeSpace);

        // The listener reads mLedBoardActivity only when a delete is clicked, so assigning that
        // field a few lines below is early enough. The list refresh is posted to the main looper,
        // so it runs on the UI thread after deletePlaylistItem has returned.
        mPlayListViewAdapter.setmOnItemDeleteListener(new onItemDeleteListener() {
            @Override
            public void onDeleteClick(int position) {
                mLedBoardActivity.deletePlaylistItem(position);
                new Handler(Looper.getMainLooper()).post(() -> {
                    // 更新 UI 的代码放在这里
                    upDatePlayListView();

                });
            }
        });

        // Unchecked cast: the rest of the class relies on LedBoardActivity's flags and navigation
        // methods, so the host must be that activity.
        mLedBoardActivity = (LedBoardActivity) getActivity();

        btAddPicture = view.findViewById(R.id.bt_add_picture);
        // The three add buttons start disabled while the spinner shows the connecting text;
        // enableAllButton, which is public and is also called below for demo devices, changes that
        // state.
        btAddPicture.setEnabled(false);
        btAddPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLedBoardActivity.FragmentSwitchToAddPicture();
            }
        });
        btAddVideo = view.findViewById(R.id.bt_add_video);
        btAddVideo.setEnabled(false);
        btAddVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLedBoardActivity.FragmentSwitchToAddVideo();
            }
        });
        btAddText = view.findViewById(R.id.bt_add_text);
        btAddText.setEnabled(false);
        btAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLedBoardActivity.FragmentSwitchToAddText();
            }
        });
        progressIndicator = view.findViewById(R.id.progress_led_board_main);
        progressIndicator.setIndeterminate(true);
        progressIndicator.setVisibility(View.VISIBLE);
        tvConnectStatus = view.findViewById(R.id.tv_status_msg_ledboard);
        tvConnectStatus.setText(getString(R.string.activity_set_parameter_connecting_to_led_board));

        // 初始化上移下移按钮
        initMoveButtons(view);

        // For a demo device the buttons are unlocked at once instead of staying in the connecting
        // state.
        if(mLedBoardActivity.isDemoDevice) {
            enableAllButton();
        }
        return view;
    }



    /*******  上移下移功能相关方法 *******/

    /**
     * 初始化移动按钮
     */
    private void initMoveButtons(View view) {
        // 初始化按钮
        btMoveUp = view.findViewById(R.id.bt_move_up);
        // The buttons are evaluated immediately with PlayListItemSelected at -1, so both start
        // disabled and dimmed. The item click listener attached below needs lvPlayList to have
        // been set in onCreateView first.
        btMoveDown = view.findViewById(R.id.bt_move_down);

        // 更新按钮状态
        updateMoveButtonsState();

        // 上移按钮点击事件
        btMoveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveSelectedItemUp();
            }
        });

        // 下移按钮点击事件
        btMoveDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveSelectedItemDown();
            }
        });

        // ListView选择监听
        lvPlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedItem(position);
            }
        });
    }

    /**
     *  //设置选中项 onItemClick 中调用
     * @param position
     */
    public void setSelectedItem(int position) {
        // Records the index, moves the adapter's highlight, recomputes the move buttons and asks
        // the list to bring the row into view.
        PlayListItemSelected = position;
        mPlayListViewAdapter.setItemBeSelect(position);
        updateMoveButtonsState();
        lvPlayList.setSelection(position);
    }

    /**
     * 上移选中项
     */
    private void moveSelectedItemUp() {
        // With no selection the user gets a toast and neither the list nor the XML changes.
        if (PlayListItemSelected == -1) {
            showNoItemSelectedMessage();
            return;
        }
        // Both move buttons are switched off before the swap; after a successful move
        // updateMoveButtonsState sets them again.
        btMoveDown.setEnabled(false);
        btMoveUp.setEnabled(false);

        // 使用适配器的实际数据交换方法
        if (mPlayListViewAdapter.moveUp(PlayListItemSelected)) {
            // 更新选中项位置
            PlayListItemSelected--;
            // The selection follows the moved item. For example, row 2 in a 4-row list becomes row
            // 1, so Up (1 > 0) and Down (1 < 3) are both enabled. The full new order is then
            // handed to the activity.
            mPlayListViewAdapter.setItemBeSelect(PlayListItemSelected);
            updateMoveButtonsState();
            // 更新XML文件顺序
            updatePlayListXmlAfterMove();
            lvPlayList.setItemChecked(PlayListItemSelected, true);
        }
    }

    /**
     * 下移选中项
     */
    private void moveSelectedItemDown() {
        if (PlayListItemSelected == -1) {
            showNoItemSelectedMessage();
            return;
        }
        btMoveDown.setEnabled(false);
        btMoveUp.setEnabled(false);

        // 使用适配器的实际数据交换方法
        if (mPlayListViewAdapter.moveDown(PlayListItemSelected)) {
            // 更新选中项位置
            PlayListItemSelected++;
            // Mirror of the up case: row 1 of 4 becomes row 2 and Down stays enabled because 2 <
            // 3. One more move reaches row 3, the last row, and disables Down.
            mPlayListViewAdapter.setItemBeSelect(PlayListItemSelected);
            updateMoveButtonsState();
            // 更新XML文件顺序
            updatePlayListXmlAfterMove();
            lvPlayList.setItemChecked(PlayListItemSelected, true);
        }
    }

    /**
     * 更新移动按钮状态
     */
    private void updateMoveButtonsState() {
        // Up needs a selection below row 0 and Down needs one above the last row. With 3 items,
        // row 0 enables only Down and row 2 only Up; a single-item list disables both.
        boolean hasSelection = (PlayListItemSelected != -1);
        boolean canMoveUp = hasSelection && (PlayListItemSelected > 0);
        boolean canMoveDown = hasSelection && (PlayListItemSelected < (mPlayListInfoList.size() - 1));

        btMoveUp.setEnabled(canMoveUp);
        btMoveDown.setEnabled(canMoveDown);

        // 可选：视觉反馈
        if (!canMoveUp) {
            // Disabled move buttons are also drawn at half opacity so their state is visible.
            btMoveUp.setAlpha(0.5f);
        } else {
            btMoveUp.setAlpha(1.0f);
        }

        if (!canMoveDown) {
            btMoveDown.setAlpha(0.5f);
        } else {
            btMoveDown.setAlpha(1.0f);
        }
    }

    /**
     * 更新XML文件顺序
     */
    private void updatePlayListXmlAfterMove() {
        // Persisting is skipped when there is no host activity. Otherwise the whole current list
        // is passed, not just the two swapped rows.
        if (mLedBoardActivity != null) {
            mLedBoardActivity.updatePlayListOrder(mPlayListInfoList);
        }
    }

    /**
     * 显示未选择项目提示
     */
    private void showNoItemSelectedMessage() {
        // 使用 Toast 提示用户
        Toast.makeText(getContext(), "请先选择一个项目", Toast.LENGTH_SHORT).show();
    }


    public void upDatePlayListView() {
        PlayListXmlDeal playListXmlDeal;
        // Demo devices read demoPlayList.xml in the app's files directory; other devices read the
        // file named by the play_list_xml_name resource.
        if(mLedBoardActivity.isDemoDevice) {
            playListXmlDeal = new PlayListXmlDeal(getActivity().getApplicationContext().getFilesDir().toString() + File.separator + "demoPlayList.xml");
        } else {
            playListXmlDeal = new PlayListXmlDeal(getActivity().getApplicationContext().getFilesDir().toString() + File.separator + getString(R.string.play_list_xml_name));
        }
        // The list is rebuilt from the XML item count, each row starting blank and filled by
        // getItemInfo; an XML with zero items leaves an empty list.
        mPlayListInfoList.clear();
        for(int i = 0; i < playListXmlDeal.getItemNum(); i++) {
            PlayListInfo info = new PlayListInfo("", 0);
            playListXmlDeal.getItemInfo(i, info);
            // Row buttons are enabled only while isProtectSwOn is false.
            info.setButtonEnabled(!mLedBoardActivity.isProtectSwOn);
            mPlayListInfoList.add(info);
        }
        // The list view must hear of the new contents before its next layout pass.
        mPlayListViewAdapter.notifyDataSetChanged();

        // Reloading drops the selection, since old indices may no longer point at the same items.
        // The posted block then clears the adapter highlight and recomputes the move buttons,
        // which disables both.
        PlayListItemSelected = -1;
        lvPlayList.clearChoices();

        // 在UI线程中更新适配器
        new Handler(Looper.getMainLooper()).post(() -> {
            // 重置选中状态
            mPlayListViewAdapter.setItemBeSelect(-1);
            updateMoveButtonsState();
            // 刷新列表
            mPlayListViewAdapter.notifyDataSetChanged();
        });
    }

    public void enableAllButton() {
        // Despite the name, the add buttons stay disabled while isProtectSwOn is set. The
        // connected text and hiding the spinner happen in both cases.
        if(mLedBoardActivity.isProtectSwOn) {
            btAddPicture.setEnabled(false);
            btAddVideo.setEnabled(false);
            btAddText.setEnabled(false);
        } else {
            btAddPicture.setEnabled(true);
            btAddVideo.setEnabled(true);
            btAddText.setEnabled(true);
        }
        tvConnectStatus.setText(getString(R.string.activity_set_parameter_led_board_connected));
        progressIndicator.setIndeterminate(false);
        progressIndicator.setVisibility(View.GONE);
    }

    public void updateDiskFreeSpace(long freeSpace, long totalSpace) {
        // freeSpace is divided by 1024 and shown with one decimal as MB, and the percentage is
        // freeSpace / totalSpace computed in float. For example, 2048 and 8192 give "2.0 MB
        // (25.0%)" after the disk_free label. A totalSpace of 0 makes the float division give
        // Infinity or NaN.
        String freeSpaceText = String.format("%.1f", freeSpace/1024.0);
        // 显示剩余空间及其占总空间的百分比
        textViewDiskFreeSpace.setText(String.format("%s %s MB (%.1f%%)", getString(R.string.disk_free), freeSpaceText, (float) freeSpace / totalSpace * 100));
    }
}
