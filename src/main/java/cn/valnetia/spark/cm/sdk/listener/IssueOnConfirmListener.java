/*
 * Callback that receives the dialog together with name and code strings.
 */
package cn.valnetia.spark.cm.sdk.listener;

import android.support.v4.app.DialogFragment;

/**
 * 监听器
 *
 */
public interface IssueOnConfirmListener {
    void onConfirm(DialogFragment dialog, String name, String code);

}
