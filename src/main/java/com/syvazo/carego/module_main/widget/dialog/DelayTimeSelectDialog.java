package com.syvazo.carego.module_main.widget.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.syvazo.carego.module_base.dialog.MyBaseDialog;
import com.syvazo.carego.module_main.R;
import com.syvazo.carego.module_main.databinding.MainDialogDelayItemSelectBinding;

import java.util.ArrayList;

/**
 * Bottom dialog with a minutes wheel and a seconds wheel for the alarm delay. Done hands the
 * delay in seconds to the listener; the tag keeps it in one signed byte, so at most 1 min 59 s.
 */
public class DelayTimeSelectDialog extends MyBaseDialog<MainDialogDelayItemSelectBinding> {
    public interface OnDelaySelectedListener {
        void onDelaySelected(int delay);
    }

    private static final int MAX_MINUTES = 1;
    private OnDelaySelectedListener listener;
    private int selectedDelay;

    public DelayTimeSelectDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.main_dialog_delay_item_select;
    }

    public void setOnDelaySelectedListener(OnDelaySelectedListener listener) {
        this.listener = listener;
    }

    /** Turns the wheels to the given delay in seconds. */
    public void setSelectedDelay(int delay) {
        selectedDelay = Math.max(0, Math.min(delay, MAX_MINUTES * 60 + 59));
        binding.wvMin.setDefault(selectedDelay / 60);
        binding.wvSecond.setDefault(selectedDelay % 60);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.wvMin.setData(numbers(MAX_MINUTES, " min"));
        binding.wvSecond.setData(numbers(59, " s"));
        setSelectedDelay(selectedDelay);
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvDone.setOnClickListener(v -> {
            int delay = Math.max(binding.wvMin.getSelected(), 0) * 60 + Math.max(binding.wvSecond.getSelected(), 0);
            if (listener != null) {
                listener.onDelaySelected(delay);
            }
            dismiss();
        });
    }

    private static ArrayList<String> numbers(int max, String unit) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) {
            list.add(i + unit);
        }
        return list;
    }
}
