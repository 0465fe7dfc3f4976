/*
 * Base class for single-type repositories. Subclasses must supply add and remove.
 */
package com.ralvevex.app397.db.repository;

import com.ralvevex.app397.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

public abstract class Repository<T> implements Closeable {

    public abstract void add(T entity);
    /**
     * Not overridden, update does nothing, and first, toList and query all return null.
     */
    public void update(T entity) {
    }
    public abstract void remove(T entity);

    public T first() {
        return null;
    }

    public List<T> toList() {
        return null;
    }

    public List<T> query(Specification s) {
        return null;
    }
}
