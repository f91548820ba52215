/*
 * Runs the app's chat stack against a ChatServer started for each test, which the campus back end
 * names as its chat node. setUp resets the login preferences, starts the server, adds two accounts
 * and registers bob with it; each test decides whether alice is registered.
 * startChatFromMessageTab logs alice in, opens the message tab, catches the ChatService start
 * intent, and runs and binds that service by hand. connectBob joins bob through a second
 * ChatConnector whose handler records received chat and group messages in bobGot. Every check
 * polls with waitFor, and tearDown destroys the service, closes bob's client and stops the server.
 */
package com.belvaza.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.beldatix.app.support.ApplicationPreference;
import com.belvaza.bbs.ForumSession;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.im.transform.ImConstants;
import com.belvaza.service.ChatService;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.widget.HomeTabView;
import com.drarara.chatserver.ChatServer;
import com.drarara.mobile.ncp.im.ChatConnector;
import com.drarara.mobile.ncp.im.MessageDispatcher;
import com.drarara.mobile.ncp.im.entities.ChatGroupInfo;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.drarara.mobile.ncp.im.entities.UserInfo;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;

import java.util.ArrayList;
import java.util.List;

import net.drarara.campus.im.message.Message;
import net.drarara.campus.im.message.MessageFactory;
import net.drarara.campus.im.message.impl.ChatMessage;
import net.drarara.campus.im.message.impl.GroupChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * One-to-one chat as the app joins it: the message tab starts ChatService, which asks the back end
 * (IM_NODE001) for the chat server and logs the user in there with the app's own netty client and
 * codec; the chat screen sends through the service and shows what the friend answers. The friend is
 * a second client built from the same classes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatOnlineActivityTest {

    /**
     * Provides the campus back end; setUp points its chat node at this test's ChatServer.
     */
    @Rule
    public CampusServerRule campus = new CampusServerRule();

    /**
     * Started fresh in setUp and stopped in tearDown; its host and port are read after start.
     */
    private ChatServer chat;
    /**
     * Account ids from the back end: alice is the app's user and bob the friend.
     */
    private long alice;
    private long bob;
    /**
     * Set only by connectBob, so it stays null in tests that never call it, which tearDown checks.
     */
    private ChatConnector bobClient;
    /**
     * Chat and group messages bob received, appended on the main looper by his handler and read by
     * checks after waitFor idles it.
     */
    private final List<Message> bobGot = new ArrayList<Message>();
    /**
     * Set by startChatFromMessageTab; null until then, so tearDown destroys it only when a test
     * started it.
     */
    private ServiceController<ChatService> service;

    @Before
    public void setUp() throws Exception {
        // a fresh back end: the app must exchange keys and log in again (see the stand-in's NOTES)
        ApplicationPreference ap = ApplicationPreference.getInstance();
        // All three are reset so nothing from an earlier test counts as already done.
        ap.setChangeKeyStatus(false);
        ap.setLoginStatus(false);
        ap.setBbsToken("");
        // Started before the accounts are added so bob's id can be registered with it.
        chat = ChatServer.start(0, 0);
        alice = campus.server().addAccount("13900000021", "secret21", "王五");
        bob = campus.server().addAccount("13900000022", "secret22", "赵六");
        // Only bob is registered here; tests add alice themselves, and unknownUserIsRefused leaves
        // her out.
        chat.addUser(bob, "赵六");
        // Must run before the app asks for its chat node, that is before startChatFromMessageTab.
        campus.server().setChatNode(chat.host(), chat.port());
    }

    @After
    public void tearDown() {
        if (service != null) {
            // The service and bob's client are shut before the server they talk to is stopped.
            service.destroy();
        }
        if (bobClient != null) {
            bobClient.close();
        }
        chat.stop();
        // leave no login behind for the next test class (the preference object outlives the test)
        ApplicationPreference ap = ApplicationPreference.getInstance();
        ap.setLoginStatus(false);
        ap.setChangeKeyStatus(false);
        // A null user info clears the stored account along with the login flag.
        ap.setUserInfo(null);
    }

    @Test
    public void friendsChatThroughTheChatServer() throws Exception {
        // Alice must be registered with the server for the app's login there to succeed; compare
        // unknownUserIsRefused.
        chat.addUser(alice, "王五");
        connectBob();
        // Bob is connected first, so alice's first message has an online receiver.
        startChatFromMessageTab();

        ChatOnlineActivity screen = openChatWithBob();
        screen.contentEdit.setText("晚上一起去图书馆？");
        screen.findViewById(R.id.chatBottom).findViewById(R.id.btnSendContent).performClick();

        // Waits until bob has received something, then takes his newest message.
        final ChatMessage got = waitFor(new Check<ChatMessage>() {
            public ChatMessage get() {
                return bobGot.isEmpty() ? null : (ChatMessage) bobGot.get(bobGot.size() - 1);
            }
        });
        assertNotNull("bob got nothing", got);
        assertEquals("晚上一起去图书馆？", got.getMessage());
        // From and to carry account ids as strings, showing the app sent under alice's own id.
        assertEquals(String.valueOf(alice), got.getFrom());
        assertEquals(String.valueOf(bob), got.getTo());
        // The newest adapter entry is the message just sent; the wait below expects its status to
        // become 1.
        final ChatMessageInfo sent = screen.chatAdapter.getMessage(screen.chatAdapter.getCount() - 1);
        assertTrue("the server's answer never marked the message sent", waitFor(new Check<Boolean>() {
            public Boolean get() {
                return sent.getStatusCall() == 1;
            }
        }));

        // bob answers: it shows in alice's open chat and alice's receipt reaches the server
        ChatMessage reply = (ChatMessage) MessageFactory.create(Message.C_CHAT);
        // A fixed message id lets the test look up the receipt alice's app returns for it.
        reply.setMsgId("777001");
        reply.setFrom(String.valueOf(bob));
        reply.setTo(String.valueOf(alice));
        reply.setMessage("好，七点见");
        bobClient.send(reply);
        final ChatOnlineActivity open = screen;
        // Polls until the last adapter entry has the reply text, so alice's own message is not
        // mistaken for it.
        ChatMessageInfo shown = waitFor(new Check<ChatMessageInfo>() {
            public ChatMessageInfo get() {
                ChatMessageInfo last = open.chatAdapter.getMessage(open.chatAdapter.getCount() - 1);
                return "好，七点见".equals(last.getMessage()) ? last : null;
            }
        });
        assertNotNull("the reply did not show in the chat screen", shown);
        assertEquals(String.valueOf(bob), shown.getFrom());
        // receiptFor turns true once the server holds the app's receipt for message 777001.
        assertTrue(waitFor(new Check<Boolean>() {
            public Boolean get() {
                return chat.receiptFor("777001");
            }
        }));
    }

    @Test
    public void groupChatReachesTheOtherMembers() throws Exception {
        chat.addUser(alice, "王五");
        // Group g1 has bob and alice as members, so alice's message should reach bob.
        chat.addGroup("g1", "读书会", bob, alice);
        connectBob();
        startChatFromMessageTab();
        // The catalog is opened only after the service reports a connection.
        assertTrue(waitFor(new Check<Boolean>() {
            public Boolean get() {
                return service.get().isServiceConnected();
            }
        }));

        // the group catalog asks the server for the user's groups
        final CataLogGroupActivity catalog = Robolectric.buildActivity(CataLogGroupActivity.class).setup().get();
        // One group is expected: the one added above.
        assertTrue("the groups did not arrive", waitFor(new Check<Boolean>() {
            public Boolean get() {
                return catalog.groupAdapter.getCount() == 1;
            }
        }));
        ChatGroupInfo group = (ChatGroupInfo) catalog.groupAdapter.getItem(0);
        assertEquals("读书会", group.getName());

        Intent intent = new Intent(catalog, ChatGroupOnlineActivity.class);
        // The group from the catalog is passed under the key the group screen is given.
        intent.putExtra(ImConstants.cGroupInfoKey, group);
        final ChatGroupOnlineActivity screen = Robolectric.buildActivity(ChatGroupOnlineActivity.class, intent).setup().get();
        android.view.View bottom = screen.findViewById(R.id.chatBottom);
        ((android.widget.EditText) bottom.findViewById(R.id.bbs_note_post_edit)).setText("周六读哪本？");
        bottom.findViewById(R.id.btnSendContent).performClick();

        // Scans bobGot for the first GroupChatMessage, skipping any one-to-one messages.
        GroupChatMessage got = waitFor(new Check<GroupChatMessage>() {
            public GroupChatMessage get() {
                for (Message m : bobGot) {
                    if (m instanceof GroupChatMessage) {
                        return (GroupChatMessage) m;
                    }
                }
                return null;
            }
        });
        assertNotNull("bob got no group message", got);
        assertEquals("周六读哪本？", got.getMessage());
        assertEquals("g1", got.getGid());
        assertEquals(String.valueOf(alice), got.getFrom());
        assertTrue("the group message was not marked sent", waitFor(new Check<Boolean>() {
            public Boolean get() {
                // Reads the newest entry on every poll, since the adapter grows as messages are
                // added.
                return screen.adapter.getMessage(screen.adapter.getCount() - 1).getStatusCall() == 1;
            }
        }));
    }

    @Test
    public void unknownUserIsRefused() throws Exception {
        // alice has an app account but the chat server was not given her
        startChatFromMessageTab();
        // The server records refused logins by id; alice's id there shows the app tried and was
        // turned away.
        assertTrue(waitFor(new Check<Boolean>() {
            public Boolean get() {
                return chat.refusedLogins().contains(alice);
            }
        }));
        // After the refusal, the service must not report a connection.
        assertTrue(waitFor(new Check<Boolean>() {
            public Boolean get() {
                return !service.get().isServiceConnected();
            }
        }));
        // Alice must not count as online after the refusal.
        assertFalse(chat.isOnline(alice));
    }

    @Test
    public void loginElsewhereLogsThisPhoneOut() throws Exception {
        chat.addUser(alice, "王五");
        startChatFromMessageTab();
        // Both sides must agree that alice is logged in before the second login starts.
        assertTrue(waitFor(new Check<Boolean>() {
            public Boolean get() {
                return chat.isOnline(alice) && service.get().isServiceConnected();
            }
        }));
        // alice logs in on another phone: the server tells this one, which broadcasts the app's relogin
        ChatConnector otherPhone = new ChatConnector();
        otherPhone.setServerAddress(chat.host(), chat.port());
        otherPhone.setMessageHandler(new MessageDispatcher(new Handler(Looper.getMainLooper())));
        otherPhone.connect(alice, "other-phone");
        try {
            // the home screen's relogin receiver logs this phone out
            assertTrue("the app stayed logged in", waitFor(new Check<Boolean>() {
                public Boolean get() {
                    return !ApplicationPreference.getInstance().isLoggedIn();
                }
            }));
            assertTrue(waitFor(new Check<Boolean>() {
                public Boolean get() {
                    return !service.get().isServiceConnected();
                }
            }));
        } finally {
            // The second connection is closed even when an assertion fails, so it is not left open
            // on the server.
            otherPhone.close();
        }
    }

    @Test
    public void keptMessagesHeartbeatAndReconnect() throws Exception {
        chat.addUser(alice, "王五");
        connectBob();
        // Sent while alice is offline, so the server keeps it for her; keptFor counts such
        // messages.
        ChatMessage early = (ChatMessage) MessageFactory.create(Message.C_CHAT);
        early.setMsgId("777002");
        early.setFrom(String.valueOf(bob));
        early.setTo(String.valueOf(alice));
        early.setMessage("你在吗");
        bobClient.send(early);
        assertTrue(waitFor(new Check<Boolean>() {
            public Boolean get() {
                return chat.keptFor(alice) == 1;
            }
        }));

        // alice logs in: the kept message is stored unread and acknowledged
        startChatFromMessageTab();
        // The receipt for 777002 comes back once alice's app has taken the kept message after
        // logging in.
        assertTrue(waitFor(new Check<Boolean>() {
            public Boolean get() {
                return chat.receiptFor("777002");
            }
        }));
        // The DAO reads the app's stored unread messages for the alice and bob pair; only the one
        // kept message is expected.
        List<ChatMessageInfo> unread = new ChatMessageDao().getUnreadMessages(alice, bob);
        assertEquals(1, unread.size());
        assertEquals("你在吗", unread.get(0).getMessage());

        // the server's heartbeat is answered
        assertTrue(chat.sendHeartbeat(alice));
        assertTrue(waitFor(new Check<Boolean>() {
            public Boolean get() {
                return chat.heartbeatAnswers(alice) == 1;
            }
        }));

        // after a drop, a send fails on screen and the service connects again
        chat.disconnect(alice);
        assertTrue(waitFor(new Check<Boolean>() {
            public Boolean get() {
                return !service.get().isServiceConnected();
            }
        }));
        // openChatWithBob checks the service connection only if the server lists alice online, so
        // it does not fail while she is dropped.
        ChatOnlineActivity screen = openChatWithBob();
        screen.contentEdit.setText("刚才断线了");
        screen.findViewById(R.id.chatBottom).findViewById(R.id.btnSendContent).performClick();
        final ChatOnlineActivity open = screen;
        // A status of -1 on the newest entry is what the test treats as a failed send.
        assertTrue("the failed send was not marked", waitFor(new Check<Boolean>() {
            public Boolean get() {
                return open.chatAdapter.getCount() > 0
                        && open.chatAdapter.getMessage(open.chatAdapter.getCount() - 1).getStatusCall() == -1;
            }
        }));
        // The reconnect is checked on both sides: the server lists alice online and the service
        // reports a connection.
        assertTrue("the service did not log in again", waitFor(new Check<Boolean>() {
            public Boolean get() {
                return chat.isOnline(alice) && service.get().isServiceConnected();
            }
        }));
    }

    // ---------------------------------------------------------------- helpers

    /** alice logs in through the app's login screen, opens the message tab, and the service it starts runs. */
    private void startChatFromMessageTab() {
        // Logs in through the login screen, leaving the preferences logged in for IndexActivity.
        ForumSession.logIn("13900000021", "secret21");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeTabView tabs = (HomeTabView) index.findViewById(R.id.Activity_index_Buttom_Indicator);
        // Switching to the message tab is what starts ChatService; idling the looper lets that
        // start run.
        tabs.setCurrentTab(IndexActivity.TAB_MESSAGE);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = null;
        // Every started service intent is drained and the last one naming ChatService is kept, so
        // other services started by the home screen are ignored.
        for (Intent i = shadowOf(index).getNextStartedService(); i != null; i = shadowOf(index).getNextStartedService()) {
            if (ChatService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertNotNull("the message tab did not start ChatService", started);
        // Robolectric only records a started service, so it is created here and given the caught
        // intent with flags 0 and start id 1.
        service = Robolectric.buildService(ChatService.class, started).create().startCommand(0, 1);
        // Registering the service's binder lets the activities' bindService calls reach this same
        // service instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ChatService.class), service.get().onBind(started));
    }

    private ChatOnlineActivity openChatWithBob() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatOnlineActivity.class);
        // The cast selects the Parcelable overload of putExtra for the friend's UserInfo.
        intent.putExtra(ImConstants.userInfoKey, (android.os.Parcelable) new UserInfo(bob, "", "赵六", 0L, "男", "", true));
        // When alice is online, the service must already be connected before the screen opens.
        if (chat.isOnline(alice)) {
            assertTrue(service.get().isServiceConnected());
        }
        ChatOnlineActivity screen = Robolectric.buildActivity(ChatOnlineActivity.class, intent).setup().get();
        // Idling once lets work the screen posted during setup run before the caller types.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private void connectBob() throws Exception {
        bobClient = new ChatConnector();
        bobClient.setServerAddress(chat.host(), chat.port());
        // The handler keeps only chat and group messages and runs on the main looper that waitFor
        // idles.
        bobClient.setMessageHandler(new MessageDispatcher(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.obj instanceof ChatMessage || msg.obj instanceof GroupChatMessage) {
                    bobGot.add((Message) msg.obj);
                }
            }
        }));
        // Connects under bob's id with his device name, then waits until the server lists him
        // online.
        bobClient.connect(bob, "bob-phone");
        assertTrue(waitFor(new Check<Boolean>() {
            public Boolean get() {
                return chat.isOnline(bob);
            }
        }));
    }

    /**
     * Poll target: it returns null or false while the awaited state is absent.
     */
    interface Check<T> {
        T get();
    }

    /** Idles the main looper every 50 ms until the check answers (up to 10 s). */
    static <T> T waitFor(Check<T> check) {
        // The deadline is 10000 ms after the call; on timeout the last value, possibly null or
        // false, is returned for the assertion to fail on.
        long end = System.currentTimeMillis() + 10000;
        T value = null;
        while (System.currentTimeMillis() < end) {
            // Each round first runs queued main-looper work, so results posted there by network
            // threads become visible to the check.
            shadowOf(Looper.getMainLooper()).idle();
            value = check.get();
            // Boolean.FALSE.equals lets a Boolean check keep waiting; any other non-null value
            // ends the wait.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                // The 50 ms pause gives network threads time between polls.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        return value;
    }
}
