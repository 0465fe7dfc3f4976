/*
 * Produces the preview text of a conversation's last message: its body if non-empty, otherwise a
 * summary of its attachments. The attachments are counted per type into an insertion-ordered map.
 * That map is then re-sorted by count from highest to lowest, and the sorted entries are turned
 * into text such as "3 image(-s), 1 file(-s)".
 */
package com.ralvevex.app397.util;

import com.ralvevex.app397.model.chat.ChatConversation;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LastMessageBuilder {

    /**
     * Order flags for sortByComparator: true sorts counts ascending, false sorts them descending.
     */
    private static boolean ASC = true, DESC = false;
    /**
     * Suffixes appended after each count; the leading space separates them from the number.
     */
    private static final String IMAGE = " image(-s)", VIDEO = " video(-s)", AUDIO = " audio(-s)", FILE = " file(-s)";

    /**
     * Expects a non-null last message. Its attachment list is read only when the body is empty.
     */
    public static String getLastMessage(ChatConversation model) {
        String lastMessage = model.lastMessage().body();
        if (Utils.isEmpty(lastMessage)) {
            lastMessage = getLastMessageString(getAttachmentsMessage(model.lastMessage().
                    attachments()));
        }
        return lastMessage;
    }

    private static String getLastMessageString(LinkedHashMap<Integer, Integer> lastAttachmentsMessageType) {
        StringBuilder stringBuilder = new StringBuilder();

        // The entries are copied into a list only to find the final one; the loop below still
        // walks the map in its sorted order.
        List<Map.Entry<Integer, Integer>> entryList = new ArrayList<>(lastAttachmentsMessageType.entrySet());
        if (entryList.isEmpty()) {
            return "";
        }
        // Kept so that no separator follows the last entry. With no attachments the summary is
        // empty.
        Map.Entry<Integer, Integer> lastEntry = entryList.get(entryList.size() - 1);

        for (Map.Entry<Integer, Integer> entry : lastAttachmentsMessageType.entrySet()) {
            // attachment type codes: 0 image, 1 video, 2 audio, 4 file
            switch (entry.getKey()) {
                case ServerAttachmentType.IMAGE:
                    int typeImage = entry.getValue();
                    stringBuilder.append(typeImage).append(IMAGE);
                    break;
                case ServerAttachmentType.VIDEO:
                    int typeVideo = entry.getValue();
                    stringBuilder.append(typeVideo).append(VIDEO);
                    break;
                case ServerAttachmentType.AUDIO:
                    int typeAudio = entry.getValue();
                    stringBuilder.append(typeAudio).append(AUDIO);
                    break;
                case ServerAttachmentType.FILE:
                    int typeFile = entry.getValue();
                    stringBuilder.append(typeFile).append(FILE);
                    break;
            }
            if (!entry.equals(lastEntry)) {
                stringBuilder.append(", ");
            }
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Counts occurrences of each attachment type, keyed by type code. For example image, file,
     * image, image gives image=3 then file=1, in first-seen order, before sorting.
     */
    private static LinkedHashMap<Integer, Integer> getAttachmentsMessage(List<ServerAttachment> lastAttachmentsMessage) {
        LinkedHashMap<Integer, Integer> typeQuantityList = new LinkedHashMap<>();
        Integer key;
        for (ServerAttachment attachment : lastAttachmentsMessage) {
            key = attachment.type();
            if (typeQuantityList.containsKey(key)) {
                // For a key already present, the stored count is bumped; only non-null counts are
                // ever stored.
                int typeQuantity = typeQuantityList.get(key) + 1;
                typeQuantityList.put(key, typeQuantity);
            } else {
                typeQuantityList.put(key, 1);
            }
        }
        return sortByComparator(typeQuantityList, DESC);
    }

    /**
     * Rebuilds the map in value order. Collections.sort is stable, so types with equal counts keep
     * their first-seen order. For file, image, image the result is image=2 then file=1.
     */
    private static LinkedHashMap<Integer, Integer> sortByComparator(LinkedHashMap<Integer, Integer>
                                                                   unsortMap, final boolean order) {
        List<Map.Entry<Integer, Integer>> list = new LinkedList<>(unsortMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                if (order) {
                    return o1.getValue().compareTo(o2.getValue());
                } else {
                    return o2.getValue().compareTo(o1.getValue());
                }
            }
        });

        // A LinkedHashMap is needed so the caller iterates in the sorted order; a HashMap would
        // not keep it.
        LinkedHashMap<Integer, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }
}
