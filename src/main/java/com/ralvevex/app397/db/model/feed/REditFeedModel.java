/*
 * Converts EditFeedModel into a managed Realm row and back, storing the id, text and a list of
 * attachments. Each attachment goes through a fresh RServerAttachment adapter via RealmUtils, and
 * comes back in stored order.
 */
package com.ralvevex.app397.db.model.feed;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.db.model.file.RServerAttachment;
import com.ralvevex.app397.model.feed.EditFeedModel;

import io.realm.REditFeedModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored form of EditFeedModel: an edited post waiting to be shown in the feed.
 */
public class REditFeedModel extends RealmObject implements RealmConvertAdapter<EditFeedModel>,
        REditFeedModelRealmProxyInterface {

    private int id;
    private String text;
    private RealmList<RServerAttachment> attachments;

    /**
     * Only Realm's proxy subclasses attach to a Realm context here.
     */
    public REditFeedModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, EditFeedModel model) {
        REditFeedModel rObject = null;
        if (model != null) {
            // Creates new rows, so this must run inside a write transaction.
            rObject = realm.createObject(REditFeedModel.class);
            // Values are set on the managed row returned by createObject, so each setter writes
            // straight into the open transaction.
            rObject.realmSet$id(model.id());
            rObject.realmSet$text(model.text());
            // Fills the managed row's own attachment list, so the new attachment rows are linked
            // to this post; a null source list adds none.
            RealmUtils.fillRealmList(realm, rObject.realmGet$attachments(), model.attachments(), new RServerAttachment());
        }
        return rObject;
    }

    @Override
    public EditFeedModel fromRealm(RealmObject object) {
        EditFeedModel editFeedModel = null;
        if (object != null) {
            // A RealmObject of another type fails this cast with ClassCastException.
            REditFeedModel rEditFeedModel = (REditFeedModel) object;
            editFeedModel = new EditFeedModel();
            editFeedModel.setId(rEditFeedModel.realmGet$id());
            editFeedModel.setText(rEditFeedModel.realmGet$text());
            // Copies the attachments into a new list, or gives null when the stored list is null.
            editFeedModel.setAttachments(RealmUtils.createListFromRealmList(rEditFeedModel.realmGet$attachments(), new RServerAttachment()));
        }
        return editFeedModel;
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
    public RealmList realmGet$attachments() {
        return attachments;
    }

    @Override
    public void realmSet$attachments(RealmList attachments) {
        this.attachments = attachments;
    }
}
