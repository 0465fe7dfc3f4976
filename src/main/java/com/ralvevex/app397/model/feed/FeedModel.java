/*
 * A feed post as read from JSON through Gson keys, plus one local display flag. Its layout
 * category, from type(), is derived from whether a product id is present and from the attachment
 * list, and the first* helpers read the first attachment. Owner details are reached through a
 * nested FeedOwner, with null fallbacks when it is absent. It is Serializable, so each
 * non-transient field, including the owner, must be serializable too.
 */
package com.ralvevex.app397.model.feed;

import com.ralvevex.app397.model.account.OwnerType;
import com.ralvevex.app397.model.file.MediaSize;
import com.ralvevex.app397.model.file.ServerAttachment;
import com.ralvevex.app397.model.file.ServerAttachmentType;
import com.ralvevex.app397.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedModel implements Serializable {

    /**
     * Layout categories returned by type(). Callers compare against these values, so renumbering
     * them changes what existing comparisons match.
     */
    public static final int TYPE_TEXT_ONLY = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_MULTIPLE = 3;
    public static final int TYPE_PRODUCT_IMAGE = 4;
    public static final int TYPE_PRODUCT_VIDEO = 5;

    /**
     * Keeping this value fixed lets previously serialized instances still deserialize after
     * compatible field changes; changing it makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 34272775528108977L;

    @SerializedName("id")
    private int mId;

    @SerializedName("text")
    private String mText;

    @SerializedName("productId")
    private Integer mProductId;

    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;

    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("ownerType")
    private int mOwnerType;

    @SerializedName("isFixed")
    private boolean mIsFixed;

    @SerializedName("owner")
    private FeedOwner mFeedOwner;

    @SerializedName("webSiteLink")
    private String mLink;

    @SerializedName("isLiked")
    private boolean mIsLiked;

    @SerializedName("amountOfLikes")
    private int mLikesCount;

    @SerializedName("amountOfComments")
    private int mCommentsCount;

    private boolean isShrink;

    public FeedModel() {
    }

    public boolean isShrink() {
        return isShrink;
    }

    public void setShrink(boolean shrink) {
        isShrink = shrink;
    }

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String text() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public Integer productId() {
        return mProductId;
    }

    public void setProductId(Integer productId) {
        mProductId = productId;
    }

    // attachment type 1 is a video
    public int type() {
        // Stays TYPE_TEXT_ONLY (0) when there is no product id and Utils.isEmpty reports no
        // attachments.
        int type = TYPE_TEXT_ONLY;
        // A product id takes priority. Only the first attachment decides between product video (5)
        // and product image (4), and an empty list still gives product image.
        if (mProductId != null) {
            if (Utils.isEmpty(mAttachments)) {
                type = TYPE_PRODUCT_IMAGE;
            } else {
                ServerAttachment attachment = mAttachments.get(0);
                type = (attachment.type() == ServerAttachmentType.VIDEO) ? TYPE_PRODUCT_VIDEO : TYPE_PRODUCT_IMAGE;
            }
        } else if (!Utils.isEmpty(mAttachments)) {
            // Without a product, the count decides: one video gives 2, one non-video gives 1, and
            // two or more give 3 whatever their types. For example, a null productId with two
            // attachments gives TYPE_MULTIPLE.
            if (mAttachments.size() == 1) {
                ServerAttachment attachment = mAttachments.get(0);
                type = (attachment.type() == ServerAttachmentType.VIDEO) ? TYPE_VIDEO : TYPE_IMAGE;
            } else {
                type = TYPE_MULTIPLE;
            }
        }
        return type;
    }

    public boolean isSingleVideo() {
        // True only for exactly one attachment of type VIDEO. A product post with one video also
        // qualifies, even though type() reports it as TYPE_PRODUCT_VIDEO.
        return !Utils.isEmpty(mAttachments) && (mAttachments.size() == 1) && (mAttachments.get(0).type() == ServerAttachmentType.VIDEO);
    }

    public ServerAttachment firstAttachment() {
        // These first* helpers return null rather than throwing when the list is null or empty, so
        // callers must handle null.
        return Utils.isEmpty(mAttachments) ? null : mAttachments.get(0);
    }

    public String firstThumbnail() {
        return Utils.isEmpty(mAttachments) ? null : mAttachments.get(0).thumbnail();
    }

    public String firstFileName() {
        return Utils.isEmpty(mAttachments) ? null : mAttachments.get(0).fileName();
    }

    public MediaSize firstMediaSize() {
        return Utils.isEmpty(mAttachments) ? null : mAttachments.get(0).mediaSize();
    }

    public long createdOn() {
        return mCreatedOn;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    public void setOwnerType(int ownerType) {
        mOwnerType = ownerType;
    }

    public int ownerType() {
        return mOwnerType;
    }

    public boolean isClient() {
        // Any ownerType value other than OwnerType.CLIENT yields false.
        return mOwnerType == OwnerType.CLIENT;
    }

    public void setIsFixed(boolean isFixed) {
        mIsFixed = isFixed;
    }

    public boolean isFixed() {
        return mIsFixed;
    }

    public void setFeedOwner(FeedOwner feedOwner) {
        mFeedOwner = feedOwner;
    }

    public FeedOwner owner() {
        return mFeedOwner;
    }

    public Integer userId() {
        // Returns a boxed Integer so that a missing owner can be reported as null instead of an
        // id.
        return (mFeedOwner == null) ? null : mFeedOwner.id();
    }

    public String userName() {
        // A name that Utils.isEmpty rejects is turned into null, so callers see only null or a
        // real value; userImageName applies the same rule.
        return (mFeedOwner == null || Utils.isEmpty(mFeedOwner.userName())) ? null : mFeedOwner.userName();
    }

    public String userImageName() {
        return (mFeedOwner == null || Utils.isEmpty(mFeedOwner.imageName())) ? null : mFeedOwner.imageName();
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public int likesCount() {
        return mLikesCount;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int commentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        mCommentsCount = commentsCount;
    }

    public List<ServerAttachment> attachments() {
        return mAttachments;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        mAttachments = attachments;
    }

    @Override
    public String toString() {
        // Calls type(), so the printed type follows the current attachments and product id.
        return FeedModel.class.getSimpleName() + ", id<" + mId + ">, productId<" + mProductId + ">, type<" + type() + ">";
    }
}
