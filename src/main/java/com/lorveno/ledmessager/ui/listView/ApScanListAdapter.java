package com.lorveno.ledmessager.ui.listView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorveno.ledmessager.R;
import com.lorveno.ledmessager.databinding.ItemApScanInfoBinding;

import java.util.List;

public class ApScanListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ApScanListInfo> mList;

    public ApScanListAdapter(Context context, List<ApScanListInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemApScanInfoBinding binding;
        if (convertView == null) {
            binding = ItemApScanInfoBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemApScanInfoBinding) convertView.getTag();
        }

        ApScanListInfo info = mList.get(position);
        binding.tvApSSID.setText(info.getAp_SSID());
        binding.ivSignalSTR.setImageResource(getSignalIcon(info.getAp_SignalSTRT()));
        return convertView;
    }

    // 信号强度(0~100)对应的图标
    public static int getSignalIcon(int strength) {
        if (strength >= 75) {
            return R.drawable.baseline_network_wifi_24;
        } else if (strength >= 50) {
            return R.drawable.baseline_network_wifi_3_bar_24;
        } else if (strength >= 25) {
            return R.drawable.baseline_network_wifi_2_bar_24;
        } else {
            return R.drawable.baseline_network_wifi_1_bar_24;
        }
    }
}
