/*
 * A plain stand-in for the JPush push service, written for this project; not the vendor SDK.
 * Push is not available here, so this stand-in never calls the callback.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
