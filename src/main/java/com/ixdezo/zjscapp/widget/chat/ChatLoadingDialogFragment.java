/*
 * Shows a loading dialog with a message. The static factory stores the message in the fragment's
 * arguments, and onCreateDialog reads it back to fill the text view. Keeping it in the arguments
 * bundle lets the text survive when the system recreates the fragment.
 */
package com.ixdezo.zjscapp.widget.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdezo.zjscapp.R;

/**
 * 加载中.
 *
 */
public class ChatLoadingDialogFragment extends DialogFragment {

  /**
   * Use this rather than the constructor, because onCreateDialog reads getArguments() and expects
   * a bundle holding the "msg" key.
   */
  public static ChatLoadingDialogFragment createChatLoadingDialog(String msg) {
    ChatLoadingDialogFragment chatLoadingDialogFragment = new ChatLoadingDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString("msg", msg);
    chatLoadingDialogFragment.setArguments(bundle);
    return chatLoadingDialogFragment;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.loading_view, null);
    LinearLayout mLLView = (LinearLayout) view.findViewById(R.id.dialog_view);// 加载布局
    TextView mLoadText = (TextView) view.findViewById(R.id.loading_txt);// 提示文字
    // Arguments are null if the fragment was built without the factory, which would fail here; a
    // null message just leaves the text empty.
    String msg = getArguments().getString("msg");
    mLoadText.setText(msg);// 设置加载信息
    Dialog loadingDialog = new Dialog(getActivity(), R.style.LoadingDialog);// 创建自定义样式dialog
    loadingDialog.setContentView(mLLView, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));// 设置布局

    return loadingDialog;
  }
}
