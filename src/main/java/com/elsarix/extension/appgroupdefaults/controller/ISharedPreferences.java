/*
 * A new store type needs an implementation plus a branch in the controller's setup(); dispose() is
 * called when setup() replaces the store.
 */
package com.elsarix.extension.appgroupdefaults.controller;

import java.util.ArrayList;

/**
 * A store of string values behind the controller, one implementation per store type.
 */
public interface ISharedPreferences
{
    ArrayList<String> getKeys();

    boolean setValue( String key, String value );

    String getValue( String key );

    void remove( String key );

    void removeAll();

    void dispose();
}
