/*
 * Keeps the currency list in memory and in SharedPreferences as Gson JSON. store writes both, and
 * every reader first calls tryLazyRestore so the list is reloaded from preferences when memory is
 * empty. Currencies are addressed either by their id or by their zero-based position in the stored
 * list, and currencyCodes and the two converters use that same order.
 */
package com.ralvevex.app397.model.tool;

import android.content.SharedPreferences;

import com.ralvevex.app397.model.settings.Currency;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CurrenciesManager
{
    private static final String CURRENCIES_PREF = "CURRENCIES_PREF";

    private final SharedPreferences mSharedPreferences;
    private final List<Currency> mCurrencies = new ArrayList<>();

    public CurrenciesManager(SharedPreferences sharedPreferences)
    {
        mSharedPreferences = sharedPreferences;
    }

    public void store(List<Currency> currencies)
    {
        Gson gson = new Gson();
        String currencyModelsJson = gson.toJson(currencies);
        mSharedPreferences.edit().putString(CURRENCIES_PREF, currencyModelsJson).apply();

        mCurrencies.clear();
        mCurrencies.addAll(currencies);
    }

    /**
     * Runs only while the in-memory list is empty, so after storing an empty list each call reads
     * preferences again; Gson returns null when no JSON was ever stored.
     */
    private void tryLazyRestore()
    {
        if (mCurrencies.isEmpty()) {
            Gson gson = new Gson();
            String jsonData = mSharedPreferences.getString(CURRENCIES_PREF, null);
            Type listType = new TypeToken<List<Currency>>() {
            }.getType();
            List<Currency> parsedCurrencies = gson.fromJson(jsonData, listType);
            // nothing stored yet
            if (parsedCurrencies != null) {
                mCurrencies.addAll(parsedCurrencies);
            }
        }
    }

    public String[] currencyCodes()
    {
        tryLazyRestore();

        String[] currencyNames = new String[mCurrencies.size()];
        for (int i = 0; i < mCurrencies.size(); ++i) {
            Currency currency = mCurrencies.get(i);
            currencyNames[i] = currency.code();
        }
        return currencyNames;
    }

    /**
     * Returns the list position of the id, or 0 when it is absent, which is also the first
     * currency's position.
     */
    public int toZeroId(int currencyId)
    {
        tryLazyRestore();

        for (int i = 0; i < mCurrencies.size(); i++) {
            Currency currency = mCurrencies.get(i);
            if (currency.id() == currencyId) {
                return i;
            }
        }
        return 0;
    }

    public boolean isCurrenciesEmpty()
    {
        tryLazyRestore();
        
        return mCurrencies.isEmpty();
    }
    
    /**
     * There is no range check: a position outside the list throws IndexOutOfBoundsException.
     */
    public int toCurrencyId(int zeroId)
    {
        tryLazyRestore();
        
        return mCurrencies.get(zeroId).id();
    }

    public Currency getDefault()
    {
        tryLazyRestore();

        return mCurrencies.isEmpty() ? null : mCurrencies.get(0);
    }

    /**
     * If no id matches, this falls back to the first currency, or to null when there are none.
     */
    public Currency findById(int id)
    {
        tryLazyRestore();

        Currency dafultCurrency = getDefault();
        for (Currency currency : mCurrencies) {
            if (id == currency.id()) {
                return currency;
            }
        }
        return dafultCurrency;
    }
}
