/*
 * Stand-in for the hybrid SDK's offline-bundle record (the SDK is not served by Maven Central). UrlTrieTree only
 * stores it under a URL and hands it back, so it carries no members.
 */
package com.didi.onehybrid.resource.offline;

public class OfflineBundleInfo {
}
