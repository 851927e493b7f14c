/*
 * Copies the user profile from login and sign-up responses into shared preferences, so later
 * screens and request builders can read it by key. getInstance lazily creates one shared instance.
 * readResolve and clone both hand back that same instance instead of a new object. First name,
 * last name, email and mobile number arrive encrypted and are decrypted before being stored; the
 * other fields are stored as received. parseLogin also compares the server's version with the
 * running app's and records whether an update is needed.
 */
package com.gc.consumer.network;

import android.content.Context;

import com.gc.consumer.application.BaseApplication;
import com.gc.consumer.model.response.BaseModel;
import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.utils.Cryptography_Android;
import com.gc.consumer.utils.Logger;

import java.io.Serializable;

public class ParseData implements Serializable, Cloneable {
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees an instance
     * fully constructed by another thread.
     */
    public static volatile ParseData  soleInstance;

    public ParseData()
    {
        // Guards the singleton against reflective instantiation
        if ( soleInstance != null )
        {
            throw new RuntimeException("Cannot create, use getInstance()");
        }
    }
    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each constructing one.
     */
    public static ParseData getInstance()
    {
        if (soleInstance == null) {
            synchronized (ParseData.class) {
                if (soleInstance == null) {
                    soleInstance = new ParseData();
                }
            }
        }
        return soleInstance;
    }

    /**
     * Java serialization calls this after reading an object, so deserialization yields the shared
     * instance in place of the freshly read copy.
     */
    private Object readResolve()
    {
        Logger.i(ParseData.class.getSimpleName(), "Read Resolve");
        return soleInstance;
    }

    /**
     * Returns the shared instance instead of a copy, so cloning never produces a second object.
     */
    @Override
    public Object clone()
    {
        Logger.i(ParseData.class.getSimpleName(), "Read Resolve");
        return soleInstance;
    }

    /**
     * Requires baseModel.getData() to be non-null, since every stored value but the password is
     * read from it. The password is taken from the argument; Email is stored from the response
     * data, not from the email argument.
     */
    public void parseLogin(BaseModel baseModel,String email,String password, Context mContext){
        AppSharedPreference.putPassword(password,mContext);
        AppSharedPreference.putInt("UserId",baseModel.getData().getUserId(),mContext);
        AppSharedPreference.putString("Name",baseModel.getData().getName(),mContext);
        AppSharedPreference.putString("FirstName", Cryptography_Android.decryptMessage(baseModel.getData().getFirstName()),mContext);
        AppSharedPreference.putString("LastName", Cryptography_Android.decryptMessage(baseModel.getData().getLastName()),mContext);
        AppSharedPreference.putInt("RoleId",baseModel.getData().getRoleId(),mContext);
        AppSharedPreference.putString("RoleName",baseModel.getData().getRoleName(),mContext);
        AppSharedPreference.putString("Email", Cryptography_Android.decryptMessage(baseModel.getData().getEmail()),mContext);
        AppSharedPreference.putString("DOB",baseModel.getData().getDOB(),mContext);
        AppSharedPreference.putString("State",baseModel.getData().getState(),mContext);
        AppSharedPreference.putString("City",baseModel.getData().getCity(),mContext);
        AppSharedPreference.putString("ZipCode",baseModel.getData().getZipCode(),mContext);
        AppSharedPreference.putString("MobileNumber", Cryptography_Android.decryptMessage(baseModel.getData().getMobileNo()),mContext);
        AppSharedPreference.putString("EncryptKey",baseModel.getData().getEncryptKey(),mContext);
        // No update is flagged only when both the version code matches and the version name
        // matches ignoring case. For example, app 5 / "1.4" against server 5 / "1.5" sets
        // AppUpdate true and stores AppLink. When nothing is flagged, any earlier AppLink is left
        // in place.
        if ((BaseApplication.getInstance().getAppVersionCode()== baseModel.getData().getVersionCode() )&&(BaseApplication.getInstance().getAppVersionName().equalsIgnoreCase(baseModel.getData().getVersionName()))){
            AppSharedPreference.putBoolean("AppUpdate",false,mContext);
        }else {
            AppSharedPreference.putBoolean("AppUpdate",true,mContext);
            AppSharedPreference.putString("AppLink",baseModel.getData().getDownloadLink(),mContext);
        }
    }

    /**
     * Unlike parseLogin, the password comes from the response data, and neither Name nor the
     * version check is handled here.
     */
    public void parseSignUp(BaseModel baseModel,Context mContext){
        AppSharedPreference.putInt("RoleId",baseModel.getData().getRoleId(),mContext);
        AppSharedPreference.putPassword(baseModel.getData().getPassword(),mContext);
        AppSharedPreference.putInt("UserId",baseModel.getData().getUserId(),mContext);
        AppSharedPreference.putString("FirstName",Cryptography_Android.decryptMessage(baseModel.getData().getFirstName()),mContext);
        AppSharedPreference.putString("LastName",Cryptography_Android.decryptMessage(baseModel.getData().getLastName()),mContext);
        AppSharedPreference.putString("Email",Cryptography_Android.decryptMessage(baseModel.getData().getEmail()),mContext);
        AppSharedPreference.putString("DOB",baseModel.getData().getDOB(),mContext);
        AppSharedPreference.putString("RoleName",baseModel.getData().getRoleName(),mContext);
        AppSharedPreference.putString("State",baseModel.getData().getState(),mContext);
        AppSharedPreference.putString("City",baseModel.getData().getCity(),mContext);
        AppSharedPreference.putString("ZipCode",baseModel.getData().getZipCode(),mContext);
        AppSharedPreference.putString("MobileNumber",Cryptography_Android.decryptMessage(baseModel.getData().getMobileNo()),mContext);
        AppSharedPreference.putString("EncryptKey",baseModel.getData().getEncryptKey(),mContext);
    }
}
