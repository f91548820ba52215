/*
 * Blocks a command-line program either for a set time or until the user types exit.
 */
package com.dornemex.infrastructure.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * 命令行示例程序的等待：等待一段时间，或等待终端输入 exit。
 */
public abstract class WaitConsoleInput {

	public static final String EXIT_COMMAND = "exit";

	public static final void waitInTimes(TimeUnit unit, long times) throws InterruptedException {
		unit.sleep(times);
	}

	public static final void waitInput() {
		System.out.println("info:/> '" + EXIT_COMMAND + "' for terminate.");
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		try {
			String line;
			// The match ignores case and surrounding spaces, e.g. " EXIT " ends the wait. End of
			// input, where readLine returns null, also returns.
			while ((line = reader.readLine()) != null) {
				if (EXIT_COMMAND.equalsIgnoreCase(line.trim())) {
					return;
				}
			}
		} catch (IOException e) {
			// A read error is printed and the wait ends.
			e.printStackTrace();
		}
	}
}
