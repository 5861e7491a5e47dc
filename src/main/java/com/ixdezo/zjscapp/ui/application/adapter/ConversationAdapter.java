/*
 * Renders a chat history list in six row layouts chosen by message type. Types 1, 3 and 5 use
 * left-side layouts and types 2, 4 and 6 use right-side layouts, for text, image and file messages
 * in that order. The MultiItemTypeSupport passed to the superclass maps each type to a layout and
 * reuses the type as the view type. convert fills the shared header (portrait, nickname, time) and
 * then dispatches on view type to the text, image or file helper. Taps and long presses go to an
 * optional OnContentClickListener. addMsgToTopList and addMsgToBottom change the backing list and
 * refresh the whole list.
 */
package com.ixdezo.zjscapp.ui.application.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.zhy.adapter.abslistview.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.ChatMessageBean;
import com.ixdezo.zjscapp.bean.ChatMessageContentFile;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.StringUtils;
import com.ixdezo.zjscapp.widget.chat.BubbleImageView;

import java.util.List;

public class ConversationAdapter extends MultiItemCommonAdapter<ChatMessageBean> {

    public ConversationAdapter(Context context, List<ChatMessageBean> messageList) {
        super(context, messageList, new MultiItemTypeSupport<ChatMessageBean>() {
            @Override
            public int getLayoutId(int position, ChatMessageBean messageBean) {
                // Any type outside 1–6 falls back to the right-side text layout. For example,
                // msgType 7 gets item_chat_right_text, but convert then fills only its header.
                int layoutId = R.layout.item_chat_right_text;
                switch (messageBean.getMsgType()) {
                    case 1:
                        layoutId = R.layout.item_chat_left_text;
                        break;
                    case 2:
                        layoutId = R.layout.item_chat_right_text;
                        break;
                    case 3:
                        layoutId = R.layout.item_chat_left_image;
                        break;
                    case 4:
                        layoutId = R.layout.item_chat_right_image;
                        break;
                    case 5:
                        layoutId = R.layout.item_chat_left_file;
                        break;
                    case 6:
                        layoutId = R.layout.item_chat_right_file;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getViewTypeCount() {
                // Eight slots allow view types 0 through 7. An AbsListView adapter's view types
                // must be below this count, and the types mapped here run from 1 to 6.
                return 8;
            }

            @Override
            public int getItemViewType(int position, ChatMessageBean messageBean) {
                // The message type is used directly as the view type, so recycled rows are only
                // reused for messages of the same type and layout.
                return messageBean.getMsgType();
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean messageBean, final int position) {


        SimpleDraweeView sdf_portrait = (SimpleDraweeView) holder.getView(R.id.sdf_portrait);
        TextView tv_nickName = (TextView) holder.getView(R.id.tv_nickName);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);

        sdf_portrait.setImageURI(ImageUtils.getDownloadUrl(messageBean.getAvatarId()));
        tv_nickName.setText(messageBean.getNickName());
        // The time is shown without a year, for example "01-31 08:05:09".
        tv_time.setText(FormatUtils.longToDateCommen(messageBean.getSendTime(), "MM-dd HH:mm:ss"));

        // A view type outside 1–6 matches no case, so the row shows only the header.
        switch (getItemViewType(position)) {
            case 3:
            case 4:
                dealImageMessage(holder, messageBean, position);
                break;
            case 5:
            case 6:
                dealFileMessage(holder, messageBean, position);
                break;
            case 1:
            case 2:
                dealTextMessage(holder, messageBean, position);
                break;

        }

    }

    private void dealTextMessage(ViewHolder holder, ChatMessageBean messageBean, final int position) {
        EmojiconTextView tv_text_content = holder.getView(R.id.tv_text_content);
        // Message content may contain HTML, so tags are stripped before the text is shown.
        tv_text_content.setText(StringUtils.htmlRemoveTag(messageBean.getContent()));
        tv_text_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This logs whatever item is in mDatas at the captured position when the press
                // happens.
                LogUtils.i("消息详情：" + mDatas.get(position).toString());

                if (onContentClickListener != null) {
                    onContentClickListener.onContentTextLongClick(position);
                    // Returning true consumes the long press so no click follows. Returning false
                    // with no listener leaves default handling in place.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    private void dealImageMessage(ViewHolder holder, ChatMessageBean messageBean, final int position) {
        final BubbleImageView iv_image = (BubbleImageView) holder.getView(R.id.iv_image);
        // For both image types, the content holds the image reference that is converted into a
        // download URL.
        String content = messageBean.getContent();
        if (messageBean.getMsgType() == 4) {
            ImageUtils.displayImage(mContext, iv_image, ImageUtils.getDownloadUrlFromAvatar(content));
        } else {
            ImageUtils.displayImage(mContext, iv_image, ImageUtils.getDownloadUrlFromAvatar(content));
        }
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    // The image view is passed along with the position so the receiver can work
                    // with the tapped view.
                    onContentClickListener.onContentImageClick(position, iv_image);
                }
            }
        });

        iv_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onContentClickListener != null) {
                    onContentClickListener.onContentImageLongClick(position);
                    return true;
                } else {
                    return false;
                }
            }
        });


    }


    private void dealFileMessage(ViewHolder holder, ChatMessageBean messageBean, final int position) {
        RelativeLayout rl_file = (RelativeLayout) holder.getView(R.id.rl_file);
        ImageView iv_file_type = (ImageView) holder.getView(R.id.iv_file_type);
        TextView tv_file_name = (TextView) holder.getView(R.id.tv_file_name);
        TextView tv_file_size = (TextView) holder.getView(R.id.tv_file_size);
        // The content is parsed as a JSON array of file descriptors, and only the first entry is
        // shown and reported.
        List<ChatMessageContentFile> chatMessageContentFileList = GsonUtils.parseJsonArrayWithGson(messageBean.getContent(), ChatMessageContentFile.class);
        // If parsing fails or the array is empty, the method returns before setting any file view
        // or listener. The row then keeps whatever those views held before.
        if (chatMessageContentFileList == null || chatMessageContentFileList.size() <= 0) {
            return;
        }
        final ChatMessageContentFile chatMessageContentFile = chatMessageContentFileList.get(0);
        // Size and unit are joined with no separator between them.
        tv_file_size.setText(chatMessageContentFile.getShowSize() + chatMessageContentFile.getShowUnit());
        tv_file_name.setText(chatMessageContentFile.getOriginalName());
        String fileType = chatMessageContentFile.getFileType();
        // The match is exact and case-sensitive, and TextUtils.equals accepts null. So "XLSX" or a
        // null type both get the question icon.
        if (TextUtils.equals("xlsx", fileType) || TextUtils.equals("xls", fileType)) {
            iv_file_type.setImageResource(R.drawable.icon_file_preview_excel);
        } else if (TextUtils.equals("docx", fileType) || TextUtils.equals("doc", fileType)) {
            iv_file_type.setImageResource(R.drawable.icon_file_preview_word);
        } else if (TextUtils.equals("pptx", fileType) || TextUtils.equals("ppt", fileType)) {
            iv_file_type.setImageResource(R.drawable.icon_file_preview_ppt);
        } else {
            iv_file_type.setImageResource(R.drawable.icon_file_preview_question);
        }

        rl_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    onContentClickListener.onContentFileClick(position, chatMessageContentFile);
                }
            }
        });

        // This returns false even after notifying the listener. Android then still delivers the
        // click on release, so onContentFileClick may follow onContentFileLongClick.
        rl_file.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onContentClickListener != null) {
                    onContentClickListener.onContentFileLongClick(position, chatMessageContentFile);
                }
                return false;
            }
        });

    }

    /**
     * 加载聊天数据到列表顶部
     */
    public void addMsgToTopList(List<ChatMessageBean> list) {
        // The loaded messages go in ahead of existing ones in their given order. Existing
        // positions shift by list.size(): with 20 older messages, the former item 0 becomes item
        // 20.
        mDatas.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * 添加一条消息到列表底部
     */
    public void addMsgToBottom(ChatMessageBean message) {
        // The message is appended, and the full refresh then rebinds every visible row.
        mDatas.add(message);
        notifyDataSetChanged();
    }


    /**
     * Each callback receives the item's position in the adapter data at bind time.
     */
    public interface OnContentClickListener {

        void onContentImageClick(int position, View content);

        void onContentTextLongClick(int position);

        void onContentImageLongClick(int position);

        void onContentFileClick(int position, ChatMessageContentFile chatMessageContentFile);

        void onContentFileLongClick(int position, ChatMessageContentFile chatMessageContentFile);
    }

    /**
     * Empty implementations let a caller override only the callbacks it needs.
     */
    public static class OnContentClickListenerWrapper implements OnContentClickListener {

        @Override
        public void onContentImageClick(int position, View content) {

        }


        @Override
        public void onContentTextLongClick(int position) {

        }

        @Override
        public void onContentImageLongClick(int position) {

        }

        @Override
        public void onContentFileClick(int position, ChatMessageContentFile chatMessageContentFile) {

        }

        @Override
        public void onContentFileLongClick(int position, ChatMessageContentFile chatMessageContentFile) {

        }
    }

    /**
     * This is null until set. Every handler checks it when the event happens, and does nothing
     * when it is null.
     */
    private OnContentClickListener onContentClickListener;

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }
}
