/*
 * Holds the comments shown in a list and tracks at most one comment being edited. add(List)
 * replaces every comment and add(FeedModel) appends one. Every row is bound with the current
 * editing id, so its holder can show the edit state.
 */
package com.ralvevex.app397.recycler.adapter.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app397.R;
import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.feed.FeedModel;
import com.ralvevex.app397.recycler.holder.feed.CommentViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    private final List<FeedModel> mComments = new ArrayList<>();
    private final MenuController mMenuController;

    /**
     * Id of the comment in edit mode; null means no comment is being edited.
     */
    private Integer mEditingCommentId = null;

    public CommentAdapter(MenuController menuController) {
        mMenuController = menuController;
    }

    public void add(List<FeedModel> comments) {
        mComments.clear();
        mComments.addAll(comments);

        notifyDataSetChanged();
    }

    public void add(FeedModel comment) {
        mComments.add(comment);

        // If the new comment is the only one, the whole set is refreshed; otherwise only the new
        // last row is inserted, for example index 4 after a fifth comment.
        final boolean isEmptyList = mComments.size() == 1;
        if (isEmptyList)
            notifyDataSetChanged();
        else
            notifyItemInserted(mComments.size() - 1);
    }

    public void edit(int commentId, String newText) {
        for (int i=0; i < mComments.size(); i++) {
            FeedModel comment = mComments.get(i);
            if (comment.id() == commentId) {
                comment.setText(newText);
                // Clearing the editing id also calls notifyDataSetChanged, which shows the new
                // text; an unknown id changes nothing and leaves edit mode as it was.
                setEditingCommentId(null);
                break;
            }
        }
    }

    public void delete(FeedModel comment) {
        // indexOf matches by equals, so a model not found in the list removes nothing and sends no
        // notification.
        final int index = mComments.indexOf(comment);
        if (index != -1) {
            mComments.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void setEditingCommentId(Integer editingCommentId) {
        mEditingCommentId = editingCommentId;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mComments.isEmpty();
    }

    public int lastPosition() {
        // Returns 0 both for an empty list and for a list of one comment.
        return isEmpty() ? 0 : mComments.size() - 1;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        holder.bind(mComments.get(position), mEditingCommentId);
    }

    @Override
    public int getItemCount() {
        return mComments.size();
    }
}
