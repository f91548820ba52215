/*
 * Handles the client side of a push connection on top of the inherited selector loop. Once
 * connected it asks to be woken for writing, and the write handler then sends an authentication
 * request. Readable events decode server messages and act on their type. Messages built by the
 * inherited code are marked as push requests. A failure reply or an undecodable message closes the
 * connection.
 */
package com.dornemex.cheetah.client.p2p.support;

import com.dornemex.cheetah.client.p2p.AbstractListeningServerThread;
import com.dornemex.cheetah.core.CheetahRuntimeException;
import com.dornemex.cheetah.core.ConvertDataException;
import com.dornemex.cheetah.core.Principal;
import com.dornemex.cheetah.core.p2p.Message;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * <b>function:</b> client receive push message from server thread
 */
public class PushListeningThread extends AbstractListeningServerThread {

    private final static String _NAME = "PushListeningThread";

    /**
     * Stores the given principal in the inherited field and names the thread with the fixed _NAME.
     */
    public PushListeningThread(SocketChannel client, Selector selector, Principal principal) {
        super(_NAME, client, selector);
        this.principal = principal;
    }

    @Override
    protected void configRequest(Message message) {
        message.setPushRequest();
    }

    @Override
    protected void doConnect(Selector selector, SelectionKey key) throws ClosedChannelException {
        // Registering only for OP_WRITE right after connecting means the write handler runs before
        // any reading.
        client.register(selector, SelectionKey.OP_WRITE);
    }

    @Override
    protected void doRead0(SelectionKey key) throws IOException {
        try {
            // A null result is skipped without any action.
            Message respMsg = getReceivedMessage();
            if(respMsg != null) {
                // An authentication acknowledgement needs no action, and a Normal message is only
                // logged.
                if(respMsg.getMessageType() == Message.MessageType.AuthenticateOk) {
                    // 认证成功
                } else if(respMsg.getMessageType() == Message.MessageType.ResponseFailed) {
                    // 失败应答消息
                    logger.error("server response error: " + respMsg.getContent());
                    closeConnection();
                } else if(respMsg.getMessageType() == Message.MessageType.Normal) {
                    // 服务器推送的消息
                    logger.debug("server push a message: " + respMsg.getContent());
                } else {
                    // Any other message type ends this read with an unchecked exception.
                    throw new IllegalArgumentException("unknown response type: " + respMsg);
                }
            }
        } catch(ConvertDataException e) {
            // The connection is closed before throwing, so a malformed message does not leave the
            // channel open.
            closeConnection();
            throw new CheetahRuntimeException("the format of request is error: " + e.getMessage());
        }
    }

    @Override
    protected void doWrite0(SelectionKey key) throws IOException {
        try {
            // A conversion failure while building the request closes the connection and is
            // rethrown as an unchecked exception.
            sendAuthenticateRequest();
        } catch(ConvertDataException e) {
            closeConnection();
            throw new CheetahRuntimeException("the format of request is error: " + e.getMessage());
        }
    }
}
