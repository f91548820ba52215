/*
 * Blocks on standard input, echoing each line or handing it to an InputCallback, until a line
 * equals the exit command or the input ends. The class cannot be instantiated and only holds
 * static helpers. waitForInput and waitForInputWithCallback both run readInputUntil with "exit".
 */
package com.beldatix.mobile.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * wait for terminal input
 */
public abstract class WaitConsoleInput {

    private WaitConsoleInput(){}

    public static final String EXIT_COMMAND = "exit";

    interface InputCallback {
        void onInput(String input);
    }

    public static final void waitForInput() {
        waitForInputWithCallback(null);
    }

    public static final void waitForInputWithCallback(final InputCallback callback) {
        readInputUntil(EXIT_COMMAND, callback);
    }

    /**
     * wait for input until command input same to exit
     *
     * @param exitCommand
     * @param callback
     */
    public static final void readInputUntil(final String exitCommand, final InputCallback callback) {
        System.out.println("info:/> Please input something... '" + exitCommand + "' for terminate.");
        String PROMPT = "";
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        try {
            while ((line = reader.readLine()) != null) {
                // Both sides are trimmed and lowercased, so " EXIT " also stops the loop.
                if (line.trim().toLowerCase().equals(exitCommand.trim().toLowerCase())) {
                    System.out.println("info:/> System Exit!");
                    return;
                }
                if (callback != null) {
                    System.out.println("info:/> execute callback: " + callback);
                    callback.onInput(line);
                } else {
                    System.out.println("info:/> you input: " + line);
                }
                System.out.print(PROMPT + '\r'); // keep a blank line till input come to.
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The IOException is printed and replaced by an Error, which propagates once the
            // finally block has closed the reader.
            throw new Error("System error internal, terminated!");
        } finally {
            // Closing the reader also closes System.in, so standard input cannot be read again in
            // this process.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static final void sleepQuietly(TimeUnit unit, long sleepFor) {
        try {
            // An interrupt ends the sleep early and is only printed, not rethrown.
            unit.sleep(sleepFor);
        } catch (InterruptedException e) {
            System.out.println("Thread Interrupted: " + e.getMessage());
        }
    }

    public static void main(String[] args) {
    }

}
