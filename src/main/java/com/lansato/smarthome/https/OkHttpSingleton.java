/*
 * Keeps one process-wide OkHttp client that answers digest authentication challenges and caches
 * responses on disk. The singleton is created lazily under double-checked locking. Its constructor
 * prepares the disk cache and the builder before calling getClient, so the client already exists
 * when construction ends. MyApp.getContext() must return a context by the first call.
 */
package com.lansato.smarthome.https;

import com.lansato.smarthome.MyApp;
import com.burgstaller.okhttp.AuthenticationCacheInterceptor;
import com.burgstaller.okhttp.CachingAuthenticatorDecorator;
import com.burgstaller.okhttp.digest.CachingAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class OkHttpSingleton {
    private static volatile OkHttpSingleton okHttpSingleton;
    private volatile OkHttpClient.Builder mBuilder;
    private volatile OkHttpClient mClient;
    File cacheFile;
    Cache cache;

    private OkHttpSingleton() {
        cacheFile = new File(MyApp.getContext().getCacheDir(), "cache");
        // The cache limit is 1024 * 1024 * 100 = 104,857,600 bytes, stored in a "cache" folder
        // under the app cache directory.
        cache = new Cache(cacheFile, 1024 * 1024 * 100);
        mBuilder = new OkHttpClient.Builder();
        mClient = getClient();
    }

    public static OkHttpSingleton getOkHttpSingleton() {
        if (okHttpSingleton == null) {
            synchronized (OkHttpSingleton.class) {
                if (okHttpSingleton == null) {
                    okHttpSingleton = new OkHttpSingleton();
                }
            }
        }
        return okHttpSingleton;
    }

    public OkHttpClient getClient() {
        if (mClient == null) {
            // Locks on the instance so the shared builder is configured only once; a second pass
            // would add the interceptor again.
            synchronized (OkHttpSingleton.this) {
                if (mClient == null) {
                    DigestAuthenticator authenticator = new
                            DigestAuthenticator(new Credentials("YOUR_AUTH_USERNAME", "YOUR_AUTH_PASSWORD"));
                    // The same map goes to both the interceptor and the authenticator decorator,
                    // so an authenticator stored after one challenge can be reused for later
                    // requests.
                    final Map<String, CachingAuthenticator> authCache = new ConcurrentHashMap<>();
                    mBuilder.interceptors().add(new AuthenticationCacheInterceptor(authCache));
                    mBuilder.authenticator(new CachingAuthenticatorDecorator(authenticator, authCache));
                    // The connect timeout is 30,000 ms (30 s) and the read timeout is 20,000 ms
                    // (20 s).
                    mClient = mBuilder.connectTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
                            .readTimeout(20 * 1000L, TimeUnit.MILLISECONDS)
                            .cache(cache)
                            .build();
                }
            }
        }
        return mClient;
    }
}
