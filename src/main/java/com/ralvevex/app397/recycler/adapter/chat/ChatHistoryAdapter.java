/*
 * Lists chat conversations in a single layout and gives each row holder the menu controller. It
 * also supports partial updates, so a row can take a newly received message without a full rebind.
 */
package com.ralvevex.app397.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app397.recycler.holder.chat.ChatHistoryViewHolder;

import java.util.List;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryViewHolder> {

    private final List<ChatConversation> mItems;
    private final MenuController mMenuController;

    public ChatHistoryAdapter(List<ChatConversation> items, MenuController menuController) {
        mItems = items;
        mMenuController = menuController;
    }

    @Override
    public ChatHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_chat_history, parent, false);
        return new ChatHistoryViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(ChatHistoryViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    /**
     * RecyclerView passes here the payloads given to notifyItemChanged for this position, and an
     * empty list means a full bind. Each ChatMessageReceivedEvent in the list is applied in order,
     * so two queued events add two messages. Other payload objects are skipped, and a list holding
     * only those leaves the row as it was.
     */
    @Override
    public void onBindViewHolder(ChatHistoryViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (Object object : payloads) {
                if (object instanceof ChatMessageReceivedEvent) {
                    holder.receiveNewMessage(((ChatMessageReceivedEvent)object).chatMessage());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
