/*
 * Maps a GeekFile's image name, video name and media size to a Realm row and back. The size lives
 * in its own RMediaSize row linked from this one, and is created and read through a throwaway
 * RMediaSize converter. toRealmObject and fromRealm both return null for null input.
 * RShopProductModel uses this class for each product's file list.
 */
package com.ralvevex.app397.db.model.mycart;

import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.db.model.file.RMediaSize;
import com.ralvevex.app397.model.file.GeekFile;

import io.realm.RGeekFileRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored form of GeekFile, with its size as a link.
 */
public class RGeekFile extends RealmObject implements RealmConvertAdapter<GeekFile>, RGeekFileRealmProxyInterface {

    private String mImageName;
    private String mVideoName;
    /**
     * Size row owned by this file; each file gets its own. The link is null when the GeekFile had
     * no size.
     */
    private RMediaSize mMediaSize;

    public RGeekFile() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, GeekFile object) {
        RGeekFile rObject = null;
        if (object != null) {
            // Creates new rows for the file and its size, so this must run inside a write
            // transaction.
            rObject = realm.createObject(RGeekFile.class);
            rObject.realmSet$mImageName(object.imageName());
            rObject.realmSet$mVideoName(object.videoName());
            // The size row is created after this row, inside the same write transaction the caller
            // opened.
            rObject.realmSet$mMediaSize((RMediaSize) new RMediaSize().toRealmObject(realm, object.mediaSize()));
        }
        return rObject;
    }

    @Override
    public GeekFile fromRealm(RealmObject object) {
        GeekFile result = null;
        if (object != null) {
            RGeekFile rObject = (RGeekFile) object;
            // The size is rebuilt first and passed to the GeekFile constructor along with both
            // names, so a null link gives a GeekFile with a null size.
            result = new GeekFile(rObject.realmGet$mImageName(), rObject.realmGet$mVideoName(),
                    new RMediaSize().fromRealm(rObject.realmGet$mMediaSize()));
        }
        return result;
    }

    @Override
    public String realmGet$mImageName() {
        return mImageName;
    }

    @Override
    public void realmSet$mImageName(String imageName) {
        this.mImageName = imageName;
    }

    @Override
    public String realmGet$mVideoName() {
        return mVideoName;
    }

    @Override
    public void realmSet$mVideoName(String videoName) {
        this.mVideoName = videoName;
    }

    @Override
    public RMediaSize realmGet$mMediaSize() {
        return mMediaSize;
    }

    @Override
    public void realmSet$mMediaSize(RMediaSize mediaSize) {
        this.mMediaSize = mediaSize;
    }
}
