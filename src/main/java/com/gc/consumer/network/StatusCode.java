package com.gc.consumer.network;

public class StatusCode {
    // @formatter:off
    // Code                   Description
    // --------               -----------
    public static final int ACCEPTED            = 202; //Some other processing is going on
    public static final int BAD_REQUEST         = 400; //The request  contains bad syntax.
    public static final int CREATED             = 201;//A new resource has been created successfully.
    public static final int FORBIDDEN           = 403;//The server understood the request, but is refusing to fulfill it.
    public static final int FOUND               = 302;
    public static final int METHOD_NOT_ALLOWED  = 405;//POST OR GET
    public static final int MODIFIED            = 204;
    public static final int NOT_ACCEPTABLE      = 406;
    public static final int NOT_FOUND           = 404;//Not Found
    public static final int NOT_MODIFIED        = 304;//Not Modifed cached version is used.
    public static final int UNAUTHORIZED        = 401;//Invalid Username or Password.
    public static final int PARTIAL_INSERTED    = 191;//Partial Inserted.
}
