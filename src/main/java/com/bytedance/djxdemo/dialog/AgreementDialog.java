/*
 * Shows a non-cancelable, centred agreement dialog and forwards the user's choice to a
 * caller-supplied callback. Taps on the refuse and agree views go only to IShowAgreementDialog and
 * do not close the dialog here. Taps on the two link views open WebActivityTemple with a "weburl"
 * extra taken from API constants, while the dialog stays up underneath.
 */
package com.bytedance.djxdemo.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.http.API;
import com.bytedance.djxdemo.webview.WebActivityTemple;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class AgreementDialog {

    DialogPlus dialogPlus;
    private Activity activity;
    public AgreementDialog(Activity activity) {
        this.activity=activity;
    }
    
    public void showAgreementDialog(IShowAgreementDialog iShowAgreementDialog){
        // 50 dp, converted to pixels, is applied later as the left and right margin of the dialog.
        int margin= ConvertUtils.dp2px(50);
        dialogPlus=DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(R.layout.dialog_agreenment))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // One listener serves the whole content view and branches on the tapped
                        // view's id; ids not listed do nothing.
                        switch (view.getId()){
                            case R.id.tv_refuse:{
                                // The dialog is not dismissed in this case or the agree case, so
                                // the callback or the caller has to close it through the
                                // dialogPlus field.
                                iShowAgreementDialog.refuse();
                            }
                            break;
                            case R.id.tv_agreement:{
                                iShowAgreementDialog.agreement();
                            }
                            break;
                            case R.id.tv_yonghu:{
                                // The web screen reads its address from the "weburl" extra; this
                                // case opens the user agreement and the next case opens the
                                // privacy address.
                                Intent intent = new Intent(activity, WebActivityTemple.class);
                                intent.putExtra("weburl", API.URL_USER);
                                activity.startActivity(intent);
                            }
                            break;
                            case R.id.tv_yinsi:{
                                Intent intent = new Intent(activity, WebActivityTemple.class);
                                intent.putExtra("weburl", API.URL_PRIVICE);
                                activity.startActivity(intent);
                            }
                            break;
                        }
                    }
                })
                
                .setGravity(Gravity.CENTER)
                .setMargin(margin, 0, margin, 0)
                .setContentBackgroundResource(R.drawable.sp_white_corner_15)
                .setCancelable(false)
                .create();
        dialogPlus.show();
    }
    
    public interface  IShowAgreementDialog{
        void agreement();
        void refuse();
    }
    
    
}
