package com.solvovia.xs;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.ApiServer;
import standin.ChatServer;

/**
 * Starts the stand-in servers before any test, so the app's host settings point at them from
 * the moment the application class loads (surefire's listener).
 */
public class StandInServers extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        ApiServer.start();
        ChatServer.start();
    }
}
