/*
 * Wraps an Android Dialog in a confirm/cancel prompt whose layout is chosen by viewStyle, with
 * style 1 adding a text field. The constructor inflates the layout, looks up the views and wires
 * the click handlers. After that, the setters change texts and listeners and show or dismiss
 * control visibility. Each button calls its optional listener and then closes the dialog. A
 * separate toggle row flips isOnceMore and swaps its check image, and callers read the result
 * through getIsOnceMore.
 */
package com.evteto.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evteto.R;

public class CancleDialog {
    private Dialog dialog;
    private TextView dialogMessage;
    private TextView dialogCancel;
    private TextView dialogConfirm;
    private TextView dialogTitle;
    private Context mContext;
    private OnPositiveListener onPositiveListener;
    private OnNegativeListener onNegativeListener;
    private RelativeLayout layout_oncemore;
    private ImageView image_oncemore_check;
    /**
     * Starts false and lives as long as this instance, so a toggled state carries over if the same
     * dialog is shown again.
     */
    private boolean isOnceMore=false;

    /**
     * Only 0 and 1 map to a layout in getView; any other value leaves the inflated view null.
     */
    private int viewStyle = 0;
    /**
     * Bound only when viewStyle is 1, and stays null for style 0.
     */
    private EditText edit_dialog_title;

    public CancleDialog(Context context) {
        mContext = context;
        init();
    }
    /**
     * viewStyle is stored before init because init reads it to pick the layout and the extra
     * field.
     */
    public CancleDialog(Context context, int viewStyle) {
        mContext = context;
        this.viewStyle = viewStyle;
        init();
    }
    private void init() {
        dialog = new Dialog(mContext, R.style.dialog);
        //从xml文件中获取视图
        View contentView = getView(viewStyle);
        // Only the style 1 layout has the edit field, so style 0 skips this lookup.
        switch (viewStyle){
            case 1:
                edit_dialog_title = (EditText)contentView.findViewById(R.id.edit_dialog_title);
                break;
        }

        // The message setter writes to the view with id dialog_title, and the title setter writes
        // to dialog_lagua.
        dialogMessage = (TextView) contentView.findViewById(R.id.dialog_title);
        dialogTitle = (TextView) contentView.findViewById(R.id.dialog_lagua);
        dialogCancel = (TextView) contentView.findViewById(R.id.del_cancel);
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the dialog closes either way, so a null listener
                // just dismisses.
                if(onNegativeListener!=null){
                    onNegativeListener.doSomething();
                }
                dialog.dismiss();
            }
        });
        dialogConfirm = (TextView) contentView.findViewById(R.id.confirm_del);
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button fires the positive listener.
                if(onPositiveListener!=null){
                    onPositiveListener.doSomething();
                }
                // Dismissing after the callback means the listener runs while the dialog is still
                // showing.
                dialog.dismiss();
            }
        });
        image_oncemore_check = (ImageView) contentView.findViewById(R.id.image_oncemore_check);
        layout_oncemore = (RelativeLayout) contentView.findViewById(R.id.layout_oncemore);
        layout_oncemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inverts the flag, then shows gwc_08 when it becomes true and gwc_10
                // when it becomes false.
                if(!isOnceMore){
                    isOnceMore=true;
                    image_oncemore_check.setImageResource(R.drawable.gwc_08);
                }else{
                    isOnceMore=false;
                    image_oncemore_check.setImageResource(R.drawable.gwc_10);
                }
            }
        });


        // The content view is attached only after every lookup and listener is set up.
        dialog.setContentView(contentView);
    }
    public void setCanceledOnTouchOutside(boolean cancel){
        dialog.setCanceledOnTouchOutside(cancel);
    }
    private View getView(int viewStyle) {
        View view = null;
        switch (viewStyle){
            case 0:
                view = View.inflate(mContext, R.layout.dialog_del, null);
                break;
            case 1:
                view = View.inflate(mContext, R.layout.dialog_del_style2, null);
                break;
        }
        return  view;
    }
    public void show() {
        dialog.show();
    }
    public void dismiss(){
        // The isShowing check makes calling dismiss on a dialog that is not showing a no-op.
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public interface OnPositiveListener{
        public void doSomething();
    }
    public interface OnNegativeListener{
        public void doSomething();
    }
    public void setOnPositiveListener(OnPositiveListener onPositiveListener) {
        this.onPositiveListener = onPositiveListener;
    }

    public void setOnNegativeListener(OnNegativeListener onNegativeListener) {
        this.onNegativeListener = onNegativeListener;
    }
    public void setPositiveText(String text){
        dialogConfirm.setText(text);
    }
    public void setNegativeText(String text){
        dialogCancel.setText(text);
    }
    public void setMessageText(String text){
        dialogMessage.setText(text);
    }
    public void setTitleText(String text){
        dialogTitle.setText(text);
    }

    /**
     * Takes a View visibility constant, so callers can hide the toggle row entirely.
     */
    public void setOnceMoreVisibility(int visibility) {
        layout_oncemore.setVisibility(visibility);
    }

    public boolean getIsOnceMore() {
        return isOnceMore;
    }

    /**
     * Returns an empty string for style 0, where there is no edit field, instead of failing.
     */
    public String getEditText(){
        String str = "";
        if(edit_dialog_title!=null){
            str = edit_dialog_title.getText().toString();
        }
        return str;
    }
}
