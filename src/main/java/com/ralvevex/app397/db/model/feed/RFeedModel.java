/*
 * Converts FeedModel into a Realm row and back. The scalar fields map one to one, the owner
 * becomes a linked RFeedOwner row and the attachments a list of RServerAttachment rows.
 * toRealmObject creates the row and its children together, while fromRealm builds a new FeedModel,
 * delegating the owner to a fresh RFeedOwner adapter and the attachments to RealmUtils. Both
 * directions return null for a null argument, so an empty query result converts to null.
 */
package com.ralvevex.app397.db.model.feed;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.db.model.file.RServerAttachment;
import com.ralvevex.app397.model.feed.FeedModel;

import io.realm.RFeedModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored form of FeedModel, with the owner as a link and the attachments as a list.
 */
public class RFeedModel extends RealmObject implements RealmConvertAdapter<FeedModel>, RFeedModelRealmProxyInterface {

    private int id;
    private String text;
    private int ownerType;
    /**
     * A link to a separate RFeedOwner row rather than copied owner columns.
     */
    private RFeedOwner feedOwner;
    private int likesCount;
    private int commentsCount;
    private boolean isLiked;
    private RealmList<RServerAttachment> attachments;
    private long createdOn;
    /**
     * Boxed so a missing product id can be stored and read back as null, unlike the primitive
     * columns.
     */
    private Integer productId;
    private boolean isFixed;

    /**
     * Realm's proxy subclasses attach to their Realm context here; a plain new RFeedModel() stays
     * unmanaged.
     */
    public RFeedModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, FeedModel model) {
        RFeedModel rObject = null;
        if (model != null) {
            // Creates new rows for the feed, its owner and its attachments, so this must run inside
            // a write transaction.
            rObject = realm.createObject(RFeedModel.class);
            // Each value goes through realmSet$, which on the managed row from createObject writes
            // the column inside the transaction.
            rObject.realmSet$id(model.id());
            rObject.realmSet$text(model.text());
            rObject.realmSet$ownerType(model.ownerType());
            // The owner is converted by a separate RFeedOwner adapter in the same transaction, and
            // the cast assumes its result is an RFeedOwner; that row is then linked from this one.
            rObject.realmSet$feedOwner((RFeedOwner) new RFeedOwner().toRealmObject(realm, model.owner()));
            rObject.realmSet$likesCount(model.likesCount());
            rObject.realmSet$commentsCount(model.commentsCount());
            rObject.realmSet$isLiked(model.isLiked());
            rObject.realmSet$createdOn(model.createdOn());
            rObject.realmSet$productId(model.productId());
            rObject.realmSet$isFixed(model.isFixed());
            // Adds converted attachment rows to the managed row's own list in the model's order; a
            // null list adds nothing.
            RealmUtils.fillRealmList(realm, rObject.realmGet$attachments(), model.attachments(), new RServerAttachment());
        }
        return rObject;
    }

    @Override
    public FeedModel fromRealm(RealmObject object) {
        FeedModel feedModel = null;
        if (object != null) {
            // A RealmObject of any other type fails this cast.
            RFeedModel rFeedModel = (RFeedModel) object;
            feedModel = new FeedModel();
            feedModel.setId(rFeedModel.realmGet$id());
            feedModel.setText(rFeedModel.realmGet$text());
            feedModel.setOwnerType(rFeedModel.realmGet$ownerType());
            // The owner link is read back through RFeedOwner.fromRealm, so whatever that adapter
            // returns for an unset link is what the FeedModel gets.
            feedModel.setFeedOwner(new RFeedOwner().fromRealm(rFeedModel.realmGet$feedOwner()));
            feedModel.setLikesCount(rFeedModel.realmGet$likesCount());
            feedModel.setCommentsCount(rFeedModel.realmGet$commentsCount());
            feedModel.setIsLiked(rFeedModel.realmGet$isLiked());
            feedModel.setCreatedOn(rFeedModel.realmGet$createdOn());
            // The boxed value is passed as it is, so a stored null stays null.
            feedModel.setProductId(rFeedModel.realmGet$productId());
            feedModel.setIsFixed(rFeedModel.realmGet$isFixed());
            // A new list in stored order, or null when the stored list is null.
            feedModel.setAttachments(RealmUtils.createListFromRealmList(rFeedModel.realmGet$attachments(), new RServerAttachment()));
        }
        return feedModel;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public int realmGet$ownerType() {
        return ownerType;
    }

    @Override
    public void realmSet$ownerType(int ownerType) {
        this.ownerType = ownerType;
    }

    @Override
    public RFeedOwner realmGet$feedOwner() {
        return feedOwner;
    }

    @Override
    public void realmSet$feedOwner(RFeedOwner feedOwner) {
        this.feedOwner = feedOwner;
    }

    @Override
    public int realmGet$likesCount() {
        return likesCount;
    }

    @Override
    public void realmSet$likesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    @Override
    public int realmGet$commentsCount() {
        return commentsCount;
    }

    @Override
    public void realmSet$commentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    @Override
    public boolean realmGet$isLiked() {
        return isLiked;
    }

    @Override
    public void realmSet$isLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public RealmList realmGet$attachments() {
        return attachments;
    }

    @Override
    public void realmSet$attachments(RealmList attachments) {
        this.attachments = attachments;
    }

    @Override
    public long realmGet$createdOn() {
        return createdOn;
    }

    @Override
    public void realmSet$createdOn(long createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * Returns the boxed field itself; callers must handle null before unboxing.
     */
    @Override
    public Integer realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$productId(Integer productId) {
        this.productId = productId;
    }

    @Override
    public boolean realmGet$isFixed() {
        return isFixed;
    }

    @Override
    public void realmSet$isFixed(boolean isFixed) {
        this.isFixed = isFixed;
    }
}
