/*
 * Keeps account settings in the default Realm. add deletes every stored RAccountSettings through
 * RealmUtils.removeAll and then writes the new entity, and first reads a stored record back as a
 * plain AccountSettings.
 */
package com.ralvevex.app397.db.repository.acccountsettings;

import com.ralvevex.app397.db.RealmUtils;
import com.ralvevex.app397.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app397.db.repository.Repository;
import com.ralvevex.app397.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings> {

    private final Realm mRealm;

    public AccountSettingsRepository() {
        // Each repository opens its own Realm instance from the default configuration, which close
        // releases, so every instance must be closed.
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(AccountSettings entity) {
        RealmUtils.removeAll(mRealm, RAccountSettings.class);
        RAccountSettings accountSettings = new RAccountSettings();
        // The empty RAccountSettings only serves to convert the entity into a Realm object.
        RealmUtils.add(mRealm, accountSettings.toRealmObject(mRealm, entity));
    }

    @Override
    public void remove(AccountSettings entity) {}

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public AccountSettings first() {
        return RealmUtils.first(mRealm, RAccountSettings.class, new RAccountSettings());
    }
}
