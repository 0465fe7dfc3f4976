/*
 * Lists users found by a chat search, one layout per row, and binds the user at each position. The
 * menu controller and the send-message listener are given to every holder at creation. The adapter
 * never calls the listener, whose single method receives a User.
 */
package com.ralvevex.app397.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.account.User;
import com.ralvevex.app397.recycler.holder.chat.ChatSearchViewHolder;

import java.util.List;

public class ChatSearchAdapter extends RecyclerView.Adapter<ChatSearchViewHolder> {

    /**
     * This is the caller's list, not a copy, so replacing search results means changing this list
     * and then notifying RecyclerView.
     */
    private final List<User> mUsers;
    private final MenuController mMenuController;
    private final OnSendMessageClickListener mOnSendMessageClickListener;

    public interface OnSendMessageClickListener {
        void onSendMessageClicked(User user);
    }

    public ChatSearchAdapter(List<User> users, MenuController menuController,
                             OnSendMessageClickListener onSendMessageClickListener) {
        mUsers = users;
        mMenuController = menuController;
        mOnSendMessageClickListener = onSendMessageClickListener;
    }

    @Override
    public ChatSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_chat_search, parent, false);
        return new ChatSearchViewHolder(root, mMenuController, mOnSendMessageClickListener);
    }

    @Override
    public void onBindViewHolder(ChatSearchViewHolder holder, int position) {
        holder.bind(mUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }
}
