/*
 * Two fixed server addresses: imageBaseUrl is static, while baseUrl is an instance field, so
 * reading it needs an ApiUrls object.
 */
package app.network.api;

/**
 * Addresses of the app's server; here the stand-in in stubs/server on this machine.
 */
public final class ApiUrls {
    public static final String imageBaseUrl = "http://127.0.0.1:18089/images/";
    public final String baseUrl = "http://127.0.0.1:18089/api?app=sweetsms";
}
