/*
 * Collects RxJava subscriptions and Closeable resources that subclasses register, so one onDestroy
 * call releases both: the closeables are closed first, then the composite subscription is
 * unsubscribed.
 */
package com.ralvevex.app397.base.fragment;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter {

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private List<Closeable> mClosableList = new ArrayList<>();

    protected void addSubscription(Subscription s) {
        mCompositeSubscription.add(s);
    }

    protected void addCloseable(Closeable closeable) {
        mClosableList.add(closeable);
    }

    public void onDestroy() {
        closeAllRepositories();

        if (!mCompositeSubscription.isUnsubscribed())
            mCompositeSubscription.unsubscribe();
    }

    private void closeAllRepositories() {
        // A close that throws IOException ends the loop before clear runs; the exception is
        // printed and not rethrown.
        try {
            for (Closeable closeable : mClosableList)
                closeable.close();
            mClosableList.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
