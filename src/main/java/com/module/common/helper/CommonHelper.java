/*
 * Static shortcuts that return DBManager.create and SPManager.create for a given context.
 */
package com.module.common.helper;

import android.content.Context;

import com.module.common.db.DBManager;

public class CommonHelper {

    public static DBManager getDBManager(Context context){
        return DBManager.create(context);
    }

    public static SPManager getSPManager(Context context){
        return SPManager.create(context);
    }

}
