/*
 * Runs the client over TCP. start() builds a TcpConnectorPool, gives it to the service factory and
 * loads the server's bean table. main then calls the user service in three rounds and prints each
 * result and the round's elapsed time.
 */
package com.dornemex.cheetah.client;

import com.dornemex.cheetah.client.transport.ConnectorPool;
import com.dornemex.cheetah.client.transport.TcpConnectorPool;
import com.dornemex.cheetah.core.util.LinkedList;
import com.dornemex.cheetah.test.io.UserService;
import com.dornemex.cheetah.test.service.CheetahService;
import com.dornemex.cheetah.test.service.IoUser;

public class TcpStartor extends AbstractStartor {

    public static void main(String[] args) {
        new TcpStartor().start();

        final UserService userService;

        userService = CheetahService.createUserService();
        // Each round catches its own exception, so a failed call is printed and the next round
        // still runs.
        for (int i = 0; i < 3; i++) {
            try {
                long start = System.nanoTime();
                System.out.println("checkUser result = " + userService.checkUser("21世纪", "X战警"));
                IoUser user = new IoUser();
                user.setId("齐天大圣");
                user.setPassword("美猴王12345678");
                userService.saveUser2(user);
                System.out.println("saveUser successfully.");
                LinkedList userList = userService.getUserList();
                System.out.println(">>>>>> userList = " + userList);

                // The time covers the checkUser, saveUser2 and getUserList calls of one round,
                // measured in nanoseconds.
                System.out.println("======= total times: " + (System.nanoTime() - start) + " nanos.");
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        }
    }

    @Override
    protected ConnectorPool createNewConnectorPool() {
        return new TcpConnectorPool();
    }

}
