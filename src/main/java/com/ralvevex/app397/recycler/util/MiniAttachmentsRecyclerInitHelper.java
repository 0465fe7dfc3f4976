/*
 * Prepares the three attachment lists inside a chat message: image/video, file and audio. init()
 * checks each attachment group separately, hiding its recycler when the group is empty and
 * otherwise making it visible with a new layout manager and adapter. Image and video attachments
 * go into a grid of up to three columns, with cell size derived from a fixed total width. Files
 * and audio are stacked in vertical lists, and the audio adapter also receives the caller's
 * play/pause listener. Each call replaces any adapter a recycled view had, so the recyclers show
 * only this message's attachments.
 */
package com.ralvevex.app397.recycler.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app397.activity.menu.MenuController;
import com.ralvevex.app397.model.chat.ChatMessage;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomAudioAttachmentAdapter;
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomFileAttachmentAdapter;
import com.ralvevex.app397.recycler.adapter.chat.ChatRoomImageVideoAttachmentAdapter;
import com.ralvevex.app397.util.MeasureUtils;
import com.ralvevex.app397.util.Utils;

import java.util.List;

public class MiniAttachmentsRecyclerInitHelper {
    
    public static void init(ChatMessage message, MenuController menuController, boolean isYour, 
                            RecyclerView imageVideoRecycler, RecyclerView fileRecycler, RecyclerView audioRecycler,
                            ChatRoomAdapter.OnAudioPlayPauseClicked listener) {
        
        List<ServerAttachment> imageVideoAttachments = message.imageVideoAttachments();
        // Each group is set to GONE explicitly when empty, because a recycled view may have been
        // made visible by a previous message.
        if (!Utils.isEmpty(imageVideoAttachments)) {
            showImageVideoRecycler(imageVideoAttachments, imageVideoRecycler, menuController);
        } else {
            imageVideoRecycler.setVisibility(View.GONE);
        }
        
        List<ServerAttachment> fileAttachments = message.fileAttachments();
        if (!Utils.isEmpty(fileAttachments)) {
            showFileRecycler(fileAttachments, fileRecycler, menuController, isYour);
        } else {
            fileRecycler.setVisibility(View.GONE);
        }

        List<ServerAttachment> audioAttachments = message.audioAttachments();
        if (!Utils.isEmpty(audioAttachments)) {
            showAudioRecycler(audioAttachments, audioRecycler, menuController, isYour, listener);
        } else {
            audioRecycler.setVisibility(View.GONE);
        }
    }
    
    private static void showImageVideoRecycler(List<ServerAttachment> attachments, RecyclerView recycler, MenuController menuController) {
        Context context = recycler.getContext();
        recycler.setVisibility(View.VISIBLE);
        recycler.setHasFixedSize(true);
        // Columns are capped at three and shrink to the attachment count, so cells grow to fill
        // the same width: 1 attachment gives one 300dp cell, 2 give 150dp each, and 3 or more give
        // 100dp each. init() only calls this with a non-empty list, so the division never sees
        // zero.
        int spanCount = 3;
        if (attachments.size() < spanCount) {
            spanCount = attachments.size();
        }
        final int ATTACHMENTS_OVERALL_WIDTH = 300;
        int attachmentSizeDp = ATTACHMENTS_OVERALL_WIDTH / spanCount;
        // The adapter receives the cell size in pixels rather than dp.
        int attachmentSizePx = MeasureUtils.dp2px(context.getResources(), attachmentSizeDp);
        GridLayoutManager imageVideoLayoutManager = new GridLayoutManager(context, spanCount);
        recycler.setLayoutManager(imageVideoLayoutManager);
        ChatRoomImageVideoAttachmentAdapter adapter = new ChatRoomImageVideoAttachmentAdapter(attachments, menuController, attachmentSizePx);
        recycler.setAdapter(adapter);
    }

    private static void showFileRecycler(List<ServerAttachment> attachments, RecyclerView recycler, MenuController menuController, boolean isYour) {
        recycler.setVisibility(View.VISIBLE);
        recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager fileLayoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(fileLayoutManager);
        ChatRoomFileAttachmentAdapter adapter = new ChatRoomFileAttachmentAdapter(attachments, menuController, isYour);
        recycler.setAdapter(adapter);
    }

    /**
     * Uses the same vertical list setup as the file recycler, and also hands the play/pause
     * listener to the adapter.
     */
    private static void showAudioRecycler(List<ServerAttachment> attachments,
                                          RecyclerView recycler,
                                          MenuController menuController,
                                          boolean isYour,
                                          ChatRoomAdapter.OnAudioPlayPauseClicked listener) {
        recycler.setVisibility(View.VISIBLE);
        recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager audioLayoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(audioLayoutManager);
        ChatRoomAudioAttachmentAdapter adapter = new ChatRoomAudioAttachmentAdapter(attachments, menuController, isYour, listener);
        recycler.setAdapter(adapter);
    }
}
