package com.didi.app.nova.skeleton.repo;

/**
 * Lets the holder of repos (customer.repo.EventBus2) run a repo's create and destroy hooks.
 */
public final class RepoLifecycle {

    private RepoLifecycle() {
    }

    public static void create(Repo<?> repo) {
        repo.onCreate();
    }

    public static void destroy(Repo<?> repo) {
        repo.onDestroy();
    }
}
