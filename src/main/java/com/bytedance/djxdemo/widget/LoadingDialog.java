/*
 * Wraps an Android Dialog that shows the loading layout with an optional message. The constructor
 * builds the dialog, showDialog shows it unless it is already showing, and cancelDialog dismisses
 * it and drops the reference.
 */
package com.bytedance.djxdemo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.djxdemo.R;

public class LoadingDialog {
	
    private Dialog mLoadingDialog;
	
	public LoadingDialog(Activity activity) {
		// Passes a null message, so the layout's own tip text stays and the dialog can be
		// cancelled.
		this(activity, null);
	}
	
	public LoadingDialog(Context context, String message) {
		this(context, message, true);
	}
	
	public LoadingDialog(Context context, String message, boolean cancelable) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
		LinearLayout view = v.findViewById(R.id.dialog_loading_view);
		TextView tipTextView = v.findViewById(R.id.tipTextView);
		// A null or empty message leaves the text the layout already has.
		if (!TextUtils.isEmpty(message)) {
			tipTextView.setText(message);
		}
		// 创建自定义样式dialog
		mLoadingDialog = new Dialog(context, R.style.commonDialogTheme);
		// One flag sets both the back key and an outside touch.
		mLoadingDialog.setCancelable(cancelable);// 可以用“返回键”取消
		mLoadingDialog.setCanceledOnTouchOutside(cancelable);//去点外部取消
		mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
		
	public void showDialog() {
		try {
			if (mLoadingDialog != null) {
				if (!mLoadingDialog.isShowing()) {
					mLoadingDialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void cancelDialog() {
		try {
			if (mLoadingDialog != null) {
				if (mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
			}
			// Cleared even if the dialog was not showing, so after cancelDialog a later showDialog
			// does nothing and a new LoadingDialog is needed.
			mLoadingDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
