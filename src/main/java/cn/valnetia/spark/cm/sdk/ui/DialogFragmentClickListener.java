/*
 * Single-method callback that is handed the clicked DialogFragment.
 */
package cn.valnetia.spark.cm.sdk.ui;

import android.support.v4.app.DialogFragment;

/**
 * 单击，对话框片段监听器
 *
 */
public interface DialogFragmentClickListener {
    void onClick(DialogFragment dialog);
}
