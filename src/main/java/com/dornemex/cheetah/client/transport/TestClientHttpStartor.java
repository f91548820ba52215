/*
 * Manual client check: starts an HttpStartor, gets a UserService from CheetahService, then calls
 * checkUser, saveUser2 and getUserList once, printing each result and the elapsed nanoseconds.
 */
package com.dornemex.cheetah.client.transport;

import com.dornemex.cheetah.client.http.HttpStartor;
import com.dornemex.cheetah.core.util.LinkedList;
import com.dornemex.cheetah.test.io.UserService;
import com.dornemex.cheetah.test.service.CheetahService;
import com.dornemex.cheetah.test.service.IoUser;

public class TestClientHttpStartor {
	
	public static void main(String[] args) {
		HttpStartor start2 = new HttpStartor();
		start2.start();
		
		UserService userService = CheetahService.createUserService();
		for (int i = 0; i < 1; i++) {
			try {
				long s = System.nanoTime();
				String a = "21世纪", b = "X战警";
				boolean bool = userService.checkUser(a, b);
				System.out.println("checkUser result = " + bool);
				IoUser user = new IoUser();
				user.setId("齐天大圣");
				user.setPassword("美猴王12345678");
				
				userService.saveUser2(user);
				System.out.println("saveUser successfully.");

				LinkedList userList = userService.getUserList();
				System.out.println(">>>>>> userList = " + userList);
				System.out.println("======= total times: " + (System.nanoTime() - s) + " nanos.");
			} catch (Exception e) {
				// Any failure is printed and the loop carries on, so one failing call skips the
				// rest of that pass.
				e.printStackTrace();
			}
		}
	}

}
