// Stand-in for Firebase's instance id: without Google's servers there is no token, so getToken() gives null.
package com.google.firebase.iid;

public class FirebaseInstanceId
{
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId()
    {
    }

    public static FirebaseInstanceId getInstance()
    {
        return INSTANCE;
    }

    public String getToken()
    {
        return null;
    }
}
