/*
 * Request body that carries a single album item id, which Gson serializes under the JSON key
 * "ablumFileId" exactly as spelled in the annotation.
 */
package com.ralvevex.app397.model.gallery;

import com.google.gson.annotations.SerializedName;

public class ToggleAlbumItemLikeModel {

    @SerializedName("ablumFileId")
    private int mAlbumItemId;

    public ToggleAlbumItemLikeModel(int albumItemId) {
        mAlbumItemId = albumItemId;
    }

    @Override
    public String toString() {
        return ToggleAlbumItemLikeModel.class.getSimpleName() + ", mAlbumItemId<" + mAlbumItemId + ">";
    }
}
