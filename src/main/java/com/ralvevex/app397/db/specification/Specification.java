package com.ralvevex.app397.db.specification;

/**
 * Specification design pattern implementation.
 */

public interface Specification {}
