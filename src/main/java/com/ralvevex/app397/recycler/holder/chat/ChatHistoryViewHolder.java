/*
 * Renders one row of the chat history list: the other member's avatar and name, the latest message
 * text and an unread badge in the brand colour. bind stores the conversation, and both the row
 * click and receiveNewMessage read that stored object, so bind must run before either of them.
 * receiveNewMessage changes that same model object in place, so a later bind with it shows the
 * updated count and message. A click hands the stored conversation to the menu controller's
 * navigation to open its chat room.
 */
package com.ralvevex.app397.recycler.holder.chat;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.model.chat.ChatMember;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.util.LastMessageBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_logo)
    CircleImageView mUserLogoView;

    @BindView(R.id.user_name)
    TextView mUserNameView;

    @BindView(R.id.user_comment)
    TextView mMessage;

    @BindView(R.id.new_messages_count)
    TextView mNewMessagesCountView;

    private final MenuController mMenuController;
    /**
     * Conversation from the most recent bind; it stays null until bind runs, and the click handler
     * and receiveNewMessage both dereference it.
     */
    private ChatConversation mModel;

    public ChatHistoryViewHolder(View root, MenuController menuController) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
    }

    public void bind(ChatConversation model) {
        mModel = model;
        List<ChatMember> members = model.members();
        // Avatar and name are filled only when the conversation has exactly one member. With zero
        // or several members both values are null, and setText(null) leaves the name view empty.
        String userImage = members.size() == 1 ? members.get(0).imageName() : null;
        mMenuController.getImageDownloader().downloadArtyGeekImage(userImage, R.drawable.image_placeholder,
                R.drawable.placeholder_user_image, mUserLogoView);
        String userName = members.size() == 1 ? members.get(0).fullName() : null;
        mUserNameView.setText(userName);
        mMessage.setText(LastMessageBuilder.getLastMessage(model));

        int amount = model.amountOfNewMessages();
        // The badge appears only for a positive count, so 3 shows "3". Zero or a negative value
        // hides it with GONE, so it takes no space in the row.
        if (amount > 0) {
            mNewMessagesCountView.setText(String.valueOf(amount));
            mNewMessagesCountView.setVisibility(View.VISIBLE);
        } else {
            mNewMessagesCountView.setVisibility(View.GONE);
        }
        // The badge background must be a GradientDrawable or this cast throws. It is recoloured on
        // every bind, even when the badge is hidden.
        GradientDrawable background = (GradientDrawable) mNewMessagesCountView.getBackground();
        background.setColor(mMenuController.getBrandColor());
    }

    @OnClick(R.id.root)
    public void onRootClicked() {
        mMenuController.getNavigationController().goExistedChatRoom(mModel);
    }

    public void receiveNewMessage(ChatMessage lastMessage) {
        mModel.setLastMessage(lastMessage);
        // A message of one's own clears the unread count, so 4 becomes 0 and the badge hides. Any
        // other message adds one, so 4 becomes 5 and the badge shows "5".
        if (lastMessage.isOwn()) {
            mModel.setAmountOfNewMessages(0);
            mNewMessagesCountView.setVisibility(View.GONE);
        } else {
            mModel.setAmountOfNewMessages(mModel.amountOfNewMessages() + 1);
            mNewMessagesCountView.setText(String.valueOf(mModel.amountOfNewMessages()));
            mNewMessagesCountView.setVisibility(View.VISIBLE);
        }
        // The preview shows the new message's body as given, not the text that LastMessageBuilder
        // produces in bind.
        mMessage.setText(lastMessage.body());
    }
}
