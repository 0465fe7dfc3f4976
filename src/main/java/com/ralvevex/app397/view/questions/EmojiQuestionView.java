/*
 * Shows a question above a horizontally scrolling row of emoji answer images. setAnswers builds a
 * fresh adapter on each call from the given list, image downloader and click listener. The adapter
 * gives that downloader and listener to every view holder it creates. Each holder loads its emoji
 * by URL and reports the tapped model back through OnEmojiItemClickListener. If Utils.isEmpty
 * reports the list empty, the recycler is left as it was, so answers from an earlier call stay
 * shown.
 */
package com.ralvevex.app397.view.questions;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app397.R;
import com.ralvevex.app397.component.network.ImageDownloader;
import com.ralvevex.app397.model.feedback.EmojiVariantsModel;
import com.ralvevex.app397.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class EmojiQuestionView extends LinearLayout {

    private TextView mQuestionTv;

    private RecyclerView mEmojiRecycler;

    public EmojiQuestionView(Context context) {
        super(context);
        init();
    }

    public EmojiQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        View view = inflate(getContext(), R.layout.content_emoji_question, this);
        ButterKnife.bind(this, view);

        mQuestionTv = view.findViewById(R.id.emoji_questions_tv);
        mEmojiRecycler = view.findViewById(R.id.emoji_recycler_view);
    }

    public void setQuestion(String question) {
        mQuestionTv.setText(question);
    }

    public void setAnswers(List<EmojiVariantsModel> emojiTypes, ImageDownloader imageDownloader,
                           OnEmojiItemClickListener onClickListener) {
        if (!Utils.isEmpty(emojiTypes)) {
            // Horizontal and not reversed, so the first answer in the list sits at the start edge.
            RecyclerView.LayoutManager layoutManager =
                    new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            EmojiAdapter emojiAdapter = new EmojiAdapter(emojiTypes, imageDownloader, onClickListener);
            mEmojiRecycler.setLayoutManager(layoutManager);
            mEmojiRecycler.setAdapter(emojiAdapter);
        }
    }

    private static class EmojiAdapter extends RecyclerView.Adapter<EmojiViewHolder> {

        /**
         * The constructor always replaces this initial list with the caller's list reference, not
         * a copy of it.
         */
        private List<EmojiVariantsModel> mEmojiLinks = new ArrayList<>();
        private ImageDownloader mImageDownloader;
        private OnEmojiItemClickListener mOnClickListener;

        EmojiAdapter(List<EmojiVariantsModel> emojiLinks, ImageDownloader imageDownloader,
                     OnEmojiItemClickListener onClickListener) {
            mEmojiLinks = emojiLinks;
            mImageDownloader = imageDownloader;
            mOnClickListener = onClickListener;
        }

        @Override
        public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_emoji_answer, parent, false);
            // Every holder receives the same downloader and listener instances that were passed to
            // the adapter.
            return new EmojiViewHolder(view, mImageDownloader, mOnClickListener);
        }

        @Override
        public void onBindViewHolder(EmojiViewHolder holder, int position) {
            if (!Utils.isEmpty(mEmojiLinks)) {
                holder.bind(mEmojiLinks.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // One item per emoji variant, in list order.
            return mEmojiLinks.size();
        }
    }

    private static class EmojiViewHolder extends RecyclerView.ViewHolder {

        private ImageView mEmojiImageView;
        private ImageDownloader mImageDownloader;
        private OnEmojiItemClickListener mOnEmojiItemClickListener;

        EmojiViewHolder(View itemView, ImageDownloader imageDownloader,
                        OnEmojiItemClickListener onClickListener) {
            super(itemView);
            mEmojiImageView = itemView.findViewById(R.id.emoji_iv);
            mImageDownloader = imageDownloader;
            mOnEmojiItemClickListener = onClickListener;
        }

        void bind(EmojiVariantsModel model) {
            // Holders are recycled, so each bind reloads the emoji into the same ImageView, with a
            // white placeholder drawable as the fallback.
            mImageDownloader.downloadSimpleImage(
                    model.getUrl(),
                    R.drawable.image_placeholder_white,
                    mEmojiImageView);

            // A new listener is set on every bind, so a recycled item reports the model it shows
            // now, not the one it showed when it was created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnEmojiItemClickListener.onItemClick(model);
                }
            });
        }
    }

    /**
     * Callback for a tapped emoji. It receives the variant model bound to that item.
     */
    public interface OnEmojiItemClickListener {
        void onItemClick(EmojiVariantsModel model);
    }
}
