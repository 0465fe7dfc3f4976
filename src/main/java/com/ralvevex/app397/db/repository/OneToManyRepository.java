/*
 * Contract for stores that keep many values under each key, list them by key, and must be closed.
 */
package com.ralvevex.app397.db.repository;

import java.io.Closeable;
import java.util.List;

public interface OneToManyRepository<K, V> extends Closeable {

    void add(K key, V value);
    void update(V value);
    void remove(V value);

    List<V> toValuesList(K key);
}
