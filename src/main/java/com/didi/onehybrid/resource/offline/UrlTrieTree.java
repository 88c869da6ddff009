/*
 * Maps URL keys to either a URL string or an OfflineBundleInfo, using a trie whose levels are the
 * key's scheme, host and then each path segment. Both addNode overloads walk down from the node
 * named "root", reusing matching children and creating missing ones. searchUrl needs a key whose
 * every segment matches, while searchUrlEx also stops at the first leaf it reaches, so a longer
 * key can match a shorter stored one. Every public method holds one static lock, shared by all
 * instances.
 */
package com.didi.onehybrid.resource.offline;

import android.net.Uri;

import com.didi.hotpatch.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class UrlTrieTree {
    private TrieNode root;

    /**
     * A node created for the last segment of a key keeps children null and holds the url or info;
     * only intermediate nodes get a children list.
     */
    private class TrieNode {
        public String segment;
        public ArrayList<TrieNode> children;
        private String url;

        private OfflineBundleInfo info;

        private TrieNode() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Static, so separate trees also serialize against each other.
     */
    private static final Object lock = new Object();

    public UrlTrieTree() {
        root = new TrieNode();
        root.segment = "root";
        root.children = new ArrayList<TrieNode>();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private Queue<String> splitUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        List<String> paths = uri.getPathSegments();

        LinkedBlockingDeque<String> queue = new LinkedBlockingDeque<String>();
        queue.add(scheme);
        queue.add(host);
        for (String path : paths) {
            queue.add(path);
        }

        return queue;
    }

    // Returns the node itself if its segment matches, otherwise the matching direct child, or null.
    private TrieNode findChild(TrieNode node, String segment) {
        // Checking the node itself first means a segment equal to the current node's own segment
        // reuses that node instead of adding a child.
        if (node.segment.equals(segment)) {
            return node;
        }

        for (TrieNode child : node.children) {
            if (child.segment.equals(segment)) {
                return child;
            }
        }

        return null;
    }

    public void addNode(String key, String url) {
        synchronized (lock) {
            TrieNode node = root;
            Queue<String> queue = splitUrl(key);
            while (true) {
                String segment = queue.poll();
                TrieNode subNode = findChild(node, segment);
                if (subNode == null) {
                    subNode = new TrieNode();
                    subNode.segment = segment;

                    // The payload is set only when the final node is newly created; if a node
                    // already exists there, it keeps its old value.
                    if (queue.size() != 0) {
                        subNode.children = new ArrayList<TrieNode>();
                    } else {
                        subNode.url = url;
                    }

                    node.children.add(subNode);
                }

                // Descend only while segments remain; the loop ends right after the final segment
                // is handled.
                if (queue.size() > 0) {
                    node = subNode;
                } else {
                    return;
                }
            }
        }
    }

    public void addNode(String key, OfflineBundleInfo info) {
        synchronized (lock) {
            TrieNode node = root;
            Queue<String> queue = splitUrl(key);
            while (true) {
                String segment = queue.poll();
                TrieNode subNode = findChild(node, segment);
                if (subNode == null) {
                    subNode = new TrieNode();
                    subNode.segment = segment;

                    if (queue.size() != 0) {
                        subNode.children = new ArrayList<TrieNode>();
                    } else {
                        subNode.info = info;
                    }

                    node.children.add(subNode);
                }

                if (queue.size() > 0) {
                    node = subNode;
                } else {
                    return;
                }
            }
        }
    }

    public String searchUrl(String key) {
        synchronized (lock) {
            Queue<String> queue = splitUrl(key);
            TrieNode node = root;
            while (true) {
                // Peeking and comparing the queue size before and after the child scan shows
                // whether any child matched, without a separate flag.
                String segment = queue.peek();
                int count = queue.size();
                // A leaf reached while segments remain means the stored key is shorter than this
                // key, so there is no exact match.
                if (node.children == null) {
                    return null;
                }
                for (TrieNode child : node.children) {
                    if (child.segment.equals(segment)) {
                        node = child;
                        queue.poll();
                        break;
                    }
                }

                if (count == queue.size()) {
                    return null;
                }

                if (queue.size() > 0) {
                    continue;
                }

                // All segments are consumed here; an intermediate node holds no url, so the result
                // is null there.
                return node.url;
            }
        }
    }

    public OfflineBundleInfo searchUrlEx(String key) {
        synchronized (lock) {
            Queue<String> queue = splitUrl(key);
            TrieNode node = root;

            while (true) {
                String segment = queue.peek();
                int count = queue.size();
                for (TrieNode child : node.children) {
                    if (child.segment.equals(segment)) {
                        node = child;
                        queue.poll();
                        break;
                    }
                }

                if (count == queue.size()) {
                    return null;
                }

                // A leaf node matches every longer url below it
                if (!node.segment.equalsIgnoreCase("root") && node.children == null) {
                    return node.info;
                }

                if (queue.size() > 0) {
                    continue;
                }


                // The key ended on a node that still has children; its info is null unless it was
                // set when the node was created.
                return node.info;
            }
        }
    }
}
