package com.evrolio.zjzcamera.model;

/**
 * The token reply of the body-analysis service.
 */
public class TokenData {
    public String access_token;
}
