/*
 * Checks and decodes a response envelope, acting as the ResponseCallback of a request.
 * parseResponse reads the whole <AppData> into an AppDataEnvelope and recomputes the digest over
 * the text from <Head> through the last </Body>, rejecting a mismatch. It then loads the head and
 * decrypts the body with the key that the head's KeyIndex selects. The decrypted XML is read into
 * the subclass's body class by an XStream limited to a type whitelist, and parseBody adds the body
 * class and its package to that whitelist.
 */
package com.garbebex.sharkey.message;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;
import com.garbebex.sharkey.http.util.CryptoUtils;
import com.garbebex.sharkey.util.HexUtil;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 响应报文
 * 
 * 
 */
public abstract class AbstractResponse<T> extends ProtocolBase implements
		ResponseCallback<T> {
	private static final Logger LOG = LoggerFactory.getLogger(AbstractResponse.class.getSimpleName());

	private AppDataEnvelope envelope;
	private MessageHead head;
	private T body;
	
	private XStream xStream = createXStream();

	protected abstract Class<T> getBodyClass();

	/**
	 * Denies every type first, then allows null, primitives, collections, maps, String, the
	 * envelope class and the head class.
	 */
	private static XStream createXStream() {
		XStream x = new XStream();
		x.addPermission(NoTypePermission.NONE);
		x.addPermission(NullPermission.NULL);
		x.addPermission(PrimitiveTypePermission.PRIMITIVES);
		x.allowTypeHierarchy(Collection.class);
		x.allowTypeHierarchy(Map.class);
		x.allowTypes(new Class[] { String.class, AppDataEnvelope.class, MessageHead.class });
		return x;
	}

	private boolean macMatches(String macContent,String mac)
			throws UnsupportedEncodingException {
		String computedMac = digestToHex(macContent);
		// The comparison ignores case, so an upper-case or lower-case hex digest matches.
		if (mac.equalsIgnoreCase(computedMac)) {
			return true;
		} else {
			return false;
		}
	}
	
	private void loadHead() {
		if ( envelope != null ) { 
			head = envelope.getHead();
		}
	}
	
	private String decryptBody(String encryptedBody) throws Exception {
		LOG.debug("deBody start...");
		// The head must already be loaded, which is why parseResponse calls loadHead before
		// parseBody.
		String key = getKeyByIndex(head.getKeyIndex());
		String encryptBodyContent = encryptedBody;
		String decryptBodyContent = CryptoUtils.decrypt(key, encryptBodyContent);

		// 去掉 0x80 及其后的补位
		int paddingIdx = StringUtils.lastIndexOf(decryptBodyContent, "80");
		decryptBodyContent = StringUtils.substring(decryptBodyContent, 0, paddingIdx);
		
		String content = null;
		// A blank result returns null, and parseBody then leaves the body unset.
		if ( StringUtils.isBlank(decryptBodyContent) ) {
			LOG.warn("deBody is blank!");
		} else {
			content = new String(HexUtil.hexToBytes(decryptBodyContent),"UTF-8");
			LOG.debug("deBody: {}", content);
		}
		
		return content;
	}
	
	protected String extractXml(final String xmlMsg) {
		int start = StringUtils.indexOf(xmlMsg, HEAD_OPEN_TAG);
		// Takes the text from the first <Head> through the end of the last </Body>, the same
		// head-plus-body text that the request side digests.
		int end = StringUtils.lastIndexOf(xmlMsg, BODY_CLOSE_TAG) + BODY_CLOSE_TAG.length();
		
		return StringUtils.substring(xmlMsg, start, end);
	}

	@Override
	public MessageHead getHead() {
		return head;
	}

	@Override
	public void parseResponse(String respXml) throws Exception {
		String content = new String(extractXml(respXml));

		xStream.processAnnotations(AppDataEnvelope.class);
		xStream.processAnnotations(MessageHead.class);
		
		envelope = (AppDataEnvelope) xStream.fromXML(respXml);
		// The digest is checked before the head is loaded, so on a mismatch the exception leaves
		// head and body at their previous values.
		if ( ! macMatches(content, envelope.getMac()) ) {
			throw new Exception("MAC ERROR!");
		}
		loadHead();
		parseBody();
	}
	
	@Override
	public T getBody() {
		return body;
	}
	
	public void parseBody() throws Exception {
		String decText = decryptBody(envelope.getBody());
		if ( ! StringUtils.isBlank(decText) ) {
			String bodyXml = wrapBody(decText);

			Class<T> bodyClass = this.getBodyClass();
			// Allows the body class and everything under its package: for com.a.b.Foo the wildcard
			// is com.a.b.**. A class in the default package gets no wildcard.
			xStream.allowTypes(new Class[] { bodyClass });
			String bodyName = bodyClass.getName();
			int pkgEnd = bodyName.lastIndexOf('.');
			if (pkgEnd > 0) {
				xStream.allowTypesByWildcard(new String[] { bodyName.substring(0, pkgEnd) + ".**" });
			}
			xStream.processAnnotations(bodyClass);
			xStream.alias("Body", bodyClass);
			// Elements that have no matching field are skipped instead of failing the parse.
			xStream.ignoreUnknownElements();
			body = (T) xStream.fromXML(bodyXml);
			LOG.debug("parse over!");
		}
	}
}
