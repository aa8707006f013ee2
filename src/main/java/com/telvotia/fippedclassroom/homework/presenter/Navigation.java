/*
 * Lazily created singleton that starts an activity, putting an optional Bundle under the "bundle"
 * extra and an int under "type". The shorter overloads pass type 0 and no bundle.
 */
package com.telvotia.fippedclassroom.homework.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Navigation {
    public static Navigation navigation;
    private Navigation(){}
    public static Navigation getInstance(){
        if (navigation == null){
            navigation  = new Navigation();
        }
        return navigation;
    }

    /**
     * Equals 0, the same type that the overloads without a type argument send.
     */
    public static int REPLY = 0;
    public void gotoActivity(Context context, Class<?> clazz, int type, Bundle extra){
        Intent intent = new Intent(context,clazz);
        // A null extra adds no "bundle" key, yet "type" is always set.
        if(extra!=null){
            intent.putExtra("bundle",extra);
        }
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    public void gotoActivity(Context context, Class clazz, int type){
        gotoActivity(context, clazz, type, null);
    }
    public void gotoActivity(Context context, Class clazz ){
        gotoActivity(context, clazz, 0,null);
    }
    public void gotoActivity(Context context, Class clazz, Bundle bundle ){
        gotoActivity(context, clazz, 0,bundle);
    }
}
