/*
 * Maps AccountSettings to and from a Realm row holding three values: the notification flag, the
 * language id and the currency id. Unlike the feed models, toRealmObject creates no row; it fills
 * and returns the adapter instance itself, while fromRealm copies a stored row into a new
 * AccountSettings.
 */
package com.ralvevex.app397.db.model.accountsettings;

import com.ralvevex.app397.db.model.RealmConvertAdapter;
import com.ralvevex.app397.model.account.AccountSettings;

import io.realm.RAccountSettingsRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored form of AccountSettings.
 */
public class RAccountSettings extends RealmObject implements RealmConvertAdapter<AccountSettings>,
        RAccountSettingsRealmProxyInterface {

    private boolean showNotifications;
    private int languageId;
    private int currencyId;

    /**
     * Realm's proxy subclasses run this to attach their Realm context; a plain new
     * RAccountSettings() skips the call and stays unmanaged.
     */
    public RAccountSettings() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, AccountSettings model) {
        // A null model returns null and leaves this instance's fields unchanged.
        RAccountSettings rObject = null;
        if (model != null) {
            // Fills this unmanaged instance: AccountSettingsRepository converts outside a write
            // transaction and RealmUtils.add stores the result.
            rObject = this;
            // Writes go through the realmSet$ methods rather than the fields, so on a Realm proxy
            // they would reach the stored row.
            rObject.realmSet$showNotifications(model.showNotifications());
            rObject.realmSet$languageId(model.languageId());
            rObject.realmSet$currencyId(model.currencyId());
        }
        return rObject;
    }

    @Override
    public AccountSettings fromRealm(RealmObject object) {
        AccountSettings accountSettings = null;
        // The result is a plain object holding copied values, so it stays readable after the Realm
        // is closed; a RealmObject of another type fails the cast.
        if (object != null) {
            RAccountSettings rAccountSettings = (RAccountSettings) object;
            accountSettings = new AccountSettings();
            accountSettings.setShowNotifications(rAccountSettings.realmGet$showNotifications());
            accountSettings.setLanguageId(rAccountSettings.realmGet$languageId());
            accountSettings.setCurrencyId(rAccountSettings.realmGet$currencyId());
        }
        return accountSettings;
    }

    @Override
    public boolean realmGet$showNotifications() {
        return showNotifications;
    }

    @Override
    public void realmSet$showNotifications(boolean showNotifications) {
        this.showNotifications = showNotifications;
    }

    @Override
    public int realmGet$languageId() {
        return languageId;
    }

    @Override
    public void realmSet$languageId(int languageId) {
        this.languageId = languageId;
    }

    @Override
    public int realmGet$currencyId() {
        return currencyId;
    }

    @Override
    public void realmSet$currencyId(int currencyId) {
        this.currencyId = currencyId;
    }
}
