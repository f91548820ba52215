/*
 * Turns a request into the XML envelope that is sent: subclasses supply a head and a body, and
 * buildRequest serializes both with XStream, encrypts the body, adds a digest and wraps everything
 * in <AppData type="Request">. The build steps pass their results to each other through the head,
 * headXml, bodyXml and macXml fields, so they must run in the order buildRequest uses. The head's
 * random key index selects the encryption key from ProtocolBase's table. Execution is handed to a
 * CryptoProvider, and the Transactional getters expose the timeout and retry count.
 */
package com.garbebex.sharkey.message;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.CompactWriter;
import com.garbebex.sharkey.http.crypto.CryptoProvider;
import com.garbebex.sharkey.http.crypto.impl.DefaultCryptoProvider;
import com.garbebex.sharkey.http.util.CryptoUtils;
import com.garbebex.sharkey.util.HexUtil;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 请求报文
 * 
 * 
 */
public abstract class AbstractRequest extends ProtocolBase implements
		Transactional {
	private static final Logger LOG = LoggerFactory.getLogger(AbstractRequest.class.getSimpleName());
	
	private static final String APP_DATA_CLOSE_TAG = "</AppData>";
	private static final String APP_DATA_OPEN_TAG = "<AppData type=\"Request\" >";
	
	private static final byte PADDING_BYTE = (byte) 0x80;
	
	private CryptoProvider crypto = new DefaultCryptoProvider();
	
	private MessageHead head;
	protected MessageBase body;
	
	private String headXml;
	private String bodyXml;
	private String macXml; 
	
	/**
	 * Each request has its own XStream, and every build registers the annotations and the Body
	 * alias on it.
	 */
	private XStream xStream = new XStream();
	
	/**
	 * Defaults to 20 000 ms; the concrete requests overwrite both values in their constructors.
	 */
	protected int timeoutMillis = 20 * 1000;
	protected int retryCount = 0;

	protected abstract MessageBase createBody();
	protected abstract MessageHead createHead();
	
	@Override
	@Deprecated
	public <T> T executeWithTransport(Transactional transport,
			ResponseCallback<T> callback) throws Throwable {
		// Passes the given transport as the transactional in place of this request.
		return crypto.execute(transport, callback);
	}
	
	@Override
	public <T> T execute(ResponseCallback<T> callback) throws Throwable {
		// Passes this request, as the transactional, and the callback to the crypto provider.
		return crypto.execute(this, callback);
	}
	
	private String toXml(Object obj) {
		StringWriter strWriter = new StringWriter();
		// CompactWriter writes the elements with no indentation or line breaks between them.
		xStream.marshal(obj, new CompactWriter(strWriter));
		return strWriter.toString();
	}
	
	private void buildHeadXml() {
		head = createHead();
		// The key index is set before serialization so it is written to <KeyIndex>, and
		// encryptBody reads it back through getKeyForHead.
		head.setKeyIndex(randomKeyIndex());
		xStream.processAnnotations(MessageHead.class);
		headXml = toXml(head);
		
		LOG.debug("headXmlString: {}", headXml);
	}
	
	private void buildBodyXml() {
		body = createBody();
		xStream.processAnnotations(body.getClass());
		// Aliasing the concrete body class as Body makes its root element <Body>, which
		// extractBody expects.
		xStream.alias("Body", body.getClass());
		bodyXml =  toXml(body);
		LOG.debug("bodyXmlString: {}", bodyXml);
	}
	
	private void buildMacXml() throws UnsupportedEncodingException {
		StringBuffer macContent = new StringBuffer();
		// The digest covers the head XML followed by the already encrypted body XML, so this step
		// must come after encryptBody.
		macContent.append(headXml).append(bodyXml);
		String macString = digestToHex(macContent.toString());
		// Empties the buffer so it can be reused to build the <Mac> element.
		macContent.setLength(0);
		
		macContent.append(MAC_OPEN_TAG)
			.append(macString)
			.append(MAC_CLOSE_TAG);
		macXml = macContent.toString();
	}
	
	private void encryptBody() throws Exception {
		// Strips the <Body> tags, encrypts the inner XML and wraps the hex result again, so the
		// body that is sent is <Body>hex</Body>.
		bodyXml = wrapBody(encryptPayload(extractBody(bodyXml)));	
	}
	
	protected String encryptPayload(String bodyContent) throws UnsupportedEncodingException, Exception {
		// 追加 0x80 后补 0x00 至 8 字节对齐
		byte[] textBytes = bodyContent.getBytes("UTF-8");
		// The 0x80 byte counts toward alignment. For 13 bytes, (13+1)%8 = 6, so 8-6 = 2 zero bytes
		// follow 0x80 and the total is 16. For 7 bytes, 0x80 alone reaches 8 and no zeros are
		// added.
		int bodyMod = (textBytes.length + 1) % 8;
		int offset = bodyMod == 0 ? 0 : bodyMod;
		
		textBytes = ArrayUtils.add(textBytes, PADDING_BYTE);
		if (offset != 0) {
			int padbBytesNeeded = 8 - offset;
			
			byte[] paddingBytes = new byte[padbBytesNeeded];
			Arrays.fill(paddingBytes, (byte)0x00);
			
			textBytes = ArrayUtils.addAll(textBytes, paddingBytes);
		}
		
		// The padded bytes are hex-encoded before encryption with the key that the head's key
		// index selects.
		String hexCipherText = CryptoUtils.encrypt(getKeyForHead(), HexUtil.bytesToHex(textBytes));
		return hexCipherText;
	}
	
	protected int randomKeyIndex() {
		// The upper bound is exclusive, so the result is 1 to 5, which matches the five 1-based
		// slots of the key table.
		return RandomUtils.nextInt(1, 6);
	}
	
	protected String getKeyForHead() {
		return getKeyByIndex(head.getKeyIndex());
	}
	

	@Override
	public String buildRequest() throws Exception {
		// The head comes first because encryption needs its key index. The Mac comes last because
		// it digests the encrypted body.
		buildHeadXml();
		buildBodyXml();
		encryptBody();
		buildMacXml();
		
		StringBuffer appData = new StringBuffer();
		appData.append(APP_DATA_OPEN_TAG)
			.append(headXml)
			.append(bodyXml)
			.append(macXml)
			.append(APP_DATA_CLOSE_TAG);
		
		return appData.toString();
	}

	@Override
	public int getTimeoutMillis() {
		return timeoutMillis;
	}
	
	/**
	 * 设置请求超时时间
	 * @param timeoutMillis
	 */
	public void setTimeoutMillis(int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}
	
	/**
	 * 设置最大重试次数
	 * @param retryCount
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	@Override
	public int getRetryCount() {
		return retryCount;
	}
}
