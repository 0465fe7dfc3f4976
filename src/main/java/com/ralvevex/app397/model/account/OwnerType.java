/*
 * Int constants for owner types: admin, client and superadmin.
 */
package com.ralvevex.app397.model.account;

public interface OwnerType {
    
    int ADMIN = 0;
    int CLIENT = 1;
    int SUPERADMIN = 2;
    
}
