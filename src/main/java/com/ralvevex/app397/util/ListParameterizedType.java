/*
 * Describes the generic type List of one element class at runtime. Erasure otherwise hides that
 * type, and a JSON library needs it to build the right list.
 */
package com.ralvevex.app397.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;elementClass&gt;, for Gson.
 */
public class ListParameterizedType implements ParameterizedType {

    /**
     * Set once in the constructor, so one instance always describes the same list type.
     */
    private final Class<?> mElementClass;

    public ListParameterizedType(Class<?> elementClass) {
        mElementClass = elementClass;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{mElementClass};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // List is a top-level interface, so there is no enclosing type.
        return null;
    }
}
