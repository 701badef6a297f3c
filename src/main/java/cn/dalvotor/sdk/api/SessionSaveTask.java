package cn.dalvotor.sdk.api;

import cn.dalvotor.sdk.entry.Session;
import cn.dalvotor.sdk.storage.SessionStore;

/**
 * Saves a session to the store off the main thread.
 */
class SessionSaveTask implements Runnable {
    final ApiClient client;
    private final Session session;

    SessionSaveTask(ApiClient apiClient, Session session) {
        this.client = apiClient;
        this.session = session;
    }

    @Override
    public void run() {
        // Runs as a task, so saving does not block the thread that requested it.
        SessionStore.getInstance(client.context).saveSession(session);
    }
}
